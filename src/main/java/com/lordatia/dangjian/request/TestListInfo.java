/*
 * Holds one entry of a test list: timing, scoring, question ids and count, and the per-entry
 * fields ifdo, ispass and point. Each has a getter and setter that copy the value as given.
 */
package com.lordatia.dangjian.request;

public class TestListInfo {

    /**
     * createby and createtime are stored as given and are not filled in automatically.
     */
    private String createby;
    private String createtime;
    /**
     * duration_time, starttime and endtime stay text, so any time arithmetic needs parsing outside
     * this class.
     */
    private String duration_time;
    private String endtime;
    /**
     * full_score, pass_score, point and question_num are ints that read 0 until set. Nothing here
     * derives ispass from point and pass_score, so the two are stored independently.
     */
    private int full_score;
    /**
     * ifdo and ispass are Strings rather than booleans, so a caller reads them by comparing text,
     * and both are null until set.
     */
    private String ifdo;
    private String ispass;
    private int pass_score;
    private int point;
    /**
     * question_ids is text held apart from question_num, and neither is derived from the other.
     */
    private String question_ids;
    private int question_num;
    private String remark;
    private String starttime;
    private String status;
    private String title;
    private String user_scope;
    /**
     * uuid is stored as given, and no uniqueness or format is enforced here.
     */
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

    public String getIfdo() {
        return ifdo;
    }

    public void setIfdo(String ifdo) {
        this.ifdo = ifdo;
    }

    public String getIspass() {
        return ispass;
    }

    public void setIspass(String ispass) {
        this.ispass = ispass;
    }

    public int getPass_score() {
        return pass_score;
    }

    public void setPass_score(int pass_score) {
        this.pass_score = pass_score;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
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
