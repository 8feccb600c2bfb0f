/*
 * Parses a JSON text whose "detail" is an array, not an object, into a status code, a description
 * and a list of ForumPlantInfo items. The constructor runs the private parse once, so the object
 * is filled on construction and offers no way to parse again. No paging information is kept. The
 * getters return the stored values, and a JSONException from malformed text is printed and leaves
 * the defaults in place.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumPlantResponse {
    /**
     * 0 when "result" is missing, and dsc is "" when "description" is missing, both from the opt
     * defaults.
     */
    private int result;
    private String dsc;

    public ForumPlantResponse(String jsonText) {
        parse(jsonText);
    }

    /**
     * Null unless "detail" is a non-empty array, so callers must check for null rather than only
     * for an empty list.
     */
    private List<ForumPlantInfo> infoList;

    private void parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.result = jsonObject.optInt("result");
            this.dsc = jsonObject.optString("description");
            // optJSONArray returns null when "detail" is missing or is not an array, for example
            // an object, and infoList then stays null.
            JSONArray jsonArray = jsonObject.optJSONArray("detail");
            if (jsonArray != null && jsonArray.length() > 0) {
                infoList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject each = jsonArray.optJSONObject(i);
                    ForumPlantInfo info = new ForumPlantInfo();
                    // Strings default to "" and ints to 0 for any key the entry lacks.
                    info.setSid(each.optString("sid"));
                    info.setSstatement(each.optString("sstatement"));
                    info.setStime(each.optString("stime"));
                    info.setSname(each.optString("sname"));
                    info.setSspicpath(each.optString("sspicpath"));
                    info.setStopiccount(each.optInt("stopiccount"));
                    info.setLookflag(each.optInt("lookflag"));
                    info.setBbschildflag(each.optInt("bbschildflag"));
                    info.setBbsflag(each.optInt("bbsflag"));
                    info.setBbsid(each.optInt("bbsid"));
                    info.setStype(each.optInt("stype"));
                    info.setVoicetime(each.optInt("voicetime"));
                    this.infoList.add(info);
                }

            }
        } catch (JSONException e) {
            // Only printed; the caller sees result 0, dsc null and infoList null when the text
            // itself failed to parse.
            e.printStackTrace();
        }

    }


    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }

    public List<ForumPlantInfo> getInfoList() {
        // Returns the internal list itself, not a copy.
        return infoList;
    }

    /**
     * One entry of the "detail" array, holding five string fields and seven int fields, set only
     * by parse through these setters.
     */
    public static class ForumPlantInfo {
        private String sid;
        private String sstatement;
        private String stime;
        private String sname;
        private String sspicpath;
        private int stopiccount;
        private int lookflag;
        private int bbschildflag;
        private int bbsflag;
        private int bbsid;
        private int stype;
        private int voicetime;

        public int getVoicetime() {
            return voicetime;
        }

        public void setVoicetime(int voicetime) {
            this.voicetime = voicetime;
        }

        public int getStype() {
            return stype;
        }

        public void setStype(int stype) {
            this.stype = stype;
        }

        public String getSid() {

            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getSstatement() {
            return sstatement;
        }

        public void setSstatement(String sstatement) {
            this.sstatement = sstatement;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getSspicpath() {
            return sspicpath;
        }

        public void setSspicpath(String sspicpath) {
            this.sspicpath = sspicpath;
        }

        public int getStopiccount() {
            return stopiccount;
        }

        public void setStopiccount(int stopiccount) {
            this.stopiccount = stopiccount;
        }

        public int getLookflag() {
            return lookflag;
        }

        public void setLookflag(int lookflag) {
            this.lookflag = lookflag;
        }

        public int getBbschildflag() {
            return bbschildflag;
        }

        public void setBbschildflag(int bbschildflag) {
            this.bbschildflag = bbschildflag;
        }

        public int getBbsflag() {
            return bbsflag;
        }

        public void setBbsflag(int bbsflag) {
            this.bbsflag = bbsflag;
        }

        public int getBbsid() {
            return bbsid;
        }

        public void setBbsid(int bbsid) {
            this.bbsid = bbsid;
        }
    }
}
