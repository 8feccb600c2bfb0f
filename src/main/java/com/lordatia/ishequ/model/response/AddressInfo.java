/*
 * Serializable bean holding the same five fields that AddressListResponse reads for each address
 * item, each with a getter and a setter that store values as given. AddressListResponse declares
 * its own nested class with this name and these fields, and inside that class the name resolves to
 * the nested one, so its list does not hold this type.
 */
package com.lordatia.ishequ.model.response;

import java.io.Serializable;

public class AddressInfo implements Serializable{

    private String buypersonarea;
    private String buypersonpho;
    private String buypersonname;
    private int buyareaid;
    private int selectflag;


    public String getBuypersonarea() {
        return buypersonarea;
    }

    public void setBuypersonarea(String buypersonarea) {
        this.buypersonarea = buypersonarea;
    }

    public String getBuypersonpho() {
        return buypersonpho;
    }

    public void setBuypersonpho(String buypersonpho) {
        this.buypersonpho = buypersonpho;
    }

    public String getBuypersonname() {
        return buypersonname;
    }

    public void setBuypersonname(String buypersonname) {
        this.buypersonname = buypersonname;
    }

    public int getBuyareaid() {
        return buyareaid;
    }

    public void setBuyareaid(int buyareaid) {
        this.buyareaid = buyareaid;
    }

    public int getSelectflag() {
        return selectflag;
    }

    public void setSelectflag(int selectflag) {
        this.selectflag = selectflag;
    }
}
