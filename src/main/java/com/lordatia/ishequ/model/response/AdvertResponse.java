/*
 * Parses an advert reply whose "detail" array holds entries with a title, a level, a url, a scan
 * file url and an "appvalue" string that is itself JSON text. For each entry the code strips
 * backslashes from appvalue, parses it a second time and copies img, openurl, ankey, urlopen and
 * anurl into the Advert. A failure of that inner parse affects only that entry. The constructor
 * keeps the raw text and runs the parse once. Invalid outer JSON is caught and printed, which
 * leaves result 0 and both description and adverts null.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertResponse {
    private int result;
    private String description;
    private List<Advert> adverts;
    private String text;

    public AdvertResponse(String text) {
        this.text = text;
        parseJsonText(text);
    }

    /**
     * Public, so it can be called again. result and description are overwritten each time, but
     * adverts is only replaced when "detail" is a non-empty array, so a later call with an empty
     * detail leaves the earlier list in place.
     */
    public void parseJsonText(String text) {
        try {
            JSONObject jsonObject = new JSONObject(text);
            this.result = jsonObject.optInt("result");
            this.description = jsonObject.optString("description");
            JSONArray array = jsonObject.optJSONArray("detail");
            if (array != null && array.length() > 0) {
                adverts = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Advert advert = new Advert();
                    JSONObject itemObject = array.optJSONObject(i);
                    String appvalue = itemObject.optString("appvalue");
                    // An empty appvalue, or one that reads as the text "null", skips the inner
                    // parse and leaves the nested fields at null or 0.
                    if (!appvalue.isEmpty() && !appvalue.equals("null")) {
                        // The pattern matches a single backslash, so escaped text such as
                        // {\"img\":\"a.png\"} becomes {"img":"a.png"} before it is parsed; any
                        // backslash that belonged inside a value is removed as well.
                        appvalue = appvalue.replaceAll("\\\\", "");
                        // A JSONException here leaves img, openUrl and ankey null and urlopen and
                        // anurl 0 for this entry only; the loop goes on with the next one.
                        try {
                            JSONObject appvalueObject = new JSONObject(appvalue);
                            advert.setImg(appvalueObject.optString("img"));
                            advert.setOpenUrl(appvalueObject.optString("openurl"));
                            advert.setAnkey(appvalueObject.optString("ankey"));
                            advert.setUrlopen(appvalueObject.optInt("urlopen"));
                            advert.setAnurl(appvalueObject.optInt("anurl"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Stores the appvalue read fresh from the item, so the Advert keeps the text
                    // with its backslashes, not the stripped copy parsed above.
                    advert.setAppvalue(itemObject.optString("appvalue"));
                    advert.setBulletinlev(itemObject.optInt("bulletinlev"));
                    advert.setBulletintitle(itemObject.optString("bulletintitle"));
                    advert.setBulletinurl(itemObject.optString("bulletinurl"));
                    advert.setScanfile_url(itemObject.optString("scanfile_url"));
                    adverts.add(advert);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getResult() {
        return result;
    }

    public String getDescription() {
        return description;
    }

    public List<Advert> getAdverts() {
        return adverts;
    }


    /**
     * Holder for one advert. img, openUrl, ankey, urlopen and anurl come from the nested appvalue
     * JSON, and the rest come straight from the entry.
     */
    public static class Advert {
        private int bulletinlev;
        private String img;
        private String openUrl;
        private int anurl;
        private String ankey;
        private int urlopen;

        private String bulletintitle;
        private String scanfile_url;


        private String appvalue;
        private String bulletinurl;

        public String getAppvalue() {
            return appvalue;
        }

        public void setAppvalue(String appvalue) {
            this.appvalue = appvalue;
        }

        public String getBulletinurl() {
            return bulletinurl;
        }

        public void setBulletinurl(String bulletinurl) {
            this.bulletinurl = bulletinurl;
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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getOpenUrl() {
            return openUrl;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }

        public int getBulletinlev() {
            return bulletinlev;
        }

        public void setBulletinlev(int bulletinlev) {
            this.bulletinlev = bulletinlev;
        }

        public String getBulletintitle() {
            return bulletintitle;
        }

        public void setBulletintitle(String bulletintitle) {
            this.bulletintitle = bulletintitle;
        }

        public String getScanfile_url() {
            return scanfile_url;
        }

        public void setScanfile_url(String scanfile_url) {
            this.scanfile_url = scanfile_url;
        }
    }
}
