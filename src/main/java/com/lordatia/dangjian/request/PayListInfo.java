package com.lordatia.dangjian.request;

import java.io.Serializable;
import java.util.List;

/**
 * The member's dues of one year: monthly base wage, monthly due and one entry per month.
 */
public class PayListInfo {

    private String userName;
    private String headImgUrl;
    private double feeBase;
    private double feeNeed;
    private List<ChargesBean> charges;

    public String getUserName() {
        return userName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public double getFeeBase() {
        return feeBase;
    }

    public double getFeeNeed() {
        return feeNeed;
    }

    public List<ChargesBean> getCharges() {
        return charges;
    }

    /**
     * ifPay 1: the month is still to be paid; any other value: paid. Serializable because the list
     * travels to PayDActivity.
     */
    public static class ChargesBean implements Serializable {

        private String month;
        private int ifPay;

        public String getMonth() {
            return month;
        }

        public int getIfPay() {
            return ifPay;
        }
    }
}
