/*
 * Parses a JSON text holding one notice in its detail object, all inside the constructor. result
 * and description are read first, then the six notice fields are copied into a new
 * NoticeDetailInfo. When detail is absent, info stays null. On malformed JSON the error is printed
 * and result stays 0, while dsc and info stay null.
 */
package com.lordatia.ishequ.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailResponse {

    private int result;
    private String dsc;
    private NoticeDetailInfo info;

    public NoticeDetailResponse(String data) {

        parse(data);
    }

    private void parse(String data) {

        try {

            JSONObject json = new JSONObject(data);

            result = json.optInt("result");

            dsc = json.optString("description");

            // optJSONObject returns null both when detail is missing and when it is not an object,
            // and both cases leave info null.
            JSONObject object = json.optJSONObject("detail");

            if (object != null) {

                // Created only once detail is known to be an object; the opt calls below do not
                // throw, so a created info always has every field set.
                info = new NoticeDetailInfo();

                // Missing numeric keys become 0 and missing string keys become an empty string, so
                // an absent message_id reads the same as 0.
                info.setMessage_id(object.optInt("message_id"));
                info.setView_number(object.optInt("view_number"));
                info.setMessage_details(object.optString("message_details"));
                info.setSubdistrict_name(object.optString("subdistrict_name"));
                info.setMessage_name(object.optString("message_name"));
                info.setMessage_time(object.optString("message_time"));


            }

        } catch (JSONException e) {
            // Only the JSONObject constructor can throw a JSONException here, so no field has been
            // assigned when this runs.
            e.printStackTrace();
        }


    }

    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }

    /**
     * Returns null when parsing failed or detail was absent, so check for null before reading any
     * notice field.
     */
    public NoticeDetailInfo getInfo() {
        return info;
    }

    public static class NoticeDetailInfo {

        private String message_time;
        private int message_id;
        private int view_number;
        private String message_details;
        private String subdistrict_name;
        private String message_name;

        public String getMessage_time() {
            return message_time;
        }

        public void setMessage_time(String message_time) {
            this.message_time = message_time;
        }

        public int getMessage_id() {
            return message_id;
        }

        public void setMessage_id(int message_id) {
            this.message_id = message_id;
        }

        public int getView_number() {
            return view_number;
        }

        public void setView_number(int view_number) {
            this.view_number = view_number;
        }

        public String getMessage_details() {
            return message_details;
        }

        public void setMessage_details(String message_details) {
            this.message_details = message_details;
        }

        public String getSubdistrict_name() {
            return subdistrict_name;
        }

        public void setSubdistrict_name(String subdistrict_name) {
            this.subdistrict_name = subdistrict_name;
        }

        public String getMessage_name() {
            return message_name;
        }

        public void setMessage_name(String message_name) {
            this.message_name = message_name;
        }
    }

}
