/*
 * A plain mutable bean for one user's account record. Each property is a private field with a
 * public getter and setter, and the class has no logic, parsing or validation of its own. Text
 * values are held as Strings, and six properties (bbslev, usersex, usermoney, usergold, userpoint
 * and userstatus) are ints. Nothing in this class fills it, so the code that builds it decides
 * which properties are set. Unset String properties read as null and unset int properties read as
 * 0, so a caller cannot tell an unset int from a real zero.
 */
package com.lordatia.ishequ.model.response;

/**
 * Does not implement Serializable, unlike the nested classes of TeamDetailResponse.
 */
public class UserInfo {

    private String approvetime;
    private String android;
    /**
     * The class stores and returns this value exactly as given, with no trimming or checks, so an
     * empty string and null stay distinct.
     */
    private String token;
    /**
     * Held like every other property, as a plain String to which this class applies no encoding or
     * transformation.
     */
    private String userpass;
    private String username;
    private String mobiletype;
    private String memberid;
    private String personid;
    private String unionid;
    private String changetime;
    private String personname;
    private String openid;
    private String usertime;
    private String nowversion;
    private String personlevel;
    /**
     * street_id is a String, so a caller that orders or compares ids as numbers has to convert it
     * first.
     */
    private String street_id;
    private String street_name;

    /**
     * classtype, classtype_extend and classtype_extend_value are three separate properties;
     * setting one does not touch the others.
     */
    private String classtype;
    private String invitepersonid;
    private String checkedtime;
    private String clientid;

    private String phonetype;
    private String usernum;
    /**
     * The only int in this group of fields, so an unset value reads as 0 rather than null.
     */
    private int bbslev;
    private String wdnjbindtime;
    private String wdnjid;

    private String wechattoken;
    private String zzhousecode;
    private String oldareacode;
    private String userareacode;
    private String areacodename;


    private String yingxiaobbsflag;
    private String zzpersonadd;
    private String userinfoid;
    private String userpicpath;
    private String userphonenum;
    private String userpic;
    private String useridpicpath;
    private String useridpic;
    private String userhousepicpath;
    private String userhousepic;
    private String logintime;
    private String userlogin;
    private String classtype_extend_value;
    private String classtype_extend;

    /**
     * With bbslev, these five fields are the only numeric properties, and each stays 0 until its
     * setter is called.
     */
    private int usersex;
    private int usermoney;
    private int usergold;
    private int userpoint;

    private int userstatus;

    /**
     * The accessors are not in field order. Each one only reads or replaces its own field and has
     * no effect on any other.
     */
    public String getUseridpicpath() {
        return useridpicpath;
    }

    public void setUseridpicpath(String useridpicpath) {
        this.useridpicpath = useridpicpath;
    }

    public String getUserhousepicpath() {
        return userhousepicpath;
    }

    public void setUserhousepicpath(String userhousepicpath) {
        this.userhousepicpath = userhousepicpath;
    }

    /**
     * usersex is an int, so an unset value reads as 0, the same as an explicit 0.
     */
    public int getUsersex() {
        return usersex;
    }

    public void setUsersex(int usersex) {
        this.usersex = usersex;
    }

    public String getChangetime() {
        return changetime;
    }

    public void setChangetime(String changetime) {
        this.changetime = changetime;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    /**
     * userstatus is returned as stored; the class does not restrict it to any range.
     */
    public int getUserstatus() {
        return userstatus;
    }

    public void setUserstatus(int userstatus) {
        this.userstatus = userstatus;
    }

    public int getUsergold() {
        return usergold;
    }

    public void setUsergold(int usergold) {
        this.usergold = usergold;
    }

    public String getUserlogin() {
        return userlogin;
    }

    public void setUserlogin(String userlogin) {
        this.userlogin = userlogin;
    }

    public int getUserpoint() {
        return userpoint;
    }

    public void setUserpoint(int userpoint) {
        this.userpoint = userpoint;
    }

    public String getWdnjbindtime() {
        return wdnjbindtime;
    }

    public void setWdnjbindtime(String wdnjbindtime) {
        this.wdnjbindtime = wdnjbindtime;
    }

    public String getPhonetype() {
        return phonetype;
    }

    public void setPhonetype(String phonetype) {
        this.phonetype = phonetype;
    }

    public String getNowversion() {
        return nowversion;
    }

    public void setNowversion(String nowversion) {
        this.nowversion = nowversion;
    }

    public String getInvitepersonid() {
        return invitepersonid;
    }

    public void setInvitepersonid(String invitepersonid) {
        this.invitepersonid = invitepersonid;
    }

    public String getPersonlevel() {
        return personlevel;
    }

    public void setPersonlevel(String personlevel) {
        this.personlevel = personlevel;
    }

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    public String getClasstype_extend() {
        return classtype_extend;
    }

    public void setClasstype_extend(String classtype_extend) {
        this.classtype_extend = classtype_extend;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getUsermoney() {
        return usermoney;
    }

    public void setUsermoney(int usermoney) {
        this.usermoney = usermoney;
    }

    /**
     * The getter sits above the field it reads; Java lets methods use fields declared later in the
     * class, so the order has no effect.
     */
    public String getWxbindtime() {
        return wxbindtime;
    }

    public void setWxbindtime(String wxbindtime) {
        this.wxbindtime = wxbindtime;
    }

    /**
     * Declared among the methods rather than with the other fields. It behaves like the rest and
     * starts as null.
     */
    private String wxbindtime;

    public String getUserphonenum() {
        return userphonenum;
    }

    public void setUserphonenum(String userphonenum) {
        this.userphonenum = userphonenum;
    }

    public String getUsertime() {
        return usertime;
    }

    public void setUsertime(String usertime) {
        this.usertime = usertime;
    }

    public String getOldareacode() {
        return oldareacode;
    }

    public void setOldareacode(String oldareacode) {
        this.oldareacode = oldareacode;
    }

    public String getZzpersonadd() {
        return zzpersonadd;
    }

    public void setZzpersonadd(String zzpersonadd) {
        this.zzpersonadd = zzpersonadd;
    }

    public String getStreet_id() {
        return street_id;
    }

    public void setStreet_id(String street_id) {
        this.street_id = street_id;
    }

    public String getUserinfoid() {
        return userinfoid;
    }

    public void setUserinfoid(String userinfoid) {
        this.userinfoid = userinfoid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public String getClasstype() {
        return classtype;
    }

    public void setClasstype(String classtype) {
        this.classtype = classtype;
    }

    public String getStreet_name() {
        return street_name;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }

    public String getYingxiaobbsflag() {
        return yingxiaobbsflag;
    }

    public void setYingxiaobbsflag(String yingxiaobbsflag) {
        this.yingxiaobbsflag = yingxiaobbsflag;
    }

    public String getClasstype_extend_value() {
        return classtype_extend_value;
    }

    public void setClasstype_extend_value(String classtype_extend_value) {
        this.classtype_extend_value = classtype_extend_value;
    }

    public String getUserareacode() {
        return userareacode;
    }

    public void setUserareacode(String userareacode) {
        this.userareacode = userareacode;
    }

    public String getCheckedtime() {
        return checkedtime;
    }

    public void setCheckedtime(String checkedtime) {
        this.checkedtime = checkedtime;
    }

    public String getUserpicpath() {
        return userpicpath;
    }

    public void setUserpicpath(String userpicpath) {
        this.userpicpath = userpicpath;
    }

    public String getPersonid() {
        return personid;
    }

    public void setPersonid(String personid) {
        this.personid = personid;
    }

    public String getAreacodename() {
        return areacodename;
    }

    public void setAreacodename(String areacodename) {
        this.areacodename = areacodename;
    }

    public int getBbslev() {
        return bbslev;
    }

    public void setBbslev(int bbslev) {
        this.bbslev = bbslev;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getWdnjid() {
        return wdnjid;
    }

    public void setWdnjid(String wdnjid) {
        this.wdnjid = wdnjid;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getUseridpic() {
        return useridpic;
    }

    public void setUseridpic(String useridpic) {
        this.useridpic = useridpic;
    }

    public String getUserhousepic() {
        return userhousepic;
    }

    public void setUserhousepic(String userhousepic) {
        this.userhousepic = userhousepic;
    }

    public String getWechattoken() {
        return wechattoken;
    }

    public void setWechattoken(String wechattoken) {
        this.wechattoken = wechattoken;
    }

    public String getZzhousecode() {
        return zzhousecode;
    }

    public void setZzhousecode(String zzhousecode) {
        this.zzhousecode = zzhousecode;
    }

    public String getApprovetime() {
        return approvetime;
    }

    public void setApprovetime(String approvetime) {
        this.approvetime = approvetime;
    }

    /**
     * Returns the token as last set, or null if setToken was never called.
     */
    public String getToken() {
        return token;
    }

    /**
     * Replaces the stored token outright; there is no merging or history.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getUserpass() {
        return userpass;
    }

    public void setUserpass(String userpass) {
        this.userpass = userpass;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }

    public String getMemberid() {
        return memberid;
    }

    /**
     * Like every setter here, this accepts null and any string without checking it.
     */
    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }
}
