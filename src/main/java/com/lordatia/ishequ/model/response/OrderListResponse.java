/*
 * Parses a paged JSON list of orders. The constructor passes the text to parse, which stores
 * result and description and then returns early unless a detail object exists. Otherwise it reads
 * the last-page flag and turns each element of detail.list into an OrderListInfo. Each entry mixes
 * fields from the element itself with a picture path taken from the element's nested ms object.
 * The getters return what that single pass stored.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表Response
 */
public class OrderListResponse {

    private int result;
    private String dsc;

    /**
     * False when detail is absent, because parse returns before reading lastPage.
     */
    private boolean isLast;
    /**
     * Null unless detail.list has at least one element; an empty array also leaves it null.
     */
    private List<OrderListInfo> infoList;

    public OrderListResponse(String str) {
        parse(str);
    }

    private void parse(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            result = jsonObject.optInt("result");
            dsc = jsonObject.optString("description");
            JSONObject detail = jsonObject.optJSONObject("detail");
            // Returning here skips lastPage and list, leaving isLast false and infoList null while
            // result and dsc are already set.
            if (detail == null) {
                return;
            }
            isLast = detail.optBoolean("lastPage");
            JSONArray lists = detail.optJSONArray("list");
            if (lists != null && lists.length() > 0) {
                infoList = new ArrayList<>();
                for (int i = 0; i < lists.length(); i++) {

                    OrderListInfo listInfo = new OrderListInfo();

                    JSONObject lookDetail = lists.optJSONObject(i);
                    listInfo.setExchangeflag(lookDetail.optInt("exchangeflag"));
                    listInfo.setService_id(lookDetail.optInt("service_id"));
                    listInfo.setUserexchangeid(lookDetail.optInt("userexchangeid"));
                    listInfo.setExchangenum(lookDetail.optInt("exchangenum"));
                    listInfo.setExchangepoint(lookDetail.optInt("exchangepoint"));

                    // Unlike the order detail reply, only picpath comes from ms here; service_name
                    // and service_description are read from the element itself.
                    JSONObject ms = lookDetail.optJSONObject("ms");
                    listInfo.setPicpath(ms.optString("picpath"));
                    listInfo.setService_name(lookDetail.optString("service_name"));
                    listInfo.setService_description(lookDetail.optString("service_description"));
                    infoList.add(listInfo);
                }
            }

        } catch (JSONException e) {
            // On text that is not a JSON object, result stays 0 and dsc and infoList stay null.
            e.printStackTrace();
        }
    }





    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }

    public List<OrderListInfo> getInfoList() {
        return infoList;
    }

    public boolean isLast() {
        return isLast;
    }



     /**
      * One row of the order list; the int fields are copied from the element and are 0 when their
      * keys are missing.
      */
     public static class OrderListInfo {

        private String service_name;
        private int service_id;
        private int userexchangeid;
        private int exchangeflag;
        private int exchangenum;
        private int exchangepoint;
        private String service_description;
        private String picpath;

         public int getService_id() {
             return service_id;
         }

         public void setService_id(int service_id) {
             this.service_id = service_id;
         }

        public int getExchangeflag() {
            return exchangeflag;
        }

        public void setExchangeflag(int exchangeflag) {
            this.exchangeflag = exchangeflag;
        }

        public int getUserexchangeid() {
            return userexchangeid;
        }

        public void setUserexchangeid(int userexchangeid) {
            this.userexchangeid = userexchangeid;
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

        public String getPicpath() {
            return picpath;
        }

        public void setPicpath(String picpath) {
            this.picpath = picpath;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getService_description() {
            return service_description;
        }

        public void setService_description(String service_description) {
            this.service_description = service_description;
        }



    }
}
