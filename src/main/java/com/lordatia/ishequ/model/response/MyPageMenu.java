/*
 * Holds seven independent values, six strings and the int newnum, each reached through a plain
 * getter and setter. No method validates or derives anything, and unset fields stay null or 0.
 */
package com.lordatia.ishequ.model.response;

public class MyPageMenu {

    private String classname;
    private String newpic;
    private String classtype;
    /**
     * This is the only numeric field. It reads 0 both when it was never set and when it was set to
     * zero, so it cannot mark absence.
     */
    private int newnum;
    private String cookietype;
    private String opentype;
    private String scanfile_url;

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getNewpic() {
        return newpic;
    }

    public void setNewpic(String newpic) {
        this.newpic = newpic;
    }

    public String getClasstype() {
        return classtype;
    }

    public void setClasstype(String classtype) {
        this.classtype = classtype;
    }

    public int getNewnum() {
        return newnum;
    }

    public void setNewnum(int newnum) {
        this.newnum = newnum;
    }

    public String getCookietype() {
        return cookietype;
    }

    public void setCookietype(String cookietype) {
        this.cookietype = cookietype;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getScanfile_url() {
        return scanfile_url;
    }

    public void setScanfile_url(String scanfile_url) {
        this.scanfile_url = scanfile_url;
    }
}
