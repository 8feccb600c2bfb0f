/*
 * Holds one user's account, profile, device and community data as a plain mutable bean. Each
 * private field has a public getter that returns it and a setter that overwrites it, with no
 * validation, conversion or link between fields. The int fields read 0 until set and the String
 * fields read null. Three fields are typed Object, so they keep whatever value is assigned. The
 * login parser shown alongside fills its own nested UserInfo type rather than this class.
 */
package com.lordatia.ishequ.model.response;

/**
 * No constructor is declared, so the implicit no-argument one creates an instance with every field
 * at its default. Callers populate it one setter at a time and may leave any field unset.
 */
public class LoginInfo {
    /**
     * 用户状态
     */
    private int userstatus;
    /**
     * 用户信息主键
     */
    private String userinfoid;
    /**
     * 手机客户端标识
     */
    private String android;
    /**
     * 用户金币数量
     */
    private int usergold;
    /**
     * 用户登陆账号
     */
    private String userlogin;
    /**
     * 用户积分个数
     */
    private String userpoint;
    /**
     * 手机型号
     */
    private String phonetype;
    /**
     * 用户区域编号
     */
    private String userareacode;
    /**
     * 用户图片路径
     */
    private String userpicpath;
    /**
     * 当前最新版本
     */
    private String nowversion;
    /**
     * 用户身份证号
     */
    private Object personid;
    /**
     * 用户地址信息
     */
    private String areacodename;
    /**
     * 邀请人编号
     */
    private Object invitepersonid;
    /**
     * 业会等级
     */
    private String personlevel;
    /**
     * 社区等级
     */
    private int bbslev;
    /**
     * 用户真实姓名
     */
    private String personname;
    /**
     * 用户代码
     */
    private String usernum;
    /**
     * 用户最后登陆时间
     */
    private String logintime;
    /**
     * 用户头像图片名称
     */
    private String userpic;
    /**
     * 用户积分个数
     */
    private int usermoney;
    /**
     * 用户房产平面图
     */
    private Object userhousepic;
    /**
     * 调用接口验证口令
     */
    private String token;
    /**
     * 用户手机号码
     */
    private String userphonenum;
    /**
     * 用户注册时间
     */
    private String usertime;
    /**
     * 用户密码
     */
    private String userpass;
    /**
     * 街道区域编号
     */
    private String street_id;
    /**
     * 街道名称
     */
    private String street_name;
    /**
     * 用户对应的聊天账号id
     */
    private String clientid;
    /**
     * 用户昵称
     */
    private String username;
    /**
     * 用户性别   [0-男,1-女]
     */
    private int usersex;
    /**
     * 手机类型（1:android 2：iphone）
     */
    private String mobiletype;
    /**
     * 现在最新版本
     */
    private String androidmsg;
    /**
     * 聊天用的ID
     */
    private String memberid;

    public String getAndroidmsg() {
        return androidmsg;
    }

    public void setAndroidmsg(String androidmsg) {
        this.androidmsg = androidmsg;
    }

    /**
     * Returns 0 for an instance on which setUsersex was never called, which is the same value the
     * field comment maps to 男, so 0 alone does not show the value was supplied.
     */
    public int getUsersex() {
        return usersex;
    }

    public void setUsersex(int usersex) {
        this.usersex = usersex;
    }

    public String getUserinfoid() {
        return userinfoid;
    }

    public void setUserinfoid(String userinfoid) {
        this.userinfoid = userinfoid;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    /**
     * Reads 0 when never set; there is no range check, so any int a setter stored comes back
     * unchanged.
     */
    public int getUserstatus() {
        return userstatus;
    }

    public void setUserstatus(int userstatus) {
        this.userstatus = userstatus;
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    /**
     * An int here, whereas LoginResponse.UserInfo keeps usergold as a String, so copying across
     * needs a parse, e.g. "30" becomes 30 via Integer.parseInt.
     */
    public int getUsergold() {
        return usergold;
    }

    public void setUsergold(int usergold) {
        this.usergold = usergold;
    }

    public String getStreet_name() {
        return street_name;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }

    public String getUserlogin() {
        return userlogin;
    }

    public void setUserlogin(String userlogin) {
        this.userlogin = userlogin;
    }

    /**
     * Kept as a String, unlike the int usermoney, so arithmetic on it needs a parse first; null is
     * returned if it was never set.
     */
    public String getUserpoint() {
        return userpoint;
    }

    public void setUserpoint(String userpoint) {
        this.userpoint = userpoint;
    }

    public String getPhonetype() {
        return phonetype;
    }

    public void setPhonetype(String phonetype) {
        this.phonetype = phonetype;
    }

    public String getUserareacode() {
        return userareacode;
    }

    public void setUserareacode(String userareacode) {
        this.userareacode = userareacode;
    }

    public String getUserpicpath() {
        return userpicpath;
    }

    public void setUserpicpath(String userpicpath) {
        this.userpicpath = userpicpath;
    }

    public String getNowversion() {
        return nowversion;
    }

    public void setNowversion(String nowversion) {
        this.nowversion = nowversion;
    }

    /**
     * Declared as Object, so the caller must check the runtime type before casting; the getter
     * returns exactly the reference last passed to setPersonid, or null.
     */
    public Object getPersonid() {
        return personid;
    }

    public void setPersonid(Object personid) {
        this.personid = personid;
    }

    public String getAreacodename() {
        return areacodename;
    }

    public void setAreacodename(String areacodename) {
        this.areacodename = areacodename;
    }

    /**
     * Same Object typing as getPersonid: test with instanceof before casting, and expect null when
     * unset.
     */
    public Object getInvitepersonid() {
        return invitepersonid;
    }

    public void setInvitepersonid(Object invitepersonid) {
        this.invitepersonid = invitepersonid;
    }

    public String getPersonlevel() {
        return personlevel;
    }

    public void setPersonlevel(String personlevel) {
        this.personlevel = personlevel;
    }

    public int getBbslev() {
        return bbslev;
    }

    public void setBbslev(int bbslev) {
        this.bbslev = bbslev;
    }

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public int getUsermoney() {
        return usermoney;
    }

    public void setUsermoney(int usermoney) {
        this.usermoney = usermoney;
    }

    /**
     * Returns the Object last stored by setUserhousepic unchanged; no type is enforced on it, so
     * casts need a type check.
     */
    public Object getUserhousepic() {
        return userhousepic;
    }

    public void setUserhousepic(Object userhousepic) {
        this.userhousepic = userhousepic;
    }

    /**
     * Returns the token String as stored; this class neither checks it nor tracks whether it is
     * still current.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getUserpass() {
        return userpass;
    }

    public void setUserpass(String userpass) {
        this.userpass = userpass;
    }

    public String getStreet_id() {
        return street_id;
    }

    public void setStreet_id(String street_id) {
        this.street_id = street_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns text, so checks against the codes in the field comment must compare strings such as
     * "1".equals(getMobiletype()), not ints.
     */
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
     * Like every setter here, stores the argument reference directly and accepts null.
     */
    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }
}
