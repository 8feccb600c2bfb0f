/*
 * Mutable bean of twenty fields, each with a getter and a setter and no logic, so any value set is
 * returned unchanged. Nothing in this file fills it, so every field starts at null or 0 until a
 * setter runs.
 */
package com.lordatia.ishequ.model.response;

public class GAListInfo {

    /**
     * The String fields can be null when unset, so callers must check them before use.
     */
    private String sid;
    private String sstatement;
    private String stime;
    /**
     * Primitive ints cannot hold null, so an unset value reads as 0 and cannot be told apart from
     * a real 0.
     */
    private int ordernum;
    private int stopiccount;
    private String userinfoid;
    private int voicecheck;
    private String sspic;
    private String sname;
    private int lookflag;
    private String superid;
    private int voicetime;
    private int bbschildflag;
    private int bbsflag;
    private int stickflag;
    private int bbsid;
    private int stype;
    /**
     * These three fields are typed as Object and accept any value, so callers must check the
     * runtime type and cast before use.
     */
    private Object bbstype;
    private Object sbpic;
    private Object communityid;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSstatement() {
        return sstatement;
    }

    public void setSstatement(String sstatement) {
        this.sstatement = sstatement;
    }

    public int getVoicetime() {
        return voicetime;
    }

    public void setVoicetime(int voicetime) {
        this.voicetime = voicetime;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public int getStopiccount() {
        return stopiccount;
    }

    public void setStopiccount(int stopiccount) {
        this.stopiccount = stopiccount;
    }

    public String getUserinfoid() {
        return userinfoid;
    }

    public void setUserinfoid(String userinfoid) {
        this.userinfoid = userinfoid;
    }

    public int getVoicecheck() {
        return voicecheck;
    }

    public void setVoicecheck(int voicecheck) {
        this.voicecheck = voicecheck;
    }

    public String getSspic() {
        return sspic;
    }

    public void setSspic(String sspic) {
        this.sspic = sspic;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    /**
     * Returns the stored Object as it is, with no conversion; getCommunityid and getSbpic do the
     * same.
     */
    public Object getBbstype() {
        return bbstype;
    }

    public void setBbstype(Object bbstype) {
        this.bbstype = bbstype;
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

    public String getSuperid() {
        return superid;
    }

    public void setSuperid(String superid) {
        this.superid = superid;
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public int getBbschildflag() {
        return bbschildflag;
    }

    public void setBbschildflag(int bbschildflag) {
        this.bbschildflag = bbschildflag;
    }

    public int getBbsflag() {
        return bbsflag;
    }

    public void setBbsflag(int bbsflag) {
        this.bbsflag = bbsflag;
    }

    public int getStickflag() {
        return stickflag;
    }

    public void setStickflag(int stickflag) {
        this.stickflag = stickflag;
    }

    public int getBbsid() {
        return bbsid;
    }

    public void setBbsid(int bbsid) {
        this.bbsid = bbsid;
    }

    public Object getSbpic() {
        return sbpic;
    }

    public void setSbpic(Object sbpic) {
        this.sbpic = sbpic;
    }
}
