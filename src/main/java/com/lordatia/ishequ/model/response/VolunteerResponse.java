/*
 * Parses a team-list JSON string in its constructor: the result code and description come from the
 * top level, then each element of detail.teamlist is copied into a VolunInfo. Getters return what
 * parse stored. A missing detail object, a missing teamlist or an empty array all leave the list
 * null. Unlike the other response classes, the entry type here is an inner (non-static) class tied
 * to its response.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolunteerResponse {

    private int result;
    private String msg;
    /**
     * Null unless teamlist had at least one element; otherwise it holds one VolunInfo per array
     * element, in array order.
     */
    private List<VolunInfo> infoList;

    public VolunteerResponse(String str) {
        parse(str);
    }

    private void parse(String str) {
        try {
            // The only call here that can throw JSONException; the later opt* calls fall back to
            // defaults instead.
            JSONObject jsonObject = new JSONObject(str);
            result = jsonObject.optInt("result");
            msg = jsonObject.optString("description");
            JSONObject detailobj = jsonObject.optJSONObject("detail");
            // Collapses both a missing "detail" and a missing "teamlist" into a null array, so the
            // check below handles either case.
            JSONArray array = detailobj == null ? null : detailobj.optJSONArray("teamlist");
            // Example: {"result":1,"detail":{"teamlist":[]}} sets result to 1 and leaves infoList
            // null, because the list is created only when the array is non-empty.
            if (array != null && array.length() > 0) {
                infoList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // VolunInfo is an inner class, so this creates it bound to the current
                    // VolunteerResponse. Code outside this class needs an enclosing instance, as
                    // in response.new VolunInfo().
                    VolunInfo info = new VolunInfo();
                    JSONObject jsonobject = array.optJSONObject(i);
                    info.setTeam_manage_tel(jsonobject.optString("team_manage_tel"));
                    info.setTeam_name(jsonobject.optString("team_name"));
                    info.setTeam_text(jsonobject.optString("team_text"));
                    info.setTeam_description(jsonobject.optString("team_description"));
                    info.setLogopic(jsonobject.optString("logopic"));
                    info.setCreatetime(jsonobject.optString("createtime"));
                    info.setTimepic3(jsonobject.optString("timepic3"));
                    info.setTeam_manage(jsonobject.optString("team_manage"));
                    info.setTimepic2(jsonobject.optString("timepic2"));
                    info.setTimepic1(jsonobject.optString("timepic1"));
                    // A missing team_id becomes 0. optBoolean gives false for a missing teamperson
                    // and also accepts the strings "true" or "false", ignoring case.
                    info.setTeam_id(jsonobject.optInt("team_id"));
                    info.setTeamperson(jsonobject.optBoolean("teamperson"));
                    infoList.add(info);
                }
            }
        } catch (JSONException e) {
            // Reached only for malformed input; result stays 0, while msg and infoList stay null.
            e.printStackTrace();
        }
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<VolunInfo> getInfoList() {
        return infoList;
    }

    /**
     * A non-static inner class, so each instance holds a reference to the VolunteerResponse that
     * created it. It is not Serializable, unlike VActivityResponse.VActivityInfo.
     */
    public class VolunInfo {
        private String team_manage_tel;
        private String team_name;
        private String team_text;
        private String team_description;
        private String logopic;
        private String createtime;
        private String timepic3;
        private String team_manage;
        private String timepic2;
        private String timepic1;
        private int team_id;
        /**
         * A primitive boolean, so it defaults to false and can never report "absent", unlike the
         * boxed isLast in VActivityResponse.
         */
        private boolean teamperson;

        public String getTeam_manage_tel() {
            return team_manage_tel;
        }

        public void setTeam_manage_tel(String team_manage_tel) {
            this.team_manage_tel = team_manage_tel;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTeam_text() {
            return team_text;
        }

        public void setTeam_text(String team_text) {
            this.team_text = team_text;
        }

        public String getTeam_description() {
            return team_description;
        }

        public void setTeam_description(String team_description) {
            this.team_description = team_description;
        }

        public String getLogopic() {
            return logopic;
        }

        public void setLogopic(String logopic) {
            this.logopic = logopic;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getTimepic3() {
            return timepic3;
        }

        public void setTimepic3(String timepic3) {
            this.timepic3 = timepic3;
        }

        public String getTeam_manage() {
            return team_manage;
        }

        public void setTeam_manage(String team_manage) {
            this.team_manage = team_manage;
        }

        public String getTimepic2() {
            return timepic2;
        }

        public void setTimepic2(String timepic2) {
            this.timepic2 = timepic2;
        }

        public String getTimepic1() {
            return timepic1;
        }

        public void setTimepic1(String timepic1) {
            this.timepic1 = timepic1;
        }

        public int getTeam_id() {
            return team_id;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }

        public boolean isTeamperson() {
            return teamperson;
        }

        public void setTeamperson(boolean teamperson) {
            this.teamperson = teamperson;
        }
    }
}
