/*
 * Plain holder for two strings. isneedmoney is kept as text rather than a boolean, so callers
 * compare its string value themselves.
 */
package com.lordatia.ishequ.model.response;

public class ChargePay {

   private String  returnmesg;
   private String isneedmoney;

    public String getReturnmesg() {
        return returnmesg;
    }

    public void setReturnmesg(String returnmesg) {
        this.returnmesg = returnmesg;
    }

    public String getIsneedmoney() {
        return isneedmoney;
    }

    public void setIsneedmoney(String isneedmoney) {
        this.isneedmoney = isneedmoney;
    }

}
