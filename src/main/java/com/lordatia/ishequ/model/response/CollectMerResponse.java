/*
 * Parses a JSON reply text into a result code, a description and a list of CollectMerInfo records,
 * all in the constructor. Unlike replies that nest a paged list inside a detail object, here
 * detail itself is the array, and there is no last-page flag. Missing keys fall back to 0 or an
 * empty string. A text that is not valid JSON leaves the result at 0 and both the description and
 * the list null.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectMerResponse {

    private int result;

    private String dsc;

    /**
     * Holds one record per array element, in the reply's order; stays null when nothing is parsed.
     */
    private List<CollectMerInfo> infoList;

    public CollectMerResponse(String string) {

        parse(string);

    }

    private void parse(String string){

        try {

            JSONObject jsonObject = new JSONObject(string);

            result = jsonObject.optInt("result");

            dsc = jsonObject.optString("description");

            // optJSONArray returns null when detail is missing or holds a non-array value such as
            // an object, and that skips the whole list.
            JSONArray jsonArray = jsonObject.optJSONArray("detail");

            if (jsonArray != null && jsonArray.length() > 0){

                infoList = new ArrayList<>();

                for (int i=0; i<jsonArray.length(); i++){

                    CollectMerInfo merInfo = new CollectMerInfo();

                    JSONObject itemObject = jsonArray.optJSONObject(i);

                    // Numbers are read with optInt, so a missing or non-numeric value becomes 0,
                    // while a numeric string such as "12" is converted to 12.
                    merInfo.setProviderid(itemObject.optInt("providerid"));

                    merInfo.setCommodityproviderid(itemObject.optInt("commodityproviderid"));

                    merInfo.setMerchantlev(itemObject.optInt("merchantlev"));

                    merInfo.setShort_icon_pic(itemObject.optString("short_icon_pic"));

                    merInfo.setDescription(itemObject.optString("description"));

                    merInfo.setName(itemObject.optString("name"));

                    infoList.add(merInfo);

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

    public List<CollectMerInfo> getInfoList() {

        return infoList;

    }

    /**
     * Holder for one detail entry; parse sets its fields only through the setters.
     */
    public static class CollectMerInfo{

        private int providerid;
        private int commodityproviderid;
        private int merchantlev;
        private String short_icon_pic;
        private String description;
        private String name;

        public int getProviderid() {
            return providerid;
        }

        public void setProviderid(int providerid) {
            this.providerid = providerid;
        }

        public int getCommodityproviderid() {
            return commodityproviderid;
        }

        public void setCommodityproviderid(int commodityproviderid) {
            this.commodityproviderid = commodityproviderid;
        }

        public int getMerchantlev() {
            return merchantlev;
        }

        public void setMerchantlev(int merchantlev) {
            this.merchantlev = merchantlev;
        }

        public String getShort_icon_pic() {
            return short_icon_pic;
        }

        public void setShort_icon_pic(String short_icon_pic) {
            this.short_icon_pic = short_icon_pic;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
