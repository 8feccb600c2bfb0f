/*
 * Extends BaseResponse to read a top-level "restopicList" array into HisDeListInfo items. The
 * constructor only passes the text to super. The parse override then adds the list on top of what
 * super.parse reads. Each item field is read as text, and infoList stays null when the array is
 * missing or empty.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HisDeListResponse extends BaseResponse {

    private List<HisDeListInfo> infoList;

    public HisDeListResponse(String response) {
        super(response);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // Calls super.parse first so the base class still reads the object; this override only
        // adds the list.
        super.parse(jsonObject);
        // Read straight from the object passed in, not from a nested detail object.
        JSONArray data = jsonObject.optJSONArray("restopicList");
        if (data != null && data.length() > 0) {
            // Built only for a non-empty array, so a response without items leaves infoList null.
            infoList = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                HisDeListInfo hisDeListInfo = new HisDeListInfo();
                JSONObject object = data.optJSONObject(i);
                // Each value uses optString, so a numeric id such as 12 is stored as "12" and a
                // missing key as "".
                hisDeListInfo.setCreatetime(object.optString("createtime"));
                hisDeListInfo.setPicpath(object.optString("picpath"));
                hisDeListInfo.setOrdernum(object.optString("ordernum"));
                hisDeListInfo.setHistoryid(object.optString("historyid"));
                hisDeListInfo.setStopicid(object.optString("stopicid"));
                hisDeListInfo.setAppvalue(object.optString("appvalue"));
                hisDeListInfo.setShowtype(object.optString("showtype"));
                infoList.add(hisDeListInfo);
            }
        }
    }

    public List<HisDeListInfo> getInfoList() {
        return infoList;
    }

    /**
     * One item of "restopicList". Every field that parse sets holds text, historyid included.
     */
    public static class HisDeListInfo {
        private String createtime;
        private String picpath;
        private int reid;
        private String ordernum;
        private String historyid;
        private String stopicid;
        private String appvalue;
        private String showtype;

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

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getPicpath() {
            return picpath;
        }

        public void setPicpath(String picpath) {
            this.picpath = picpath;
        }

        public int getReid() {
            return reid;
        }

        public void setReid(int reid) {
            this.reid = reid;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public String getHistoryid() {
            return historyid;
        }

        public void setHistoryid(String historyid) {
            this.historyid = historyid;
        }

        public String getStopicid() {
            return stopicid;
        }

        public void setStopicid(String stopicid) {
            this.stopicid = stopicid;
        }
    }
}
