/*
 * Holds one version record made of a client type, numeric id, display text, number, time, type and
 * url. These are stored and returned through getters and setters without checks.
 */
package com.lordatia.dangjian.request;

public class VersionInfo {

    private String clienttype;
    /**
     * versionid is an int that reads 0 until set, while versionnum is a String. Nothing here
     * orders or compares versions, so any newer-or-older check is left to the caller.
     */
    private int versionid;
    private String versioninfo;
    private String versionnum;
    private String versionshow;
    /**
     * versiontime is text, not a parsed date.
     */
    private String versiontime;
    private String versiontype;
    /**
     * versionurl is kept as plain text and is not parsed or validated here.
     */
    private String versionurl;

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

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

    public String getVersionnum() {
        return versionnum;
    }

    public void setVersionnum(String versionnum) {
        this.versionnum = versionnum;
    }

    public String getVersionshow() {
        return versionshow;
    }

    public void setVersionshow(String versionshow) {
        this.versionshow = versionshow;
    }

    public String getVersiontime() {
        return versiontime;
    }

    public void setVersiontime(String versiontime) {
        this.versiontime = versiontime;
    }

    public String getVersiontype() {
        return versiontype;
    }

    public void setVersiontype(String versiontype) {
        this.versiontype = versiontype;
    }

    public String getVersionurl() {
        return versionurl;
    }

    public void setVersionurl(String versionurl) {
        this.versionurl = versionurl;
    }
}
