/*
 * Holds five independent on/off flags, one per field, each read by an is-getter and written by a
 * setter, and nothing links one flag to another.
 */
package com.lordatia.dangjian.request;

public class MainButton {

    /**
     * These are primitive booleans, so every flag reads false until its setter is called with
     * true.
     */
    private boolean grzx;
    private boolean dfjn;
    private boolean xwzx;
    private boolean jyxx;
    private boolean zxhd;

    public boolean isDfjn() {
        return dfjn;
    }

    public void setDfjn(boolean dfjn) {
        this.dfjn = dfjn;
    }

    public boolean isGrzx() {
        return grzx;
    }

    public void setGrzx(boolean grzx) {
        this.grzx = grzx;
    }

    public boolean isJyxx() {
        return jyxx;
    }

    public void setJyxx(boolean jyxx) {
        this.jyxx = jyxx;
    }

    public boolean isXwzx() {
        return xwzx;
    }

    public void setXwzx(boolean xwzx) {
        this.xwzx = xwzx;
    }

    public boolean isZxhd() {
        return zxhd;
    }

    public void setZxhd(boolean zxhd) {
        this.zxhd = zxhd;
    }
}
