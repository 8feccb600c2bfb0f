/*
 * Parses a JSON reply text into a result code, a description and a list of area entries, each
 * carrying an id, a name and a picture string. The constructor runs the parse once, and the
 * getters only hand back what it stored. Text that is not valid JSON is caught and printed, which
 * leaves result 0, the description null and the list null.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcAreaResponse {


    /**
     * Null unless "detail" is a non-empty JSON array, so it is never an empty list; callers test
     * for null rather than calling isEmpty.
     */
    private List<AcAreaInfo> infoList;
    private int result;
    private String dsc;


    public AcAreaResponse(String str) {
        paese(str);
    }

    /**
     * Missing keys do not fail here: optInt gives 0 and optString gives "", so an entry without
     * "activityareaname" is still added, with "" as its name.
     */
    private void paese(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            this.result = jsonObject.optInt("result");
            this.dsc = jsonObject.optString("description");
            JSONArray jsonArray = jsonObject.optJSONArray("detail");
            AcAreaInfo acAreaInfo;
            if (jsonArray != null && jsonArray.length() > 0) {
                infoList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    acAreaInfo = new AcAreaInfo();
                    JSONObject object = jsonArray.optJSONObject(i);
                    acAreaInfo.setActivityareaid(object.optInt("activityareaid"));
                    acAreaInfo.setActivityareaname(object.optString("activityareaname"));
                    acAreaInfo.setActivityareapic(object.optString("activityareapic"));
                    infoList.add(acAreaInfo);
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

    public List<AcAreaInfo> getInfoList() {
        return infoList;
    }

    public static class AcAreaInfo {

        private int activityareaid;
        private String activityareaname;
        private String activityareapic;


        public int getActivityareaid() {
            return activityareaid;
        }

        public void setActivityareaid(int activityareaid) {
            this.activityareaid = activityareaid;
        }

        public String getActivityareaname() {
            return activityareaname;
        }

        public void setActivityareaname(String activityareaname) {
            this.activityareaname = activityareaname;
        }

        public String getActivityareapic() {
            return activityareapic;
        }

        public void setActivityareapic(String activityareapic) {
            this.activityareapic = activityareapic;
        }
    }
}
