/*
 * Parses a JSON response into a result code, a message, a total taken from "detail.sumnicepoint",
 * and one page of HonorInfo records taken from "detail.nicepoint". The "lastPage" and "list" keys
 * inside that page give the page flag and the items. The constructor runs parse once, and the
 * getters only return what it stored. Absent keys fall back to org.json defaults, and a string
 * that is not a JSON object is caught and printed.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HonorResponse {

    private List<HonorInfo> infoList;
    private boolean isLast;
    private int result;
    /**
     * 0 when "detail" or "sumnicepoint" is missing. It is set before the nested page is examined,
     * so it keeps its value even when "nicepoint" is absent.
     */
    private int honorNum;
    /**
     * An empty string when "description" is missing, and null when the whole text failed to parse.
     */
    private String msg;

    public HonorResponse(String json) {
        parse(json);
    }

    private void parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = jsonObject.optInt("result");
            msg = jsonObject.optString("description");

            JSONObject object = jsonObject.optJSONObject("detail");
            // This early return leaves honorNum 0, isLast false and infoList null, while result
            // and msg are already set.
            if (object == null || object.toString().isEmpty()) {
                return;
            }
            honorNum = object.optInt("sumnicepoint");

            JSONObject ob = object.optJSONObject("nicepoint");
            // A missing "nicepoint" object keeps isLast false and infoList null, but honorNum
            // keeps the value read above. For example, a detail of {"sumnicepoint":5} gives
            // honorNum 5 and no list.
            if (ob != null) {
                isLast = ob.optBoolean("lastPage");
                JSONArray array = ob.optJSONArray("list");
                if (array != null && array.length() > 0) {
                    // Created only when at least one element exists, so "list":[] leaves infoList
                    // null, not empty.
                    infoList = new ArrayList<HonorInfo>();
                    for (int i = 0; i < array.length(); i++) {
                        HonorInfo info = new HonorInfo();
                        JSONObject itemObject = array.optJSONObject(i);
                        info.setLogopic(itemObject.optString("logopic"));
                        info.setTeam_name(itemObject.optString("team_name"));
                        info.setAdd_point_time(itemObject.optString("add_point_time"));
                        info.setActivity_name(itemObject.optString("activity_name"));
                        // The three int fields go through optInt, which gives 0 for absent or
                        // non-numeric values and converts numeric strings such as "3" to 3.
                        info.setNicepoint(itemObject.optInt("nicepoint"));
                        info.setActivityid(itemObject.optInt("activityid"));
                        info.setTeam_id(itemObject.optInt("team_id"));
                        infoList.add(info);
                    }
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor at the top of parse can throw. When it does, result
            // stays 0 and msg stays null.
            e.printStackTrace();
        }
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isLast() {
        return isLast;
    }

    public int getHonorNum() {
        return honorNum;
    }

    public List<HonorInfo> getInfoList() {
        return infoList;
    }

    /**
     * Filled only by parse through its setters. Its strings come out as an empty string rather
     * than null when a key is missing.
     */
    public static class HonorInfo {
        private String logopic;
        private String team_name;
        private String add_point_time;
        private String activity_name;
        private int nicepoint;
        private int activityid;
        private int team_id;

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

        public int getNicepoint() {
            return nicepoint;
        }

        public void setNicepoint(int nicepoint) {
            this.nicepoint = nicepoint;
        }

        public int getActivityid() {
            return activityid;
        }

        public void setActivityid(int activityid) {
            this.activityid = activityid;
        }

        public int getTeam_id() {
            return team_id;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }
    }
}
