/*
 * Parses a JSON reply text into a result code, a description and a list of DoorListInfo records,
 * one per element of the top-level detail array, in the array's order. Missing keys in an element
 * become empty strings. A text that is not valid JSON leaves result at 0 and both the description
 * and the list null.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorListResponse {

    private int result;

    private String dsc;

    /**
     * Null, not empty, when detail is missing, is not an array, or has no elements.
     */
    private List<DoorListInfo> infoList;

    public DoorListResponse(String string) {

        parse(string);

    }

    private void parse(String string) {

        try {

            JSONObject jsonObject = new JSONObject(string);

            result = jsonObject.optInt("result");

            dsc = jsonObject.optString("description");

            JSONArray jsonArray = jsonObject.optJSONArray("detail");

            if (jsonArray != null && jsonArray.length() > 0) {

                infoList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {

                    DoorListInfo doorInfo = new DoorListInfo();

                    JSONObject itemObject = jsonArray.optJSONObject(i);

                    doorInfo.setAddressname(itemObject.optString("addressname"));

                    doorInfo.setDoorcode(itemObject.optString("doorcode"));

                    infoList.add(doorInfo);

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

    public List<DoorListInfo> getInfoList() {

        return infoList;

    }

    /**
     * Record for one detail element; parse sets both fields through the setters.
     */
    public static class DoorListInfo {

        private String addressname;
        private String doorcode;

        public String getAddressname() {
            return addressname;
        }

        public void setAddressname(String addressname) {
            this.addressname = addressname;
        }

        public String getDoorcode() {
            return doorcode;
        }

        public void setDoorcode(String doorcode) {
            this.doorcode = doorcode;
        }
    }

}
