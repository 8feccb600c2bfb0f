/*
 * Holds one record of eleven statute-prefixed values in private fields, each exposed through a
 * plain getter and setter pair with no parsing, validation or derived state. A new instance starts
 * with the Java defaults, 0 for the int fields and null for the String and Object fields, and
 * keeps them until a setter is called. It declares the same fields, types and accessors as
 * RenRulesDetail, so code moving data between the two must copy each field by hand.
 */
package com.lordatia.ishequ.model.response;

public class RenRD {

    private int statutenlook;
    private String statutenflog;
    /**
     * statutenone, statutentime and statutenadmin are typed Object, so their getters return
     * whatever the caller stored, and readers must cast or check the runtime type themselves.
     */
    private Object statutenone;
    private int statuteid;
    private int statutenorder;
    private String statutentext;
    private Object statutentime;
    private String statutendel;
    private String statutename;
    private Object statutenadmin;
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
