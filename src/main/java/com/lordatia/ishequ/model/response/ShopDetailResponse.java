/*
 * Builds one shop item's detail from a JSON response string, entirely inside the constructor. The
 * top level gives the status code and the text under "description". The optional "detail" object
 * fills a ShopDetailInfo: scalar fields, two picture-URL lists, and a list of EvListInfo entries
 * read from "bbslist". Parsing uses the opt* readers, so missing keys fall back to defaults
 * instead of failing. Only malformed JSON throws, and that exception is caught here, so callers
 * always get an object and must check getInfo() and each list for null.
 */
package com.lordatia.ishequ.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Immutable from outside: the only way to set state is the JSON string passed to the constructor,
 * and there are no setters.
 */
public class ShopDetailResponse {

    /**
     * Status code from "result"; 0 when the key is missing, its value is not numeric, or the JSON
     * failed to parse.
     */
    private int result;
    /**
     * Holds the "description" key, not a key named "dsc".
     */
    private String dsc;
    /**
     * Stays null unless the response has a "detail" value that is a JSON object.
     */
    private ShopDetailInfo info;

    /**
     * Parses eagerly, and JSON errors never reach the caller; a bad string yields result 0 with
     * dsc and info both null.
     */
    public ShopDetailResponse(String json) {
        parse(json);
    }

    /**
     * Reads the top-level fields first, then builds the detail, so a missing "detail" still leaves
     * result and dsc set.
     */
    private void parse(String json) {
        try {
            // Malformed text throws here, before any field is assigned, so every field keeps its
            // Java default.
            JSONObject jsonObject = new JSONObject(json);
            result = jsonObject.optInt("result");
            dsc = jsonObject.optString("description");
            // optJSONObject returns null when the key is absent or holds a non-object, so
            // "detail": [] or "detail": "" both leave info null.
            JSONObject detailObj = jsonObject.optJSONObject("detail");
            if (detailObj != null && !TextUtils.isEmpty(detailObj.toString())) {
                // The only place info is created; everything below fills this one instance in
                // place.
                info = new ShopDetailInfo();
                // optInt gives 0 for a missing key and converts numeric strings, so "service_id":
                // "12" is stored as 12.
                info.setService_id(detailObj.optInt("service_id"));
                info.setMaxbuy(detailObj.optInt("maxbuy"));
                // optString gives an empty string, not null, for a missing key.
                info.setCommodityunit(detailObj.optString("commodityunit"));
                info.setEffect_time(detailObj.optString("effect_time"));
                info.setSellmoeny(detailObj.optInt("sellmoeny"));
                info.setSellcount(detailObj.optInt("sellcount"));
                info.setAllownocode(detailObj.optInt("allownocode"));
                info.setIssellhint(detailObj.optInt("issellhint"));
                info.setSellhint(detailObj.optString("sellhint"));
                info.setService_name(detailObj.optString("service_name"));
                // An absent or empty "piclist" leaves the list unset, so getPiclist() returns null
                // rather than an empty list.
                JSONArray piclist = detailObj.optJSONArray("piclist");
                if (piclist != null && piclist.length() > 0) {
                    List<String> picList = new ArrayList<>();
                    for (int i = 0; i < piclist.length(); i++) {
                        // Non-string elements are converted to text, so a number 7 in the array is
                        // stored as "7"; the order of the array is kept.
                        picList.add(piclist.optString(i));
                    }
                    info.setPiclist(picList);
                }
                info.setType(detailObj.optInt("type"));
                info.setMobilephone(detailObj.optString("mobilephone"));
                info.setService_provider_id(detailObj.optInt("service_provider_id"));
                info.setValue(detailObj.optInt("value"));
                info.setLookcount(detailObj.optInt("lookcount"));
                info.setStatus(detailObj.optInt("status"));
                info.setExp_time(detailObj.optString("exp_time"));
                info.setSellgold(detailObj.optInt("sellgold"));
                info.setCategory(detailObj.optInt("category"));
                // Same rule as piclist: "detailpic": [] leaves getDetailpic() null.
                JSONArray detailpic = detailObj.optJSONArray("detailpic");
                if (detailpic != null && detailpic.length() > 0) {
                    List<String> detailpicList = new ArrayList<>();
                    for (int i = 0; i < detailpic.length(); i++) {
                        detailpicList.add(detailpic.optString(i));
                    }
                    info.setDetailpic(detailpicList);
                }
                info.setBadcount(detailObj.optInt("badcount"));
                info.setGoodcount(detailObj.optInt("goodcount"));
                info.setLmt(detailObj.optInt("lmt"));
                // optDouble returns NaN for a missing or non-numeric key, unlike the int fields,
                // which fall back to 0, so test with Double.isNaN rather than comparing to 0.
                info.setRealmoney(detailObj.optDouble("realmoney"));
                info.setRealpoint(detailObj.optInt("realpoint"));
                info.setRealgold(detailObj.optInt("realgold"));

                info.setServicedetail(detailObj.optString("servicedetail"));
                info.setService_description(detailObj.optString("service_description"));
                // Reviews come from the "bbslist" key and end up in evListInfos.
                JSONArray evList = detailObj.optJSONArray("bbslist");
                if (evList != null && evList.length() > 0) {
                    List<EvListInfo> evListInfos = new ArrayList<>();
                    for (int i = 0; i < evList.length(); i++) {
                        // One EvListInfo per array entry, in array order, so index i of the result
                        // matches index i of "bbslist".
                        EvListInfo evInfo = new EvListInfo();
                        JSONObject evObj = evList.optJSONObject(i);
                        evInfo.setService_id(evObj.optInt("service_id"));
                        // Each review has its own picture list, left null when "pjpic" is absent
                        // or empty.
                        JSONArray pjpicArr = evObj.optJSONArray("pjpic");
                        if (pjpicArr != null && pjpicArr.length() > 0) {
                            List<String> strings = new ArrayList<>();
                            for (int k = 0; k < pjpicArr.length(); k++) {
                                strings.add(pjpicArr.optString(k));
                            }
                            evInfo.setPjpic(strings);
                        }
                        // Every key in a review entry falls back to 0 or "" when missing, just as
                        // the detail fields do.
                        evInfo.setGoodorbad(evObj.optInt("goodorbad"));
                        evInfo.setCommodityscore(evObj.optInt("commodityscore"));
                        evInfo.setCommodityrequest(evObj.optString("commodityrequest"));
                        evInfo.setUsername(evObj.optString("username"));
                        evInfo.setCommoditybbsdescribe(evObj.optString("commoditybbsdescribe"));
                        evInfo.setScanfile_url(evObj.optString("scanfile_url"));
                        evInfo.setMerchantreply(evObj.optString("merchantreply"));
                        evListInfos.add(evInfo);
                    }
                    // Set only when the array has at least one entry; otherwise getEvListInfos()
                    // stays null.
                    info.setEvListInfos(evListInfos);
                }
            }
        } catch (JSONException e) {
            // The exception is only printed, so a caller cannot tell malformed JSON from a
            // response whose result really is 0 with no detail.
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the key is absent or parsing failed.
     */
    public int getResult() {
        return result;
    }

    /**
     * Returns null after a parse failure, but an empty string when the JSON was valid and only
     * "description" was missing.
     */
    public String getDsc() {
        return dsc;
    }

    /**
     * Returns null when "detail" was missing, was not an object, or the JSON did not parse;
     * callers must check before reading fields.
     */
    public ShopDetailInfo getInfo() {
        return info;
    }

    /**
     * A mutable holder filled field by field in parse(). Each field matches its JSON key by name,
     * except evListInfos, which comes from "bbslist".
     */
    public static class ShopDetailInfo {

        private int service_id;
        private int maxbuy;
        private String commodityunit;
        private String effect_time;
        private int sellmoeny;
        private int sellcount;
        private int allownocode;
        private int issellhint;
        private String sellhint;
        private String service_name;
        /**
         * Either null or a list with at least one element when filled by parse(); it is never
         * empty.
         */
        private List<String> piclist;
        private int type;
        private String mobilephone;
        private int service_provider_id;
        private int value;
        private int lookcount;
        private int status;
        private String exp_time;
        private int sellgold;
        private int category;
        private List<String> detailpic;
        private int badcount;
        private int goodcount;
        private int lmt;
        private String service_description;
        /**
         * Either null or a non-empty list of reviews from "bbslist".
         */
        private List<EvListInfo> evListInfos;
        private int realpoint;
        private int realgold;
        /**
         * May hold NaN when the response lacked a usable "realmoney" value.
         */
        private double realmoney;
        private String servicedetail;

        public int getMaxbuy() {
            return maxbuy;
        }

        public void setMaxbuy(int maxbuy) {
            this.maxbuy = maxbuy;
        }

        public int getIssellhint() {
            return issellhint;
        }

        public void setIssellhint(int issellhint) {
            this.issellhint = issellhint;
        }

        public String getSellhint() {
            return sellhint;
        }

        public void setSellhint(String sellhint) {
            this.sellhint = sellhint;
        }

        public int getAllownocode() {
            return allownocode;
        }

        public void setAllownocode(int allownocode) {
            this.allownocode = allownocode;
        }

        public String getServicedetail() {
            return servicedetail;
        }

        public void setServicedetail(String servicedetail) {
            this.servicedetail = servicedetail;
        }

        public int getRealgold() {
            return realgold;
        }

        public void setRealgold(int realgold) {
            this.realgold = realgold;
        }

        public int getRealpoint() {
            return realpoint;
        }

        public void setRealpoint(int realpoint) {
            this.realpoint = realpoint;
        }

        public double getRealmoney() {
            return realmoney;
        }

        public void setRealmoney(double realmoney) {
            this.realmoney = realmoney;
        }

        public List<EvListInfo> getEvListInfos() {
            return evListInfos;
        }

        /**
         * Stores the caller's list reference itself, so later changes to that list show through
         * this object.
         */
        public void setEvListInfos(List<EvListInfo> evListInfos) {
            this.evListInfos = evListInfos;
        }

        public int getService_id() {
            return service_id;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
        }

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

        public List<String> getPiclist() {
            return piclist;
        }

        /**
         * Keeps the given reference, not a copy, as the other list setters do.
         */
        public void setPiclist(List<String> piclist) {
            this.piclist = piclist;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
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

        public int getSellgold() {
            return sellgold;
        }

        public void setSellgold(int sellgold) {
            this.sellgold = sellgold;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public List<String> getDetailpic() {
            return detailpic;
        }

        public void setDetailpic(List<String> detailpic) {
            this.detailpic = detailpic;
        }

        public int getBadcount() {
            return badcount;
        }

        public void setBadcount(int badcount) {
            this.badcount = badcount;
        }

        public int getGoodcount() {
            return goodcount;
        }

        public void setGoodcount(int goodcount) {
            this.goodcount = goodcount;
        }

        public String getService_description() {
            return service_description;
        }

        public void setService_description(String service_description) {
            this.service_description = service_description;
        }

        public int getLmt() {
            return lmt;
        }

        public void setLmt(int lmt) {
            this.lmt = lmt;
        }
    }

    /**
     * One review entry from the "bbslist" array. Its fields are read with the same opt* defaults
     * as the detail fields.
     */
    public static class EvListInfo {

        private int service_id;
        /**
         * Null when the review had no "pjpic" entries; otherwise holds them in array order.
         */
        private List<String> pjpic;
        private int goodorbad;
        private int commodityscore;
        private String commodityrequest;
        private String username;
        private String commoditybbsdescribe;
        private String scanfile_url;
        private String merchantreply;

        public String getMerchantreply() {
            return merchantreply;
        }

        public void setMerchantreply(String merchantreply) {
            this.merchantreply = merchantreply;
        }

        public int getService_id() {
            return service_id;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
        }

        public int getGoodorbad() {
            return goodorbad;
        }

        public void setGoodorbad(int goodorbad) {
            this.goodorbad = goodorbad;
        }

        public int getCommodityscore() {
            return commodityscore;
        }

        public void setCommodityscore(int commodityscore) {
            this.commodityscore = commodityscore;
        }

        public String getCommodityrequest() {
            return commodityrequest;
        }

        public void setCommodityrequest(String commodityrequest) {
            this.commodityrequest = commodityrequest;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getCommoditybbsdescribe() {
            return commoditybbsdescribe;
        }

        public void setCommoditybbsdescribe(String commoditybbsdescribe) {
            this.commoditybbsdescribe = commoditybbsdescribe;
        }

        public String getScanfile_url() {
            return scanfile_url;
        }

        public void setScanfile_url(String scanfile_url) {
            this.scanfile_url = scanfile_url;
        }

        public List<String> getPjpic() {
            return pjpic;
        }

        public void setPjpic(List<String> pjpic) {
            this.pjpic = pjpic;
        }
    }
}
