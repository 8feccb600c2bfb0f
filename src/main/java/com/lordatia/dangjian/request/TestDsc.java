/*
 * Holds the settings of one test record: title, time window, duration, scoring limits, question
 * ids and count, and chance counters. These are stored in String and int fields with plain getters
 * and setters and no logic between them.
 */
package com.lordatia.dangjian.request;

public class TestDsc {

    private String createby;
    private String createtime;
    /**
     * duration_time, starttime and endtime are kept as text, and no duration is derived from the
     * start and end times here, so the two can disagree.
     */
    private String duration_time;
    private String endtime;
    /**
     * Each int field reads 0 until set, which cannot be told apart from a real 0, and no check
     * keeps pass_score at or below full_score.
     */
    private int full_score;
    /**
     * lastpoint and maxpoint are stored as given and never compared here, so maxpoint is not
     * recomputed when lastpoint changes.
     */
    private int lastpoint;
    /**
     * maxchance and surpluschance are independent, and nothing here decreases surpluschance or
     * keeps it at or below maxchance.
     */
    private int maxchance;
    private int maxpoint;
    private int pass_score;
    /**
     * question_ids is one String and question_num a separate int, and nothing checks that the
     * count matches the number of ids in the text.
     */
    private String question_ids;
    private int question_num;
    private String remark;
    private String starttime;
    private String status;
    private int surpluschance;
    private String title;
    /**
     * user_scope is opaque text here, and no method interprets it.
     */
    private String user_scope;
    private String uuid;

    public String getCreateby() {
        return createby;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDuration_time() {
        return duration_time;
    }

    public void setDuration_time(String duration_time) {
        this.duration_time = duration_time;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getFull_score() {
        return full_score;
    }

    public void setFull_score(int full_score) {
        this.full_score = full_score;
    }

    public int getLastpoint() {
        return lastpoint;
    }

    public void setLastpoint(int lastpoint) {
        this.lastpoint = lastpoint;
    }

    public int getMaxchance() {
        return maxchance;
    }

    public void setMaxchance(int maxchance) {
        this.maxchance = maxchance;
    }

    public int getMaxpoint() {
        return maxpoint;
    }

    public void setMaxpoint(int maxpoint) {
        this.maxpoint = maxpoint;
    }

    public int getPass_score() {
        return pass_score;
    }

    public void setPass_score(int pass_score) {
        this.pass_score = pass_score;
    }

    public String getQuestion_ids() {
        return question_ids;
    }

    public void setQuestion_ids(String question_ids) {
        this.question_ids = question_ids;
    }

    public int getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(int question_num) {
        this.question_num = question_num;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSurpluschance() {
        return surpluschance;
    }

    public void setSurpluschance(int surpluschance) {
        this.surpluschance = surpluschance;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_scope() {
        return user_scope;
    }

    public void setUser_scope(String user_scope) {
        this.user_scope = user_scope;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
