/*
 * Parses a paged list reply in which the detail object carries a lastPage flag and a list array,
 * and each array element becomes a MainListInfo. An element's appvalue string holds further JSON
 * that is unescaped and parsed on its own. Its img, openurl, ankey, urlopen and anurl keys land on
 * the same entry. All work happens once in the constructor, and failures are printed rather than
 * thrown.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainListResponse {

    private String description;

    private int result;
    private List<MainListInfo> infoList;
    /**
     * false unless detail is present and its lastPage value reads as true; a missing detail
     * therefore looks like more pages remain.
     */
    private boolean isLast;
    public MainListResponse(String json){
        parse(json);
    }

    private void parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            result = object.optInt("result");
            description = object.optString("description");
            JSONObject obDetail = object.optJSONObject("detail");
            // Returning early keeps result and description but leaves isLast false and infoList
            // null.
            if(obDetail == null){
                return;
            }
            isLast = obDetail.optBoolean("lastPage");
            JSONArray array = obDetail.optJSONArray("list");
            // As in the other list replies, infoList is null rather than empty when the list array
            // is missing or has no elements.
            if(array!=null&&array.length()>0){
                infoList = new ArrayList<>();
                for(int i = 0;i<array.length();i++){
                    JSONObject itemObject = array.optJSONObject(i);
                    MainListInfo info = new MainListInfo();
                    info.setAppindexid(itemObject.optInt("appindexid"));
                    info.setLooknum(itemObject.optString("looknum"));
                    info.setScanfile_url(itemObject.optString("scanfile_url"));
                    info.setAppindextitle(itemObject.optString("appindextitle"));
                    info.setAppdes(itemObject.optString("appdes"));
                    // appvalue is a JSON object embedded as an escaped string
                    String appvalue = itemObject.optString("appvalue");
                    // optString gives "" for a missing key and the text "null" for a JSON null, so
                    // both are excluded before parsing.
                    if(!appvalue.isEmpty()&&!appvalue.equals("null")){
                        // The pattern matches a single backslash and removes every one, e.g.
                        // {\"img\":\"a.png\"} becomes {"img":"a.png"}, which the JSONObject
                        // constructor can then read.
                        appvalue = appvalue.replaceAll("\\\\","");
                        // A malformed appvalue is skipped here; the entry is still added
                        // without its embedded fields and later entries are still parsed.
                        try {
                            JSONObject appvalueObject = new JSONObject(appvalue);
                            info.setImg(appvalueObject.optString("img"));
                            info.setOpenurl(appvalueObject.optString("openurl"));
                            info.setAnkey(appvalueObject.optString("ankey"));
                            // urlopen and anurl go through optInt, so they read 0 when absent or
                            // not numeric, just as they do when appvalue was skipped.
                            info.setUrlopen(appvalueObject.optInt("urlopen"));
                            info.setAnurl(appvalueObject.optInt("anurl"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Added whether or not appvalue parsed, keeping list order; an entry without a
                    // usable appvalue has null img, openurl and ankey.
                    infoList.add(info);
                }
            }
        } catch (JSONException e) {
            // Reached only if the outer text is not valid JSON, leaving result 0 and description
            // null.
            e.printStackTrace();
        }
    }

    public boolean isLast() {
        return isLast;
    }

    public int getResult() {
        return result;
    }

    public String getDsc() {
        return description;
    }

    public List<MainListInfo> getInfoList() {
        return infoList;
    }

    /**
     * Static nested record for one list element, combining its direct keys with those read from
     * its embedded appvalue JSON.
     */
    public static class MainListInfo{

        private int appindexid;
        private String looknum;
        private String scanfile_url;
        private String appindextitle;
        private String appdes;
        private String appvalue;
        private String img;
        private String openurl;
        private String ankey;
        private int urlopen,anurl;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getOpenurl() {
            return openurl;
        }

        public void setOpenurl(String openurl) {
            this.openurl = openurl;
        }

        public String getAnkey() {
            return ankey;
        }

        public void setAnkey(String ankey) {
            this.ankey = ankey;
        }

        public int getUrlopen() {
            return urlopen;
        }

        public void setUrlopen(int urlopen) {
            this.urlopen = urlopen;
        }

        public int getAnurl() {
            return anurl;
        }

        public void setAnurl(int anurl) {
            this.anurl = anurl;
        }

        public String getAppdes() {
            return appdes;
        }

        public void setAppdes(String appdes) {
            this.appdes = appdes;
        }

        public String getAppvalue() {
            return appvalue;
        }

        public void setAppvalue(String appvalue) {
            this.appvalue = appvalue;
        }

        public String getLooknum() {
            return looknum;
        }

        public void setLooknum(String looknum) {
            this.looknum = looknum;
        }


        public int getAppindexid() {
            return appindexid;
        }

        public void setAppindexid(int appindexid) {
            this.appindexid = appindexid;
        }

        public String getScanfile_url() {
            return scanfile_url;
        }

        public void setScanfile_url(String scanfile_url) {
            this.scanfile_url = scanfile_url;
        }

        public String getAppindextitle() {
            return appindextitle;
        }

        public void setAppindextitle(String appindextitle) {
            this.appindextitle = appindextitle;
        }
    }
}
