/*
 * Turns a JSON response string into a result code, a description, a last-page flag and a list of
 * HistoryInfo records. The constructor reads all of them once through parse, and the getters then
 * only return what was stored. The code reads the code and description from the top-level keys
 * "result" and "description", and the flag and the list from the object under "detail". Its "list"
 * array yields one HistoryInfo per element, in array order. Missing keys fall back to org.json
 * defaults instead of failing, and a string that cannot be parsed is caught and printed. A caller
 * always gets an object, so it must check getResult and a list that may be null.
 */
package com.lordatia.ishequ.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no reference to the raw string after construction. Every value is copied into fields
 * during parse, so later reads never parse again.
 */
public class HistoryResponse {
    /**
     * Null, not empty, when "detail" is missing or not an object, or when its "list" is absent or
     * has zero elements. Callers must check for null before iterating.
     */
    private List<HistoryInfo> infoList;
    /**
     * Stays false whenever "detail" is missing, so a failed or empty response looks the same as
     * one where more pages may follow.
     */
    private boolean isLast;
    /**
     * Read with optInt, so a missing or non-numeric "result" gives 0, and a numeric string such as
     * "1" gives 1.
     */
    private int result;
    /**
     * An empty string when "description" is missing, but null if the whole string failed to parse,
     * because then this assignment never runs.
     */
    private String dsc;

    /**
     * Parses at once. A JSONException never escapes, so constructing from malformed text succeeds
     * with every field at its default.
     */
    public HistoryResponse(String json) {
        parse(json);
    }

    private void parse(String json) {
        try {
            // The only call in parse that can throw JSONException, since every opt method returns
            // a default instead. If the text is not a JSON object, control jumps straight to the
            // catch.
            JSONObject jsonObject = new JSONObject(json);
            result = jsonObject.optInt("result");
            dsc = jsonObject.optString("description");
            // optJSONObject gives null when "detail" is absent or holds a non-object value such as
            // a string or an array.
            JSONObject object = jsonObject.optJSONObject("detail");

            if (object != null && !object.toString().isEmpty()) {
                // Read from inside "detail", not from the top level. A missing "lastPage" gives
                // false.
                isLast = object.optBoolean("lastPage");
                JSONArray array = object.optJSONArray("list");
                if (array != null && array.length() > 0) {
                    // The list is created only here, so it exists exactly when at least one
                    // element is present. For example, "list":[] leaves infoList null.
                    infoList = new ArrayList<HistoryInfo>();
                    for (int i = 0; i < array.length(); i++) {
                        HistoryInfo info = new HistoryInfo();
                        JSONObject ob = array.optJSONObject(i);
                        // Every string field goes through optString, which yields an empty string
                        // for an absent key, so HistoryInfo strings are never null after parse.
                        info.setActivitytime(ob.optString("activitytime"));
                        info.setTitle(ob.optString("title"));
                        info.setShareurl(ob.optString("shareurl"));
                        info.setBodytext1(ob.optString("bodytext1"));
                        info.setBodytext2(ob.optString("bodytext2"));
                        info.setBodytext3(ob.optString("bodytext3"));
                        info.setBodytext4(ob.optString("bodytext4"));
                        info.setBodytext5(ob.optString("bodytext5"));
                        info.setBodytext6(ob.optString("bodytext6"));
                        info.setBodypic1(ob.optString("bodypic1"));
                        info.setBodypic2(ob.optString("bodypic2"));
                        info.setBodypic3(ob.optString("bodypic3"));
                        info.setBodypic4(ob.optString("bodypic4"));
                        info.setBodypic5(ob.optString("bodypic5"));
                        info.setBodypic6(ob.optString("bodypic6"));
                        info.setPicture(ob.optString("picture"));
                        info.setHistorytext(ob.optString("historytext"));
                        info.setSystem(ob.optString("system"));
                        info.setAdmin(ob.optString("admin"));
                        info.setAppvalue(ob.optString("appvalue"));
                        info.setShowtype(ob.optString("showtype"));
                        info.setPictureurl(ob.optString("pictureurl"));
                        // Integer fields go through optInt, which gives 0 for absent or
                        // non-numeric values. An element with no "historyid" therefore gets id 0,
                        // which cannot be told apart from a real 0.
                        info.setHistoryid(ob.optInt("historyid"));
                        info.setRemarkflag(ob.optInt("remarkflag"));
                        info.setJoinnum(ob.optInt("joinnum"));
                        info.setLookcount(ob.optInt("lookcount"));
                        info.setCloseflag(ob.optInt("closeflag"));
                        info.setRemarknum(ob.optInt("remarknum"));
                        // Items are appended in array order, so index i in infoList matches index
                        // i in the JSON array.
                        infoList.add(info);
                    }
                }
            }
        } catch (JSONException e) {
            // Reached only when the outer text is not a JSON object. The object then keeps result
            // 0, dsc null, isLast false and infoList null.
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
     * Returns the field itself, so any change the caller makes to the list is seen by every other
     * holder of this response.
     */
    public List<HistoryInfo> getInfoList() {
        return infoList;
    }

    /**
     * A mutable record that parse fills through its setters. It declares Serializable, and every
     * field is a String or an int, so instances can go through standard Java serialization.
     */
    public static class HistoryInfo implements Serializable {
        private String activitytime;
        private String title;
        private String shareurl;
        private String bodytext1;
        private String bodytext2;
        private String bodytext3;
        private String bodytext4;
        private String bodytext5;
        private String bodytext6;
        private String bodypic1;
        private String bodypic2;
        private String bodypic3;
        private String bodypic4;
        private String bodypic5;
        private String bodypic6;
        private String picture;
        private String historytext;
        private String system;
        private String admin;
        private String appvalue;
        private String showtype;
        private String pictureurl;

        public String getHistorytext() {
            return historytext;
        }

        public void setHistorytext(String historytext) {
            this.historytext = historytext;
        }

        public String getAppvalue() {
            return appvalue;
        }

        public void setAppvalue(String appvalue) {
            this.appvalue = appvalue;
        }

        public String getShowtype() {
            return showtype;
        }

        public void setShowtype(String showtype) {
            this.showtype = showtype;
        }

        public String getActivitytime() {
            return activitytime;
        }

        public void setActivitytime(String activitytime) {
            this.activitytime = activitytime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getBodytext1() {
            return bodytext1;
        }

        public void setBodytext1(String bodytext1) {
            this.bodytext1 = bodytext1;
        }

        public String getBodytext2() {
            return bodytext2;
        }

        public void setBodytext2(String bodytext2) {
            this.bodytext2 = bodytext2;
        }

        public String getBodytext3() {
            return bodytext3;
        }

        public void setBodytext3(String bodytext3) {
            this.bodytext3 = bodytext3;
        }

        public String getBodytext4() {
            return bodytext4;
        }

        public void setBodytext4(String bodytext4) {
            this.bodytext4 = bodytext4;
        }

        public String getBodytext5() {
            return bodytext5;
        }

        public void setBodytext5(String bodytext5) {
            this.bodytext5 = bodytext5;
        }

        public String getBodytext6() {
            return bodytext6;
        }

        public void setBodytext6(String bodytext6) {
            this.bodytext6 = bodytext6;
        }

        public String getBodypic1() {
            return bodypic1;
        }

        public void setBodypic1(String bodypic1) {
            this.bodypic1 = bodypic1;
        }

        public String getBodypic2() {
            return bodypic2;
        }

        public void setBodypic2(String bodypic2) {
            this.bodypic2 = bodypic2;
        }

        public String getBodypic3() {
            return bodypic3;
        }

        public void setBodypic3(String bodypic3) {
            this.bodypic3 = bodypic3;
        }

        public String getBodypic4() {
            return bodypic4;
        }

        public void setBodypic4(String bodypic4) {
            this.bodypic4 = bodypic4;
        }

        public String getBodypic5() {
            return bodypic5;
        }

        public void setBodypic5(String bodypic5) {
            this.bodypic5 = bodypic5;
        }

        public String getBodypic6() {
            return bodypic6;
        }

        public void setBodypic6(String bodypic6) {
            this.bodypic6 = bodypic6;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getSystem() {
            return system;
        }

        public void setSystem(String system) {
            this.system = system;
        }

        public String getAdmin() {
            return admin;
        }

        public void setAdmin(String admin) {
            this.admin = admin;
        }

        public String getPictureurl() {
            return pictureurl;
        }

        public void setPictureurl(String pictureurl) {
            this.pictureurl = pictureurl;
        }

        /**
         * These int fields are declared below the string accessors but are filled the same way.
         * Each stays 0 in a new instance until its setter runs.
         */
        private int historyid;
        private int remarkflag;
        private int joinnum;
        private int lookcount;
        private int closeflag;
        private int remarknum;

        public int getHistoryid() {
            return historyid;
        }

        public void setHistoryid(int historyid) {
            this.historyid = historyid;
        }

        public int getRemarkflag() {
            return remarkflag;
        }

        public void setRemarkflag(int remarkflag) {
            this.remarkflag = remarkflag;
        }

        public int getJoinnum() {
            return joinnum;
        }

        public void setJoinnum(int joinnum) {
            this.joinnum = joinnum;
        }

        public int getLookcount() {
            return lookcount;
        }

        public void setLookcount(int lookcount) {
            this.lookcount = lookcount;
        }

        public int getCloseflag() {
            return closeflag;
        }

        public void setCloseflag(int closeflag) {
            this.closeflag = closeflag;
        }

        public int getRemarknum() {
            return remarknum;
        }

        public void setRemarknum(int remarknum) {
            this.remarknum = remarknum;
        }
    }
}
