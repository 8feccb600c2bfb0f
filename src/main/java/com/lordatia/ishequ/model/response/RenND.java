/*
 * Holds one record of twelve activity values, set and read only through plain getters and setters,
 * with no parsing or checks; Strings and the Object stay null and ints stay 0 until set.
 */
package com.lordatia.ishequ.model.response;

public class RenND {

    /**
     * A String rather than a boolean or number, so flag checks must compare its text.
     */
    private String activityflog;
    private int activityid;
    /**
     * A plain int that defaults to 0. Nothing in this class sorts records by it.
     */
    private int activityorder;
    /**
     * picpath and activitypic are separate String fields, so setting one leaves the other as it
     * was.
     */
    private String picpath;
    private String activityadmin;
    /**
     * Typed as Object, so callers need an instanceof check or a cast before using its value.
     */
    private Object activityone;
    private String activitytext;
    private String activitytime;
    private String activitypic;
    private String activityname;
    /**
     * An int defaulting to 0, stored unchanged whatever value is set.
     */
    private int activitylook;
    /**
     * Also a String, like activityflog, so callers must compare text rather than test a boolean.
     */
    private String activitydel;

    public String getActivityflog() {
        return activityflog;
    }

    public void setActivityflog(String activityflog) {
        this.activityflog = activityflog;
    }

    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public int getActivityorder() {
        return activityorder;
    }

    public void setActivityorder(int activityorder) {
        this.activityorder = activityorder;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getActivityadmin() {
        return activityadmin;
    }

    public void setActivityadmin(String activityadmin) {
        this.activityadmin = activityadmin;
    }

    public Object getActivityone() {
        return activityone;
    }

    public void setActivityone(Object activityone) {
        this.activityone = activityone;
    }

    public String getActivitytext() {
        return activitytext;
    }

    public void setActivitytext(String activitytext) {
        this.activitytext = activitytext;
    }

    public String getActivitytime() {
        return activitytime;
    }

    public void setActivitytime(String activitytime) {
        this.activitytime = activitytime;
    }

    public String getActivitypic() {
        return activitypic;
    }

    public void setActivitypic(String activitypic) {
        this.activitypic = activitypic;
    }

    public String getActivityname() {
        return activityname;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public int getActivitylook() {
        return activitylook;
    }

    public void setActivitylook(int activitylook) {
        this.activitylook = activitylook;
    }

    public String getActivitydel() {
        return activitydel;
    }

    public void setActivitydel(String activitydel) {
        this.activitydel = activitydel;
    }
}
