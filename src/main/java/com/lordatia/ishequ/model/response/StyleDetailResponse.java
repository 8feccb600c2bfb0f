/*
 * Parses a JSON reply into a result code, a description and one detail record with a name,
 * description, text, picture, time, a flag and two counts. The constructor calls parse once and
 * the getters return what it stored. There is no list here, only a single nested StyleDetailInfo.
 */
package com.lordatia.ishequ.model.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情响应类
 */

public class StyleDetailResponse {
    private int result;
    private String dsc;
    private StyleDetailInfo info;

    public StyleDetailResponse(String json) {
        parse(json);
    }

    /**
     * Invalid JSON is printed and swallowed, so result stays 0 and dsc and info stay null; callers
     * should check info before using it.
     */
    private void parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            result = object.optInt("result");
            dsc = object.optString("description");

            JSONObject detail = object.optJSONObject("detail");
            // info is created only when detail is a JSON object, so a missing key or a non-object
            // value leaves it null.
            if (detail != null) {
                info = new StyleDetailInfo();
                // optString gives an empty string for a missing key, so each text field is
                // non-null once info exists, even when the reply omitted it.
                info.setHistoryinfo(detail.optString("historyinfo"));
                info.setHistoryflag(detail.optString("historyflag"));
                info.setHistorydesc(detail.optString("historydesc"));
                info.setHistorypic1(detail.optString("historypic1"));
                info.setHistoryname(detail.optString("historyname"));
                info.setHistorytime(detail.optString("historytime"));
                // optInt gives 0 for a missing key and converts numeric strings, so "12" becomes
                // 12; a value that cannot be read as a number also yields 0.
                info.setHistorylooknum(detail.optInt("historylooknum"));
                info.setHistorygoodnum(detail.optInt("historygoodnum"));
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

    public StyleDetailInfo getInfo() {
        return info;
    }

    /**
     * Holds one detail record. parse sets every value through the setters and keeps the text and
     * numbers as received.
     */
    public static class StyleDetailInfo {
        private String historyinfo;
        private String historyflag;
        private String historydesc;
        private String historypic1;
        private String historyname;
        private String historytime;
        private int historylooknum;
        private int historygoodnum;

        public String getHistoryinfo() {
            return historyinfo;
        }

        public void setHistoryinfo(String historyinfo) {
            this.historyinfo = historyinfo;
        }

        public String getHistoryflag() {
            return historyflag;
        }

        public void setHistoryflag(String historyflag) {
            this.historyflag = historyflag;
        }

        public String getHistorydesc() {
            return historydesc;
        }

        public void setHistorydesc(String historydesc) {
            this.historydesc = historydesc;
        }

        public String getHistorypic1() {
            return historypic1;
        }

        public void setHistorypic1(String historypic1) {
            this.historypic1 = historypic1;
        }

        public String getHistoryname() {
            return historyname;
        }

        public void setHistoryname(String historyname) {
            this.historyname = historyname;
        }

        public String getHistorytime() {
            return historytime;
        }

        public void setHistorytime(String historytime) {
            this.historytime = historytime;
        }

        public int getHistorylooknum() {
            return historylooknum;
        }

        public void setHistorylooknum(int historylooknum) {
            this.historylooknum = historylooknum;
        }

        public int getHistorygoodnum() {
            return historygoodnum;
        }

        public void setHistorygoodnum(int historygoodnum) {
            this.historygoodnum = historygoodnum;
        }
    }
}
