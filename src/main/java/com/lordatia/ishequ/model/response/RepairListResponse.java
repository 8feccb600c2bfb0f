/*
 * Turns the JSON text of a repair-report list reply into a result code, a description, a last-page
 * flag and an ordered list of RepairListInfo entries. The constructor runs the private parse at
 * once, and the outer class exposes only getters, so its state is fixed once construction returns.
 * Parsing reads the top-level result and description. Inside the detail object it then reads the
 * lastPage flag and the list array, copying every listed key of each element into a new
 * RepairListInfo.
 */
package com.lordatia.ishequ.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报修列表
 */

public class RepairListResponse {
    /**
     * result is 0 both when the key is missing and when the text is not valid JSON, so 0 alone
     * does not prove the reply said 0.
     */
    private int result;
    private String dsc;
    /**
     * Stays null unless detail holds a non-empty list; an empty or missing list does not produce
     * an empty ArrayList.
     */
    private List<RepairListInfo> infoList;
    /**
     * Read from detail.lastPage; false when detail or the key is missing, or when the text could
     * not be parsed.
     */
    private boolean isLast;

    public RepairListResponse(String t) {
        parse(t);
    }

    private void parse(String t) {
        try {
            // Only this constructor can throw JSONException here, because the opt reads below
            // return defaults instead of throwing. On a parse failure every field keeps its
            // default.
            JSONObject obj = new JSONObject(t);
            result = obj.optInt("result");
            // The top-level description goes to dsc, while each list item's own description key is
            // read separately below. optString gives an empty string, not null, when the key is
            // absent.
            dsc = obj.optString("description");
            JSONObject object = obj.optJSONObject("detail");
            // Only an object under detail is accepted; if detail is an array or absent, isLast
            // stays false and infoList stays null.
            if (object != null && !TextUtils.isEmpty(object.toString())) {
                isLast = object.optBoolean("lastPage");
                JSONArray dArray = object.optJSONArray("list");
                if (dArray != null && dArray.length() > 0) {
                    infoList = new ArrayList<>();
                    // Elements are copied in array order, so infoList index i matches list index i
                    // in the reply.
                    for (int i = 0; i < dArray.length(); i++) {
                        RepairListInfo info = new RepairListInfo();
                        // Each element must be a JSON object, since optJSONObject returns null for
                        // any other value and the reads that follow use the result directly.
                        JSONObject ob = dArray.optJSONObject(i);
                        info.setEndtime(ob.optString("endtime"));
                        // optInt coerces numeric strings and truncates decimals, so "12" becomes
                        // 12 and 12.7 becomes 12, while a missing or non-numeric value becomes 0.
                        info.setBuilding_id(ob.optInt("building_id"));
                        info.setStreet_name(ob.optString("street_name"));
                        // region_id and street_id are kept as strings even though building_id,
                        // room_id and cell_id are ints. A numeric value here arrives as its string
                        // form, so 5 becomes "5".
                        info.setRegion_id(ob.optString("region_id"));
                        info.setCookiestatus(ob.optInt("cookiestatus"));
                        info.setDelstatus(ob.optInt("delstatus"));
                        info.setStreet_id(ob.optString("street_id"));
                        info.setResponse(ob.optInt("response"));
                        info.setDescription(ob.optString("description"));
                        info.setUp_man_type(ob.optInt("up_man_type"));
                        info.setRoom_id(ob.optInt("room_id"));
                        info.setMaintainname(ob.optString("maintainname"));
                        info.setCell_id(ob.optInt("cell_id"));
                        info.setStatus(ob.optInt("status"));
                        info.setMaintain_id(ob.optInt("maintain_id"));
                        info.setUppersontel(ob.optString("uppersontel"));
                        info.setUppersonname(ob.optString("uppersonname"));
                        info.setUpperson_type(ob.optInt("upperson_type"));
                        info.setData_time(ob.optString("data_time"));
                        info.setSee_status(ob.optInt("see_status"));
                        info.setMaintain_num(ob.optInt("maintain_num"));
                        info.setStart_time(ob.optString("start_time"));
                        info.setUuid(ob.optString("uuid"));
                        infoList.add(info);
                    }
                }
            }
        } catch (JSONException e) {
            // The exception is printed, not rethrown, so the caller gets an object whose getters
            // return 0, null and false.
            e.printStackTrace();
        }
    }

    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }

    public boolean isLast() {
        return isLast;
    }

    /**
     * Returns the list instance held by this object, not a copy. Callers must null-check it, and
     * any change they make is seen by later callers.
     */
    public List<RepairListInfo> getInfoList() {
        return infoList;
    }

    /**
     * One repair entry, a plain holder of twenty-three values. parse sets each of them, so after
     * parsing the String fields are empty rather than null when the reply omits them.
     */
    public static class RepairListInfo {

        private String endtime;
        private int building_id;
        private String street_name;
        private String region_id;
        private int cookiestatus;
        private int delstatus;
        private String street_id;
        private int response;
        private String description;
        private int up_man_type;
        private int room_id;
        private String maintainname;
        private int cell_id;
        private int status;
        private int maintain_id;
        private String uppersontel;
        private String uppersonname;
        private int upperson_type;
        private String data_time;
        private int see_status;
        private int maintain_num;
        private String start_time;
        private String uuid;

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public int getBuilding_id() {
            return building_id;
        }

        public void setBuilding_id(int building_id) {
            this.building_id = building_id;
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

        public int getCookiestatus() {
            return cookiestatus;
        }

        public void setCookiestatus(int cookiestatus) {
            this.cookiestatus = cookiestatus;
        }

        public int getDelstatus() {
            return delstatus;
        }

        public void setDelstatus(int delstatus) {
            this.delstatus = delstatus;
        }

        public String getStreet_id() {
            return street_id;
        }

        public void setStreet_id(String street_id) {
            this.street_id = street_id;
        }

        public int getResponse() {
            return response;
        }

        public void setResponse(int response) {
            this.response = response;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public String getMaintainname() {
            return maintainname;
        }

        public void setMaintainname(String maintainname) {
            this.maintainname = maintainname;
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

        public int getUpperson_type() {
            return upperson_type;
        }

        public void setUpperson_type(int upperson_type) {
            this.upperson_type = upperson_type;
        }

        public String getData_time() {
            return data_time;
        }

        public void setData_time(String data_time) {
            this.data_time = data_time;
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
    }
}
