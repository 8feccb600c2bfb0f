/*
 * Parses the JSON reply describing one service person into a result code, a description and a
 * NengrenDetailInfo, doing all the work in the constructor. The "detail" object supplies the
 * person's scalar fields. Its "ablecapacitylist" array is turned into AbilityInfo entries that are
 * attached to that person in array order. Parsing errors are swallowed, so callers learn of
 * failure only through null or default values from the getters.
 */
package com.lordatia.ishequ.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description : 服务能人返回信息和能力列表
 */
public class NengrenDetailResponse {
    /**
     * Defaults to 0 both when the "result" key is missing and when the JSON text cannot be parsed.
     */
    private int result;
    private String dsc;
    /**
     * Null when "detail" is missing or is not a JSON object, for example an array or a plain
     * string, because optJSONObject then returns null.
     */
    private NengrenDetailInfo info;

    public NengrenDetailResponse(String json) {
        parse(json);
    }

    /**
     * Only the JSONObject constructor on the whole text can raise JSONException here, since the
     * opt calls return defaults instead. On malformed text every field therefore stays at its
     * default and info stays null.
     */
    private void parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = jsonObject.optInt("result");
            dsc = jsonObject.optString("description");

            JSONObject detailObject = jsonObject.optJSONObject("detail");
            if (detailObject != null && !TextUtils.isEmpty(detailObject.toString())) {
                info = new NengrenDetailInfo();
                // String fields fall back to an empty string and int fields to 0 when a key is
                // missing. userinfoid is read as text, while ablepersonid is read as an int.
                info.setAblepersonname(detailObject.optString("ablepersonname"));
                info.setAblepersonhome(detailObject.optString("ablepersonhome"));
                info.setUserinfoid(detailObject.optString("userinfoid"));
                info.setUsername(detailObject.optString("username"));
                info.setWorkaddress(detailObject.optString("workaddress"));
                info.setScanfile_url(detailObject.optString("scanfile_url"));
                info.setAblepersonflag(detailObject.optInt("ablepersonflag"));
                info.setAblepersonid(detailObject.optInt("ablepersonid"));
                info.setStatusflag(detailObject.optInt("statusflag"));
                info.setAbleonlene(detailObject.optInt("ableonlene"));
                info.setAblepersontype(detailObject.optInt("ablepersontype"));

                // The ability list is attached only when the array exists and is non-empty, so a
                // person with no abilities has a null list, not an empty one.
                JSONArray array = detailObject.optJSONArray("ablecapacitylist");
                if (array != null && array.length() > 0) {
                    // Built as a local list and handed to info in one step after the loop, keeping
                    // the order of the JSON array.
                    List<AbilityInfo> infoList = new ArrayList<AbilityInfo>();
                    for (int i = 0; i < array.length(); i++) {
                        AbilityInfo abilityInfo = new AbilityInfo();
                        JSONObject obj = array.optJSONObject(i);
                        // Entry ids are copied as given and are not compared with the outer
                        // ablepersonid.
                        abilityInfo.setAblepersonid(obj.optInt("ablepersonid"));
                        abilityInfo.setScanfile_url(obj.optString("scanfile_url"));
                        abilityInfo.setAblecapacityid(obj.optInt("ablecapacityid"));
                        abilityInfo.setCapacity(obj.optString("capacity"));
                        abilityInfo.setCapacitydescribe(obj.optString("capacitydescribe"));
                        abilityInfo.setCapacitytype(obj.optInt("capacitytype"));
                        // delflag is only stored, and every array entry is kept whatever its
                        // value, so any filtering by it is up to the caller.
                        abilityInfo.setDelflag(obj.optInt("delflag"));
                        abilityInfo.setTypename(obj.optString("typename"));

                        infoList.add(abilityInfo);
                    }
                    info.setAbilityInfoList(infoList);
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

    public NengrenDetailInfo getInfo() {
        return info;
    }


    /**
     * Plain holder for one person's details. parse fills it through the setters, and the ability
     * list is its only nested data.
     */
    public static class NengrenDetailInfo {
        private String ablepersonname;
        private String ablepersonhome;
        private String userinfoid;
        private String username;
        private String workaddress;
        private String scanfile_url;
        private int ablepersonflag;
        private int ablepersonid;
        private int statusflag;
        private int ableonlene;
        private int ablepersontype;
        /**
         * Null unless parse found a non-empty "ablecapacitylist"; the setter stores the given list
         * reference as is.
         */
        private List<AbilityInfo> abilityInfoList;

        public String getAblepersonname() {
            return ablepersonname;
        }

        public void setAblepersonname(String ablepersonname) {
            this.ablepersonname = ablepersonname;
        }

        public String getAblepersonhome() {
            return ablepersonhome;
        }

        public void setAblepersonhome(String ablepersonhome) {
            this.ablepersonhome = ablepersonhome;
        }

        public String getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(String userinfoid) {
            this.userinfoid = userinfoid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getWorkaddress() {
            return workaddress;
        }

        public void setWorkaddress(String workaddress) {
            this.workaddress = workaddress;
        }

        public String getScanfile_url() {
            return scanfile_url;
        }

        public void setScanfile_url(String scanfile_url) {
            this.scanfile_url = scanfile_url;
        }

        public int getAblepersonflag() {
            return ablepersonflag;
        }

        public void setAblepersonflag(int ablepersonflag) {
            this.ablepersonflag = ablepersonflag;
        }

        public int getAblepersonid() {
            return ablepersonid;
        }

        public void setAblepersonid(int ablepersonid) {
            this.ablepersonid = ablepersonid;
        }

        public int getStatusflag() {
            return statusflag;
        }

        public void setStatusflag(int statusflag) {
            this.statusflag = statusflag;
        }

        public int getAbleonlene() {
            return ableonlene;
        }

        public void setAbleonlene(int ableonlene) {
            this.ableonlene = ableonlene;
        }

        public int getAblepersontype() {
            return ablepersontype;
        }

        public void setAblepersontype(int ablepersontype) {
            this.ablepersontype = ablepersontype;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it are visible through this
         * object.
         */
        public List<AbilityInfo> getAbilityInfoList() {
            return abilityInfoList;
        }

        public void setAbilityInfoList(List<AbilityInfo> abilityInfoList) {
            this.abilityInfoList = abilityInfoList;
        }
    }


    /**
     * 能力信息
     */
    public static class AbilityInfo {
        /**
         * Together with the fields below, holds one element of "ablecapacitylist". String fields
         * default to empty and int fields to 0 when their keys are missing.
         */
        private int ablepersonid;
        private String scanfile_url;
        private int ablecapacityid;
        private String capacity;
        private String capacitydescribe;

        public String getCapacitydescribe() {
            return capacitydescribe;
        }

        public void setCapacitydescribe(String capacitydescribe) {
            this.capacitydescribe = capacitydescribe;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        private String typename;
        private int capacitytype;
        private int delflag;

        public String getCapacity() {
            return capacity;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public String getScanfile_url() {
            return scanfile_url;
        }

        public void setScanfile_url(String scanfile_url) {
            this.scanfile_url = scanfile_url;
        }

        public int getCapacitytype() {
            return capacitytype;
        }

        public void setCapacitytype(int capacitytype) {
            this.capacitytype = capacitytype;
        }

        public int getAblecapacityid() {
            return ablecapacityid;
        }

        public void setAblecapacityid(int ablecapacityid) {
            this.ablecapacityid = ablecapacityid;
        }

        public int getAblepersonid() {
            return ablepersonid;
        }

        public void setAblepersonid(int ablepersonid) {
            this.ablepersonid = ablepersonid;
        }

        public int getDelflag() {
            return delflag;
        }

        public void setDelflag(int delflag) {
            this.delflag = delflag;
        }
    }
}
