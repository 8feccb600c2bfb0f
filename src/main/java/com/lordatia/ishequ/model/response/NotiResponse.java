/*
 * Parses a JSON text whose detail value is an array of cookietype and count pairs, all inside the
 * constructor. result and description are read first, then one NotiInfo is added per array
 * element. On malformed JSON the error is printed and result stays 0, while dsc and infoList stay
 * null.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotiResponse {

    private int result;
    private String dsc;
    private List<NotiInfo> infoList;

    public NotiResponse(String data) {

        parse(data);
    }

    private void parse(String data) {

        try {

            JSONObject json = new JSONObject(data);

            result = json.optInt("result");

            dsc = json.optString("description");

            // If detail is missing, empty or an object instead of an array, infoList stays null
            // rather than becoming an empty list.
            JSONArray jsonArrayList = json.optJSONArray("detail");

            if (jsonArrayList != null && jsonArrayList.length() > 0) {

                infoList = new ArrayList<>();

                for (int i = 0; i < jsonArrayList.length(); i++) {

                    // A non-object element would give null here, and the following optInt call
                    // would then throw a NullPointerException that is not caught.
                    JSONObject object = jsonArrayList.optJSONObject(i);

                    NotiInfo info = new NotiInfo();

                    info.setCookietype(object.optInt("cookietype"));
                    // A missing key stores 0 for that field.
                    info.setCount(object.optInt("count"));

                    infoList.add(info);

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

    public List<NotiInfo> getInfoList() {
        return infoList;
    }

    public static class NotiInfo {

        private int cookietype;
        private int count;

        public int getCookietype() {
            return cookietype;
        }

        public void setCookietype(int cookietype) {
            this.cookietype = cookietype;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

}
