/*
 * Parses a JSON page of list entries, each holding a person name, id, type name and picture list,
 * plus the result code, the description and a flag telling whether this is the last page. The
 * constructor runs parse once and the getters return its stored values. Invalid JSON text is
 * printed and swallowed, leaving result 0, isLast false and the other fields null.
 */
package com.lordatia.ishequ.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表响应类
 */

public class SpecialListResponse {
    private int result;
    private String dsc;
    private List<SpecialListInfo> infoList;
    private boolean isLast;

    public SpecialListResponse(String json) {
        parse(json);
    }

    private void parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            result = object.optInt("result");
            dsc = object.optString("description");

            JSONObject detail = object.optJSONObject("detail");
            // Without a detail object the method stops here, so isLast stays false and infoList
            // stays null.
            if (detail == null || TextUtils.isEmpty(detail.toString())) return;
            isLast = detail.optBoolean("lastPage");
            JSONArray list = detail.optJSONArray("list");
            // An empty or missing list still keeps the lastPage value read above, but infoList
            // stays null instead of becoming an empty list.
            if (list == null || list.length() == 0) return;
            infoList = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                SpecialListInfo info = new SpecialListInfo();
                final JSONObject dObject = list.optJSONObject(i);

                info.setAblepersonname(dObject.optString("ablepersonname"));
                info.setAblepersonid(dObject.optInt("ablepersonid"));
                info.setTypename(dObject.optString("typename"));

                // Pictures are optional, and when the array is absent or empty the entry's picture
                // list is left null. For example ["a","b"] becomes a two-element list in the same
                // order.
                JSONArray picArray = dObject.optJSONArray("ablepersonlistpic");
                if (picArray != null && picArray.length() > 0) {
                    List<String> picList = new ArrayList<>();
                    for (int j = 0; j < picArray.length(); j++) {
                        picList.add(picArray.optString(j));
                    }
                    info.setAblepersonlistpic(picList);
                }
                infoList.add(info);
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

    /**
     * Read from detail.lastPage, and false when that key is absent, so a reply without it looks as
     * if more pages follow.
     */
    public boolean isLast() {
        return isLast;
    }

    public List<SpecialListInfo> getInfoList() {
        return infoList;
    }

    public static class SpecialListInfo {
        private String ablepersonname;
        private int ablepersonid;
        private String typename;
        private List<String> ablepersonlistpic; // 图片地址

        public List<String> getAblepersonlistpic() {
            return ablepersonlistpic;
        }

        public void setAblepersonlistpic(List<String> ablepersonlistpic) {
            this.ablepersonlistpic = ablepersonlistpic;
        }

        public String getAblepersonname() {
            return ablepersonname;
        }

        public void setAblepersonname(String ablepersonname) {
            this.ablepersonname = ablepersonname;
        }

        public int getAblepersonid() {
            return ablepersonid;
        }

        public void setAblepersonid(int ablepersonid) {
            this.ablepersonid = ablepersonid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }
}
