/*
 * Turns one page of a shop item list response from a JSON string into result, description, a
 * last-page flag and a list of ShopListInfo. Everything is parsed in the constructor. The page
 * data sits under a "detail" object, and each entry of its "list" array becomes one item in order.
 * Missing keys fall back to the opt* defaults, and malformed JSON is caught here, so callers must
 * null-check getInfoList().
 */
package com.lordatia.ishequ.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is set only by the constructor's JSON argument; the outer class has getters but no
 * setters.
 */
public class ShopListResponse {
    private int result;
    private String dsc;
    /**
     * From "lastPage" inside "detail"; false when that key or "detail" itself is missing, and
     * optBoolean also accepts the string "true".
     */
    private boolean isLast;
    /**
     * Null unless "list" is a non-empty array; an empty page gives null, not an empty list.
     */
    private List<ShopListInfo> infoList;

    public ShopListResponse(String json) {
        parse(json);
    }

    private void parse(String json) {
        try {
            // Malformed text throws here before any assignment, leaving result 0, dsc null, isLast
            // false and infoList null.
            JSONObject jsonObject = new JSONObject(json);
            result = jsonObject.optInt("result");
            dsc = jsonObject.optString("description");
            // Null when "detail" is missing or not an object, and then neither isLast nor infoList
            // is touched.
            JSONObject detailObj = jsonObject.optJSONObject("detail");
            if (detailObj != null && !TextUtils.isEmpty(detailObj.toString())) {
                // Read before the list, so a final page with "list": [] still reports isLast true
                // while getInfoList() is null.
                isLast = detailObj.optBoolean("lastPage");
                JSONArray listArr = detailObj.optJSONArray("list");
                if (listArr != null && listArr.length() > 0) {
                    infoList = new ArrayList<>();
                    for (int i = 0; i < listArr.length(); i++) {
                        ShopListInfo info = new ShopListInfo();
                        // Each array element becomes one ShopListInfo, appended in array order.
                        JSONObject listObj = listArr.optJSONObject(i);
                        info.setService_id(listObj.optInt("service_id"));
                        // A single picture path per list item.
                        info.setPicpath(listObj.optString("picpath"));
                        info.setCommodityunit(listObj.optString("commodityunit"));
                        info.setStatus(listObj.optInt("status"));
                        info.setExp_time(listObj.optString("exp_time"));
                        info.setSellmoeny(listObj.optInt("sellmoeny"));
                        info.setEffect_time(listObj.optString("effect_time"));
                        info.setSellcount(listObj.optInt("sellcount"));
                        info.setService_name(listObj.optString("service_name"));
                        info.setType(listObj.optInt("type"));
                        info.setSellgold(listObj.optInt("sellgold"));
                        // Read as text, so a numeric merchantid such as 42 is stored as "42"; a
                        // missing key gives "".
                        info.setMerchantid(listObj.optString("merchantid"));
                        info.setCategory(listObj.optInt("category"));
                        info.setService_provider_id(listObj.optInt("service_provider_id"));
                        info.setBadcount(listObj.optInt("badcount"));
                        info.setValue(listObj.optInt("value"));
                        info.setLookcount(listObj.optInt("lookcount"));
                        info.setService_description(listObj.optString("service_description"));
                        info.setGoodcount(listObj.optInt("goodcount"));
                        info.setRealpoint(listObj.optInt("realpoint"));
                        info.setRealgold(listObj.optInt("realgold"));
                        // NaN when the key is missing or not numeric, unlike the int fields, which
                        // fall back to 0.
                        info.setRealmoney(listObj.optDouble("realmoney"));
                        info.setLmt(listObj.optInt("lmt"));
                        infoList.add(info);
                    }
                }
            }
        } catch (JSONException e) {
            // Printed and swallowed; a caller sees only default values and cannot tell a parse
            // error from an empty response.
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
     * Only as reliable as the server's "lastPage" value; false also covers a missing key and a
     * failed parse.
     */
    public boolean isLast() {
        return isLast;
    }

    /**
     * Callers must handle null both for an empty page and for a failed parse.
     */
    public List<ShopListInfo> getInfoList() {
        return infoList;
    }

    /**
     * One summary row of the list, filled by parse() with fields named after their JSON keys; ints
     * default to 0 and strings to "".
     */
    public static class ShopListInfo {

        private int service_id;
        private String picpath;
        private String commodityunit;
        private int status;
        private String exp_time;
        private int sellmoeny;
        private String effect_time;
        private int sellcount;
        private String service_name;
        private int type;
        private int sellgold;
        private String merchantid;
        private int category;
        private int service_provider_id;
        private int badcount;
        private int value;
        private int lookcount;
        private String service_description;
        private int goodcount;
        private int lmt;
        private int realpoint;
        private int realgold;
        /**
         * May be NaN when the response lacked a usable "realmoney".
         */
        private double realmoney;

        public int getRealpoint() {
            return realpoint;
        }

        public void setRealpoint(int realpoint) {
            this.realpoint = realpoint;
        }

        public int getRealgold() {
            return realgold;
        }

        public void setRealgold(int realgold) {
            this.realgold = realgold;
        }

        public double getRealmoney() {
            return realmoney;
        }

        public void setRealmoney(double realmoney) {
            this.realmoney = realmoney;
        }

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

        public String getCommodityunit() {
            return commodityunit;
        }

        public void setCommodityunit(String commodityunit) {
            this.commodityunit = commodityunit;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getExp_time() {
            return exp_time;
        }

        public void setExp_time(String exp_time) {
            this.exp_time = exp_time;
        }

        public int getSellmoeny() {
            return sellmoeny;
        }

        public void setSellmoeny(int sellmoeny) {
            this.sellmoeny = sellmoeny;
        }

        public String getEffect_time() {
            return effect_time;
        }

        public void setEffect_time(String effect_time) {
            this.effect_time = effect_time;
        }

        public int getSellcount() {
            return sellcount;
        }

        public void setSellcount(int sellcount) {
            this.sellcount = sellcount;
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

        public int getSellgold() {
            return sellgold;
        }

        public void setSellgold(int sellgold) {
            this.sellgold = sellgold;
        }

        public String getMerchantid() {
            return merchantid;
        }

        public void setMerchantid(String merchantid) {
            this.merchantid = merchantid;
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

        public int getBadcount() {
            return badcount;
        }

        public void setBadcount(int badcount) {
            this.badcount = badcount;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getLookcount() {
            return lookcount;
        }

        public void setLookcount(int lookcount) {
            this.lookcount = lookcount;
        }

        public String getService_description() {
            return service_description;
        }

        public void setService_description(String service_description) {
            this.service_description = service_description;
        }

        public int getGoodcount() {
            return goodcount;
        }

        public void setGoodcount(int goodcount) {
            this.goodcount = goodcount;
        }

        public int getLmt() {
            return lmt;
        }

        public void setLmt(int lmt) {
            this.lmt = lmt;
        }
    }

    /**
     * A plain id and text pair; the parse() method in this class never creates or fills it.
     */
    public static class ShopClassInfo {

        private int id;
        private String value;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
