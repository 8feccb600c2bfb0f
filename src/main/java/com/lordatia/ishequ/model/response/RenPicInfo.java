/*
 * Holds five activity values, each with the same name and type as the matching field in RenND,
 * through plain getters and setters. Nothing here copies values between the two classes.
 */
package com.lordatia.ishequ.model.response;

public class RenPicInfo {

    private int activityid;
    private String picpath;
    private String activitytime;
    private String activityname;
    /**
     * activitylook is an int defaulting to 0, while the three String fields stay null until set.
     */
    private int activitylook;

    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getActivitytime() {
        return activitytime;
    }

    public void setActivitytime(String activitytime) {
        this.activitytime = activitytime;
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
}
