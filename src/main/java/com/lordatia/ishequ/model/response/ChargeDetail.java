/*
 * Plain data holder for thirteen values, mostly strings plus three ints and one double, read and
 * written only through getters and setters that store values unchanged. Nothing is validated or
 * derived. Unset strings read as null and unset numbers as 0, so an unset needmoney reads as 0.0.
 */
package com.lordatia.ishequ.model.response;

public class ChargeDetail {

    private String name ;
    private String chargercode;
    private int hours;
    /**
     * coordinate is kept as a single unparsed String. Splitting it into parts is left to the
     * caller.
     */
    private String coordinate;
    private String doortypeid;
    private String doorpam;
    private String doortypeurl;
    private String  weixinpath;
    private String mark;
    private int showcount;
    private String manphone;
    /**
     * needpoint is an int and needmoney a double, so the two amounts are held in different numeric
     * types.
     */
    private int needpoint;
    private double needmoney;

    public String getManphone() {
        return manphone;
    }

    public void setManphone(String manphone) {
        this.manphone = manphone;
    }

    /**
     * The stored double is returned as is. A decimal such as 0.1 is held as the nearest binary
     * value, so display code should format it rather than print it raw.
     */
    public double getNeedmoney() {
        return needmoney;
    }

    public void setNeedmoney(double needmoney) {
        this.needmoney = needmoney;
    }

    public int getNeedpoint() {
        return needpoint;
    }

    public void setNeedpoint(int needpoint) {
        this.needpoint = needpoint;
    }

    public String getChargercode() {
        return chargercode;
    }

    public void setChargercode(String chargercode) {
        this.chargercode = chargercode;
    }

    public String getDoortypeid() {
        return doortypeid;
    }

    public void setDoortypeid(String doortypeid) {
        this.doortypeid = doortypeid;
    }

    public String getDoortypeurl() {
        return doortypeurl;
    }

    public void setDoortypeurl(String doortypeurl) {
        this.doortypeurl = doortypeurl;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * hours is an int with no range check, so negative values are stored as given.
     */
    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getDoorpam() {
        return doorpam;
    }

    public void setDoorpam(String doorpam) {
        this.doorpam = doorpam;
    }



    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getShowcount() {
        return showcount;
    }

    public void setShowcount(int showcount) {
        this.showcount = showcount;
    }

    public String getWeixinpath() {
        return weixinpath;
    }

    public void setWeixinpath(String weixinpath) {
        this.weixinpath = weixinpath;
    }

}
