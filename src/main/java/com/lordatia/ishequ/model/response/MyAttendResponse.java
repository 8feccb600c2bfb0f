/*
 * Parses a JSON reply into a page of MyAttendInfo items. The constructor copies result and
 * description, reads lastPage from detail, and converts each element of detail.list field by
 * field. A JSONException is printed and swallowed, leaving every field at the value it had before
 * the failure.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAttendResponse {
    private int result;
    private String dsc;
    private boolean isLast;
    private List<MyAttendInfo> infoList;

    /**
     * All the work happens here, and afterwards the object is only read through its getters.
     */
    public MyAttendResponse(String jsonText) {
        parse(jsonText);
    }

    private void parse(String jsonText) {
        try {
            JSONObject job = new JSONObject(jsonText);
            result = job.optInt("result");
            dsc = job.optString("description");
            // Without a detail object, isLast stays false and infoList stays null, the same as an
            // empty page.
            JSONObject jsonObject = job.optJSONObject("detail");
            if (jsonObject != null) {
                isLast = jsonObject.optBoolean("lastPage");
                JSONArray jr = jsonObject.optJSONArray("list");
                // The list is allocated only when entries exist, so callers get null, not an empty
                // list, when there are zero entries.
                if (jr != null && jr.length() > 0) {
                    infoList = new ArrayList<>();
                    for (int i = 0; i < jr.length(); i++) {
                        MyAttendInfo info = new MyAttendInfo();
                        JSONObject itemObject = jr.optJSONObject(i);
                        // optInt yields 0 when activityid is missing, so an id of 0 can't be told
                        // apart from a missing one.
                        info.setActivityid(itemObject.optInt("activityid"));
                        info.setJointime(itemObject.optString("jointime"));
                        info.setActivitypic1(itemObject.optString("activitypic1"));
                        info.setActivitytitle(itemObject.optString("activitytitle"));
                        info.setSigntime(itemObject.optString("signtime"));
                        // Both amounts are kept as text: optString gives the string form of a JSON
                        // number, so 20 becomes "20", and it gives an empty string when the key is
                        // absent.
                        info.setPaypoint(itemObject.optString("paypoint"));
                        info.setPayrmb(itemObject.optString("payrmb"));
                        infoList.add(info);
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

    /**
     * Mirrors detail.lastPage, so it is false both when that key is false and when it is absent.
     */
    public boolean isLast() {
        return isLast;
    }

    public List<MyAttendInfo> getInfoList() {
        return infoList;
    }

    /**
     * Per-entry holder. Its setters store values as given, with no checks.
     */
    public static class MyAttendInfo {
        private int activityid;
        private String activitytitle;
        private String activitypic1;
        private String jointime;
        private String signtime;

        private String paypoint;
        private String payrmb;

        public String getPaypoint() {
            return paypoint;
        }

        public void setPaypoint(String paypoint) {
            this.paypoint = paypoint;
        }

        public String getPayrmb() {
            return payrmb;
        }

        public void setPayrmb(String payrmb) {
            this.payrmb = payrmb;
        }

        public String getSigntime() {
            return signtime;
        }

        public void setSigntime(String signtime) {
            this.signtime = signtime;
        }

        public String getJointime() {
            return jointime;
        }

        public void setJointime(String jointime) {
            this.jointime = jointime;
        }

        public String getActivitypic1() {
            return activitypic1;
        }

        public void setActivitypic1(String activitypic1) {
            this.activitypic1 = activitypic1;
        }

        public String getActivitytitle() {
            return activitytitle;
        }

        public void setActivitytitle(String activitytitle) {
            this.activitytitle = activitytitle;
        }

        public int getActivityid() {
            return activityid;
        }

        public void setActivityid(int activityid) {
            this.activityid = activityid;
        }
    }
}
