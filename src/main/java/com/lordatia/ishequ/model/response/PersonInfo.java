/*
 * Mutable bean holding one user's profile fields, each with a direct getter and setter and no
 * validation or copying. Primitive fields start at 0, or 0.0 for usermoney, and reference fields
 * at null until set. Many fields are typed Object rather than a concrete type, so whatever
 * populates them decides the runtime type, and readers must check it before casting. Fields are
 * independent: changing one, such as street_id, never updates a related one such as street_name.
 */
package com.lordatia.ishequ.model.response;

public class PersonInfo {
    /**
     * Accepts any int; the bean attaches no meaning to particular values.
     */
    private int usersex;
    /**
     * Typed Object, so the getter gives no type guarantee; code that needs a String or a number
     * must test with instanceof first, because a wrong cast fails with ClassCastException.
     */
    private Object changetime;
    private String clientid;
    private int userstatus;
    /**
     * usergold and userpoint are separate int counters; neither setter checks sign or range, so a
     * negative value is stored as given.
     */
    private int usergold;
    private String userlogin;
    private int userpoint;
    private Object wdnjbindtime;
    private String phonetype;
    private String nowversion;
    /**
     * Like changetime, an Object field whose runtime type is whatever its setter last received.
     */
    private Object invitepersonid;
    private String personlevel;
    private String personname;
    private String classtype_extend;
    private String logintime;
    private Object openid;
    /**
     * Held as a double, so sums of values read from it carry binary rounding, for example 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double usermoney;
    private Object wxbindtime;
    private String userphonenum;
    private String usertime;
    private Object oldareacode;
    private Object zzpersonadd;
    /**
     * Kept as a String, not a number, and nothing keeps it in step with street_name.
     */
    private String street_id;
    private String userinfoid;
    private Object unionid;
    private String android;
    private String classtype;
    private String street_name;
    private String yingxiaobbsflag;
    /**
     * classtype, classtype_extend and classtype_extend_value are three independent strings;
     * setting one leaves the other two as they were.
     */
    private String classtype_extend_value;
    private String userareacode;
    private Object checkedtime;
    /**
     * userpicpath and userpic are separate fields, and each setter updates only its own.
     */
    private String userpicpath;
    private Object personid;
    private String areacodename;
    /**
     * Like the other ints, reads 0 before any setter runs.
     */
    private int bbslev;
    private String usernum;
    private Object wdnjid;
    private String userpic;
    private Object useridpic;
    private Object userhousepic;
    private Object wechattoken;
    private Object zzhousecode;
    private Object approvetime;
    /**
     * Plain String stored as given; the bean neither checks nor formats it.
     */
    private String token;
    private String userpass;
    private String username;
    private String mobiletype;
    private String memberid;

    public int getUsersex() {
        return usersex;
    }

    /**
     * No range check is made; any int, negative ones included, is stored.
     */
    public void setUsersex(int usersex) {
        this.usersex = usersex;
    }

    public Object getChangetime() {
        return changetime;
    }

    /**
     * Accepts any object, including null, and keeps the reference as is.
     */
    public void setChangetime(Object changetime) {
        this.changetime = changetime;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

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

    public Object getWdnjbindtime() {
        return wdnjbindtime;
    }

    public void setWdnjbindtime(Object wdnjbindtime) {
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

    public Object getInvitepersonid() {
        return invitepersonid;
    }

    /**
     * The getter returns exactly the object passed here, with the same runtime type.
     */
    public void setInvitepersonid(Object invitepersonid) {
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

    public Object getOpenid() {
        return openid;
    }

    public void setOpenid(Object openid) {
        this.openid = openid;
    }

    /**
     * Returns the raw double; callers showing it as money need their own rounding, since 2.005 is
     * stored as slightly less than that value.
     */
    public double getUsermoney() {
        return usermoney;
    }

    public void setUsermoney(double usermoney) {
        this.usermoney = usermoney;
    }

    public Object getWxbindtime() {
        return wxbindtime;
    }

    public void setWxbindtime(Object wxbindtime) {
        this.wxbindtime = wxbindtime;
    }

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

    public Object getOldareacode() {
        return oldareacode;
    }

    /**
     * Has no link to userareacode; setting either leaves the other unchanged.
     */
    public void setOldareacode(Object oldareacode) {
        this.oldareacode = oldareacode;
    }

    public Object getZzpersonadd() {
        return zzpersonadd;
    }

    public void setZzpersonadd(Object zzpersonadd) {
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

    public Object getUnionid() {
        return unionid;
    }

    public void setUnionid(Object unionid) {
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

    public Object getCheckedtime() {
        return checkedtime;
    }

    public void setCheckedtime(Object checkedtime) {
        this.checkedtime = checkedtime;
    }

    public String getUserpicpath() {
        return userpicpath;
    }

    public void setUserpicpath(String userpicpath) {
        this.userpicpath = userpicpath;
    }

    public Object getPersonid() {
        return personid;
    }

    /**
     * Typed Object like the other Object fields, so its runtime type is fixed by whoever calls
     * this setter.
     */
    public void setPersonid(Object personid) {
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

    /**
     * Accepts any int; the getter returns it unchanged.
     */
    public void setBbslev(int bbslev) {
        this.bbslev = bbslev;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public Object getWdnjid() {
        return wdnjid;
    }

    public void setWdnjid(Object wdnjid) {
        this.wdnjid = wdnjid;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public Object getUseridpic() {
        return useridpic;
    }

    public void setUseridpic(Object useridpic) {
        this.useridpic = useridpic;
    }

    public Object getUserhousepic() {
        return userhousepic;
    }

    public void setUserhousepic(Object userhousepic) {
        this.userhousepic = userhousepic;
    }

    public Object getWechattoken() {
        return wechattoken;
    }

    /**
     * Stores the object reference as given, null included.
     */
    public void setWechattoken(Object wechattoken) {
        this.wechattoken = wechattoken;
    }

    public Object getZzhousecode() {
        return zzhousecode;
    }

    public void setZzhousecode(Object zzhousecode) {
        this.zzhousecode = zzhousecode;
    }

    public Object getApprovetime() {
        return approvetime;
    }

    public void setApprovetime(Object approvetime) {
        this.approvetime = approvetime;
    }

    public String getToken() {
        return token;
    }

    /**
     * Overwrites the stored token without comparing it to the old value.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getUserpass() {
        return userpass;
    }

    /**
     * Stored and returned as is, with no transformation in this class.
     */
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
     * Like the other String fields, stored without trimming or a null check.
     */
    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }
}
