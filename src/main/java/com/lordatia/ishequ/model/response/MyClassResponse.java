/*
 * Turns a JSON response string into a status code, a description, a last-page flag and a list of
 * MyClassInfo records, all parsed once by the constructor. The top-level object supplies "result"
 * and "description", and the nested "detail" object supplies "lastPage" and a "list" array. Each
 * array element is copied key by key into a new MyClassInfo through its setters. The outer fields
 * are written only inside parse, and the getters just report what it stored.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyClassResponse {

    /**
     * Holds the top-level "description" value. It stays null if the string could not be parsed,
     * and becomes "" when parsing succeeded but the key is missing.
     */
    private String dsc;
    /**
     * Top-level "result" code. It is 0 both when the key is missing and when parsing failed, so 0
     * alone does not tell the two cases apart.
     */
    private int result;
    /**
     * Stays null unless "detail.list" is a non-empty array, so an empty page and a failed parse
     * both give null, never an empty list. Callers must null-check it.
     */
    private List<MyClassInfo> infoList;
    /**
     * Copied from "detail.lastPage". It stays false when "detail" is absent or the parse failed.
     */
    private boolean isLast;

    /**
     * All parsing happens here, once. A malformed string does not make construction throw.
     */
    public MyClassResponse(String jsonStr) {
        parse(jsonStr);
    }

    private void parse(String jsonStr){

        try {
            // Only this constructor can throw JSONException here. The opt calls below return
            // defaults (0, "", false or null) for missing or mismatched keys instead of throwing,
            // so a well-formed string with unexpected content still finishes.
            JSONObject obj = new JSONObject(jsonStr);
            result = obj.optInt("result");
            dsc = obj.optString("description");
            JSONObject objDetail = obj.optJSONObject("detail");
            // When "detail" is missing or is not an object, isLast and infoList keep their
            // defaults while result and dsc are still set.
            if (objDetail != null){
                isLast = objDetail.optBoolean("lastPage");
                JSONArray jsonArray = objDetail.optJSONArray("list");
                // The size check keeps infoList null for an empty array. For example,
                // {"detail":{"lastPage":true,"list":[]}} sets isLast to true and leaves infoList
                // null.
                if (jsonArray != null && jsonArray.length() > 0){
                    infoList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is read as a JSON object. Its keys are copied one to one
                        // into a fresh MyClassInfo: text with optString, and the id and status
                        // values with optInt, which yields 0 for a missing key.
                        JSONObject object = jsonArray.optJSONObject(i);
                        MyClassInfo info = new MyClassInfo();
                        info.setCoursename(object.optString("coursename"));
                        info.setQiandao(object.optString("qiandao"));
                        info.setCtname(object.optString("ctname"));
                        info.setPicurl(object.optString("picurl"));
                        info.setScancode(object.optString("scancode"));
                        info.setSignintime(object.optString("signintime"));
                        info.setDoinfo(object.optString("doinfo"));
                        info.setSignstatus(object.optInt("signstatus"));
                        info.setTpoint(object.optString("tpoint"));
                        info.setAssignorpoint(object.optString("assignorpoint"));
                        info.setSystime(object.optString("systime"));
                        info.setSigninid(object.optInt("signinid"));
                        info.setCourseid(object.optInt("courseid"));
                        info.setDoinfotype(object.optInt("doinfotype"));
                        info.setCoursejoinid(object.optInt("coursejoinid"));
                        // Entries are appended in array order, so index i of infoList matches
                        // index i of the JSON array.
                        infoList.add(info);
                    }
                }
            }
        } catch (JSONException e) {
            // The failure is only logged. The caller gets an object with default field values, not
            // an exception.
            e.printStackTrace();
        }
    }

    public int getResult() {
        return result;
    }

    public String getDsc() {
        return dsc;
    }

    public boolean isLast() {
        return isLast;
    }

    /**
     * Returns the list that parse stored, not a copy, so changes a caller makes are seen by later
     * calls. It may be null.
     */
    public List<MyClassInfo> getInfoList() {
        return infoList;
    }

    /**
     * Holds one "list" element. Field names match the JSON keys read in parse, except that qiandao
     * and the others are set only from there; int fields are 0 when their key was missing.
     */
    public static class MyClassInfo {

        private String doinfo;
        private String coursename;
        private String ctname;
        private String picurl;
        private String scancode;
        private String signintime;
        private String qiandao;
        private String tpoint;
        private String assignorpoint;


        private int signstatus;
        private int courseid;

        private String systime;
        private int signinid;
        private int doinfotype;
        private int coursejoinid;

        public int getCoursejoinid() {
            return coursejoinid;
        }

        public void setCoursejoinid(int coursejoinid) {
            this.coursejoinid = coursejoinid;
        }

        public String getDoinfo() {
            return doinfo;
        }

        public void setDoinfo(String doinfo) {
            this.doinfo = doinfo;
        }

        public int getDoinfotype() {
            return doinfotype;
        }

        public void setDoinfotype(int doinfotype) {
            this.doinfotype = doinfotype;
        }

        public String getSystime() {
            return systime;
        }

        public void setSystime(String systime) {
            this.systime = systime;
        }

        public String getAssignorpoint() {
            return assignorpoint;
        }

        public void setAssignorpoint(String assignorpoint) {
            this.assignorpoint = assignorpoint;
        }

        public String getQiandao() {
            return qiandao;
        }

        public void setQiandao(String qiandao) {
            this.qiandao = qiandao;
        }

        public int getCourseid() {
            return courseid;
        }

        public void setCourseid(int courseid) {
            this.courseid = courseid;
        }

        public String getSignintime() {
            return signintime;
        }

        public void setSignintime(String signintime) {
            this.signintime = signintime;
        }

        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }

        public String getCtname() {
            return ctname;
        }

        public void setCtname(String ctname) {
            this.ctname = ctname;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getScancode() {
            return scancode;
        }

        public void setScancode(String scancode) {
            this.scancode = scancode;
        }

        public int getSignstatus() {
            return signstatus;
        }

        public void setSignstatus(int signstatus) {
            this.signstatus = signstatus;
        }

        public String getTpoint() {
            return tpoint;
        }

        public void setTpoint(String tpoint) {
            this.tpoint = tpoint;
        }

        public int getSigninid() {
            return signinid;
        }

        public void setSigninid(int signinid) {
            this.signinid = signinid;
        }
    }
}
