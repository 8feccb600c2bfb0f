/*
 * Turns the JSON text of a login reply into a result code, a description and a UserInfo record,
 * all parsed once inside the constructor. The top-level result and description keys are read
 * first. Every UserInfo field is then copied with optString from the key of the same name inside
 * the detail object, so numbers arrive as their text form. Parsing errors are caught and printed,
 * leaving the object in whatever state it had reached. The parse method is private and runs only
 * from the constructor, and the getters only read what it stored.
 */
package com.lordatia.ishequ.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse {
    /**
     * 0 when the key is missing or not numeric, and also when the text fails to parse, since the
     * assignment is then never reached.
     */
    private int result;
    /**
     * Empty string when the key is missing; stays null only if the JSON text itself could not be
     * parsed.
     */
    private String description;
    /**
     * Non-null after any successful parse of the outer object, even with no detail; null only
     * after a parse failure.
     */
    private UserInfo userInfo;
    /**
     * Parses eagerly, so construction never throws a JSONException; a caller detects failure only
     * through the values the getters return.
     */
    public LoginResponse(String json){
        parseJsonText(json);
    }

    private void parseJsonText(String text) {
        try {
            // The only call here that can raise JSONException; if it does, none of the fields
            // below are assigned.
            JSONObject object = new JSONObject(text);
            result = object.optInt("result");
            description = object.optString("description");
            JSONObject obDetail = object.optJSONObject("detail");
            // Created before the null check, so a reply without a detail object still yields a
            // UserInfo whose fields then all stay null instead of holding empty strings.
            userInfo = new UserInfo();
            if(obDetail != null){
                // optString converts non-string values to text, e.g. "bbslev": 3 is stored as "3",
                // and gives "" for a missing key, so a present detail never leaves these fields
                // null.
                userInfo.setBbslev(obDetail.optString("bbslev"));
                userInfo.setClientid(obDetail.optString("clientid"));
                userInfo.setPersonid(obDetail.optString("personid"));
                userInfo.setPersonname(obDetail.optString("personname"));
                userInfo.setToken(obDetail.optString("token"));
                userInfo.setUserareacode(obDetail.optString("userareacode"));
                userInfo.setUsergold(obDetail.optString("usergold"));
                userInfo.setUserhousepic(obDetail.optString("userhousepic"));
                userInfo.setUserinfoid(obDetail.optString("userinfoid"));
                userInfo.setUserlogin(obDetail.optString("userlogin"));
                userInfo.setUsermoney(obDetail.optString("usermoney"));
                userInfo.setUsertime(obDetail.optString("usertime"));
                userInfo.setUserstatus(obDetail.optString("userstatus"));
                userInfo.setUsersex(obDetail.optString("usersex"));
                userInfo.setUserpic(obDetail.optString("userpic"));
                userInfo.setUserpicpath(obDetail.optString("userpicpath"));
                userInfo.setUserphonenum(obDetail.optString("userphonenum"));
                userInfo.setUsername(obDetail.optString("username"));
                userInfo.setUserpass(obDetail.optString("userpass"));
                userInfo.setUserpoint(obDetail.optString("userpoint"));
                userInfo.setAndroidmsg(obDetail.optString("androidmsg"));
                userInfo.setUsernum(obDetail.optString("usernum"));
                userInfo.setAreacodename(obDetail.optString("areacodename"));
                userInfo.setStreet_id(obDetail.optString("street_id"));
                userInfo.setStreet_name(obDetail.optString("street_name"));
                userInfo.setMemberid(obDetail.optString("memberid"));
            }

        } catch (JSONException e) {

            // The exception is only printed, so a malformed reply surfaces as result 0, a null
            // description and a null UserInfo.
            e.printStackTrace();
        }
    }

    public int getResult() {
        return result;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Static nested holder for the detail object. Every field is a String whatever the JSON type,
     * and each has a plain getter and setter with no checks.
     */
    public static class UserInfo{
        private String userlogin;
        private String clientid;//id号
        private String bbslev;
        private String personid;//id号
        private String userphonenum;//手机号
        private String userpass;//密码
        /**
         * Held as text, e.g. "30"; parse before doing arithmetic, and expect "" when the reply
         * omitted it.
         */
        private String usergold;//服务币

        private String token;
        private String username;
        /**
         * Text form of the value in the reply, e.g. 1 arrives as "1"; compare as strings.
         */
        private String usersex;
        /**
         * Stored as text, so test "0".equals(userstatus) rather than comparing a number.
         */
        private String userstatus;// 0正常 1异常
        private String usermoney;//积分
        private String userpicpath;
        private String personname;
        private String userpoint;
        private String userinfoid;
        private String usertime;
        private String userpic;
        private String userareacode;
        private String userhousepic;
        private String androidmsg;
        private String areacodename;
        private String usernum;
        private String street_name;
        private String street_id;
        /**
         * Like the other fields, null only when the reply had no detail object; otherwise it holds
         * the text from the memberid key, or "".
         */
        private String memberid;

        public String getMemberid() {
            return memberid;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

        public String getStreet_name() {
            return street_name;
        }

        public void setStreet_name(String street_name) {
            this.street_name = street_name;
        }

        public String getStreet_id() {
            return street_id;
        }

        public void setStreet_id(String street_id) {
            this.street_id = street_id;
        }

        public String getAreacodename() {
            return areacodename;
        }

        public void setAreacodename(String areacodename) {
            this.areacodename = areacodename;
        }

        public String getUsernum() {
            return usernum;
        }

        public void setUsernum(String usernum) {
            this.usernum = usernum;
        }

        public String getAndroidmsg() {
            return androidmsg;
        }

        public void setAndroidmsg(String androidmsg) {
            this.androidmsg = androidmsg;
        }

        public String getUserlogin() {
            return userlogin;
        }

        public void setUserlogin(String userlogin) {
            this.userlogin = userlogin;
        }

        public String getUserpoint() {
            return userpoint;
        }

        public void setUserpoint(String userpoint) {
            this.userpoint = userpoint;
        }

        public String getUsertime() {
            return usertime;
        }

        public void setUsertime(String usertime) {
            this.usertime = usertime;
        }

        public String getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(String userinfoid) {
            this.userinfoid = userinfoid;
        }

        public String getUserpic() {
            return userpic;
        }

        public void setUserpic(String userpic) {
            this.userpic = userpic;
        }

        public String getUserhousepic() {
            return userhousepic;
        }

        public void setUserhousepic(String userhousepic) {
            this.userhousepic = userhousepic;
        }

        public String getClientid() {
            return clientid;
        }

        public void setClientid(String clientid) {
            this.clientid = clientid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsersex() {
            return usersex;
        }

        public void setUsersex(String usersex) {
            this.usersex = usersex;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserstatus() {
            return userstatus;
        }

        public void setUserstatus(String userstatus) {
            this.userstatus = userstatus;
        }

        public String getBbslev() {
            return bbslev;
        }

        public void setBbslev(String bbslev) {
            this.bbslev = bbslev;
        }

        public String getPersonid() {
            return personid;
        }

        public void setPersonid(String personid) {
            this.personid = personid;
        }

        public String getUserphonenum() {
            return userphonenum;
        }

        public void setUserphonenum(String userphonenum) {
            this.userphonenum = userphonenum;
        }

        public String getUserpass() {
            return userpass;
        }

        public void setUserpass(String userpass) {
            this.userpass = userpass;
        }

        public String getUsergold() {
            return usergold;
        }

        public void setUsergold(String usergold) {
            this.usergold = usergold;
        }

        public String getUsermoney() {
            return usermoney;
        }

        public void setUsermoney(String usermoney) {
            this.usermoney = usermoney;
        }

        public String getUserpicpath() {
            return userpicpath;
        }

        public void setUserpicpath(String userpicpath) {
            this.userpicpath = userpicpath;
        }

        public String getPersonname() {
            return personname;
        }

        public void setPersonname(String personname) {
            this.personname = personname;
        }

        public String getUserareacode() {
            return userareacode;
        }

        public void setUserareacode(String userareacode) {
            // Overwrites the stored area code with no format check; null is accepted.
            this.userareacode = userareacode;
        }
    }
}
