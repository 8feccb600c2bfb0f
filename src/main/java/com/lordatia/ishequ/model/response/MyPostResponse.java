/*
 * Parses a JSON response string in the constructor into a result code, a description, paging data
 * from the nested "detail" object and a list of MyPostInfo entries built from "detail.list".
 * Fields are written only by parse, and the getters return them as stored.
 */
package com.lordatia.ishequ.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPostResponse {

    private String dsc;
    private int result;
    private boolean lastPage;
    private int pageNumber;

    /**
     * Stays null when "detail.list" is missing or empty, never an empty list, so callers need a
     * null check.
     */
    private List<MyPostInfo> myPostInfoList;


    public MyPostResponse(String jsonStr) {
        parse(jsonStr);
    }

    private void parse(String jsonStr) {
        try {
            // A malformed string makes this constructor throw. The exception is caught below, and
            // every field keeps its default, such as result 0 and dsc null.
            JSONObject obj = new JSONObject(jsonStr);
            result = obj.optInt("result");
            dsc = obj.optString("description");
            JSONObject objDetail = obj.optJSONObject("detail");
            if (objDetail != null && !TextUtils.isEmpty(objDetail.toString())) {
                lastPage = objDetail.optBoolean("lastPage");
                // pageNumber is 0 when the key is missing, because optInt defaults to 0.
                pageNumber = objDetail.optInt("pageNumber");
                JSONArray jsonArray = objDetail.optJSONArray("list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    myPostInfoList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MyPostInfo myPostInfo = new MyPostInfo();
                        JSONObject object = jsonArray.optJSONObject(i);
                        // The JSON keys differ from the setter names: "ttopic" goes to title,
                        // "tcontents" to content, "sname" to from and "ttime" to time. A renamed
                        // key must be changed here too.
                        myPostInfo.setTid(object.optInt("tid"));
                        myPostInfo.setCookiestatus(object.optInt("cookiestatus"));
                        myPostInfo.setTitle(object.optString("ttopic"));
                        myPostInfo.setContent(object.optString("tcontents"));
                        myPostInfo.setFrom(object.optString("sname"));
                        myPostInfo.setTime(object.optString("ttime"));
                        // The order of the JSON array is kept.
                        myPostInfoList.add(myPostInfo);
                    }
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

    public List<MyPostInfo> getMyPostInfoList() {
        return myPostInfoList;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * One post entry. It holds only the six values copied in parse, with "" for missing string
     * keys and 0 for missing int keys.
     */
    public static class MyPostInfo {

        private int cookiestatus;
        private int tid;

        private String title;
        private String content;
        private String from;
        private String time;

        public int getCookiestatus() {
            return cookiestatus;
        }

        public void setCookiestatus(int cookiestatus) {
            this.cookiestatus = cookiestatus;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
