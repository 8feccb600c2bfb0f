/*
 * Builds one order's details from a JSON reply string. The constructor runs parse once; it reads
 * result and description from the top level and, when a detail object is present, copies its
 * fields into a single OrderDetailInfo. Fields come from three nesting levels: detail itself, the
 * ms object inside it and the pro object inside ms. A missing ms or pro is replaced by an empty
 * object, so reads under it fall back to 0 or empty strings. getInfo returns null when no detail
 * object was present or the text could not be parsed.
 */
package com.lordatia.ishequ.model.response;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情Response
 */
public class OrderDetailResponse {

    private int result;
    private String dsc;

    /**
     * Null until parse finds a detail object; every value it holds was set in that single parse
     * pass.
     */
    private OrderDetailInfo info;

    public OrderDetailResponse(String str) {
        parse(str);
    }

    private void parse(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            this.result = jsonObject.optInt("result");
            this.dsc = jsonObject.optString("description");
            JSONObject detailObject = jsonObject.optJSONObject("detail");
            // When detail is missing or is not an object, info stays null while result and dsc
            // keep what was read above.
            if (detailObject != null) {
                // A JSONObject renders as at least "{}", so an empty detail object still yields an
                // info whose ints are 0 and whose strings are empty.
                if (!TextUtils.isEmpty(detailObject.toString())) {
                    this.info = new OrderDetailInfo();
                    this.info.setExchangenum(detailObject.optInt("exchangenum"));
                    this.info.setExchangepoint(detailObject.optInt("exchangepoint"));
                    this.info.setRequestarea(detailObject.optString("requestarea"));
                    this.info.setService_name(detailObject.optString("service_name"));
                    this.info.setRequestuserphone(detailObject.optString("requestuserphone"));
                    this.info.setRequestusername(detailObject.optString("requestusername"));
                    this.info.setUserrequest(detailObject.optString("userrequest"));
                    this.info.setAuth_code(detailObject.optString("auth_code"));
                    this.info.setUserbuytime(detailObject.optString("userbuytime"));
                    this.info.setService_provider_name(detailObject.optString("service_provider_name"));
                    // ms is nested in detail; the provider id, value, picture path and service
                    // description are read from it, not from detail.
                    JSONObject ms = detailObject.optJSONObject("ms");
                    if (ms == null) {
                        ms = new JSONObject();
                    }

                    this.info.setService_provider_id(ms.optInt("service_provider_id"));
                    this.info.setValue(ms.optInt("value"));
                    this.info.setPicpath(ms.optString("picpath"));
                    // pro sits one level deeper, at detail.ms.pro, and supplies only address and
                    // name.
                    JSONObject pro = ms.optJSONObject("pro");
                    if (pro == null) {
                        pro = new JSONObject();
                    }
                    this.info.setAddress(pro.optString("address"));
                    this.info.setName(pro.optString("name"));
                    // The source is ms, not pro or detail; for a reply
                    // {"detail":{"ms":{"service_description":"x"}}} this stores "x".
                    this.info.setService_description(ms.optString("service_description"));
                    // message is read from detail itself, so it is filled even when ms and pro are
                    // absent.
                    this.info.setMessage(detailObject.optString("message"));
                }


            }

        } catch (JSONException e) {
            // A failure here leaves result 0 and dsc and info null, and construction still
            // completes.
            e.printStackTrace();
        }
    }

    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }

    public OrderDetailInfo getInfo() {
        return info;
    }


    /**
     * Flat holder for the merged detail, ms and pro values; the reply's nesting is not kept, so
     * callers read every value from this one level.
     */
    public static class OrderDetailInfo {

        /**
         * Both come straight from detail and are 0 when their keys are absent.
         */
        private int exchangenum;
        private int exchangepoint;


        private String requestarea;
        private String service_name;
        private String requestuserphone;
        private String requestusername;
        private String userrequest;
        private String auth_code;
        private String userbuytime;
        private String service_provider_name;

        /**
         * From here on the fields are filled from the nested ms object, except name, which comes
         * from detail.ms.pro.
         */
        private int service_provider_id;
        private int value;
        private String picpath;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getService_provider_id() {
            return service_provider_id;
        }

        public void setService_provider_id(int service_provider_id) {
            this.service_provider_id = service_provider_id;
        }

        public String getPicpath() {
            return picpath;
        }

        public void setPicpath(String picpath) {
            this.picpath = picpath;
        }

        public int getExchangenum() {
            return exchangenum;
        }

        public void setExchangenum(int exchangenum) {
            this.exchangenum = exchangenum;
        }

        public int getExchangepoint() {
            return exchangepoint;
        }

        public void setExchangepoint(int exchangepoint) {
            this.exchangepoint = exchangepoint;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getRequestarea() {
            return requestarea;
        }

        public void setRequestarea(String requestarea) {
            this.requestarea = requestarea;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getRequestuserphone() {
            return requestuserphone;
        }

        public void setRequestuserphone(String requestuserphone) {
            this.requestuserphone = requestuserphone;
        }

        public String getRequestusername() {
            return requestusername;
        }

        public void setRequestusername(String requestusername) {
            this.requestusername = requestusername;
        }

        public String getUserrequest() {
            return userrequest;
        }

        public void setUserrequest(String userrequest) {
            this.userrequest = userrequest;
        }

        public String getAuth_code() {
            return auth_code;
        }

        public void setAuth_code(String auth_code) {
            this.auth_code = auth_code;
        }

        public String getUserbuytime() {
            return userbuytime;
        }

        public void setUserbuytime(String userbuytime) {
            this.userbuytime = userbuytime;
        }

        public String getService_provider_name() {
            return service_provider_name;
        }

        public void setService_provider_name(String service_provider_name) {
            this.service_provider_name = service_provider_name;
        }

        /**
         * Filled from detail.ms.pro, alongside name.
         */
        private String address;

        public String getService_description() {
            return service_description;
        }

        public void setService_description(String service_description) {
            this.service_description = service_description;
        }

        /**
         * Filled from ms, not from pro like the address above it.
         */
        private String service_description;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * After the ms block, the only field taken from detail directly.
         */
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
