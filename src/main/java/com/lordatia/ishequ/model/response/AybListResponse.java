/*
 * Parses a paged list response: a result code and description at the top level, then a detail
 * object whose lastPage flag and list array fill isLastPage and infoList. The constructor does all
 * the work, copying each array element key by key into an AybListInfo. The list is read whatever
 * the result code is. Any key the server omits takes the opt default (0 or an empty string)
 * instead of failing the parse.
 */
package com.lordatia.ishequ.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AybListResponse {
    private int result;
    private String dsc;
    /**
     * Stays false unless detail carries a true lastPage. A missing detail object also leaves it
     * false.
     */
    private boolean isLastPage;
    /**
     * Null, not empty, when detail or its list array is missing or the array has no elements.
     */
    private List<AybListInfo> infoList;

    public AybListResponse(String json) {
        parse(json);
    }

    private void parse(String json){
        try {

            // Only this constructor call can throw JSONException here, because the opt calls after
            // it do not throw. On malformed input every field therefore keeps its default: 0, null
            // or false.
            JSONObject jsonObject = new  JSONObject(json);
            result = jsonObject.optInt("result");
            dsc = jsonObject.optString("description");
            // optJSONObject gives null when detail is absent or is not an object, and that skips
            // the whole list.
            JSONObject detail = jsonObject.optJSONObject("detail");
            if (detail != null && !TextUtils.isEmpty(detail.toString())){
                isLastPage = detail.optBoolean("lastPage");
                JSONArray jsonArray = detail.optJSONArray("list");
                if (jsonArray != null && jsonArray.length() > 0){
                    infoList = new ArrayList<>();
                    // Builds one AybListInfo per element, reading each key directly. Keys present
                    // in the element but not listed here are ignored.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AybListInfo info = new AybListInfo();

                        JSONObject object = jsonArray.optJSONObject(i);
                        info.setService_id(object.optInt("service_id"));
                        info.setCommodityunit(object.optString("commodityunit"));
                        info.setEffect_time(object.optString("effect_time"));
                        // optInt truncates a fractional value, so a sellmoeny of 12.5 is stored as
                        // 12. A numeric string such as "8" is converted to 8.
                        info.setSellmoeny(object.optInt("sellmoeny"));
                        info.setSellcount(object.optInt("sellcount"));
                        info.setService_name(object.optString("service_name"));
                        info.setType(object.optInt("type"));
                        info.setService_provider_id(object.optInt("service_provider_id"));
                        info.setValue(object.optInt("value"));
                        info.setLookcount(object.optInt("lookcount"));
                        info.setPicpath(object.optString("picpath"));
                        info.setStatus(object.optInt("status"));
                        info.setExp_time(object.optString("exp_time"));
                        info.setAuntpic(object.optString("auntpic"));
                        // optString turns a number into text, so a merchantid of 7 is stored as
                        // "7", and a missing key gives an empty string.
                        info.setMerchantid(object.optString("merchantid"));
                        info.setSellgold(object.optInt("sellgold"));
                        // aunttype and auntage are read with optInt. A missing key or a
                        // non-numeric string therefore gives 0, which looks the same as a real 0.
                        info.setAunttype(object.optInt("aunttype"));
                        info.setCategory(object.optInt("category"));
                        info.setAuntpicpath(object.optString("auntpicpath"));
                        info.setAuntage(object.optInt("auntage"));
                        info.setBadcount(object.optInt("badcount"));
                        info.setService_short_icon(object.optString("service_short_icon"));
                        info.setService_description(object.optString("service_description"));
                        info.setGoodcount(object.optInt("goodcount"));
                        // lmt is read last even though it is declared second. The order of these
                        // setter calls does not matter, because each writes only its own field.
                        info.setLmt(object.optInt("lmt"));

                        // Entries are appended in array order, so infoList keeps the order in
                        // which the server listed them.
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

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<AybListInfo> getInfoList() {
        return infoList;
    }

    /**
     * Holds exactly what parse copied, or defaults for keys that were absent. The setters do no
     * checks, so later calls overwrite parsed values without validation.
     */
    public static class AybListInfo{
        private int service_id;
        private int lmt;
        private String commodityunit;
        private String effect_time;

    private int sellmoeny;
    private int sellcount;

    private String service_name;

    private int type;

    private int service_provider_id;

    private int value;

    private int lookcount;
    private String picpath;

    private int status;

    private String exp_time;

    private String auntpic;

    private String merchantid;

    private int sellgold;

    private int aunttype;

    private int category;

    /**
     * auntpicpath and auntpic are separate Strings, each read from its own key. A value for one
     * never fills the other.
     */
    private String auntpicpath;

    private int auntage;

    private int badcount;

    private String service_short_icon;

    private String service_description;

    private int goodcount;

        public String getCommodityunit() {
            return commodityunit;
        }

        public void setCommodityunit(String commodityunit) {
            this.commodityunit = commodityunit;
        }

        public String getEffect_time() {
            return effect_time;
        }

        public void setEffect_time(String effect_time) {
            this.effect_time = effect_time;
        }

        public int getService_id() {
            return service_id;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
        }

        public int getSellmoeny() {
            return sellmoeny;
        }

        public void setSellmoeny(int sellmoeny) {
            this.sellmoeny = sellmoeny;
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

        public int getLookcount() {
            return lookcount;
        }

        public void setLookcount(int lookcount) {
            this.lookcount = lookcount;
        }

        public String getPicpath() {
            return picpath;
        }

        public void setPicpath(String picpath) {
            this.picpath = picpath;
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

        public String getAuntpic() {
            return auntpic;
        }

        public void setAuntpic(String auntpic) {
            this.auntpic = auntpic;
        }

        public String getMerchantid() {
            return merchantid;
        }

        public void setMerchantid(String merchantid) {
            this.merchantid = merchantid;
        }

        public int getSellgold() {
            return sellgold;
        }

        public void setSellgold(int sellgold) {
            this.sellgold = sellgold;
        }

        public int getAunttype() {
            return aunttype;
        }

        public void setAunttype(int aunttype) {
            this.aunttype = aunttype;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getAuntpicpath() {
            return auntpicpath;
        }

        public void setAuntpicpath(String auntpicpath) {
            this.auntpicpath = auntpicpath;
        }

        public int getAuntage() {
            return auntage;
        }

        public void setAuntage(int auntage) {
            this.auntage = auntage;
        }

        public int getBadcount() {
            return badcount;
        }

        public void setBadcount(int badcount) {
            this.badcount = badcount;
        }

        public String getService_short_icon() {
            return service_short_icon;
        }

        public void setService_short_icon(String service_short_icon) {
            this.service_short_icon = service_short_icon;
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
}
