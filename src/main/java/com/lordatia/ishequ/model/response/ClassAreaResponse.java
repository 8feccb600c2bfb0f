/*
 * Parses a JSON text once, in the constructor, into a result code, a description and a list of
 * ClassAreaInfo entries. Unlike the other response classes, it reads detail directly as an array,
 * so there is no last-page flag. Each array element becomes one ClassAreaInfo holding two ints and
 * four strings. The outer class offers only getters over what parsing stored.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassAreaResponse {


    private int result;

    private String dsc;
    private List<ClassAreaInfo> infoList;

    /**
     * All state is fixed here. A different JSON text needs a new instance.
     */
    public ClassAreaResponse(String json) {
        parse(json);
    }

    private void parse(String json) {

        try {

            JSONObject object = new JSONObject(json);

            // optInt falls back to 0 when result is missing or not numeric.
            result = object.optInt("result");

            dsc = object.optString("description");



                // detail is expected to be an array. If it is absent or holds an object instead,
                // optJSONArray returns null and infoList stays null.
                JSONArray infoArray = object.optJSONArray("detail");
                // An empty array also leaves infoList null rather than empty, so getInfoList()
                // must be null-checked.
                if (null != infoArray && infoArray.length() > 0) {

                    infoList = new ArrayList<>();

                    for (int i = 0; i < infoArray.length(); i++) {
                        JSONObject infoObj = infoArray.optJSONObject(i);
                        ClassAreaInfo info = new ClassAreaInfo();
                        // coursetypeid and specialtype use optInt, so missing values become 0. The
                        // string fields use optString, which returns an empty string rather than
                        // null for missing keys.
                        info.setCoursetypeid(infoObj.optInt("coursetypeid"));
                        info.setSpecialtype(infoObj.optInt("specialtype"));
                        info.setCtpic(infoObj.optString("ctpicpic"));
                        info.setCtname(infoObj.optString("ctname"));
                        info.setAttentionid(infoObj.optString("attentionid"));
                        info.setBannerurl(infoObj.optString("bannerurl"));
                        infoList.add(info);
                    }

                }



        } catch (JSONException e) {
            // Only the JSONObject constructor is expected to throw here. If it does, result stays
            // 0 and dsc and infoList stay null.
            e.printStackTrace();
        }

    }

    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }

    public List<ClassAreaInfo> getInfoList() {
        return infoList;
    }

    /**
     * One entry built from an object in the detail array. Its setters store values unchanged and
     * have no other callers within this class.
     */
    public static class ClassAreaInfo {

        private int coursetypeid;

        private String ctname;
        private String ctpic;

        /**
         * attentionid is kept as a String even though coursetypeid is an int, so comparisons
         * between them need conversion.
         */
        private String attentionid;
        private int specialtype;

        private String bannerurl;

        public String getBannerurl() {
            return bannerurl;
        }

        public void setBannerurl(String bannerurl) {
            this.bannerurl = bannerurl;
        }

        public int getSpecialtype() {
            return specialtype;
        }

        public void setSpecialtype(int specialtype) {
            this.specialtype = specialtype;
        }

        public String getAttentionid() {
            return attentionid;
        }

        public void setAttentionid(String attentionid) {
            this.attentionid = attentionid;
        }

        public String getCtpic() {
            return ctpic;
        }

        public void setCtpic(String ctpic) {
            this.ctpic = ctpic;
        }

        public String getCtname() {
            return ctname;
        }

        public void setCtname(String ctname) {
            this.ctname = ctname;
        }

        public int getCoursetypeid() {
            return coursetypeid;
        }

        public void setCoursetypeid(int coursetypeid) {
            this.coursetypeid = coursetypeid;
        }
    }
}
