/*
 * Turns the JSON text of a team-detail reply into plain objects. The constructor passes the string
 * to parse, which reads the top-level result code and description. When a detail object is
 * present, parse fills one TeamDetailInfo with a Teaminfo built from the teaminfo object and a
 * list of Teamuser entries built from the teamuser array. Every field read uses the org.json opt
 * methods, so a missing key gives an empty string or 0 instead of an exception. Only a body that
 * is not a JSON object reaches the catch, which prints the trace and leaves the fields at their
 * defaults. After construction the response is read through its getters; the nested classes are
 * mutable beans that parse fills through their setters.
 */
package com.lordatia.ishequ.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 志愿团队详情
 *
 */

public class TeamDetailResponse {

    /**
     * Status code from the top-level result key. It stays 0 when the key is absent, when its value
     * cannot be converted to an int, or when the body fails to parse, so this field alone cannot
     * tell a real 0 from a failure.
     */
    private int result;

    /**
     * Filled from the description key, not from a key named msg. An absent key gives an empty
     * string, while a body that fails to parse leaves it null.
     */
    private String msg;
    /**
     * Null unless the reply carries a detail object, so callers must check for null before reading
     * any team data.
     */
    private TeamDetailInfo info;

    /**
     * Parsing runs here in the constructor, so a finished instance is already filled and needs no
     * further call. A JSONException from malformed text is caught inside parse and does not reach
     * the caller.
     */
    public TeamDetailResponse(String json) {
        parse(json);
    }

    private void parse(String body) {
        try {
            // Throws JSONException when the body is not a JSON object, for example a JSON array or
            // plain text. Control then jumps straight to the catch with result at 0 and msg and
            // info still null.
            JSONObject jsonObject = new JSONObject(body);
            // optInt gives 0 for a missing key; a numeric string such as "1" is converted to 1.
            result = jsonObject.optInt("result");
            msg = jsonObject.optString("description");
            // optJSONObject returns null when detail is missing or holds a value that is not an
            // object, which is why the whole detail branch is guarded.
            JSONObject detailObj = jsonObject.optJSONObject("detail");
            if (detailObj != null) {
                // info is created as soon as detail exists, even when both teaminfo and teamuser
                // are absent, so a non-null info can still hold two null members.
                info = new TeamDetailInfo();
                JSONObject teaminfoObj = detailObj.optJSONObject("teaminfo");
                if (teaminfoObj != null) {
                    Teaminfo teaminfo = new Teaminfo();
                    // optString returns an empty string for a missing key, so absent text fields
                    // end up as empty strings rather than null.
                    teaminfo.setCreatetime(teaminfoObj.optString("createtime"));
                    teaminfo.setLogopic(teaminfoObj.optString("logopic"));
                    teaminfo.setTeam_manage_tel(teaminfoObj.optString("team_manage_tel"));
                    teaminfo.setTeam_text(teaminfoObj.optString("team_text"));
                    teaminfo.setTeam_name(teaminfoObj.optString("team_name"));
                    teaminfo.setTeam_manage(teaminfoObj.optString("team_manage"));
                    teaminfo.setTimepic3(teaminfoObj.optString("timepic3"));
                    teaminfo.setTeam_description(teaminfoObj.optString("team_description"));
                    teaminfo.setShowapp(teaminfoObj.optString("showapp"));
                    teaminfo.setTimepic2(teaminfoObj.optString("timepic2"));
                    teaminfo.setTimepic1(teaminfoObj.optString("timepic1"));
                    // team_id is read as an int here, while Teamuser stores its team_id as a
                    // String. A value that cannot be converted gives 0.
                    teaminfo.setTeam_id(teaminfoObj.optInt("team_id"));
                    info.setTeaminfo(teaminfo);
                }

                // optJSONArray returns null when teamuser is missing or is not an array.
                JSONArray teamuserArrayObj = detailObj.optJSONArray("teamuser");
                // A missing or empty teamuser array leaves teamuserList null rather than an empty
                // list, so a team with no members shows up as null.
                if (null != teamuserArrayObj && teamuserArrayObj.length() > 0) {
                    List<Teamuser> list = new ArrayList<>();
                    // One Teamuser is built per array index, so the list keeps the array's order
                    // and its length. For example, an array of three objects yields a list of
                    // three entries in the same order.
                    for (int i = 0; i < teamuserArrayObj.length(); i++) {
                        Teamuser teamuser = new Teamuser();
                        JSONObject teamuserObj = teamuserArrayObj.optJSONObject(i);
                        teamuser.setUserlogin(teamuserObj.optString("userlogin"));
                        teamuser.setPerson_sex(teamuserObj.optString("person_sex"));
                        teamuser.setPerson_id(teamuserObj.optString("person_id"));
                        teamuser.setTeam_person_text(teamuserObj.optString("team_person_text"));
                        teamuser.setPerson_name(teamuserObj.optString("person_name"));
                        teamuser.setPersonweixin(teamuserObj.optString("personweixin"));
                        teamuser.setOc_userinfo_id(teamuserObj.optString("oc_userinfo_id"));
                        teamuser.setTel(teamuserObj.optString("tel"));
                        teamuser.setPerson_number(teamuserObj.optString("person_number"));
                        teamuser.setUsername(teamuserObj.optString("username"));
                        teamuser.setPerson_birthday(teamuserObj.optString("person_birthday"));
                        teamuser.setPerson_qq(teamuserObj.optString("person_qq"));
                        teamuser.setJoin_time(teamuserObj.optString("join_time"));
                        teamuser.setScanfile_url(teamuserObj.optString("scanfile_url"));
                        teamuser.setTeam_id(teamuserObj.optString("team_id"));
                        // The five numeric member fields are read with optInt, so missing or
                        // non-convertible values become 0.
                        teamuser.setJoin_type(teamuserObj.optInt("join_type"));
                        teamuser.setId(teamuserObj.optInt("id"));
                        teamuser.setVolunteer_type(teamuserObj.optInt("volunteer_type"));
                        teamuser.setTeam_job(teamuserObj.optInt("team_job"));
                        teamuser.setPersondelete(teamuserObj.optInt("persondelete"));

                        list.add(teamuser);
                    }
                    // The list is attached to info only after every element has been read.
                    info.setTeamuserList(list);
                }
            }

        } catch (JSONException e) {
            // The opt methods do not throw JSONException, so only the JSONObject constructor above
            // lands here. The error is printed and swallowed, and the getters then return 0, null
            // and null.
            e.printStackTrace();
        }
    }


    public String getMsg() {
        return msg;
    }

    public int getResult() {
        return result;
    }

    public TeamDetailInfo getInfo() {
        return info;
    }

    /**
     * Holds the two parts of the detail object. Because it implements Serializable, it and its
     * nested Teaminfo and Teamuser values can be passed where a Serializable is required. parse
     * fills its fields only through these setters.
     */
    public static class TeamDetailInfo implements Serializable {

        private Teaminfo teaminfo;
        /**
         * When built by parse, this list is either null or non-empty.
         */
        private List<Teamuser> teamuserList;

        public Teaminfo getTeaminfo() {
            return teaminfo;
        }

        public void setTeaminfo(Teaminfo teaminfo) {
            this.teaminfo = teaminfo;
        }

        public List<Teamuser> getTeamuserList() {
            return teamuserList;
        }

        public void setTeamuserList(List<Teamuser> teamuserList) {
            this.teamuserList = teamuserList;
        }
    }

    /**
     * Header data for one team. Each text field is copied from the key of the same name in the
     * teaminfo object, and team_id is the only int.
     */
    public static class Teaminfo implements Serializable {

        private String createtime;
        private String logopic;
        private String team_manage_tel;
        private String team_text;
        private String team_name;
        private String team_manage;
        private String timepic3;
        private String team_description;
        private String showapp;
        private String timepic2;
        private String timepic1;
        /**
         * Declared as an int, unlike Teamuser.team_id, which holds the same key as a String.
         */
        private int team_id;

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getLogopic() {
            return logopic;
        }

        public void setLogopic(String logopic) {
            this.logopic = logopic;
        }

        public String getTeam_manage_tel() {
            return team_manage_tel;
        }

        public void setTeam_manage_tel(String team_manage_tel) {
            this.team_manage_tel = team_manage_tel;
        }

        public String getTeam_text() {
            return team_text;
        }

        public void setTeam_text(String team_text) {
            this.team_text = team_text;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTeam_manage() {
            return team_manage;
        }

        public void setTeam_manage(String team_manage) {
            this.team_manage = team_manage;
        }

        public String getTimepic3() {
            return timepic3;
        }

        public void setTimepic3(String timepic3) {
            this.timepic3 = timepic3;
        }

        public String getTeam_description() {
            return team_description;
        }

        public void setTeam_description(String team_description) {
            this.team_description = team_description;
        }

        public String getShowapp() {
            return showapp;
        }

        public void setShowapp(String showapp) {
            this.showapp = showapp;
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
    }

    /**
     * One member record from the teamuser array. Fifteen keys map to String fields and five to int
     * fields, and an int defaults to 0 when its key is missing.
     */
    public static class Teamuser implements Serializable {

        private String userlogin;
        private String person_sex;
        private String person_id;
        private String team_person_text;
        private String person_name;
        private String personweixin;
        private String oc_userinfo_id;
        private String tel;
        private String person_number;
        private String username;
        private String person_birthday;
        private String person_qq;
        private String join_time;
        private String scanfile_url;
        /**
         * Kept as the string form from JSON, so comparing it with Teaminfo.team_id needs a
         * conversion first.
         */
        private String team_id;
        /**
         * Together with id, volunteer_type, team_job and persondelete, this is one of the five int
         * fields that parse fills with optInt.
         */
        private int join_type;
        private int id;
        private int volunteer_type;
        private int team_job;
        private int persondelete;

        public String getUserlogin() {
            return userlogin;
        }

        public void setUserlogin(String userlogin) {
            this.userlogin = userlogin;
        }

        public String getPerson_sex() {
            return person_sex;
        }

        public void setPerson_sex(String person_sex) {
            this.person_sex = person_sex;
        }

        public String getPerson_id() {
            return person_id;
        }

        public void setPerson_id(String person_id) {
            this.person_id = person_id;
        }

        public String getTeam_person_text() {
            return team_person_text;
        }

        public void setTeam_person_text(String team_person_text) {
            this.team_person_text = team_person_text;
        }

        public String getPerson_name() {
            return person_name;
        }

        public void setPerson_name(String person_name) {
            this.person_name = person_name;
        }

        public String getPersonweixin() {
            return personweixin;
        }

        public void setPersonweixin(String personweixin) {
            this.personweixin = personweixin;
        }

        public String getOc_userinfo_id() {
            return oc_userinfo_id;
        }

        public void setOc_userinfo_id(String oc_userinfo_id) {
            this.oc_userinfo_id = oc_userinfo_id;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getPerson_number() {
            return person_number;
        }

        public void setPerson_number(String person_number) {
            this.person_number = person_number;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPerson_birthday() {
            return person_birthday;
        }

        public void setPerson_birthday(String person_birthday) {
            this.person_birthday = person_birthday;
        }

        public String getPerson_qq() {
            return person_qq;
        }

        public void setPerson_qq(String person_qq) {
            this.person_qq = person_qq;
        }

        public String getJoin_time() {
            return join_time;
        }

        public void setJoin_time(String join_time) {
            this.join_time = join_time;
        }

        public String getScanfile_url() {
            return scanfile_url;
        }

        public void setScanfile_url(String scanfile_url) {
            this.scanfile_url = scanfile_url;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public int getJoin_type() {
            return join_type;
        }

        public void setJoin_type(int join_type) {
            this.join_type = join_type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getVolunteer_type() {
            return volunteer_type;
        }

        public void setVolunteer_type(int volunteer_type) {
            this.volunteer_type = volunteer_type;
        }

        public int getTeam_job() {
            return team_job;
        }

        public void setTeam_job(int team_job) {
            this.team_job = team_job;
        }

        public int getPersondelete() {
            return persondelete;
        }

        public void setPersondelete(int persondelete) {
            this.persondelete = persondelete;
        }
    }


}
