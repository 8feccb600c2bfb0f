/*
 * Parses one page of an activity list reply. It reads the top-level result code and description,
 * then, inside "detail", a lastPage flag and a "list" array whose items become info objects with
 * an id, a click count, three picture strings, a time and a title. The constructor runs the parse
 * once. Text that is not valid JSON is caught and printed, so result stays 0, dsc and the list
 * stay null, and isLast stays false.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcListResponse {
    private int result;
    private String dsc;
    /**
     * Null when "detail" or its "list" is missing, or when the list has no items; a non-null list
     * always has at least one entry.
     */
    private List<AcListInfo> infoList;
    /**
     * False unless detail.lastPage reads as true. A reply without the key also reads as false, so
     * a caller paging on this flag treats that page as not the last one.
     */
    private boolean isLast;


    public AcListResponse(String text) {

        parse(text);
    }


    private void parse(String str) {
        try {

            JSONObject jsonObject = new JSONObject(str);
            this.result = jsonObject.optInt("result");
            this.dsc = jsonObject.optString("description");
            JSONObject object = jsonObject.optJSONObject("detail");
            if (object != null) {
                // Read before the list, so it is set even when "list" is absent or empty; for
                // example, a final page with no items gives isLast true and infoList null.
                isLast = object.optBoolean("lastPage");

                JSONArray array = object.optJSONArray("list");
                if (array != null && array.length() > 0) {
                    AcListInfo info = null;
                    infoList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        info = new AcListInfo();

                        JSONObject itemObject = array.optJSONObject(i);
                        info.setClickcount(itemObject.optInt("clickcount"));
                        info.setActivityid(itemObject.optInt("activityid"));
                        // The three picture strings are read independently, so an item with only
                        // activitypic1 gets "" for the other two, not null.
                        info.setActivitypic1(itemObject.optString("activitypic1"));
                        info.setActivitypic2(itemObject.optString("activitypic2"));
                        info.setActivitypic3(itemObject.optString("activitypic3"));
                        info.setActivitytime(itemObject.optString("activitytime"));
                        info.setActivitytitle(itemObject.optString("activitytitle"));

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

    public boolean isLast() {
        return isLast;
    }

    public List<AcListInfo> getInfoList() {
        return infoList;
    }

    /**
     * Holder for one list item; parse sets each field once from the matching key, with 0 or "" for
     * keys the item lacks.
     */
    public static class AcListInfo {


        private String activitypic1;
        private String activitypic2;
        private String activitypic3;
        private String activitytime;
        private String activitytitle;
        private int clickcount;
        private int activityid;

        public String getActivitypic1() {
            return activitypic1;
        }

        public void setActivitypic1(String activitypic1) {
            this.activitypic1 = activitypic1;
        }

        public String getActivitypic2() {
            return activitypic2;
        }

        public void setActivitypic2(String activitypic2) {
            this.activitypic2 = activitypic2;
        }

        public String getActivitypic3() {
            return activitypic3;
        }

        public void setActivitypic3(String activitypic3) {
            this.activitypic3 = activitypic3;
        }

        public String getActivitytime() {
            return activitytime;
        }

        public void setActivitytime(String activitytime) {
            this.activitytime = activitytime;
        }

        public String getActivitytitle() {
            return activitytitle;
        }

        public void setActivitytitle(String activitytitle) {
            this.activitytitle = activitytitle;
        }

        public int getClickcount() {
            return clickcount;
        }

        public void setClickcount(int clickcount) {
            this.clickcount = clickcount;
        }

        public int getActivityid() {
            return activityid;
        }

        public void setActivityid(int activityid) {
            this.activityid = activityid;
        }
    }


}
