/*
 * Turns a JSON reply about one activity into a result code, a description and, when "detail" is an
 * object, a single info holder. That holder carries the title, area name, time, contents, a money
 * string and a set of integer counters and flags. The constructor runs the parse once, and the
 * getters only return what it stored. Text that is not valid JSON is caught and printed, which
 * leaves result 0 and both dsc and info null.
 */
package com.lordatia.ishequ.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public class AcDetailResponse {
    private int result;
    private String dsc;
    /**
     * Null when "detail" is missing or is not a JSON object, for example an array or a plain
     * value, because optJSONObject returns null for those.
     */
    private AcDetailInfo info;

    public AcDetailResponse(String str) {
        parse(str);
    }

    /**
     * Only the outer JSONObject constructor can throw here. Each later opt call falls back to a
     * default (0 for ints, "" for strings) instead of throwing, so once the text parses, every
     * field of the holder gets a value.
     */
    private void parse(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            this.result = jsonObject.optInt("result");
            this.dsc = jsonObject.optString("description");
            JSONObject object = jsonObject.optJSONObject("detail");
            // info is created only in this branch, so getInfo stays null for any reply without a
            // "detail" object, even though result and dsc are set.
            if (object != null && !object.toString().isEmpty()) {
                info = new AcDetailInfo();
                info.setActivitytitle(object.optString("activitytitle"));
                info.setActivityareaname(object.optString("activityareaname"));
                info.setActivitytime(object.optString("activitytime"));
                info.setActivitycontents(object.optString("activitycontents"));
                // Integer keys that are missing, or that hold text that is not a number, become 0,
                // so a 0 here cannot be told apart from an absent key.
                info.setLesspoint(object.optInt("lesspoint"));
                info.setMaxjoinnum(object.optInt("maxjoinnum"));
                info.setReplytype(object.optInt("replytype"));
                info.setJoinnum(object.optInt("joinnum"));
                info.setActivityid(object.optInt("activityid"));
                info.setPointflag(object.optInt("pointflag"));
                info.setClickcount(object.optInt("clickcount"));
                info.setAllowmore(object.optInt("allowmore"));
                info.setNoareacode(object.optInt("noareacode"));

                // lessmoney is read as a string, unlike the counters above, so a value such as
                // "12.50" keeps its text as sent rather than being turned into an int.
                info.setLessmoney(object.optString("lessmoney"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }

    public AcDetailInfo getInfo() {
        return info;
    }

    /**
     * Plain holder that parse fills field by field; the setters run in no required order, and none
     * of them checks its value.
     */
    public static class AcDetailInfo {
        private String activitytitle;
        private String activityareaname;
        private String activitytime;
        private String activitycontents;
        private int lesspoint;
        private int maxjoinnum;
        private int replytype;
        private int joinnum;
        private int activityid;
        private int pointflag;
        private int clickcount;
        private int allowmore;
        private String lessmoney;

        private int noareacode;

        public int getNoareacode() {
            return noareacode;
        }

        public void setNoareacode(int noareacode) {
            this.noareacode = noareacode;
        }

        public int getAllowmore() {
            return allowmore;
        }

        public void setAllowmore(int allowmore) {
            this.allowmore = allowmore;
        }

        public String getLessmoney() {
            return lessmoney;
        }

        public void setLessmoney(String lessmoney) {
            this.lessmoney = lessmoney;
        }

        public String getActivityareaname() {
            return activityareaname;
        }

        public void setActivityareaname(String activityareaname) {
            this.activityareaname = activityareaname;
        }

        public String getActivitytitle() {
            return activitytitle;
        }

        public void setActivitytitle(String activitytitle) {
            this.activitytitle = activitytitle;
        }

        public String getActivitytime() {
            return activitytime;
        }

        public void setActivitytime(String activitytime) {
            this.activitytime = activitytime;
        }

        public String getActivitycontents() {
            return activitycontents;
        }

        public void setActivitycontents(String activitycontents) {
            this.activitycontents = activitycontents;
        }

        public int getLesspoint() {
            return lesspoint;
        }

        public void setLesspoint(int lesspoint) {
            this.lesspoint = lesspoint;
        }

        public int getMaxjoinnum() {
            return maxjoinnum;
        }

        public void setMaxjoinnum(int maxjoinnum) {
            this.maxjoinnum = maxjoinnum;
        }

        public int getReplytype() {
            return replytype;
        }

        public void setReplytype(int replytype) {
            this.replytype = replytype;
        }

        public int getJoinnum() {
            return joinnum;
        }

        public void setJoinnum(int joinnum) {
            this.joinnum = joinnum;
        }

        public int getActivityid() {
            return activityid;
        }

        public void setActivityid(int activityid) {
            this.activityid = activityid;
        }

        public int getPointflag() {
            return pointflag;
        }

        public void setPointflag(int pointflag) {
            this.pointflag = pointflag;
        }

        public int getClickcount() {
            return clickcount;
        }

        public void setClickcount(int clickcount) {
            this.clickcount = clickcount;
        }

    }
}
