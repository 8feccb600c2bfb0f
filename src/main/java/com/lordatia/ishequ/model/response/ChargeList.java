/*
 * Holds one page of chargers for the older charge list. It meets MyLoadView.LoadInterFace through
 * the page flags and the list, and each ListBean is one charger with its socket counts.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;
import java.util.List;

/**
 * One page of chargers for the legacy charge list (chargepail/getallcharge).
 */
public class ChargeList implements MyLoadView.LoadInterFace<ChargeList.ListBean> {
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

    /**
     * One charger: code, name, mark, and how its sockets are split.
     */
    public static class ListBean {
        private String chargercode;
        private String name;
        private String mark;
        /**
         * freepoint and busypoint count the free and busy sockets; pilecount is the total number
         * of sockets.
         */
        private int freepoint;
        private int busypoint;
        private int pilecount;

        public String getChargercode() {
            return chargercode;
        }

        public String getName() {
            return name;
        }

        public String getMark() {
            return mark;
        }

        public int getFreepoint() {
            return freepoint;
        }

        public int getBusypoint() {
            return busypoint;
        }

        public int getPilecount() {
            return pilecount;
        }
    }
}
