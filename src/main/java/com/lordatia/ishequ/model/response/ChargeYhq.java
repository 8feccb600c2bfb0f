/*
 * Holds one page of charging coupons for the paging loader; first/last flags bound the paging and
 * each row carries a count of hours and an end time string.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;
import java.util.List;

/**
 * One page of the user's charging coupons (charge/chargeCardpage).
 */
public class ChargeYhq implements MyLoadView.LoadInterFace<ChargeYhq.ListBean> {
    private boolean firstPage;
    private boolean lastPage;
    private List<ListBean> list;

    public boolean isFirstPage() {
        return firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Whole hours as an int, so a value the reply leaves out reads as 0.
         */
        private int hours;
        private String endtime;

        public int getHours() {
            return hours;
        }

        public String getEndtime() {
            return endtime;
        }
    }
}
