/*
 * Carries one record of eight String values, among them a date, an address, attachment ids and a
 * picture with its link. Plain getters and setters move them in and out with no checks or
 * conversion, and unset fields read as null.
 */
package com.lordatia.dangjian.request;

public class DangSixt {

    /**
     * actdate is kept as text, so any parsing or date comparison is left to the caller.
     */
    private String actdate;
    private String address;
    /**
     * attachids is a single String, and any splitting into separate ids happens outside this
     * class.
     */
    private String attachids;
    private String mainpic;
    private String mainpic_url;
    private String nr;
    private String title;
    private String uuid;

    public String getActdate() {
        return actdate;
    }

    public void setActdate(String actdate) {
        this.actdate = actdate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAttachids() {
        return attachids;
    }

    public void setAttachids(String attachids) {
        this.attachids = attachids;
    }

    public String getMainpic() {
        return mainpic;
    }

    public void setMainpic(String mainpic) {
        this.mainpic = mainpic;
    }

    public String getMainpic_url() {
        return mainpic_url;
    }

    public void setMainpic_url(String mainpic_url) {
        this.mainpic_url = mainpic_url;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
