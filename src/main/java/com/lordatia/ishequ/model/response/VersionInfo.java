/*
 * Plain holder for version metadata, with getters and setters and no parsing of its own.
 * VersionResponse declares a nested class with the same simple name and only five of these fields.
 * Inside VersionResponse that name resolves to the nested class, so VersionResponse.parse does not
 * fill this top-level class.
 */
package com.lordatia.ishequ.model.response;

public class VersionInfo {

    /**
     * clienttype, versiontype and versionshow have no counterpart in the nested
     * VersionResponse.VersionInfo, so they are set only by code that uses this class directly.
     */
    private String clienttype;
    /**
     * The only numeric field. It defaults to 0 until setVersionid is called; the other fields
     * default to null.
     */
    private int versionid;
    private String versiontype;
    private String versiontime;
    private String versionshow;
    private String versionnum;
    private String versioninfo;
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

    public String getVersiontype() {
        return versiontype;
    }

    public void setVersiontype(String versiontype) {
        this.versiontype = versiontype;
    }

    public String getVersiontime() {
        return versiontime;
    }

    public void setVersiontime(String versiontime) {
        this.versiontime = versiontime;
    }

    public String getVersionshow() {
        return versionshow;
    }

    public void setVersionshow(String versionshow) {
        this.versionshow = versionshow;
    }

    public String getVersionnum() {
        return versionnum;
    }

    public void setVersionnum(String versionnum) {
        this.versionnum = versionnum;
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
}
