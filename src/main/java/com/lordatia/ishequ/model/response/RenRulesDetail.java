/*
 * Holds one rule-detail record as eleven private fields with a plain getter and setter for each;
 * nothing here parses input or checks values. Fields start at the Java defaults, 0 for ints and
 * null for references. A record filled only in part therefore reports 0 for an unset statuteid or
 * statutenorder, which a reader cannot tell from a real zero. Its members match RenRD field for
 * field.
 */
package com.lordatia.ishequ.model.response;

/**
 * 任人唯亲明细规则
 */
public class RenRulesDetail {

    private int statutenlook;
    private String statutenflog;
    /**
     * Typed Object rather than a concrete class, so any value, including null, is accepted and
     * returned unchanged, and callers decide how to interpret it.
     */
    private Object statutenone;
    private int statuteid;
    private int statutenorder;
    private String statutentext;
    private Object statutentime;
    private String statutendel;
    private String statutename;
    private Object statutenadmin;
    /**
     * generatetime is a String while statutentime is an Object, so the two cannot be swapped
     * without a conversion.
     */
    private String generatetime;

    public int getStatutenlook() {
        return statutenlook;
    }

    public void setStatutenlook(int statutenlook) {
        this.statutenlook = statutenlook;
    }

    public String getStatutenflog() {
        return statutenflog;
    }

    public void setStatutenflog(String statutenflog) {
        this.statutenflog = statutenflog;
    }

    public Object getStatutenone() {
        return statutenone;
    }

    public void setStatutenone(Object statutenone) {
        this.statutenone = statutenone;
    }

    public int getStatuteid() {
        return statuteid;
    }

    public void setStatuteid(int statuteid) {
        this.statuteid = statuteid;
    }

    public int getStatutenorder() {
        return statutenorder;
    }

    public void setStatutenorder(int statutenorder) {
        this.statutenorder = statutenorder;
    }

    public String getStatutentext() {
        return statutentext;
    }

    public void setStatutentext(String statutentext) {
        this.statutentext = statutentext;
    }

    public Object getStatutentime() {
        return statutentime;
    }

    public void setStatutentime(Object statutentime) {
        this.statutentime = statutentime;
    }

    public String getStatutendel() {
        return statutendel;
    }

    public void setStatutendel(String statutendel) {
        this.statutendel = statutendel;
    }

    public String getStatutename() {
        return statutename;
    }

    public void setStatutename(String statutename) {
        this.statutename = statutename;
    }

    public Object getStatutenadmin() {
        return statutenadmin;
    }

    public void setStatutenadmin(Object statutenadmin) {
        this.statutenadmin = statutenadmin;
    }

    public String getGeneratetime() {
        return generatetime;
    }

    public void setGeneratetime(String generatetime) {
        this.generatetime = generatetime;
    }
}
