/*
 * Holds a result record made of a full score, counts of correct and incorrect answers, points, a
 * pass flag, a status and ids. Its getters and setters store these values unchanged.
 */
package com.lordatia.dangjian.request;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance travel through Java serialization, for example as an
 * Intent extra, and every field is a String or an int, both of which serialize.
 */
public class ResultInfo implements Serializable{

    /**
     * The int fields default to 0, and nothing here checks that correct plus incorrect matches any
     * count or that points stays within full_score.
     */
    private int full_score;
    private int correct;
    private String createtime;
    private int incorrect;
    /**
     * ispass is text, not a boolean, so callers compare its string value.
     */
    private String ispass;
    private String memberid;
    private String paper_id;
    private int points;
    private String status;
    private String uuid;

    public int getFull_score() {
        return full_score;
    }

    public void setFull_score(int full_score) {
        this.full_score = full_score;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(int incorrect) {
        this.incorrect = incorrect;
    }

    public String getIspass() {
        return ispass;
    }

    public void setIspass(String ispass) {
        this.ispass = ispass;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
