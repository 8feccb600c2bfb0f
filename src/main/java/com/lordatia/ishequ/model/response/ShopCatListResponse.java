/*
 * Parses a JSON text into a result code, a description and a list of ShopCatListInfo items. The
 * constructor runs parse at once, so the getters only read what that single pass stored; the
 * response itself has no setters. Each element of the "detail" array becomes one ShopCatListInfo,
 * in array order, with all thirteen of its fields taken from keys of the same name.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCatListResponse {

    /**
     * Stays 0, and dsc stays null, when the JSON cannot be parsed, because the exception is caught
     * before either is assigned.
     */
    private int result;
    private String dsc;
    /**
     * Null both when parsing fails and when "detail" is absent or empty; it is created only for a
     * non-empty array, so callers get null rather than an empty list when there are no items.
     */
    private List<ShopCatListInfo> infoList;


    public ShopCatListResponse(String json) {
        parse(json);
    }

    private void parse(String json) {
        try {
            // Malformed input throws JSONException here, which skips every assignment below and
            // leaves all three fields at their defaults.
            JSONObject jsonObject = new JSONObject(json);
            // optInt and optString return a default instead of throwing when a key is absent, so a
            // missing "result" reads as 0.
            result = jsonObject.optInt("result");
            // The "description" key is what fills dsc.
            dsc = jsonObject.optString("description");
            JSONArray detailArray = jsonObject.optJSONArray("detail");
            // The length check keeps infoList null for an empty array: "detail": [] gives null,
            // while two objects give a list of size 2.
            if (detailArray != null && detailArray.length() > 0) {
                infoList = new ArrayList<ShopCatListInfo>();
                for (int j = 0; j < detailArray.length(); j++) {
                    ShopCatListInfo info = new ShopCatListInfo();
                    JSONObject detailObj = detailArray.optJSONObject(j);
                    info.setService_id(detailObj.optInt("service_id"));
                    info.setPicpath(detailObj.optString("picpath"));
                    // buynum is read as an int, and a missing key gives 0; an element holding only
                    // service_id 5 yields an item with service_id 5 and every other int field 0.
                    info.setBuynum(detailObj.optInt("buynum"));
                    info.setUsercommoditytype(detailObj.optInt("usercommoditytype"));
                    info.setSellmoeny(detailObj.optInt("sellmoeny"));
                    info.setUserinfoid(detailObj.optString("userinfoid"));
                    info.setService_name(detailObj.optString("service_name"));
                    info.setType(detailObj.optInt("type"));
                    info.setCategory(detailObj.optInt("category"));
                    info.setService_provider_id(detailObj.optInt("service_provider_id"));
                    info.setValue(detailObj.optInt("value"));
                    info.setUsercommodityid(detailObj.optInt("usercommodityid"));
                    info.setService_description(detailObj.optString("service_description"));
                    infoList.add(info);
                }


            }
        } catch (JSONException e) {
            // The failure is only printed, so the caller still gets a normal object whose fields
            // keep their defaults.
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
     * Returns the stored list itself, so changes made through the returned reference alter this
     * response's list.
     */
    public List<ShopCatListInfo> getInfoList() {
        return infoList;
    }


    /**
     * One detail entry; parse fills every field through its setter, and the class has no logic of
     * its own.
     */
    public static class ShopCatListInfo {
        private int service_id;
        private String picpath;
        private int buynum;
        private int usercommoditytype;
        private int sellmoeny;
        private String userinfoid;
        private String service_name;
        private int type;
        private int category;
        private int service_provider_id;
        private int value;
        private int usercommodityid;
        private String service_description;

        public int getService_id() {
            return service_id;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
        }

        public String getPicpath() {
            return picpath;
        }

        public void setPicpath(String picpath) {
            this.picpath = picpath;
        }

        public int getBuynum() {
            return buynum;
        }

        public void setBuynum(int buynum) {
            this.buynum = buynum;
        }

        public int getUsercommoditytype() {
            return usercommoditytype;
        }

        public void setUsercommoditytype(int usercommoditytype) {
            this.usercommoditytype = usercommoditytype;
        }

        public int getSellmoeny() {
            return sellmoeny;
        }

        public void setSellmoeny(int sellmoeny) {
            this.sellmoeny = sellmoeny;
        }

        public String getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(String userinfoid) {
            this.userinfoid = userinfoid;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public int getService_provider_id() {
            return service_provider_id;
        }

        public void setService_provider_id(int service_provider_id) {
            this.service_provider_id = service_provider_id;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getUsercommodityid() {
            return usercommodityid;
        }

        public void setUsercommodityid(int usercommodityid) {
            this.usercommodityid = usercommodityid;
        }

        public String getService_description() {
            return service_description;
        }

        public void setService_description(String service_description) {
            this.service_description = service_description;
        }
    }
}
