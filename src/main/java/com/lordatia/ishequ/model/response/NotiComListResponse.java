/*
 * Parses a JSON text into a list of remark entries with paging data, all inside the constructor,
 * and then exposes the results through read-only getters. Top-level result and description are
 * read first; lastPage, totalRow and list are read only when a detail object is present. On
 * malformed JSON the exception is printed and the object keeps its defaults: result 0, dsc null,
 * isLast false, all 0 and infoList null.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotiComListResponse {


    private int result;
    private String dsc;
    private boolean isLast;
    private int all;
    private List<NotiComListInfo> infoList;

    public NotiComListResponse(String data) {

        // Parsing happens once here, and there are no setters, so a response object can never be
        // filled in again later.
        parse(data);
    }

    private void parse(String data) {

        try {

            JSONObject json = new JSONObject(data);

            // optInt returns 0 when the key is absent or not numeric, so a missing result looks
            // the same as a result of 0.
            result = json.optInt("result");

            dsc = json.optString("description");

            // If detail is absent or not an object, this is null and the block is skipped, so
            // isLast, all and infoList keep their defaults.
            JSONObject objectDetail = json.optJSONObject("detail");

            if (objectDetail != null) {

                isLast = objectDetail.optBoolean("lastPage");

                // totalRow is stored separately from the list length; for "totalRow":3 with a
                // single list entry, getAll() returns 3 while getInfoList().size() returns 1.
                all = objectDetail.optInt("totalRow");

                JSONArray jsonArrayList = objectDetail.optJSONArray("list");

                // The list is created only when there is at least one entry, so an empty or
                // missing array leaves infoList null rather than empty.
                if (jsonArrayList != null && jsonArrayList.length() > 0) {

                    infoList = new ArrayList<>();

                    for (int i = 0; i < jsonArrayList.length(); i++) {

                        // A null here, from an element that is not an object, would make the next
                        // optString call throw a NullPointerException, which the JSONException
                        // catch does not handle.
                        JSONObject object = jsonArrayList.optJSONObject(i);

                        NotiComListInfo info = new NotiComListInfo();

                        info.setSystime(object.optString("systime"));
                        info.setUsername(object.optString("username"));
                        info.setRemarkvalue(object.optString("remarkvalue"));
                        info.setUserinfoid(object.optString("userinfoid"));
                        info.setScanfile_url(object.optString("scanfile_url"));
                        info.setReplyname(object.optString("replyname"));
                        info.setRemarkid(object.optInt("remarkid"));

                        infoList.add(info);

                    }

                }

            }


        } catch (JSONException e) {
            // Only the JSONObject constructor throws a JSONException here, so reaching this point
            // means nothing was assigned.
            e.printStackTrace();
        }


    }

    public int getAll() {
        return all;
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
     * Returns the internal list, or null when no entries were parsed.
     */
    public List<NotiComListInfo> getInfoList() {
        return infoList;
    }

    public static class NotiComListInfo {

        private int remarkid;
        private String systime;
        private String replyname;
        private String remarkvalue;
        private String userinfoid;
        private String scanfile_url;
        private String username;

        public int getRemarkid() {
            return remarkid;
        }

        public void setRemarkid(int remarkid) {
            this.remarkid = remarkid;
        }

        public String getReplyname() {
            return replyname;
        }

        public void setReplyname(String replyname) {
            this.replyname = replyname;
        }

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
    }

}
