/*
 * Turns a JSON reply text into a page of merchant entries. The constructor parses at once: it
 * copies the top-level result and description, then the lastPage flag, and builds one
 * MerchantListInfo for each element of detail.list. A JSONException is printed and swallowed, so
 * the getters then return whatever was set before the failure, with untouched fields at their Java
 * defaults.
 */
package com.lordatia.ishequ.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantListRessponse {

    private int result;
    private boolean isLast;
    private String dsc;
    private List<MerchantListInfo> infoList;

    /**
     * All parsing happens here, so callers have no separate parse step, and nothing refills the
     * object afterwards.
     */
    public MerchantListRessponse(String jsonText) {
        parse(jsonText);
    }

    private void parse(String jsonText) {
        try {
            JSONObject job = new JSONObject(jsonText);
            // optInt and optString do not throw for a missing key: a reply without result gives 0,
            // and one without description gives an empty string.
            result = job.optInt("result");
            dsc = job.optString("description");
            JSONObject jO = job.optJSONObject("detail");
            if (jO != null && !TextUtils.isEmpty(jO.toString())) {
                // lastPage is read only inside detail, so a reply without a detail object leaves
                // isLast false.
                isLast = jO.optBoolean("lastPage");
                JSONArray jA = jO.optJSONArray("list");
                // infoList is created only for a non-empty list, so for a missing or empty list
                // getInfoList returns null rather than an empty list.
                if (jA != null && jA.length() > 0) {
                    infoList = new ArrayList<>();
                    // Entries keep the server's order: for a list of three objects, infoList holds
                    // three items at indexes 0 to 2.
                    for (int i = 0; i < jA.length(); i++) {
                        MerchantListInfo info = new MerchantListInfo();
                        JSONObject jsonObject = jA.optJSONObject(i);
                        info.setShort_icon_pic(jsonObject.optString("short_icon_pic"));
                        info.setTypename(jsonObject.optString("typename"));
                        info.setName(jsonObject.optString("name"));
                        info.setId(jsonObject.optInt("id"));
                        info.setMerchantlev(jsonObject.optInt("merchantlev"));
                        info.setType(jsonObject.optInt("type"));
                        infoList.add(info);
                    }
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

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show up in later
     * calls.
     */
    public List<MerchantListInfo> getInfoList() {
        return infoList;
    }

    public boolean isLast() {
        return isLast;
    }

    public static class MerchantListInfo {
        private int id;
        private String short_icon_pic;
        private String typename;
        private String name;
        private int merchantlev;
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getShort_icon_pic() {
            return short_icon_pic;
        }

        public void setShort_icon_pic(String short_icon_pic) {
            this.short_icon_pic = short_icon_pic;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getMerchantlev() {
            return merchantlev;
        }

        public void setMerchantlev(int merchantlev) {
            this.merchantlev = merchantlev;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
