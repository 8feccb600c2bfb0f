/*
 * Parses the JSON text of a reservation reply into a result code, a description and one
 * ReserveInfo that groups a message, an address record and a service record. The constructor calls
 * parse immediately, and the outer class exposes only getters, while parse fills in the three
 * nested holders through their setters. When the detail object is present, parse always builds
 * both nested records, so getReserAddressInfo and getReserServiceInfo are non-null even if the
 * reply omits address or service. When detail is missing, getInfo returns null.
 */
package com.lordatia.ishequ.model.response;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply's result and description are stored as given, and nothing here checks result before
 * filling info.
 */
public class ReserveResponse {
    /**
     * 0 when the key is missing, not numeric, or the text could not be parsed.
     */
    private int result;
    private String dsc;
    /**
     * Null until a detail object is parsed; after that it always holds a ReserveInfo with both
     * nested records set.
     */
    private ReserveInfo info;

    /**
     * Parsing happens inside the constructor, so the object is complete as soon as it exists and
     * is never re-parsed.
     */
    public ReserveResponse(String t) {
        parse(t);
    }

    private void parse(String t) {
        try {
            // Malformed text throws JSONException here, before result is read, so result stays 0
            // and dsc stays null.
            JSONObject obj = new JSONObject(t);
            result = obj.optInt("result");
            // optString returns an empty string when description is absent, so dsc is null only
            // when the text could not be parsed.
            dsc = obj.optString("description");
            JSONObject object = obj.optJSONObject("detail");
            // Requires detail to be a JSON object; an array or scalar under detail leaves info
            // null.
            if (object != null && !TextUtils.isEmpty(object.toString())) {
                info = new ReserveInfo();
                // message is taken from detail itself, not from the nested address or service
                // objects.
                info.setMessage(object.optString("message"));
                // A missing address object is read as an empty one, so its fields take defaults.
                JSONObject addressObject = object.optJSONObject("address");
                if (addressObject == null) addressObject = new JSONObject();
                // A fresh ReserAddressInfo is built on every parse, so nothing is shared with
                // other responses.
                ReserAddressInfo addressInfo = new ReserAddressInfo();
                // Each optInt falls back to 0 and each optString to an empty string. A reply
                // without address therefore yields selectflag, buyareaid and delflag of 0 and
                // empty text fields.
                addressInfo.setSelectflag(addressObject.optInt("selectflag"));
                addressInfo.setBuyareaid(addressObject.optInt("buyareaid"));
                addressInfo.setDelflag(addressObject.optInt("delflag"));
                addressInfo.setBuypersonarea(addressObject.optString("buypersonarea"));
                addressInfo.setBuypersontime(addressObject.optString("buypersontime"));
                addressInfo.setBuypersonpho(addressObject.optString("buypersonpho"));
                // userinfoid is stored as a string, so a numeric value arrives in its string form:
                // 42 becomes "42".
                addressInfo.setUserinfoid(addressObject.optString("userinfoid"));
                addressInfo.setBuypersonname(addressObject.optString("buypersonname"));
                info.setReserAddressInfo(addressInfo);
                // The same holds for service: a missing service object is read as an empty one.
                JSONObject serviceObject = object.optJSONObject("service");
                if (serviceObject == null) serviceObject = new JSONObject();
                // Likewise, a new ReserServiceInfo is made per parse, and its fields keep their
                // defaults until set below.
                ReserServiceInfo serviceInfo = new ReserServiceInfo();
                // Service numbers are read as ints. optInt truncates decimals and parses numeric
                // strings, so 19.9 becomes 19 and "19" becomes 19, while non-numeric text becomes
                // 0.
                serviceInfo.setService_id(serviceObject.optInt("service_id"));
                serviceInfo.setStatus(serviceObject.optInt("status"));
                // The key sellmoeny is read exactly as spelled; the reply must use that spelling
                // or the value falls back to 0.
                serviceInfo.setSellmoeny(serviceObject.optInt("sellmoeny"));
                serviceInfo.setSellcount(serviceObject.optInt("sellcount"));
                serviceInfo.setType(serviceObject.optInt("type"));
                serviceInfo.setSellgold(serviceObject.optInt("sellgold"));
                serviceInfo.setService_provider_id(serviceObject.optInt("service_provider_id"));
                serviceInfo.setBadcount(serviceObject.optInt("badcount"));
                serviceInfo.setValue(serviceObject.optInt("value"));
                serviceInfo.setLookcount(serviceObject.optInt("lookcount"));
                serviceInfo.setGoodcount(serviceObject.optInt("goodcount"));
                serviceInfo.setLmt(serviceObject.optInt("lmt"));
                serviceInfo.setCommodityunit(serviceObject.optString("commodityunit"));
                serviceInfo.setExp_time(serviceObject.optString("exp_time"));
                // exp_time and effect_time stay as raw strings; no date parsing or comparison
                // happens here, so any format checks belong to callers.
                serviceInfo.setEffect_time(serviceObject.optString("effect_time"));
                serviceInfo.setService_name(serviceObject.optString("service_name"));
                serviceInfo.setMerchantid(serviceObject.optString("merchantid"));
                // iconpath is copied as text with no URL or path check.
                serviceInfo.setIconpath(serviceObject.optString("iconpath"));
                serviceInfo.setService_description(serviceObject.optString("service_description"));
                info.setReserServiceInfo(serviceInfo);
            }
        } catch (JSONException e) {
            // The JSONException is printed and not rethrown, so construction completes on bad JSON
            // text and callers see default values instead.
            e.printStackTrace();
        }
    }

    /**
     * Address record for the reservation, holding eight values that parse fills from
     * detail.address, with plain accessors and no checks.
     */
    public static class ReserAddressInfo {
        private int selectflag;
        private String buypersontime;
        private String buypersonpho;
        private int delflag;
        private int buyareaid;
        private String buypersonname;
        private String buypersonarea;
        private String userinfoid;

        public int getSelectflag() {
            return selectflag;
        }

        public void setSelectflag(int selectflag) {
            this.selectflag = selectflag;
        }

        public int getBuyareaid() {
            return buyareaid;
        }

        public void setBuyareaid(int buyareaid) {
            this.buyareaid = buyareaid;
        }

        public int getDelflag() {
            return delflag;
        }

        public void setDelflag(int delflag) {
            this.delflag = delflag;
        }

        public String getBuypersonarea() {
            return buypersonarea;
        }

        public void setBuypersonarea(String buypersonarea) {
            this.buypersonarea = buypersonarea;
        }

        public String getBuypersontime() {
            return buypersontime;
        }

        public void setBuypersontime(String buypersontime) {
            this.buypersontime = buypersontime;
        }

        public String getBuypersonpho() {
            return buypersonpho;
        }

        public void setBuypersonpho(String buypersonpho) {
            this.buypersonpho = buypersonpho;
        }

        public String getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(String userinfoid) {
            this.userinfoid = userinfoid;
        }

        public String getBuypersonname() {
            return buypersonname;
        }

        public void setBuypersonname(String buypersonname) {
            this.buypersonname = buypersonname;
        }
    }

    /**
     * Service record filled by parse from detail.service, with a getter and setter per field and
     * no range checks. Counts and amounts are plain ints, so fractional amounts cannot be
     * represented.
     */
    public static class ReserServiceInfo {
        private int category;
        private String merchantid;
        private int lookcount;
        private int goodcount;
        private String exp_time;
        private int service_id;
        private String commodityunit;
        private int sellgold;
        private int service_provider_id;
        private int type;
        private int sellcount;
        private int sellmoeny;
        private int lmt;
        private int status;
        private int badcount;
        private String effect_time;
        private String iconpath;
        private String service_description;
        private int value;
        private String service_name;

        public int getService_id() {
            return service_id;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public String getCommodityunit() {
            return commodityunit;
        }

        public void setCommodityunit(String commodityunit) {
            this.commodityunit = commodityunit;
        }

        public String getExp_time() {
            return exp_time;
        }

        public void setExp_time(String exp_time) {
            this.exp_time = exp_time;
        }

        public String getEffect_time() {
            return effect_time;
        }

        public void setEffect_time(String effect_time) {
            this.effect_time = effect_time;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getMerchantid() {
            return merchantid;
        }

        public void setMerchantid(String merchantid) {
            this.merchantid = merchantid;
        }

        public String getIconpath() {
            return iconpath;
        }

        public void setIconpath(String iconpath) {
            this.iconpath = iconpath;
        }

        public String getService_description() {
            return service_description;
        }

        public void setService_description(String service_description) {
            this.service_description = service_description;
        }
    }

    /**
     * Groups the top-level message with the two nested records. The setters store references as
     * given, so sharing a record between instances shares its state.
     */
    public static class ReserveInfo {
        private String message;
        private ReserAddressInfo reserAddressInfo;
        private ReserServiceInfo reserServiceInfo;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public ReserAddressInfo getReserAddressInfo() {
            return reserAddressInfo;
        }

        public void setReserAddressInfo(ReserAddressInfo reserAddressInfo) {
            this.reserAddressInfo = reserAddressInfo;
        }

        public ReserServiceInfo getReserServiceInfo() {
            return reserServiceInfo;
        }

        public void setReserServiceInfo(ReserServiceInfo reserServiceInfo) {
            this.reserServiceInfo = reserServiceInfo;
        }
    }

    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }

    /**
     * Returns the stored ReserveInfo itself; null when detail was missing, was not an object, or
     * the text could not be parsed.
     */
    public ReserveInfo getInfo() {
        return info;
    }
}
