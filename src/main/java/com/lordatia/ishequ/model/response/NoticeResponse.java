/*
 * Turns a JSON reply string into a notice page. The constructor hands the text to parse, which
 * reads the top-level result code and description, then the last-page flag and a list of notice
 * entries under detail. Each entry is copied field by field into a NoticeListInfo. Parsing happens
 * once, at construction, so the getters only return what that pass stored. Absent keys read as 0,
 * false or an empty string through the opt readers instead of failing.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知Response
 */
public class NoticeResponse {
    /**
     * Status code from the reply's result key; stays 0 when the key is missing or the text could
     * not be parsed.
     */
    private int result;
    private String dsc;
    /**
     * Set from detail.lastPage; a reply without a detail object reads as false, that is, as not
     * the last page.
     */
    private boolean isLast;
    /**
     * Null, not an empty list, unless detail.list exists and has at least one element, so callers
     * must check for null before iterating.
     */
    private List<NoticeListInfo> infoList;

    public NoticeResponse(String str) {
        parse(str);
    }


    private void parse(String str) {
        // Of the calls here, only the JSONObject constructor throws JSONException, for text that
        // is not a JSON object; the opt readers below return defaults instead.
        try {
            JSONObject object = new JSONObject(str);
            this.result = object.optInt("result");
            this.dsc = object.optString("description");
            JSONObject detail = object.optJSONObject("detail");
            if (detail != null) {
                isLast = detail.optBoolean("lastPage");
                JSONArray list = detail.optJSONArray("list");
                if (list != null && list.length() > 0) {
                    JSONObject jsonObject;
                    NoticeResponse.NoticeListInfo listInfo;
                    // The list is created only after a non-empty array is seen, which is what
                    // keeps infoList null for an empty array.
                    infoList = new ArrayList<>();
                    // Elements are added in array order, so infoList.get(i) holds the fields of
                    // list element i.
                    for (int i = 0; i < list.length(); i++) {
                        jsonObject = list.optJSONObject(i);
                        listInfo = new NoticeResponse.NoticeListInfo();
                        listInfo.setMessage_id(jsonObject.optInt("message_id"));
                        listInfo.setView_number(jsonObject.optInt("view_number"));
                        listInfo.setSubdistrict_name(jsonObject.optString("subdistrict_name"));
                        listInfo.setMessage_name(jsonObject.optString("message_name"));
                        listInfo.setMessage_pic1(jsonObject.optString("message_pic1"));
                        listInfo.setMessage_pic2(jsonObject.optString("message_pic2"));
                        listInfo.setMessage_pic3(jsonObject.optString("message_pic3"));
                        listInfo.setMessage_time(jsonObject.optString("message_time"));
                        infoList.add(listInfo);
                    }
                }
            }
        } catch (JSONException e1) {
            // After a parse failure the object still exists with result 0, dsc and infoList null
            // and isLast false, since nothing was assigned before the constructor threw.
            e1.printStackTrace();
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

    public List<NoticeListInfo> getInfoList() {
        return infoList;
    }

    /**
     * Holder for one notice entry, filled only through its setters by parse; each of the three
     * picture fields is read on its own, so any of them is an empty string when its key is absent.
     */
    public static class NoticeListInfo {
        private int message_id;
        private int view_number;
        private String subdistrict_name;
        private String message_name;
        private String message_pic1;
        private String message_pic2;
        private String message_pic3;
        private String message_time;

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

        public String getMessage_pic1() {
            return message_pic1;
        }

        public void setMessage_pic1(String message_pic1) {
            this.message_pic1 = message_pic1;
        }

        public String getMessage_pic2() {
            return message_pic2;
        }

        public void setMessage_pic2(String message_pic2) {
            this.message_pic2 = message_pic2;
        }

        public String getMessage_pic3() {
            return message_pic3;
        }

        public void setMessage_pic3(String message_pic3) {
            this.message_pic3 = message_pic3;
        }
    }
}
