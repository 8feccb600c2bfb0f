/*
 * Turns a JSON response string into a result code, a description and an optional profile record.
 * The constructor runs parse once. Parse reads the top-level "result" and "description" keys and,
 * when "detail" holds an object, copies its keys one by one into a PersonInfo through its setters.
 * The getters only return what parse left behind, and nothing on the outer class changes it
 * afterwards. If the string is not a valid JSON object, the JSONException is caught and printed,
 * so the instance is still built with result 0, a null description and a null PersonInfo.
 */
package com.lordatia.ishequ.model.response;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息响应类
 */
public class PersonInfoResponse {
    /**
     * Defaults to 0 both when the key is missing and when parsing failed, so this value alone
     * cannot tell those two cases apart.
     */
    private int result;
    /**
     * Holds the "description" key. It becomes "" when the key is missing, but stays null when the
     * content could not be parsed at all.
     */
    private String dsc;
    /**
     * Null unless "detail" held a JSON object. A missing key, a non-object value or unparseable
     * content all leave it null, so callers must null-check getPersonInfo before use.
     */
    private PersonInfo personInfo;

    /**
     * Parsing happens only here, so a constructed instance is already complete and no later parse
     * call is possible from outside.
     */
    public PersonInfoResponse(String content){
        parse(content);
    }

    /**
     * Only the JSONObject construction on the first line can throw. When it does, none of the keys
     * is read, so the fields are never left half filled.
     */
    private void parse(String content){
        try {
            JSONObject obj = new JSONObject(content);
            // optInt also converts numeric strings, so "result":"1" yields 1, while a non-numeric
            // value yields 0.
            result = obj.optInt("result");
            dsc = obj.optString("description");
            // optJSONObject returns null when "detail" is absent or is not an object, such as a
            // string or an array, and that skips the whole profile block.
            JSONObject objDetail = obj.optJSONObject("detail");
            if(objDetail != null && !TextUtils.isEmpty(objDetail.toString())){
                // An empty "detail": {} still creates a PersonInfo, with every string set to ""
                // and every number to 0.
                personInfo = new PersonInfo();
                // Every key is read with opt*, so a missing key never throws. Strings become ""
                // and numbers become 0, and the keys must keep exactly this spelling.
                personInfo.setUserlogin(objDetail.optString("userlogin"));
                personInfo.setAreacodename(objDetail.optString("areacodename"));
                personInfo.setUserpoint(objDetail.optInt("userpoint"));
                personInfo.setUsertime(objDetail.optString("usertime"));
                personInfo.setClasstype(objDetail.optInt("classtype"));
                personInfo.setUserinfoid(objDetail.optString("userinfoid"));
                personInfo.setUserpic(objDetail.optString("userpic"));
                personInfo.setUsername(objDetail.optString("username"));
                personInfo.setUsersex(objDetail.optInt("usersex"));
                personInfo.setToken(objDetail.optString("token"));
                personInfo.setUserstatus(objDetail.optInt("userstatus"));
                personInfo.setBbslev(objDetail.optInt("bbslev"));
                personInfo.setUserphonenum(objDetail.optString("userphonenum"));
                personInfo.setUserpass(objDetail.optString("userpass"));
                personInfo.setUsergold(objDetail.optInt("usergold"));
                // The explicit 0 fallback matters, because optDouble without a fallback returns
                // NaN for a missing key. That NaN would then reach any arithmetic or formatting
                // done on this value.
                personInfo.setUsermoney(objDetail.optDouble("usermoney", 0));
                personInfo.setUserpicpath(objDetail.optString("userpicpath"));
                personInfo.setPersonname(objDetail.optString("personname"));
                personInfo.setUserareacode(objDetail.optString("userareacode"));
                personInfo.setUseridpic(objDetail.optString("useridpic"));
                personInfo.setUserhousepicpath(objDetail.optString("userhousepicpath"));
                personInfo.setUseridpicpath(objDetail.optString("useridpicpath"));
                personInfo.setStreet_name(objDetail.optString("street_name"));
            }
        } catch (JSONException e) {
            // Nothing is rethrown, so callers get no exception. Checking getResult and a null
            // getPersonInfo is their only way to notice a failed parse.
            e.printStackTrace();
        }
    }

    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }

    public PersonInfo getPersonInfo() {
        return personInfo;
    }


    /**
     * Plain holder filled by parse through its setters. Each field takes the detail key with the
     * same spelling, and the setters do no checks, so a later call simply overwrites the value.
     */
    public static class PersonInfo{

        private String userlogin;
        private String areacodename;
        private int userpoint;
        private String usertime;
        private int classtype;
        private String userinfoid;
        private String userpic;
        private String username;
        private int usersex;
        private String token;
        private int userstatus;
        private int bbslev;
        private String userphonenum;
        private String userpass;
        private int usergold;
        /**
         * Stored as a double because it is read with optDouble, so an integer JSON value such as
         * 12 is kept as 12.0.
         */
        private double usermoney;
        private String personname;
        private String userareacode;
        private String useridpic;
        private String userpicpath;
        private String useridpicpath;
        private String userhousepicpath;
        private String street_name;

        public String getStreet_name() {
            return street_name;
        }

        public void setStreet_name(String street_name) {
            this.street_name = street_name;
        }

        public String getUserhousepicpath() {
            return userhousepicpath;
        }

        public void setUserhousepicpath(String userhousepicpath) {
            this.userhousepicpath = userhousepicpath;
        }

        public String getUseridpicpath() {
            return useridpicpath;
        }

        public void setUseridpicpath(String useridpicpath) {
            this.useridpicpath = useridpicpath;
        }

        public String getUserpicpath() {
            return userpicpath;
        }

        public void setUserpicpath(String userpicpath) {
            this.userpicpath = userpicpath;
        }

        public String getUserlogin() {
            return userlogin;
        }

        public void setUserlogin(String userlogin) {
            this.userlogin = userlogin;
        }

        public String getAreacodename() {
            return areacodename;
        }

        public void setAreacodename(String areacodename) {
            this.areacodename = areacodename;
        }

        public int getUserpoint() {
            return userpoint;
        }

        public void setUserpoint(int userpoint) {
            this.userpoint = userpoint;
        }

        public String getUsertime() {
            return usertime;
        }

        public void setUsertime(String usertime) {
            this.usertime = usertime;
        }

        public int getClasstype() {
            return classtype;
        }

        public void setClasstype(int classtype) {
            this.classtype = classtype;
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

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getUsersex() {
            return usersex;
        }

        public void setUsersex(int usersex) {
            this.usersex = usersex;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getUserstatus() {
            return userstatus;
        }

        public void setUserstatus(int userstatus) {
            this.userstatus = userstatus;
        }

        public int getBbslev() {
            return bbslev;
        }

        public void setBbslev(int bbslev) {
            this.bbslev = bbslev;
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

        public int getUsergold() {
            return usergold;
        }

        public void setUsergold(int usergold) {
            this.usergold = usergold;
        }

        public double getUsermoney() {
            return usermoney;
        }

        public void setUsermoney(double usermoney) {
            this.usermoney = usermoney;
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
            this.userareacode = userareacode;
        }

        public String getUseridpic() {
            return useridpic;
        }

        public void setUseridpic(String useridpic) {
            this.useridpic = useridpic;
        }
    }
}
