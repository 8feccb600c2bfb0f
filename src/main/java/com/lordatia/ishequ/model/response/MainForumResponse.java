/*
 * Parses a list reply whose detail key holds an array of objects into MainForumInfo entries,
 * keeping the result code and description alongside. The constructor does all the work by calling
 * parse once and printing any JSONException. Afterwards the getters only return the stored values.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainForumResponse {

    private String dsc;
    private int result;
    private List<MainForumInfo> infoList;

    /**
     * Only the JSONObject constructor inside parse can throw here; when it does, result stays 0
     * and dsc and infoList stay null.
     */
    public MainForumResponse(String json){
        try {
            parse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void parse(String json) throws JSONException{
        JSONObject object = new JSONObject(json);
        result = object.optInt("result");
        dsc = object.optString("description");
        JSONArray array = object.optJSONArray("detail");
        // infoList is created only for a non-empty array, so getInfoList returns null, not an
        // empty list, when detail is missing, not an array or empty; callers must check for null.
        if(array!=null &&array.length()>0){
            infoList= new ArrayList<>();
            for (int i = 0;i<array.length();i++){
                JSONObject itemObject = array.optJSONObject(i);
                MainForumInfo info = new MainForumInfo();
                // Entries keep the array's order. String keys fall back to "" and int keys to 0
                // when absent, and optInt also accepts numeric text, e.g. "tid": "42" gives 42.
                info.setScanfile_url(itemObject.optString("scanfile_url"));
                info.setTtopic(itemObject.optString("ttopic"));
                info.setTcontents(itemObject.optString("tcontents"));
                info.setSname(itemObject.optString("sname"));
                // tpiclist is kept as the raw text from the reply and not split here.
                info.setTpiclist(itemObject.optString("tpiclist"));
                info.setTid(itemObject.optInt("tid"));
                info.setReplynum(itemObject.optInt("replynum"));
                info.setCollectnum(itemObject.optInt("collectnum"));
                info.setReplytype(itemObject.optInt("replytype"));
                info.setTbtype(itemObject.optInt("tbtype"));
                infoList.add(info);
            }
        }
    }

    public int getResult() {
        return result;
    }

    public List<MainForumInfo> getInfoList() {
        return infoList;
    }

    public String getDsc() {
        return dsc;
    }

    /**
     * Static nested record for one array element; it only stores what parse copied in and performs
     * no checks.
     */
    public static class MainForumInfo{
        private String scanfile_url;
        private String ttopic,tcontents,sname,tpiclist;
        /**
         * All five ints read 0 when the matching key was missing or its value could not be read as
         * a number.
         */
        private int tid,replynum,collectnum,replytype,tbtype;

        public int getTbtype() {
            return tbtype;
        }

        public void setTbtype(int tbtype) {
            this.tbtype = tbtype;
        }

        public String getTpiclist() {
            return tpiclist;
        }

        public void setTpiclist(String tpiclist) {
            this.tpiclist = tpiclist;
        }

        public String getScanfile_url() {
            return scanfile_url;
        }

        public void setScanfile_url(String scanfile_url) {
            this.scanfile_url = scanfile_url;
        }

        public String getTtopic() {
            return ttopic;
        }

        public void setTtopic(String ttopic) {
            this.ttopic = ttopic;
        }

        public String getTcontents() {
            return tcontents;
        }

        public void setTcontents(String tcontents) {
            this.tcontents = tcontents;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public int getReplynum() {
            return replynum;
        }

        public void setReplynum(int replynum) {
            this.replynum = replynum;
        }

        public int getCollectnum() {
            return collectnum;
        }

        public void setCollectnum(int collectnum) {
            this.collectnum = collectnum;
        }

        public int getReplytype() {
            return replytype;
        }

        public void setReplytype(int replytype) {
            this.replytype = replytype;
        }
    }
}
