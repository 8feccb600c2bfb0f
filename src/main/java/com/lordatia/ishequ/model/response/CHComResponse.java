/*
 * Turns a JSON text into a result code, a description, a last-page flag and a list of CHComInfo
 * entries, all in the constructor. parse reads the top-level result and description first. Then,
 * only when a detail object is present, it reads that object's lastPage flag and its list array,
 * turning each object element into a CHComInfo with four string fields. The outer class has no
 * setters, so its getters only expose what parsing stored.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CHComResponse {

    private int result;

    private String dsc;
    private boolean isLast;
    private List<CHComInfo> infoList;

    /**
     * The whole state is fixed at construction. A different response needs a new instance.
     */
    public CHComResponse(String json) {
        parse(json);
    }

    private void parse(String json) {

        try {

            JSONObject object = new JSONObject(json);

            // optInt yields 0 for a missing or non-numeric key, so an absent result reads the same
            // as a result of 0.
            result = object.optInt("result");

            dsc = object.optString("description");

            //解析detail
            JSONObject detailObject = object.optJSONObject("detail");
            // With no detail object, isLast stays false and infoList stays null.
            if (detailObject != null) {

                isLast = detailObject.optBoolean("lastPage");
                JSONArray infoArray = detailObject.optJSONArray("list");
                // An absent or empty list leaves infoList null rather than empty, so getInfoList()
                // must be null-checked.
                if (null != infoArray && infoArray.length() > 0) {

                    infoList = new ArrayList<>();

                    for (int i = 0; i < infoArray.length(); i++) {
                        JSONObject infoObj = infoArray.optJSONObject(i);
                        // Elements that are not objects are skipped. For example, an array of an
                        // object, the number 5 and another object gives two entries.
                        if (infoObj == null) {
                            continue;
                        }
                        CHComInfo info = new CHComInfo();
                        info.setSystime(infoObj.optString("systime"));
                        info.setUsername(infoObj.optString("username"));
                        info.setRemarkvalue(infoObj.optString("remarkvalue"));
                        info.setScanfile_url(infoObj.optString("scanfile_url"));
                        infoList.add(info);
                    }

                }

            }

        } catch (JSONException e) {
            // Reached only if the JSONObject constructor rejects the text. Fields keep their
            // defaults: result 0, dsc and infoList null, isLast false.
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

    public List<CHComInfo> getInfoList() {
        return infoList;
    }

    public static class CHComInfo {

        private String systime;

        private String username;

        private String remarkvalue;

        private String scanfile_url;

        public String getSystime() {
            return systime;
        }

        public void setSystime(String systime) {
            this.systime = systime;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRemarkvalue() {
            return remarkvalue;
        }

        public void setRemarkvalue(String remarkvalue) {
            this.remarkvalue = remarkvalue;
        }

        public String getScanfile_url() {
            return scanfile_url;
        }

        public void setScanfile_url(String scanfile_url) {
            this.scanfile_url = scanfile_url;
        }
    }

}
