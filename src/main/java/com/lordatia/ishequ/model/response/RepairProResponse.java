/*
 * Parses the JSON text of a repair-progress reply into a result code, a description and a list of
 * RepairProInfo entries. Each entry holds a street name, a dispose time, an evaluation text and a
 * list of image URLs. The constructor calls parse immediately, and the outer class has only
 * getters. Only the JSONObject constructor can throw here; its exception is printed and swallowed,
 * leaving every field at its default.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取报修进度
 */

public class RepairProResponse {
    private int result;
    private String dsc;
    private List<RepairProInfo> infoList;

    public RepairProResponse(String t) {
        parse(t);
    }

    private void parse(String t) {
        try {
            JSONObject obj = new JSONObject(t);
            result = obj.optInt("result");
            dsc = obj.optString("description");
            JSONObject object = obj.optJSONObject("detail");
            // Unlike the repair-list reply, detail is accepted here without an emptiness check; a
            // missing or non-object detail leaves infoList null.
            if (object != null) {
                JSONArray dArray = object.optJSONArray("list");
                if (dArray != null && dArray.length() > 0) {
                    infoList = new ArrayList<>();
                    for (int i = 0; i < dArray.length(); i++) {
                        RepairProInfo info = new RepairProInfo();
                        JSONObject ob = dArray.optJSONObject(i);
                        info.setStreet_name(ob.optString("street_name"));
                        info.setDispose_time(ob.optString("dispose_time"));
                        info.setEvaluate_desc(ob.optString("evaluate_desc"));
                        JSONArray ar = ob.optJSONArray("scanfile_url");
                        // scanfile_url is set only for a non-empty array, so an entry with no
                        // images returns null from getScanfile_url, not an empty list.
                        if (ar != null && ar.length() > 0) {
                            List<String> pics = new ArrayList<>();
                            for (int j = 0; j < ar.length(); j++) {
                                // optString converts non-string elements to text, and positions
                                // are kept, so pics index j matches array index j.
                                pics.add(ar.optString(j));
                            }
                            info.setScanfile_url(pics);
                        }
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
     * Null when detail.list is missing or empty; otherwise the stored list itself is returned.
     */
    public List<RepairProInfo> getInfoList() {
        return infoList;
    }

    public static class RepairProInfo {

        private String street_name;
        private String dispose_time;
        private String evaluate_desc;
        private List<String> scanfile_url;

        public String getStreet_name() {
            return street_name;
        }

        public void setStreet_name(String street_name) {
            this.street_name = street_name;
        }

        public String getDispose_time() {
            return dispose_time;
        }

        public void setDispose_time(String dispose_time) {
            this.dispose_time = dispose_time;
        }

        public String getEvaluate_desc() {
            return evaluate_desc;
        }

        public void setEvaluate_desc(String evaluate_desc) {
            this.evaluate_desc = evaluate_desc;
        }

        public List<String> getScanfile_url() {
            return scanfile_url;
        }

        public void setScanfile_url(List<String> scanfile_url) {
            this.scanfile_url = scanfile_url;
        }
    }
}
