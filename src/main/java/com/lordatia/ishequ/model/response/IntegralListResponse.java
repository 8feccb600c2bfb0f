/*
 * Parses a JSON response into a result code, a description, a last-page flag and a list of
 * IntegralListInfo entries, read from the "lastPage" and "list" keys under "detail". Parsing
 * happens once in the constructor. Missing keys fall back to org.json defaults, and a string that
 * is not a JSON object is caught and printed.
 */
package com.lordatia.ishequ.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralListResponse {

    private List<IntegralListInfo> infoList;
    private boolean isLastPage;
    private int result;
    private String dsc;

    public IntegralListResponse(String json) {
        parse(json);
    }

    private void parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = jsonObject.optInt("result");
            dsc = jsonObject.optString("description");

            JSONObject object = jsonObject.optJSONObject("detail");
            // TextUtils.isEmpty is Android's check for null or zero length. Returning here leaves
            // isLastPage false and infoList null, while result and dsc stay set.
            if (object == null || TextUtils.isEmpty(object.toString())) {
                return;
            }
            isLastPage = object.optBoolean("lastPage");
            JSONArray array = object.optJSONArray("list");
            // Created only when at least one element exists, so "list":[] leaves infoList null and
            // callers must check for null.
            if (array != null && array.length() > 0) {
                infoList = new ArrayList<IntegralListInfo>();
                for (int i = 0; i < array.length(); i++) {
                    IntegralListInfo info = new IntegralListInfo();
                    JSONObject ob = array.optJSONObject(i);
                    // pointnum and years go through optInt, so an absent key gives 0, while
                    // pointdescribe and pointtime give an empty string.
                    info.setPointnum(ob.optInt("pointnum"));
                    info.setYears(ob.optInt("years"));
                    info.setPointdescribe(ob.optString("pointdescribe"));
                    info.setPointtime(ob.optString("pointtime"));
                    infoList.add(info);
                }
            }
        } catch (JSONException e) {
            // Reached only when the text is not a JSON object, which leaves result 0, dsc null,
            // isLastPage false and infoList null.
            e.printStackTrace();
        }
    }

    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<IntegralListInfo> getInfoList() {
        return infoList;
    }

    public static class IntegralListInfo {
        private int pointnum;
        private int years;
        private String pointdescribe;
        private String pointtime;

        public int getPointnum() {
            return pointnum;
        }

        public void setPointnum(int pointnum) {
            this.pointnum = pointnum;
        }

        public int getYears() {
            return years;
        }

        public void setYears(int years) {
            this.years = years;
        }

        public String getPointdescribe() {
            return pointdescribe;
        }

        public void setPointdescribe(String pointdescribe) {
            this.pointdescribe = pointdescribe;
        }

        public String getPointtime() {
            return pointtime;
        }

        public void setPointtime(String pointtime) {
            this.pointtime = pointtime;
        }
    }
}
