/*
 * Parses a JSON response string in its constructor into a result code, a description, a last-page
 * flag from "detail.lastPage" and a list of MyVolunInfo entries from "detail.list". The getters
 * only return what parse stored, and no field of this class is written after construction.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVolunResponse {

    private String dsc;
    private int result;
    /**
     * Null unless "detail.list" is a non-empty array, so callers must null-check it.
     */
    private List<MyVolunInfo> infoList;
    private boolean isLast;

    public MyVolunResponse(String jsonStr) {
        parse(jsonStr);
    }

    private void parse(String jsonStr){
        try {
            // Only this line can throw JSONException. If it does, result stays 0, dsc and infoList
            // stay null, and isLast stays false.
            JSONObject obj = new JSONObject(jsonStr);
            result = obj.optInt("result");
            dsc = obj.optString("description");
            JSONObject objDetail = obj.optJSONObject("detail");
            // Without a "detail" object only result and dsc are filled.
            if (objDetail != null){
                isLast = objDetail.optBoolean("lastPage");
                JSONArray jsonArray = objDetail.optJSONArray("list");
                // For {"result":1,"detail":{"lastPage":false,"list":[{"team_id":7}]}}, the list
                // gets one entry with team_id 7, activityid and add_point 0, and "" for the four
                // string fields.
                if (jsonArray != null && jsonArray.length() > 0){
                    infoList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        MyVolunInfo info = new MyVolunInfo();
                        info.setLogopic(object.optString("logopic"));
                        info.setTeam_name(object.optString("team_name"));
                        info.setAdd_point_time(object.optString("add_point_time"));
                        info.setActivity_name(object.optString("activity_name"));
                        info.setActivityid(object.optInt("activityid"));
                        // add_point is read with optInt, so a quoted number such as "5" still
                        // yields 5, while a non-numeric string gives 0.
                        info.setAdd_point(object.optInt("add_point"));
                        info.setTeam_id(object.optInt("team_id"));
                        // Entries keep the order of the JSON array.
                        infoList.add(info);
                    }
                }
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

    public boolean isLast() {
        return isLast;
    }

    public List<MyVolunInfo> getInfoList() {
        return infoList;
    }

    /**
     * One entry of "detail.list". Field names follow the JSON keys, underscores included.
     */
    public static class MyVolunInfo {

        private String logopic;
        private String add_point_time;
        private String team_name;
        private int activityid;
        private int add_point;
        private int team_id;
        private String activity_name;

        public String getLogopic() {
            return logopic;
        }

        public void setLogopic(String logopic) {
            this.logopic = logopic;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getAdd_point_time() {
            return add_point_time;
        }

        public void setAdd_point_time(String add_point_time) {
            this.add_point_time = add_point_time;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public int getActivityid() {
            return activityid;
        }

        public void setActivityid(int activityid) {
            this.activityid = activityid;
        }

        public int getAdd_point() {
            return add_point;
        }

        public void setAdd_point(int add_point) {
            this.add_point = add_point;
        }

        public int getTeam_id() {
            return team_id;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }
    }
}
