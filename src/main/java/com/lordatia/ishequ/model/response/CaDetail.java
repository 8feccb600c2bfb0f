/*
 * Plain data holder for sixteen values, a mix of ints and strings, each with a getter and a setter
 * that store and return the field unchanged. No field is derived from another and nothing is
 * validated. Unset ints read as 0 and unset strings as null, so a caller cannot tell an unset int
 * from a real 0.
 */
package com.lordatia.ishequ.model.response;

public class CaDetail {
   /**
    * joinendtime and activitytime are kept as raw strings. No parsing or ordering check is done,
    * so any date comparison is left to the caller.
    */
   private String  joinendtime;
   private String  activityareaname;
    private int  clickcount;
    /**
     * maxjoinnum and joinnum are independent ints. Nothing keeps joinnum at or below maxjoinnum,
     * so a caller comparing them must handle any pair, including 0 and 0 when neither was set.
     */
    private int  maxjoinnum;
    private int  joinnum;
    /**
     * joinendflag is a String, not a boolean, so its meaning depends on the text a caller compares
     * it with.
     */
    private String joinendflag;
    private int  allowmore;
    private String  activitytitle;
    private int  noareacode;
    /**
     * lesspoint is an int while lessmoney below is a String, so arithmetic on lessmoney needs a
     * parse first.
     */
    private int  lesspoint;
    private int  activityid;
    private int replytype;
    private String activitycontents;
    private String lessmoney;
    /**
     * pointflag, allowmore, noareacode and replytype are plain ints with no allowed range enforced
     * here.
     */
    private int pointflag;
    private String activitytime;

    public String getJoinendtime() {
        return joinendtime;
    }

    public void setJoinendtime(String joinendtime) {
        this.joinendtime = joinendtime;
    }

    public String getActivityareaname() {
        return activityareaname;
    }

    public void setActivityareaname(String activityareaname) {
        this.activityareaname = activityareaname;
    }

    public int getClickcount() {
        return clickcount;
    }

    public void setClickcount(int clickcount) {
        this.clickcount = clickcount;
    }

    public int getMaxjoinnum() {
        return maxjoinnum;
    }

    public void setMaxjoinnum(int maxjoinnum) {
        this.maxjoinnum = maxjoinnum;
    }

    public int getJoinnum() {
        return joinnum;
    }

    public void setJoinnum(int joinnum) {
        this.joinnum = joinnum;
    }

    public String getJoinendflag() {
        return joinendflag;
    }

    public void setJoinendflag(String joinendflag) {
        this.joinendflag = joinendflag;
    }

    public int getAllowmore() {
        return allowmore;
    }

    public void setAllowmore(int allowmore) {
        this.allowmore = allowmore;
    }

    public String getActivitytitle() {
        return activitytitle;
    }

    public void setActivitytitle(String activitytitle) {
        this.activitytitle = activitytitle;
    }

    public int getNoareacode() {
        return noareacode;
    }

    public void setNoareacode(int noareacode) {
        this.noareacode = noareacode;
    }

    public int getLesspoint() {
        return lesspoint;
    }

    public void setLesspoint(int lesspoint) {
        this.lesspoint = lesspoint;
    }

    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public int getReplytype() {
        return replytype;
    }

    public void setReplytype(int replytype) {
        this.replytype = replytype;
    }

    public String getActivitycontents() {
        return activitycontents;
    }

    public void setActivitycontents(String activitycontents) {
        this.activitycontents = activitycontents;
    }

    public String getLessmoney() {
        return lessmoney;
    }

    public void setLessmoney(String lessmoney) {
        this.lessmoney = lessmoney;
    }

    public int getPointflag() {
        return pointflag;
    }

    public void setPointflag(int pointflag) {
        this.pointflag = pointflag;
    }

    public String getActivitytime() {
        return activitytime;
    }

    public void setActivitytime(String activitytime) {
        this.activitytime = activitytime;
    }




}
