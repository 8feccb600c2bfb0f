/*
 * Parses a detail reply describing a single record into one MerDetailInfo plus the result code and
 * description. The constructor calls parse once to read the top-level keys. If detail is an
 * object, parse then copies its scalar fields and turns the shorticonpiclist array into a list of
 * strings. JSON errors are printed, not thrown, so callers judge success from getResult and a null
 * check on getInfo.
 */
package com.lordatia.ishequ.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerDetailResponse {

    private String dsc;
    private MerDetailInfo info;
    /**
     * 0 when the key is missing, not numeric, or the text failed to parse.
     */
    private int result;
    public MerDetailResponse(String json){
        parse(json);
    }

    private void parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            result = object.optInt("result");
            dsc = object.optString("description");
            JSONObject obDetail = object.optJSONObject("detail");
            // When detail is absent or not a JSON object, info stays null, so getInfo callers must
            // check for null.
            if(obDetail!=null && !TextUtils.isEmpty(obDetail.toString())){
                info = new MerDetailInfo();
                // Int keys read 0 and string keys "" when absent; optInt also accepts numeric
                // text, e.g. "id": "7" gives 7.
                info.setType(obDetail.optInt("type"));
                info.setId(obDetail.optInt("id"));
                info.setMerchantlev(obDetail.optInt("merchantlev"));
                info.setMobile_phone(obDetail.optString("mobile_phone"));
                info.setAddress(obDetail.optString("address"));
                info.setDescription(obDetail.optString("description"));
                info.setName(obDetail.optString("name"));
                info.setTypename(obDetail.optString("typename"));
                info.setTelephone(obDetail.optString("telephone"));
                JSONArray array = obDetail.optJSONArray("shorticonpiclist");
                // The list is attached only for a non-empty array, so getShorticonpiclist returns
                // null, not an empty list, when the array is missing or empty.
                if(array!=null && array.length()>0){
                    List<String> piclist = new ArrayList<>();
                    for(int i = 0;i<array.length();i++){
                        // optString turns each element into text in array order, e.g. ["a.jpg", 5]
                        // yields "a.jpg" and "5".
                        piclist.add(array.optString(i));
                    }
                    info.setShorticonpiclist(piclist);
                }
            }
        } catch (JSONException e) {
            // Only the outer JSONObject constructor can throw here, so on failure dsc and info
            // remain null and result remains 0.
            e.printStackTrace();
        }
    }

    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }

    public MerDetailInfo getInfo() {
        return info;
    }

    /**
     * Static nested record filled field by field in parse; its setters store values as given,
     * without checks.
     */
    public static class MerDetailInfo{

        private int type, id, merchantlev;
        private String mobile_phone;
        private String address;
        private String description;
        private String name;
        private String typename;
        private String telephone;
        private List<String> shorticonpiclist;

        public List<String> getShorticonpiclist() {
            return shorticonpiclist;
        }

        public void setShorticonpiclist(List<String> shorticonpiclist) {
            this.shorticonpiclist = shorticonpiclist;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMerchantlev() {
            return merchantlev;
        }

        public void setMerchantlev(int merchantlev) {
            this.merchantlev = merchantlev;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }
}
