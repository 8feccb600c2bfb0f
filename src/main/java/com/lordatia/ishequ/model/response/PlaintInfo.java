/*
 * Holds one record of nineteen values, read and written only through getters and setters, with no
 * parsing or checks of its own; every String and Object field stays null and every int stays 0
 * until its setter is called.
 */
package com.lordatia.ishequ.model.response;

public class PlaintInfo {

    private String sspic;
    /**
     * Kept as a String, unlike the int bbsid, so comparing the two ids needs one of them converted
     * first.
     */
    private String superid;//回复和被评论的id
    private String userinfoid;
    /**
     * Typed as Object, like sbpic and communityid, so callers must check the runtime type before
     * casting the value.
     */
    private Object bbstype;//投票问卷
    private int stype;//标记
    private String sstatement;//内容
    private String stime;//时间
    /**
     * A plain int that defaults to 0. The class neither stops it going negative nor changes it on
     * its own.
     */
    private int stopiccount;//点赞
    private int voicetime;
    /**
     * sid is a String id, and no setter here checks its format or that it is non-empty.
     */
    private String sid;
    private int voicecheck;
    /**
     * An int flag rather than a boolean, and the class does not restrict it to 0 or 1.
     */
    private int bbschildflag;//是否有子贴
    private String sname;//标题
    private Object sbpic;
    /**
     * Also an int flag. Any value the caller sets is stored unchanged.
     */
    private int lookflag;//是否可见
    private Object communityid;//小区id
    /**
     * sspic and sspicpath are separate fields, so setting one leaves the other unchanged.
     */
    private String sspicpath;//图片路径
    private int bbsflag;//评论的flag
    private int bbsid;//主贴id

    public String getSspic() {
        return sspic;
    }

    public void setSspic(String sspic) {
        this.sspic = sspic;
    }

    public String getUserinfoid() {
        return userinfoid;
    }

    public void setUserinfoid(String userinfoid) {
        this.userinfoid = userinfoid;
    }

    public Object getBbstype() {
        return bbstype;
    }

    public void setBbstype(Object bbstype) {
        this.bbstype = bbstype;
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public String getSstatement() {
        return sstatement;
    }

    public void setSstatement(String sstatement) {
        this.sstatement = sstatement;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public int getStopiccount() {
        return stopiccount;
    }

    public void setStopiccount(int stopiccount) {
        this.stopiccount = stopiccount;
    }

    public int getVoicetime() {
        return voicetime;
    }

    public void setVoicetime(int voicetime) {
        this.voicetime = voicetime;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getVoicecheck() {
        return voicecheck;
    }

    public void setVoicecheck(int voicecheck) {
        this.voicecheck = voicecheck;
    }

    public int getBbschildflag() {
        return bbschildflag;
    }

    public void setBbschildflag(int bbschildflag) {
        this.bbschildflag = bbschildflag;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public Object getSbpic() {
        return sbpic;
    }

    public void setSbpic(Object sbpic) {
        this.sbpic = sbpic;
    }

    public String getSuperid() {
        return superid;
    }

    public void setSuperid(String superid) {
        this.superid = superid;
    }

    public int getLookflag() {
        return lookflag;
    }

    public void setLookflag(int lookflag) {
        this.lookflag = lookflag;
    }

    public Object getCommunityid() {
        return communityid;
    }

    public void setCommunityid(Object communityid) {
        this.communityid = communityid;
    }

    public String getSspicpath() {
        return sspicpath;
    }

    public void setSspicpath(String sspicpath) {
        this.sspicpath = sspicpath;
    }

    public int getBbsid() {
        return bbsid;
    }

    public void setBbsid(int bbsid) {
        this.bbsid = bbsid;
    }

    public int getBbsflag() {
        return bbsflag;
    }

    public void setBbsflag(int bbsflag) {
        this.bbsflag = bbsflag;
    }
}
