/*
 * Holds two text values, returnmesg and needmoney; needmoney is kept as a String, so the caller
 * must parse it before doing any arithmetic.
 */
package com.lordatia.ishequ.model.response;

public class ShopBuy {

    private String returnmesg;
    private String needmoney;


    public String getReturnmesg() {
        return returnmesg;
    }

    public void setReturnmesg(String returnmesg) {
        this.returnmesg = returnmesg;
    }

    public String getNeedmoney() {
        return needmoney;
    }

    public void setNeedmoney(String needmoney) {
        this.needmoney = needmoney;
    }
}
