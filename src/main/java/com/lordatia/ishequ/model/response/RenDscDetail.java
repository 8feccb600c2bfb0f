/*
 * Holds a flag string and one nested InfoBean record with a text, an autoid and a departmentid,
 * filled only through setters and with no parsing of its own.
 */
package com.lordatia.ishequ.model.response;

public class RenDscDetail {

    /**
     * Kept as a String, so any yes/no meaning has to be read by comparing its text. It is null
     * until set.
     */
    private String ishavechild;
    /**
     * Null until setInfo is called, and getInfo returns the same instance that was set.
     */
    private InfoBean info;

    public String getIshavechild() {
        return ishavechild;
    }

    public void setIshavechild(String ishavechild) {
        this.ishavechild = ishavechild;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String infodes;
        private int autoid;
        private int departmentid;

        public String getInfodes() {
            return infodes;
        }

        public void setInfodes(String infodes) {
            this.infodes = infodes;
        }

        public int getAutoid() {
            return autoid;
        }

        public void setAutoid(int autoid) {
            this.autoid = autoid;
        }

        public int getDepartmentid() {
            return departmentid;
        }

        public void setDepartmentid(int departmentid) {
            this.departmentid = departmentid;
        }

    }
}
