/*
 * A plain data holder with getters and setters for a sign-in or mission state. It keeps int
 * counters and points, four point values labelled 7, 14, 21 and 28, a list of MissionlistBean
 * entries and a list of strings. No parsing or checks are done here: ints start at 0 and both
 * lists at null until a setter runs.
 */
package com.lordatia.ishequ.model.response;

import java.util.List;

public class SignInfo {

    private int day;
    private int missionpoint;
    private int missionState;
    private int missionpoint7;
    private int missionpoint14;
    private int missionpoint21;
    private int missionpoint28;
    private int userpoint;
    /**
     * The field begins with a capital letter, while its accessors are getMissionlist and
     * setMissionlist.
     */
    private List<MissionlistBean> Missionlist;
    /**
     * Capitalised like Missionlist; it is null until setAllday is called, and the setter keeps the
     * given list reference.
     */
    private List<String> Allday;

    public int getMissionState() {
        return missionState;
    }

    public void setMissionState(int missionState) {
        this.missionState = missionState;
    }

    public int getMissionpoint() {
        return missionpoint;
    }

    public void setMissionpoint(int missionpoint) {
        this.missionpoint = missionpoint;
    }

    public int getMissionpoint14() {
        return missionpoint14;
    }

    public void setMissionpoint14(int missionpoint14) {
        this.missionpoint14 = missionpoint14;
    }

    public int getMissionpoint7() {
        return missionpoint7;
    }

    public void setMissionpoint7(int missionpoint7) {
        this.missionpoint7 = missionpoint7;
    }

    public int getMissionpoint21() {
        return missionpoint21;
    }

    public void setMissionpoint21(int missionpoint21) {
        this.missionpoint21 = missionpoint21;
    }

    public int getUserpoint() {
        return userpoint;
    }

    public void setUserpoint(int userpoint) {
        this.userpoint = userpoint;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMissionpoint28() {
        return missionpoint28;
    }

    public void setMissionpoint28(int missionpoint28) {
        this.missionpoint28 = missionpoint28;
    }

    public List<MissionlistBean> getMissionlist() {
        return Missionlist;
    }

    /**
     * Stores the given reference, so later changes to the caller's list are visible here.
     */
    public void setMissionlist(List<MissionlistBean> Missionlist) {
        this.Missionlist = Missionlist;
    }

    public List<String> getAllday() {
        return Allday;
    }

    public void setAllday(List<String> Allday) {
        this.Allday = Allday;
    }

    /**
     * Holds one text value, missiontime; no format is checked or enforced.
     */
    public static class MissionlistBean {

        private String missiontime;

        public String getMissiontime() {
            return missiontime;
        }

        public void setMissiontime(String missiontime) {
            this.missiontime = missiontime;
        }
    }
}
