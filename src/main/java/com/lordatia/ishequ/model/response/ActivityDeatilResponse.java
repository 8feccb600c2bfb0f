/*
 * Parses an activity detail reply that carries two parts under "detail". The "activity" object is
 * mapped into one ActivityInfo, and the "activityremark" object holds a lastPage flag and a page
 * of remarks that are mapped into RemarkInfo entries. Both parts are optional and read
 * independently, so either can be present without the other. The constructor runs the parse once,
 * and the getters only return what it stored. Text that is not valid JSON is caught and printed,
 * which leaves result 0 and every other field null.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeatilResponse {
    private int result;
    private String msg;
    /**
     * Null when "detail" or its "activity" member is missing or is not a JSON object.
     */
    private ActivityInfo activityInfo;

    private List<RemarkInfo> infoList;
    /**
     * Boxed so that it can stay null when no "activityremark" object came back. getLast then
     * returns null, and unboxing that into a boolean would throw, so callers check for null first.
     */
    private Boolean isLast;

    public ActivityDeatilResponse(String json) {
        parse(json);
    }

    /**
     * The result code and message are stored before the "detail" check, so a reply without detail
     * still reports them; for example, {"result":1,"description":"x"} gives result 1, msg "x" and
     * all three detail fields null.
     */
    private void parse(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);

            this.result = jsonObject.optInt("result");
            this.msg = jsonObject.optString("description");
            JSONObject detailObject = jsonObject.optJSONObject("detail");
            // Returning here skips both the activity branch and the remark branch, which is what
            // leaves activityInfo, infoList and isLast null.
            if (detailObject == null) {
                return;
            }
            JSONObject activityObject = detailObject.optJSONObject("activity");
            if (activityObject != null) {
                activityInfo = new ActivityInfo();
                // Integer keys missing from the activity become 0 and string keys become "", so a
                // partly filled activity still yields an object with every field set.
                activityInfo.setIndex_flag(activityObject.optInt("index_flag"));
                activityInfo.setApp_flag(activityObject.optInt("app_flag"));

                activityInfo.setGoodnum(activityObject.optInt("goodnum"));
                activityInfo.setTeam_id(activityObject.optInt("team_id"));
                activityInfo.setTeam_activity_id(activityObject.optInt("team_activity_id"));

                activityInfo.setRemarknum(activityObject.optInt("remarknum"));
                activityInfo.setActivity_time(activityObject.optString("activity_time"));
                activityInfo.setActivity_name(activityObject.optString("activity_name"));
                activityInfo.setActivity_description(activityObject.optString("activity_description"));
                activityInfo.setSystem(activityObject.optString("system"));
                activityInfo.setShareurl(activityObject.optString("shareurl"));
                activityInfo.setShowpic(activityObject.optString("showpic"));
                activityInfo.setActivity_pic(activityObject.optString("activity_pic"));
                activityInfo.setActivity_pic2description(activityObject.optString("activity_pic2description"));
                activityInfo.setActivity_pic3description(activityObject.optString("activity_pic3description"));
                activityInfo.setActivity_pic3(activityObject.optString("activity_pic3"));
                activityInfo.setActivity_pic2(activityObject.optString("activity_pic2"));

            }

            // Read separately from "activity", so a reply whose "activity" is absent can still
            // fill the remark page.
            JSONObject remarkObject = detailObject.optJSONObject("activityremark");
            if (remarkObject != null) {
                // Set from the remark object before the list is checked, so a page with no remarks
                // still carries its lastPage value; a missing lastPage key reads as false.
                isLast = remarkObject.optBoolean("lastPage");

                JSONArray array = remarkObject.optJSONArray("list");
                // infoList stays null for a missing or empty list rather than becoming an empty
                // list; a non-null list has at least one remark.
                if (array != null && array.length() > 0) {
                    infoList = new ArrayList<>();
                    RemarkInfo info;
                    for (int i = 0; i < array.length(); i++) {
                        info = new RemarkInfo();
                        JSONObject itemObject = array.optJSONObject(i);
                        info.setSystime(itemObject.optString("systime"));
                        info.setUsername(itemObject.optString("username"));
                        info.setRemarkvalue(itemObject.optString("remarkvalue"));
                        info.setAreaname(itemObject.optString("areaname"));
                        // userinfoid is taken as a string while historyid and remarkid below are
                        // ints, so a numeric user id keeps its text form; for example, 42 becomes
                        // "42".
                        info.setUserinfoid(itemObject.optString("userinfoid"));
                        info.setScanfile_url(itemObject.optString("scanfile_url"));
                        info.setRemarktype(itemObject.optString("remarktype"));
                        info.setHistoryid(itemObject.optInt("historyid"));
                        info.setRemarkid(itemObject.optInt("remarkid"));
                        infoList.add(info);
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }


    public List<RemarkInfo> getInfoList() {
        return infoList;
    }

    public Boolean getLast() {
        return isLast;
    }

    /**
     * Holder for the "activity" object; each setter stores its argument as given, and parse sets
     * every field once.
     */
    public static class ActivityInfo {

        private int index_flag;

        private int app_flag;
        private int goodnum;
        private int team_id;
        private int team_activity_id;


        private int remarknum;
        private String activity_time;
        private String activity_name;
        private String activity_description;
        private String system;
        private String shareurl;
        private String showpic;
        private String activity_pic;
        private String activity_pic2description;
        private String activity_pic3description;
        private String activity_pic3;
        private String activity_pic2;

        public int getIndex_flag() {
            return index_flag;
        }

        public void setIndex_flag(int index_flag) {
            this.index_flag = index_flag;
        }

        public int getApp_flag() {
            return app_flag;
        }

        public void setApp_flag(int app_flag) {
            this.app_flag = app_flag;
        }

        public int getGoodnum() {
            return goodnum;
        }

        public void setGoodnum(int goodnum) {
            this.goodnum = goodnum;
        }

        public int getTeam_id() {
            return team_id;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }

        public int getTeam_activity_id() {
            return team_activity_id;
        }

        public void setTeam_activity_id(int team_activity_id) {
            this.team_activity_id = team_activity_id;
        }

        public int getRemarknum() {
            return remarknum;
        }

        public void setRemarknum(int remarknum) {
            this.remarknum = remarknum;
        }

        public String getActivity_time() {
            return activity_time;
        }

        public void setActivity_time(String activity_time) {
            this.activity_time = activity_time;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getActivity_description() {
            return activity_description;
        }

        public void setActivity_description(String activity_description) {
            this.activity_description = activity_description;
        }

        public String getSystem() {
            return system;
        }

        public void setSystem(String system) {
            this.system = system;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getShowpic() {
            return showpic;
        }

        public void setShowpic(String showpic) {
            this.showpic = showpic;
        }

        public String getActivity_pic() {
            return activity_pic;
        }

        public void setActivity_pic(String activity_pic) {
            this.activity_pic = activity_pic;
        }

        public String getActivity_pic2description() {
            return activity_pic2description;
        }

        public void setActivity_pic2description(String activity_pic2description) {
            this.activity_pic2description = activity_pic2description;
        }

        public String getActivity_pic3description() {
            return activity_pic3description;
        }

        public void setActivity_pic3description(String activity_pic3description) {
            this.activity_pic3description = activity_pic3description;
        }

        public String getActivity_pic3() {
            return activity_pic3;
        }

        public void setActivity_pic3(String activity_pic3) {
            this.activity_pic3 = activity_pic3;
        }

        public String getActivity_pic2() {
            return activity_pic2;
        }

        public void setActivity_pic2(String activity_pic2) {
            this.activity_pic2 = activity_pic2;
        }
    }


    /**
     * Holder for one remark; each field is filled from the matching key of a "list" item, with ""
     * or 0 for keys the item lacks.
     */
    public static class RemarkInfo {


        private String systime;
        private String username;
        private String remarkvalue;
        private String areaname;
        private String userinfoid;
        private String scanfile_url;
        private String remarktype;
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

        public String getRemarktype() {
            return remarktype;
        }

        public void setRemarktype(String remarktype) {
            this.remarktype = remarktype;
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
