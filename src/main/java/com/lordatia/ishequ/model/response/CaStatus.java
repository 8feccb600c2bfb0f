/*
 * Plain holder for two ints and a String with paired getters and setters. joinnum is a String
 * here, unlike the int joinnum in CaDetail, so values moved between the two need conversion.
 */
package com.lordatia.ishequ.model.response;

public class CaStatus {
   private int joinflay;
    private int  createtop;
    private String  joinnum;

    public int getJoinflay() {
        return joinflay;
    }

    public void setJoinflay(int joinflay) {
        this.joinflay = joinflay;
    }

    public int getCreatetop() {
        return createtop;
    }

    public void setCreatetop(int createtop) {
        this.createtop = createtop;
    }

    public String getJoinnum() {
        return joinnum;
    }

    public void setJoinnum(String joinnum) {
        this.joinnum = joinnum;
    }

}
