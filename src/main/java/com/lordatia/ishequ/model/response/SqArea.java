/*
 * Plain holder for one activity area, with its id, name, level, picture and two flags, read and
 * written only through getters and setters that do no checks.
 */
package com.lordatia.ishequ.model.response;

/**
 * Function：活动区域
 */

public class SqArea {
    private String activityareaname;
    /**
     * The level is stored as a string, not a number, so any numeric use needs the caller to
     * convert it.
     */
    private String activityarealev;
    /**
     * The id is 0 until set, and the string fields are null until set.
     */
    private int activityareaid;
    private String isallarea;
    private String activityareapic;
    private String showflag;

    public String getActivityareaname() {
        return activityareaname;
    }

    public void setActivityareaname(String activityareaname) {
        this.activityareaname = activityareaname;
    }

    public String getActivityarealev() {
        return activityarealev;
    }

    public void setActivityarealev(String activityarealev) {
        this.activityarealev = activityarealev;
    }

    public int getActivityareaid() {
        return activityareaid;
    }

    public void setActivityareaid(int activityareaid) {
        this.activityareaid = activityareaid;
    }

    public String getIsallarea() {
        return isallarea;
    }

    public void setIsallarea(String isallarea) {
        this.isallarea = isallarea;
    }

    public String getActivityareapic() {
        return activityareapic;
    }

    public void setActivityareapic(String activityareapic) {
        this.activityareapic = activityareapic;
    }

    public String getShowflag() {
        return showflag;
    }

    public void setShowflag(String showflag) {
        this.showflag = showflag;
    }
}
