/*
 * Turns a JSON response string into a result code, a message, a last-page flag and a list of
 * activity entries, all filled once by the constructor. The constructor hands the string to parse,
 * which reads the top-level "result" and "description" keys, then descends into the "detail"
 * object for "lastPage" and the "list" array, copying each array element's keys into a fresh
 * VActivityInfo. The getters only expose what parse stored, and there is no way to re-parse.
 * Missing keys fall back to the org.json opt defaults (0, empty string, false), while missing
 * containers leave the matching fields null.
 */
package com.lordatia.ishequ.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VActivityResponse {

    /**
     * Stays 0 when the "result" key is missing or the string cannot be parsed, so 0 cannot be told
     * apart from a real result of 0.
     */
    private int result;
    /**
     * Filled from the "description" key, not from a key named "msg".
     */
    private String msg;
    private List<VActivityInfo> infoList;
    /**
     * Boxed on purpose in effect: it stays null when "detail" is absent, and becomes false only
     * when "detail" exists but has no "lastPage" key.
     */
    private Boolean isLast;
    /**
     * Parsing failures do not throw out of the constructor; they are caught inside parse, leaving
     * the fields at whatever they held at that point.
     */
    public VActivityResponse(String str) {
        parse(str);
    }

    private void parse(String str) {
        try {
            // The only call in this method that can throw JSONException, since the opt* getters
            // return defaults instead of throwing; once this succeeds the remaining steps run
            // without reaching the catch.
            JSONObject jsonObject = new JSONObject(str);
            result = jsonObject.optInt("result");
            msg = jsonObject.optString("description");
            JSONObject obj = jsonObject.optJSONObject("detail");
            if (obj != null) {
                isLast = obj.optBoolean("lastPage");
                JSONArray array = obj.optJSONArray("list");
                // infoList is created only for a non-empty array, so a missing or empty "list"
                // leaves getInfoList returning null rather than an empty list. Example:
                // {"detail":{"lastPage":true,"list":[]}} gives isLast true and infoList null.
                if (array != null && array.length() > 0) {
                    int length = array.length();
                    // A new list is built on each parse and entries are appended in array order,
                    // so index i in infoList matches index i in the JSON array.
                    infoList = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        VActivityInfo vactinfo = new VActivityInfo();
                        JSONObject jsonobject = array.optJSONObject(i);
                        // optInt yields 0 for a missing key and also converts numeric strings, so
                        // "12" and 12 both store 12.
                        vactinfo.setIndex_flag(jsonobject.optInt("index_flag"));
                        vactinfo.setApp_flag(jsonobject.optInt("app_flag"));
                        vactinfo.setGoodnum(jsonobject.optInt("goodnum"));
                        vactinfo.setTeam_id(jsonobject.optInt("team_id"));
                        vactinfo.setTeam_activity_id(jsonobject.optInt("team_activity_id"));
                        vactinfo.setRemarknum(jsonobject.optInt("remarknum"));
                        vactinfo.setTeam_name(jsonobject.optString("team_name"));
                        // Times are kept as the raw text from the JSON; no date parsing happens
                        // here.
                        vactinfo.setActivity_time(jsonobject.optString("activity_time"));
                        vactinfo.setActivity_name(jsonobject.optString("activity_name"));
                        vactinfo.setActivity_description(jsonobject.optString("activity_description"));
                        vactinfo.setSystem(jsonobject.optString("system"));
                        vactinfo.setShareurl(jsonobject.optString("shareurl"));
                        vactinfo.setShowpic(jsonobject.optString("showpic"));
                        vactinfo.setActivity_pic(jsonobject.optString("activity_pic"));
                        vactinfo.setActivity_pic2description(jsonobject.optString("activity_pic2description"));
                        vactinfo.setActivity_pic3description(jsonobject.optString("activity_pic3description"));
                        vactinfo.setActivity_pic3(jsonobject.optString("activity_pic3"));
                        vactinfo.setActivity_pic2(jsonobject.optString("activity_pic2"));
                        infoList.add(vactinfo);
                    }
                }
            }

        } catch (JSONException e) {
            // Reached only when the input is not a valid JSON object; the error is printed and all
            // fields stay at their defaults (result 0, msg, infoList and isLast null).
            e.printStackTrace();
        }
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<VActivityInfo> getInfoList() {
        return infoList;
    }

    /**
     * Returns null when the response had no "detail" object, so unboxing it directly can fail.
     */
    public Boolean getLast() {
        return isLast;
    }

    /**
     * One activity entry as read from the "list" array, with each field named after its JSON key.
     * It is static so parse can create it without an outer instance, and Serializable so it can be
     * passed where Java serialization is needed.
     */
    public static class VActivityInfo implements Serializable {

        private int index_flag;
        private int app_flag;
        private int goodnum;
        private int team_id;
        private int team_activity_id;
        private int remarknum;
        private String team_name;
        private String activity_time;
        private String activity_name;
        private String activity_description;
        private String system;
        private String shareurl;
        private String showpic;

        /**
         * The three pictures pair up with descriptions by number: activity_pic2 with
         * activity_pic2description and activity_pic3 with activity_pic3description. activity_pic
         * has no description field.
         */
        private String activity_pic;
        private String activity_pic2description;
        private String activity_pic3description;
        private String activity_pic3;
        private String activity_pic2;

        public int getIndex_flag() {
            return index_flag;
        }

        public void setIndex_flag(int index_flag) {
            this.index_flag = index_flag;
        }

        public int getApp_flag() {
            return app_flag;
        }

        public void setApp_flag(int app_flag) {
            this.app_flag = app_flag;
        }

        public int getGoodnum() {
            return goodnum;
        }

        public void setGoodnum(int goodnum) {
            this.goodnum = goodnum;
        }

        public int getTeam_id() {
            return team_id;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }

        public int getTeam_activity_id() {
            return team_activity_id;
        }

        public void setTeam_activity_id(int team_activity_id) {
            this.team_activity_id = team_activity_id;
        }

        public int getRemarknum() {
            return remarknum;
        }

        public void setRemarknum(int remarknum) {
            this.remarknum = remarknum;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getActivity_time() {
            return activity_time;
        }

        public void setActivity_time(String activity_time) {
            this.activity_time = activity_time;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getActivity_description() {
            return activity_description;
        }

        public void setActivity_description(String activity_description) {
            this.activity_description = activity_description;
        }

        public String getSystem() {
            return system;
        }

        public void setSystem(String system) {
            this.system = system;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getShowpic() {
            return showpic;
        }

        public void setShowpic(String showpic) {
            this.showpic = showpic;
        }

        public String getActivity_pic() {
            return activity_pic;
        }

        public void setActivity_pic(String activity_pic) {
            this.activity_pic = activity_pic;
        }

        public String getActivity_pic2description() {
            return activity_pic2description;
        }

        public void setActivity_pic2description(String activity_pic2description) {
            this.activity_pic2description = activity_pic2description;
        }

        public String getActivity_pic3description() {
            return activity_pic3description;
        }

        public void setActivity_pic3description(String activity_pic3description) {
            this.activity_pic3description = activity_pic3description;
        }

        public String getActivity_pic3() {
            return activity_pic3;
        }

        public void setActivity_pic3(String activity_pic3) {
            this.activity_pic3 = activity_pic3;
        }

        public String getActivity_pic2() {
            return activity_pic2;
        }

        public void setActivity_pic2(String activity_pic2) {
            this.activity_pic2 = activity_pic2;
        }
    }
}
