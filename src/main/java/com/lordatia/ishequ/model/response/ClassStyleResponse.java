/*
 * Turns a JSON reply text into a status code, a description, a last-page flag and a list of item
 * records, all parsed once in the constructor. The result and description sit at the top level of
 * the reply. The flag and the list sit inside a nested detail object, and each entry of that list
 * becomes one ClassStyleInfo. Anything the reply leaves out keeps a Java default, so callers see
 * 0, false or null rather than an error. The getters only return what parse stored, and nothing
 * updates the values afterwards.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassStyleResponse {

    /**
     * Top-level result code; optInt gives 0 when the key is absent or not numeric.
     */
    private int result;

    private String dsc;

    /**
     * Read from detail.lastPage; stays false when detail is absent or the flag is missing.
     */
    private boolean isLast;

    /**
     * Null, not empty, when the reply has no list or an empty one, so callers must check for null
     * before iterating.
     */
    private List<ClassStyleInfo> infoList;

    public ClassStyleResponse(String string) {

        parse(string);

    }

    /**
     * Only the JSONObject constructor can throw here, because the opt readers return defaults
     * instead of throwing. So a text that is not valid JSON leaves every field at its default, for
     * example result 0 and dsc null.
     */
    private void parse(String string){

        try {

            JSONObject jsonObject = new JSONObject(string);

            result = jsonObject.optInt("result");

            // optString yields an empty string for a missing key, so dsc is null only when parsing
            // fails.
            dsc = jsonObject.optString("description");

            JSONObject detailObject = jsonObject.optJSONObject("detail");

            if (detailObject != null){

                isLast = detailObject.optBoolean("lastPage");

                JSONArray jsonArray = detailObject.optJSONArray("list");

                if (jsonArray != null && jsonArray.length() > 0){

                    infoList = new ArrayList<>();

                    for (int i=0; i<jsonArray.length(); i++){

                        JSONObject object = jsonArray.optJSONObject(i);

                        ClassStyleInfo classInfo = new ClassStyleInfo();

                        // Each entry maps key for key onto a ClassStyleInfo. A missing string key
                        // becomes "" and a missing number becomes 0, so a partial entry still
                        // yields a record.
                        classInfo.setPicurl1(object.optString("picurl1"));

                        classInfo.setHistoryinfo(object.optString("historyinfo"));

                        classInfo.setHistoryname(object.optString("historyname"));

                        classInfo.setHistorytime(object.optString("historytime"));

                        classInfo.setHistorylooknum(object.optInt("historylooknum"));

                        classInfo.setHistorygoodnum(object.optInt("historygoodnum"));

                        classInfo.setHistoryid(object.optInt("historyid"));

                        classInfo.setHistorytype(object.optInt("historytype"));

                        classInfo.setHistorycomment(object.optInt("historycomment"));

                        infoList.add(classInfo);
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

    public List<ClassStyleInfo> getInfoList() {

        return infoList;

    }

    /**
     * Plain record for one list entry, filled only by parse through its setters.
     */
    public static class ClassStyleInfo{

        private String picurl1;
        private String historyinfo;
        private String historyname;
        private String historytime;
        private int historylooknum;
        private int historygoodnum;
        private int historyid;
        private int historytype;
        private int historycomment;

        public int getHistorycomment() {
            return historycomment;
        }

        public void setHistorycomment(int historycomment) {
            this.historycomment = historycomment;
        }

        public String getPicurl1() {
            return picurl1;
        }

        public void setPicurl1(String picurl1) {
            this.picurl1 = picurl1;
        }

        public String getHistoryinfo() {
            return historyinfo;
        }

        public void setHistoryinfo(String historyinfo) {
            this.historyinfo = historyinfo;
        }

        public String getHistoryname() {
            return historyname;
        }

        public void setHistoryname(String historyname) {
            this.historyname = historyname;
        }

        public String getHistorytime() {
            return historytime;
        }

        public void setHistorytime(String historytime) {
            this.historytime = historytime;
        }

        public int getHistorylooknum() {
            return historylooknum;
        }

        public void setHistorylooknum(int historylooknum) {
            this.historylooknum = historylooknum;
        }

        public int getHistorygoodnum() {
            return historygoodnum;
        }

        public void setHistorygoodnum(int historygoodnum) {
            this.historygoodnum = historygoodnum;
        }

        public int getHistoryid() {
            return historyid;
        }

        public void setHistoryid(int historyid) {
            this.historyid = historyid;
        }

        public int getHistorytype() {
            return historytype;
        }

        public void setHistorytype(int historytype) {
            this.historytype = historytype;
        }
    }

}
