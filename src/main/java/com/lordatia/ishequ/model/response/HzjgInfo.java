/*
 * A plain mutable record for one history entry, with a getter and setter pair for each field and
 * no parsing, checks or derived values. Ints start at 0 and strings at null until a setter runs,
 * so whatever fills the record decides every value.
 */
package com.lordatia.ishequ.model.response;

public class HzjgInfo {

    private String historyinfo;

    /**
     * historyid, historygoodnum, historytype and historylooknum are ints, so 0 is both the unset
     * default and a possible real value.
     */
    private int historyid;
    private String historydesc;
    private String historytime;
    private int historygoodnum;
    private String historyname;
    /**
     * Kept as a raw int with no range check, so any value passed to the setter is stored as is.
     */
    private int historytype;
    private String historypic1;
    private int historylooknum;


    public String getHistoryinfo() {
        return historyinfo;
    }

    public void setHistoryinfo(String historyinfo) {
        this.historyinfo = historyinfo;
    }

    public int getHistorytype() {
        return historytype;
    }

    public void setHistorytype(int historytype) {
        this.historytype = historytype;
    }

    public int getHistoryid() {
        return historyid;
    }

    public void setHistoryid(int historyid) {
        this.historyid = historyid;
    }

    public String getHistorydesc() {
        return historydesc;
    }

    public void setHistorydesc(String historydesc) {
        this.historydesc = historydesc;
    }

    public String getHistorytime() {
        return historytime;
    }

    public void setHistorytime(String historytime) {
        this.historytime = historytime;
    }

    public int getHistorygoodnum() {
        return historygoodnum;
    }

    public void setHistorygoodnum(int historygoodnum) {
        this.historygoodnum = historygoodnum;
    }

    public String getHistoryname() {
        return historyname;
    }

    public void setHistoryname(String historyname) {
        this.historyname = historyname;
    }

    public String getHistorypic1() {
        return historypic1;
    }

    public void setHistorypic1(String historypic1) {
        this.historypic1 = historypic1;
    }

    public int getHistorylooknum() {
        return historylooknum;
    }

    public void setHistorylooknum(int historylooknum) {
        this.historylooknum = historylooknum;
    }
}
