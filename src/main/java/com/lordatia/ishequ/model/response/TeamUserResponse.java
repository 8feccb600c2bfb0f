/*
 * Parses a JSON reply about the volunteer team the user belongs to. The constructor calls parse,
 * which reads result and description and, when detail is present as an object, copies six text
 * fields into a TeamUserInfo. Missing keys become empty strings. A body that is not a JSON object
 * prints its error and leaves result at 0 and both references null.
 */
package com.lordatia.ishequ.model.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所在志愿团队 详情
 *
 */

public class TeamUserResponse {

    private int result;
    /**
     * Holds the description key's value: an empty string when the key is absent, and null when the
     * body fails to parse.
     */
    private String dsc;

    /**
     * Null unless detail is present as a JSON object.
     */
    private TeamUserInfo info;



    /**
     * Parsing happens immediately, so the getters can be used as soon as the constructor returns.
     */
    public TeamUserResponse(String teamUser) {
        parse(teamUser);
    }

    private void parse(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            result = jsonObject.optInt("result");
            dsc = jsonObject.optString("description");
            JSONObject detailObj = jsonObject.optJSONObject("detail");
            // An empty detail object {} still passes this test and produces a TeamUserInfo whose
            // six fields are all empty strings.
            if(detailObj != null && !detailObj.toString().isEmpty()){
                info = new TeamUserInfo();
                info.setPerson_name(detailObj.optString("person_name"));
                info.setPersonweixin(detailObj.optString("personweixin"));
                info.setPerson_number(detailObj.optString("person_number"));
                info.setPersontel(detailObj.optString("persontel"));
                info.setPersonqq(detailObj.optString("personqq"));
                info.setPersonhouse(detailObj.optString("personhouse"));
            }

        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here. The exception is printed and not
            // passed on to the caller.
            e.printStackTrace();
        }
    }


    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }

    public TeamUserInfo getInfo() {
        return info;
    }

    /**
     * Unlike the nested classes of TeamDetailResponse, this one does not implement Serializable.
     */
    public static class TeamUserInfo{
        private String person_name;
        private String personweixin;
        private String person_number;
        private String persontel;
        private String personqq;
        private String personhouse;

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

        public String getPerson_number() {
            return person_number;
        }

        public void setPerson_number(String person_number) {
            this.person_number = person_number;
        }

        public String getPersontel() {
            return persontel;
        }

        public void setPersontel(String persontel) {
            this.persontel = persontel;
        }

        public String getPersonqq() {
            return personqq;
        }

        public void setPersonqq(String personqq) {
            this.personqq = personqq;
        }

        public String getPersonhouse() {
            return personhouse;
        }

        public void setPersonhouse(String personhouse) {
            this.personhouse = personhouse;
        }
    }

}
