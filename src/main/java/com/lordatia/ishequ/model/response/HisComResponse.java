/*
 * Reads a paged list of entries from JSON text. The constructor calls parse once, which stores the
 * top-level result and description. From the "detail" object it then reads the lastPage flag and
 * builds one HisComInfo per element of its "list" array. Missing keys become "", 0 or false.
 * infoList stays null rather than empty when there is no detail or no entries.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HisComResponse {

    private int result;
    /**
     * Filled from the "description" key; there is no "dsc" key.
     */
    private String dsc;
    private List<HisComInfo> infoList;
    /**
     * Set before the list is checked, so it keeps the page flag even when the list is empty.
     */
    private boolean isLast;

    public HisComResponse(String response) {
        parse(response);
    }

    private void parse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            result = jsonObject.optInt("result");
            dsc = jsonObject.optString("description");
            JSONObject detailObject = jsonObject.optJSONObject("detail");
            // With no detail object, isLast stays false and infoList stays null.
            if (detailObject == null || detailObject.toString().isEmpty()) return;
            isLast = detailObject.optBoolean("lastPage");
            JSONArray data = detailObject.optJSONArray("list");
            // For an empty or missing list the method returns with infoList null, so callers
            // should test for null, not size 0.
            if (data == null || data.length() <= 0) return;
            infoList = new ArrayList<>();
            // Items go in array order; for example, a list of three objects yields three
            // HisComInfo entries with index 0 first.
            for (int i = 0; i < data.length(); i++) {
                HisComInfo hisComInfo = new HisComInfo();
                JSONObject itemObject = data.optJSONObject(i);
                hisComInfo.setSystime(itemObject.optString("systime"));
                hisComInfo.setUsername(itemObject.optString("username"));
                hisComInfo.setRemarkvalue(itemObject.optString("remarkvalue"));
                hisComInfo.setAreaname(itemObject.optString("areaname"));
                hisComInfo.setUserinfoid(itemObject.optString("userinfoid"));
                hisComInfo.setScanfile_url(itemObject.optString("scanfile_url"));
                hisComInfo.setHistoryid(itemObject.optInt("historyid"));
                hisComInfo.setRemarkid(itemObject.optInt("remarkid"));
                infoList.add(hisComInfo);
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor throws here, so on malformed text every field keeps
            // its default.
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

    /**
     * Null when there was no detail or no entries.
     */
    public List<HisComInfo> getInfoList() {
        return infoList;
    }

    public static class HisComInfo {
        private String systime;
        private String username;
        private String remarkvalue;
        private String areaname;
        private String userinfoid;
        private String scanfile_url;
        private int historyid;
        private int remarkid;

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

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public String getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(String userinfoid) {
            this.userinfoid = userinfoid;
        }

        public String getScanfile_url() {
            return scanfile_url;
        }

        public void setScanfile_url(String scanfile_url) {
            this.scanfile_url = scanfile_url;
        }

        public int getHistoryid() {
            return historyid;
        }

        public void setHistoryid(int historyid) {
            this.historyid = historyid;
        }

        public int getRemarkid() {
            return remarkid;
        }

        public void setRemarkid(int remarkid) {
            this.remarkid = remarkid;
        }
    }
}
