/*
 * Parses a JSON text once, in the constructor, into a result code, a description, a last-page flag
 * and a list of CNotifyInfo entries. parse reads the top-level result and description. When a
 * detail object exists, it reads that object's lastPage flag and list array, and each object
 * element becomes a CNotifyInfo with an int id and six string fields. The outer class exposes only
 * getters over what parsing stored.
 */
package com.lordatia.ishequ.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CNotifyResponse {

    private int result;

    private String dsc;
    private boolean isLast;
    private List<CNotifyInfo> infoList;

    /**
     * Nothing can be changed after construction. A new JSON text needs a new instance.
     */
    public CNotifyResponse(String json) {
        parse(json);
    }

    private void parse(String json) {

        try {

            JSONObject object = new JSONObject(json);

            // optInt and optString fall back to 0 and an empty string for missing keys rather than
            // throwing, so absent fields do not stop parsing.
            result = object.optInt("result");

            dsc = object.optString("description");

            //解析detail
            JSONObject detailObject = object.optJSONObject("detail");
            // Without a detail object, isLast stays false and infoList stays null.
            if (detailObject != null) {

                isLast = detailObject.optBoolean("lastPage");
                JSONArray infoArray = detailObject.optJSONArray("list");
                // An absent or zero-length list array skips list building, leaving infoList null.
                if (null != infoArray && infoArray.length() > 0) {

                    infoList = new ArrayList<>();

                    for (int i = 0; i < infoArray.length(); i++) {
                        JSONObject infoObj = infoArray.optJSONObject(i);
                        // Elements that are not JSON objects are skipped, so the list can be
                        // shorter than the array.
                        if (infoObj == null) {
                            continue;
                        }
                        CNotifyInfo info = new CNotifyInfo();
                        // id comes from optInt, so a missing or non-numeric id becomes 0, and
                        // several entries can share that 0.
                        info.setId(infoObj.optInt("id"));
                        info.setLookflag(infoObj.optString("lookflag"));
                        info.setMesgdesc(infoObj.optString("mesgdesc"));
                        info.setOcuserinfoid(infoObj.optString("ocuserinfoid"));
                        info.setDelflag(infoObj.optString("delflag"));
                        info.setMsgname(infoObj.optString("msgname"));
                        info.setDesctime(infoObj.optString("desctime"));
                        infoList.add(info);
                    }
                    // If every element was skipped, the list is reset to null. getInfoList()
                    // therefore returns either null or a non-empty list; for example, an array of
                    // just the numbers 1 and 2 gives null.
                    if (infoList.isEmpty()) {
                        infoList = null;
                    }

                }

            }

        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here. When it does, every field keeps its
            // default: result 0, dsc and infoList null, isLast false.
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

    public List<CNotifyInfo> getInfoList() {
        return infoList;
    }

    /**
     * Serializable, so entries can go through Java serialization. Its fields are one int and
     * Strings, which serialize as they are.
     */
    public static class CNotifyInfo implements Serializable {


        private int id;

        private String lookflag;
        private String mesgdesc;

        private String ocuserinfoid;
        private String delflag;

        private String msgname;
        private String desctime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLookflag() {
            return lookflag;
        }

        public void setLookflag(String lookflag) {
            this.lookflag = lookflag;
        }

        public String getMesgdesc() {
            return mesgdesc;
        }

        public void setMesgdesc(String mesgdesc) {
            this.mesgdesc = mesgdesc;
        }

        public String getOcuserinfoid() {
            return ocuserinfoid;
        }

        public void setOcuserinfoid(String ocuserinfoid) {
            this.ocuserinfoid = ocuserinfoid;
        }

        public String getDelflag() {
            return delflag;
        }

        public void setDelflag(String delflag) {
            this.delflag = delflag;
        }

        public String getMsgname() {
            return msgname;
        }

        public void setMsgname(String msgname) {
            this.msgname = msgname;
        }

        public String getDesctime() {
            return desctime;
        }

        public void setDesctime(String desctime) {
            this.desctime = desctime;
        }
    }

}
