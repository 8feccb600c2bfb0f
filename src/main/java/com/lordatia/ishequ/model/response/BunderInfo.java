/*
 * Plain data holder for one int and four strings, each reached through a getter and setter pair.
 * Setters store values without checks, so strings stay null and the int stays 0 until set.
 */
package com.lordatia.ishequ.model.response;

public class BunderInfo {
    /**
     * bulletinlev accepts any int, including negatives, because the setter has no range check.
     */
    private int bulletinlev;
    private String scanfile_url;
    private String bulletintitle;
    private String bulletinurl;
    private String appvalue;

    public String getBulletinurl() {
        return bulletinurl;
    }

    public void setBulletinurl(String bulletinurl) {
        this.bulletinurl = bulletinurl;
    }

    public String getAppvalue() {
        return appvalue;
    }

    public void setAppvalue(String appvalue) {
        this.appvalue = appvalue;
    }

    public int getBulletinlev() {
        return bulletinlev;
    }

    public void setBulletinlev(int bulletinlev) {
        this.bulletinlev = bulletinlev;
    }

    public String getBulletintitle() {
        return bulletintitle;
    }

    public void setBulletintitle(String bulletintitle) {
        this.bulletintitle = bulletintitle;
    }

    public String getScanfile_url() {
        return scanfile_url;
    }

    public void setScanfile_url(String scanfile_url) {
        this.scanfile_url = scanfile_url;
    }
}
