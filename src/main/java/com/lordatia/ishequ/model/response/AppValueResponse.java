/*
 * Parses a JSON object string in the constructor into an AppValueInfo holding two strings and two
 * ints, which getInfo then returns.
 */
package com.lordatia.ishequ.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public class AppValueResponse {

    private AppValueInfo info;

    public AppValueResponse(String response){
        parse(response);
    }

    /**
     * A missing key gives an empty string for ankey and openurl and 0 for urlopen and anurl. Only
     * a string that is not a JSON object throws here, and in that case the exception is printed
     * and info stays null.
     */
    private void parse(String response){
        try {
            JSONObject object = new JSONObject(response);
            info = new AppValueInfo();
            info.setAnkey(object.optString("ankey"));
            info.setOpenurl(object.optString("openurl"));
            info.setUrlopen(object.optInt("urlopen"));
            info.setAnurl(object.optInt("anurl"));

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    public AppValueInfo getInfo() {
        return info;
    }

    /**
     * Holds the four values copied by parse. The setters do no checks, so values set later replace
     * the parsed ones unchecked.
     */
    public static class AppValueInfo{
        private String ankey;
        private String openurl;
        private int anurl;
        private int urlopen;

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
    }



}
