/*
 * Parses a JSON reply text for one complaint into a result code, a description and a single
 * ComplaintDetailInfo, all in the constructor. The record is built from the nested detail object.
 * Numbers go through optInt, text goes through optString, and the scanfile_url array becomes a
 * list of strings. When detail is missing the record stays null, so callers must check getInfo
 * before reading its fields. When the text is not valid JSON, every field keeps its default.
 */
package com.lordatia.ishequ.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintDetailResponse {

    private int result;

    private String dsc;

    /**
     * Null unless the reply has a detail object. Otherwise parse builds it fresh and getInfo
     * returns that same instance, so changes made through its setters are seen by every caller
     * holding it.
     */
    private ComplaintDetailInfo info;

    public ComplaintDetailResponse(String string) {

        parse(string);

    }

    /**
     * The top-level description goes into dsc and the description inside detail goes into the
     * record, so the two keys never overwrite each other.
     */
    private void parse(String string) {

        try {

            JSONObject jsonObject = new JSONObject(string);

            // optInt reads result as 0 when the key is missing or not numeric.
            result = jsonObject.optInt("result");

            dsc = jsonObject.optString("description");

            JSONObject detailObject = jsonObject.optJSONObject("detail");

            if (detailObject != null && !TextUtils.isEmpty(detailObject.toString())) {

                info = new ComplaintDetailInfo();

                // Each id and status is read with optInt. A missing key gives 0 and a numeric
                // string such as "7" gives 7, so a 0 cannot be told apart from an absent value.
                info.setBuilding_id(detailObject.optInt("building_id"));

                info.setDelstatus(detailObject.optInt("delstatus"));

                info.setUp_man_type(detailObject.optInt("up_man_type"));

                info.setRoom_id(detailObject.optInt("room_id"));

                info.setCell_id(detailObject.optInt("cell_id"));

                info.setStatus(detailObject.optInt("status"));

                info.setMaintain_id(detailObject.optInt("maintain_id"));

                info.setSee_status(detailObject.optInt("see_status"));

                info.setMaintain_num(detailObject.optInt("maintain_num"));

                info.setEndtime(detailObject.optString("endtime"));

                info.setStatusname(detailObject.optString("statusname"));

                info.setStreet_name(detailObject.optString("street_name"));

                // region_id and street_id are kept as strings, unlike the other ids, so a numeric
                // value such as 310 is stored as "310".
                info.setRegion_id(detailObject.optString("region_id"));

                info.setStreet_id(detailObject.optString("street_id"));

                info.setDescription(detailObject.optString("description"));

                info.setMaintainname(detailObject.optString("maintainname"));

                info.setData_time(detailObject.optString("data_time"));

                info.setStart_time(detailObject.optString("start_time"));

                info.setUuid(detailObject.optString("uuid"));

                // Each element of scanfile_url is read with optString, so a number is kept as its
                // text form, and the list follows the array's order.
                JSONArray jsonArray = detailObject.optJSONArray("scanfile_url");

                // With no array, or an empty one, setScanfile_url is never called and the list
                // stays null instead of becoming empty.
                if (jsonArray != null && jsonArray.length() > 0){

                    List<String> urlList = new ArrayList<>();

                    for (int i=0; i<jsonArray.length(); i++){

                        urlList.add(jsonArray.optString(i));

                    }

                    info.setScanfile_url(urlList);

                }

            }

        } catch (JSONException e) {

            // Reached only when the constructor rejects the text. By then no field has been set,
            // so result is 0 and both dsc and info are null.
            e.printStackTrace();

        }

    }

    public int getResult() {

        return result;

    }

    public String getDsc() {

        return dsc;

    }

    public ComplaintDetailInfo getInfo() {

        return info;

    }

    /**
     * Holder for one complaint's detail fields; parse fills it only through the setters.
     */
    public static class ComplaintDetailInfo{

        private int building_id;
        private int delstatus;
        private int up_man_type;
        private int room_id;
        private int cell_id;
        private int status;
        private int maintain_id;
        private int see_status;
        private int maintain_num;
        private String endtime;
        private String statusname;
        private String street_name;
        private String region_id;
        private String street_id;
        private String description;
        private String maintainname;
        private String uppersontel;
        private String uppersonname;
        private String data_time;
        private String start_time;
        private String uuid;

        private List<String> scanfile_url;

        public int getBuilding_id() {
            return building_id;
        }

        public void setBuilding_id(int building_id) {
            this.building_id = building_id;
        }

        public int getDelstatus() {
            return delstatus;
        }

        public void setDelstatus(int delstatus) {
            this.delstatus = delstatus;
        }

        public int getUp_man_type() {
            return up_man_type;
        }

        public void setUp_man_type(int up_man_type) {
            this.up_man_type = up_man_type;
        }

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public int getCell_id() {
            return cell_id;
        }

        public void setCell_id(int cell_id) {
            this.cell_id = cell_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getMaintain_id() {
            return maintain_id;
        }

        public void setMaintain_id(int maintain_id) {
            this.maintain_id = maintain_id;
        }

        public int getSee_status() {
            return see_status;
        }

        public void setSee_status(int see_status) {
            this.see_status = see_status;
        }

        public int getMaintain_num() {
            return maintain_num;
        }

        public void setMaintain_num(int maintain_num) {
            this.maintain_num = maintain_num;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getStatusname() {
            return statusname;
        }

        public void setStatusname(String statusname) {
            this.statusname = statusname;
        }

        public String getStreet_name() {
            return street_name;
        }

        public void setStreet_name(String street_name) {
            this.street_name = street_name;
        }

        public String getRegion_id() {
            return region_id;
        }

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        public String getStreet_id() {
            return street_id;
        }

        public void setStreet_id(String street_id) {
            this.street_id = street_id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMaintainname() {
            return maintainname;
        }

        public void setMaintainname(String maintainname) {
            this.maintainname = maintainname;
        }

        public String getUppersontel() {
            return uppersontel;
        }

        public void setUppersontel(String uppersontel) {
            this.uppersontel = uppersontel;
        }

        public String getUppersonname() {
            return uppersonname;
        }

        public void setUppersonname(String uppersonname) {
            this.uppersonname = uppersonname;
        }

        public String getData_time() {
            return data_time;
        }

        public void setData_time(String data_time) {
            this.data_time = data_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public List<String> getScanfile_url() {
            return scanfile_url;
        }

        /**
         * Stores the list reference itself; parse hands over a freshly built ArrayList.
         */
        public void setScanfile_url(List<String> scanfile_url) {
            this.scanfile_url = scanfile_url;
        }
    }

}
