/*
 * Parses the JSON text of a class-grab reply into a result code, a description and an ordered list
 * of RobClassInfo entries holding course, sign-in and display values. The constructor runs parse
 * at once, and the outer class offers only getters. Unlike the repair and reservation replies,
 * detail here must be a JSON array of objects, not an object holding a list.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢课
 */
public class RobClassResponse {

    private int result;
    private String dsc;
    private List<RobClassInfo> infoList;

    public RobClassResponse(String t) {
        parse(t);
    }

    private void parse(String t) {
        try {
            JSONObject obj = new JSONObject(t);
            result = obj.optInt("result");
            dsc = obj.optString("description");
            // If detail is an object, a scalar or absent, optJSONArray returns null and infoList
            // stays null.
            JSONArray dArray = obj.optJSONArray("detail");
            if (dArray != null && dArray.length() > 0) {
                infoList = new ArrayList<>();
                for (int i = 0; i < dArray.length(); i++) {
                    // Each array element must be a JSON object, since optJSONObject gives null
                    // otherwise and the reads below use it directly.
                    JSONObject ob = dArray.optJSONObject(i);
                    RobClassInfo info = new RobClassInfo();
                    // Missing int keys become 0 and missing string keys an empty string, so a
                    // courseid of 0 may mean the key was absent.
                    info.setCourseid(ob.optInt("courseid"));
                    info.setLooknum(ob.optInt("looknum"));
                    info.setSigninid(ob.optInt("signinid"));
                    info.setScancode(ob.optString("scancode"));
                    info.setSignbegin(ob.optString("signbegin"));
                    // path and scancode are copied as text with no checks.
                    info.setPath(ob.optString("path"));
                    info.setCtname(ob.optString("ctname"));
                    info.setCoursename(ob.optString("coursename"));
                    infoList.add(info);
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor throws JSONException here; it is printed, and every
            // field keeps its default.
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
     * Null for a missing or empty detail array; otherwise the list held by this object, not a
     * copy.
     */
    public List<RobClassInfo> getInfoList() {
        return infoList;
    }

    public static class RobClassInfo {
        private int signinid;
        private String path;
        private int courseid;
        private String coursename;
        private String ctname;
        private int looknum;
        private String scancode;
        private String signbegin;

        public int getSigninid() {
            return signinid;
        }

        public void setSigninid(int signinid) {
            this.signinid = signinid;
        }

        public int getCourseid() {
            return courseid;
        }

        public void setCourseid(int courseid) {
            this.courseid = courseid;
        }

        public int getLooknum() {
            return looknum;
        }

        public void setLooknum(int looknum) {
            this.looknum = looknum;
        }

        public String getScancode() {
            return scancode;
        }

        public void setScancode(String scancode) {
            this.scancode = scancode;
        }

        public String getSignbegin() {
            return signbegin;
        }

        public void setSignbegin(String signbegin) {
            this.signbegin = signbegin;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getCtname() {
            return ctname;
        }

        public void setCtname(String ctname) {
            this.ctname = ctname;
        }

        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }
    }
}
