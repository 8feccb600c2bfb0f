/*
 * Parses a JSON reply text of collected posts into a result code, a description, a last-page flag
 * and a list of CollectPostInfo records, all at construction time. The list and the flag sit
 * inside a nested detail object. Each list entry's keys are renamed on the way into the record,
 * for example collecttime to time, ttopic to title, tcontents to content and sname to from.
 * Missing keys fall back to 0, false or an empty string, and a text that is not valid JSON leaves
 * every field at its default.
 */
package com.lordatia.ishequ.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectPostResponse {

    private int result;

    private String dsc;

    /**
     * Copied from detail.lastPage; false when detail is absent or the flag is missing.
     */
    private boolean isLast;

    /**
     * Null rather than empty when detail or its list is missing or empty.
     */
    private List<CollectPostInfo> infoList;

    public CollectPostResponse(String string){

        parse(string);

    }

    /**
     * Only the JSONObject constructor throws. On that failure the stack trace is printed and
     * nothing else is set, so result is 0 and dsc is null.
     */
    private void parse(String string){

        try {

            JSONObject jsonObject = new JSONObject(string);

            result = jsonObject.optInt("result");

            dsc = jsonObject.optString("description");

            JSONObject object = jsonObject.optJSONObject("detail");

            if (object != null && !TextUtils.isEmpty(object.toString())){

                isLast = object.optBoolean("lastPage");

                JSONArray listArray = object.optJSONArray("list");

                if (listArray != null && listArray.length() > 0){

                    infoList = new ArrayList<>();

                    for (int i=0; i<listArray.length(); i++){

                        CollectPostInfo collectInfo = new CollectPostInfo();

                        JSONObject itemObject = listArray.optJSONObject(i);

                        collectInfo.setTime(itemObject.optString("collecttime"));

                        collectInfo.setTitle(itemObject.optString("ttopic"));

                        collectInfo.setContent(itemObject.optString("tcontents"));

                        collectInfo.setTstype(itemObject.optInt("tstype"));

                        collectInfo.setTbtype(itemObject.optInt("tbtype"));

                        collectInfo.setCollectid(itemObject.optInt("collectid"));

                        // userinfoid is read as a string, not a number, so a numeric id in the
                        // reply arrives as its text form; for example, 42 becomes "42".
                        collectInfo.setUserId(itemObject.optString("userinfoid"));

                        collectInfo.setFrom(itemObject.optString("sname"));

                        collectInfo.setReplynum(itemObject.optInt("replynum"));

                        // tid and collectid are separate keys; a missing one becomes 0.
                        collectInfo.setTid(itemObject.optInt("tid"));

                        infoList.add(collectInfo);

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

    public boolean isLast() {

        return isLast;

    }

    public List<CollectPostInfo> getInfoList() {

        return infoList;

    }

    /**
     * Record for one list entry, written only by parse through its setters.
     */
    public static class CollectPostInfo{

        private String title;
        private String content;
        private String time;
        private String from;
        private int tstype;
        private int tbtype;
        private int collectid;
        private int tid;
        private int replynum;

        private String userId;

        public int getTstype() {
            return tstype;
        }

        public void setTstype(int tstype) {
            this.tstype = tstype;
        }

        public int getTbtype() {
            return tbtype;
        }

        public void setTbtype(int tbtype) {
            this.tbtype = tbtype;
        }

        public int getCollectid() {
            return collectid;
        }

        public void setCollectid(int collectid) {
            this.collectid = collectid;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public int getReplynum() {
            return replynum;
        }

        public void setReplynum(int replynum) {
            this.replynum = replynum;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

    }

}
