/*
 * Parses a version-check JSON string in its constructor into a result code, a description and,
 * when a "detail" object exists, a VersionInfo. The nested VersionInfo declared here shadows the
 * package-level class of the same name, so getInfo returns the nested type and only its five
 * fields are read. Getters expose what parse stored.
 */
package com.lordatia.ishequ.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionResponse {

    private VersionInfo info;
    private int result;
    /**
     * Holds the "description" value; it is "" when the key is absent and null only when parsing
     * failed.
     */
    private String dsc;

    public VersionResponse(String str) {
        parse(str);
    }

    private void parse(String str) {
        try {
            // The only step that can throw JSONException; the opt* calls after it return defaults
            // instead.
            JSONObject jsonObject = new JSONObject(str);
            result = jsonObject.optInt("result");
            dsc = jsonObject.optString("description");
            JSONObject obj = jsonObject.optJSONObject("detail");
            // info is created only when "detail" is a JSON object, so getInfo returns null
            // otherwise and callers must check before use.
            if (obj != null) {
                info = new VersionInfo();
                // A missing "versionid" becomes 0 and a missing string key becomes "", so an empty
                // detail object still yields a non-null info with those defaults.
                info.setVersionid(obj.optInt("versionid"));
                info.setVersioninfo(obj.optString("versioninfo"));
                info.setVersionurl(obj.optString("versionurl"));
                info.setVersionnum(obj.optString("versionnum"));
                info.setVersiontime(obj.optString("versiontime"));
            }

        } catch (JSONException e) {
            // On malformed input the error is printed and result stays 0, while dsc and info stay
            // null.
            e.printStackTrace();
        }
    }

    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }

    public VersionInfo getInfo() {
        return info;
    }

    /**
     * Outside this class it is referred to as VersionResponse.VersionInfo, which is a different
     * type from the package-level VersionInfo, and the two cannot be assigned to each other.
     */
    public static class VersionInfo {

        private int versionid;
        private String versioninfo;
        private String versionurl;
        private String versionnum;
        private String versiontime;

        public int getVersionid() {
            return versionid;
        }

        public void setVersionid(int versionid) {
            this.versionid = versionid;
        }

        public String getVersioninfo() {
            return versioninfo;
        }

        public void setVersioninfo(String versioninfo) {
            this.versioninfo = versioninfo;
        }

        public String getVersionurl() {
            return versionurl;
        }

        public void setVersionurl(String versionurl) {
            this.versionurl = versionurl;
        }

        public String getVersionnum() {
            return versionnum;
        }

        public void setVersionnum(String versionnum) {
            this.versionnum = versionnum;
        }

        public String getVersiontime() {
            return versiontime;
        }

        public void setVersiontime(String versiontime) {
            this.versiontime = versiontime;
        }
    }
}
