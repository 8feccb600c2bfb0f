/*
 * Parses an address list reply: the result code and description, then each item of the "detail"
 * array into an address holder with a selection flag, an area id, area text, a phone string and a
 * name. The constructor runs the parse once, and the getters return what it stored. Text that is
 * not valid JSON is caught and printed, which leaves result 0, the description null and the list
 * null.
 */
package com.lordatia.ishequ.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListResponse {

    private int result;
    private String description;
    /**
     * Holds the nested AddressListResponse.AddressInfo, which shadows the top-level AddressInfo of
     * this package within this class, so the two types are not interchangeable for callers.
     */
    private List<AddressInfo> addressInfoList;

    public AddressListResponse(String text) {
        getjson(text);
    }


    /**
     * Only new JSONObject can throw here. A "detail" that is absent, is not an array or is empty
     * leaves addressInfoList null rather than empty.
     */
    private void getjson(String str) {

        try {

            JSONObject jsonObject = new JSONObject(str);
            this.result = jsonObject.optInt("result");
            this.description = jsonObject.optString("description");
            JSONObject itemObject = null;
            AddressInfo addressInfo = null;
            JSONArray jsonArray = jsonObject.optJSONArray("detail");
            if (jsonArray != null && jsonArray.length() > 0) {
                addressInfoList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    itemObject = jsonArray.optJSONObject(i);
                    addressInfo = new AddressInfo();
                    // selectflag and buyareaid default to 0 when missing, so an item without
                    // selectflag reads the same as one sent with flag 0.
                    addressInfo.setSelectflag(itemObject.optInt("selectflag"));
                    addressInfo.setBuyareaid(itemObject.optInt("buyareaid"));
                    addressInfo.setBuypersonarea(itemObject.optString("buypersonarea"));
                    addressInfo.setBuypersonpho(itemObject.optString("buypersonpho"));
                    addressInfo.setBuypersonname(itemObject.optString("buypersonname"));
                    addressInfoList.add(addressInfo);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public int getResult() {
        return result;
    }

    public String getDescription() {
        return description;
    }

    public List<AddressInfo> getAddressInfoList() {
        return addressInfoList;
    }

    /**
     * Serializable so that instances can go through Java serialization; the setters store values
     * as given and check nothing.
     */
    public static class AddressInfo implements Serializable {

        private String buypersonarea;
        private String buypersonpho;
        private String buypersonname;
        private int buyareaid;
        private int selectflag;


        public int getSelectflag() {
            return selectflag;
        }

        public void setSelectflag(int selectflag) {
            this.selectflag = selectflag;
        }

        public String getBuypersonarea() {
            return buypersonarea;
        }

        public void setBuypersonarea(String buypersonarea) {
            this.buypersonarea = buypersonarea;
        }

        public int getBuyareaid() {
            return buyareaid;
        }

        public void setBuyareaid(int buyareaid) {
            this.buyareaid = buyareaid;
        }

        public String getBuypersonpho() {
            return buypersonpho;
        }

        public void setBuypersonpho(String buypersonpho) {
            this.buypersonpho = buypersonpho;
        }

        public String getBuypersonname() {
            return buypersonname;
        }

        public void setBuypersonname(String buypersonname) {
            this.buypersonname = buypersonname;
        }
    }
}
