/*
 * Parses a response string in the constructor into a result code, a description and a list of id
 * and name pairs.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AybFilterResponse {

    private int result;
    private String dsc;
    private List<AybFilterInfo> aybFilterInfoList;

    public AybFilterResponse(String json){
        parse(json);
    }

    /**
     * If the string is not valid JSON, the exception is printed and result stays 0 while dsc and
     * the list stay null.
     */
    private void parse(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = jsonObject.optInt("result");
            dsc = jsonObject.optString("description");
            JSONArray detail = jsonObject.optJSONArray("detail");
            // The list is created only for a non-empty detail array, so getAybFilterInfoList
            // returns null, never an empty list, when detail is missing or empty.
            if (detail != null && detail.length() > 0) {
                aybFilterInfoList = new ArrayList<>();
                // For example, detail [{"id":3,"value":"x"}] yields one entry with id 3 and name
                // x. A missing id gives 0, and a missing value gives an empty name.
                for (int i = 0; i < detail.length(); i++) {
                    AybFilterInfo filterInfo = new AybFilterInfo();
                    JSONObject object = detail.optJSONObject(i);
                    filterInfo.setId(object.optInt("id"));
                    filterInfo.setName(object.optString("value"));

                    aybFilterInfoList.add(filterInfo);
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

    public List<AybFilterInfo> getAybFilterInfoList() {
        return aybFilterInfoList;
    }

    public static class AybFilterInfo{
        private int id;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
