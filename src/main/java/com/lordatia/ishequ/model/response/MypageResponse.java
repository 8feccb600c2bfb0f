/*
 * Turns the JSON text of the "my page" reply into a result code, a description and a list of
 * MypageInfo entries, all parsed once inside the constructor. Each element of the "detail" array
 * becomes one MypageInfo. Its "opentype" string is parsed as a second JSON object to fill the jump
 * fields. Callers only read the outcome through the getters, and nothing re-parses it after
 * construction.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description : 我的页面返回实体
 */
public class MypageResponse {

    /**
     * Read with optInt, so a missing or non-numeric "result" gives 0, the same value that is left
     * when the text cannot be parsed at all.
     */
    private int result;
    /**
     * Taken from the "description" key, where optString gives an empty string if the key is
     * missing; the field stays null if parsing fails before this point.
     */
    private String dsc;
    /**
     * Stays null, not an empty list, when "detail" is absent, is not an array or has length 0, so
     * callers must check for null.
     */
    private List<MypageInfo> infoList;

    public MypageResponse(String json) {
        parse(json);
    }

    /**
     * JSONException can come from parsing the whole text or from parsing one opentype string. It
     * is caught and printed, so the constructor never throws it; whatever was assigned before the
     * failure is kept and the rest keeps its default.
     */
    private void parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            result = jsonObject.optInt("result");
            dsc = jsonObject.optString("description");
            JSONArray array = jsonObject.optJSONArray("detail");
            if (array != null && array.length() > 0) {
                infoList = new ArrayList<MypageInfo>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    MypageInfo info = new MypageInfo();

                    info.setClassname(obj.optString("classname"));
                    info.setScanfile_url(obj.optString("scanfile_url"));
                    info.setNewpic(obj.optString("newpic"));
                    info.setCookietype(obj.optInt("cookietype"));
                    info.setClasstype(obj.optInt("classtype"));
                    info.setNewnum(obj.optInt("newnum"));

                    // The regex \\\\ matches one literal backslash, so every backslash is removed:
                    // the value {\"urlopen\":1} becomes {"urlopen":1}, which can then be parsed. A
                    // missing key gives an empty string here, which the check below skips.
                    String optType = obj.optString("opentype").replaceAll("\\\\", "");
                    info.setAppValue(optType);
                    // opentype 是去掉反斜杠后的 JSON 字符串，从中解析跳转信息
                    if (!optType.isEmpty()) {
                        // If the stripped text is not valid JSON this throws, the loop ends, and
                        // infoList keeps only the entries added before this one.
                        JSONObject optObject = new JSONObject(optType);
                        info.setUrlopen(optObject.optInt("urlopen"));
                        info.setAnurl(optObject.optInt("anurl"));
                        info.setAnkey(optObject.optString("ankey"));
                        info.setOpenurl(optObject.optString("openurl"));
                    }
                    infoList.add(info);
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

    public List<MypageInfo> getInfoList() {
        return infoList;
    }

    /**
     * Holds one column of the page. String fields default to empty and int fields to 0 when their
     * keys are missing, and the four jump fields stay null or 0 when opentype is empty.
     */
    public static class MypageInfo {
        private String classname;    //栏目名称
        private String scanfile_url; //栏目图片
        private String newpic;
        private int cookietype;
        private int classtype;
        private int urlopen;
        private int anurl;
        private String ankey;
        private String openurl;
        private int newnum;
        /**
         * opentype 的原始字符串（已去掉反斜杠）
         */
        private String appValue;

        public String getAppValue() {
            return appValue;
        }

        public void setAppValue(String appValue) {
            this.appValue = appValue;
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

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getScanfile_url() {
            return scanfile_url;
        }

        public void setScanfile_url(String scanfile_url) {
            this.scanfile_url = scanfile_url;
        }

        public String getNewpic() {
            return newpic;
        }

        public void setNewpic(String newpic) {
            this.newpic = newpic;
        }

        public int getCookietype() {
            return cookietype;
        }

        public void setCookietype(int cookietype) {
            this.cookietype = cookietype;
        }

        public int getClasstype() {
            return classtype;
        }

        public void setClasstype(int classtype) {
            this.classtype = classtype;
        }

        public int getNewnum() {
            return newnum;
        }

        public void setNewnum(int newnum) {
            this.newnum = newnum;
        }
    }
}
