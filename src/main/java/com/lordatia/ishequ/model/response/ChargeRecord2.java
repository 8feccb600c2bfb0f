/*
 * Holds one page of charging records for the paging loader: the two flags tell whether this page
 * is the first or the last, and the list carries its rows as the interface's ListBean type.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;
import java.util.List;

/**
 * One page of the user's charging records (charge/chargeUsrLog).
 */
public class ChargeRecord2 implements MyLoadView.LoadInterFace<ChargeRecord2.ListBean> {
    private boolean firstPage;
    private boolean lastPage;
    /**
     * No constructor or setter fills this, so it stays null when the reply carries no list.
     */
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
        private String chargername;
        private int pilenum;
        private String chargetime;
        private String paymsg;

        public String getChargername() {
            return chargername;
        }

        public int getPilenum() {
            return pilenum;
        }

        public String getChargetime() {
            return chargetime;
        }

        public String getPaymsg() {
            return paymsg;
        }
    }
}
