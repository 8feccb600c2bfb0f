/*
 * Turns a JSON reply into a result code, a description and a list of filter types, each an id with
 * a name. The constructor does all the parsing at once and the getters only hand back what parse
 * stored, so an object is complete as soon as it is built.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 筛选类型响应类
 */

public class SpecialFilterResponse {
    private int result;
    private String dsc;
    private List<SpecialFInfo> infoList;

    public SpecialFilterResponse(String json) {
        parse(json);
    }

    /**
     * If the text is not valid JSON the exception is printed and swallowed, leaving result 0 and
     * both the description and the list null; missing keys give 0 or an empty string.
     */
    private void parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            result = object.optInt("result");
            dsc = object.optString("description");

            JSONArray detail = object.optJSONArray("detail");
            // A missing or empty detail array leaves infoList null rather than an empty list, so
            // callers must check for null before iterating.
            if (detail != null && detail.length() > 0) {
                infoList = new ArrayList<>();
                for (int i = 0; i < detail.length(); i++) {
                    SpecialFInfo info = new SpecialFInfo();
                    JSONObject dObject = detail.optJSONObject(i);
                    info.setTypeid(dObject.optInt("typeid"));
                    info.setTypename(dObject.optString("typename"));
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

    public List<SpecialFInfo> getInfoList() {
        return infoList;
    }

    public static class SpecialFInfo {
        private int typeid;
        private String typename;

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }
}
