/*
 * Holds one page of a merchant's redemption history as parsed from the server reply. The page
 * flags and the list meet MyLoadView.LoadInterFace so the shared loader can page it. Each ListBean
 * is one redemption row.
 */
package com.lordatia.ishequ.model;

import com.lordatia.ishequ.utils.view.MyLoadView;
import java.util.List;

/**
 * One page of a merchant's verified redemptions (newmservice/exchangehistory). totalRow is the count shown above the list.
 */
public class CheckShop implements MyLoadView.LoadInterFace<CheckShop.ListBean> {
    /**
     * This is the total across all pages, not the size of list.
     */
    private int totalRow;
    private boolean firstPage;
    private boolean lastPage;
    private List<ListBean> list;

    public int getTotalRow() {
        return totalRow;
    }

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
     * One redemption: the service name, the quantity bought, the requester's phone, and the
     * purchase time as the server's string.
     */
    public static class ListBean {
        private String service_name;
        private int buynum;
        private String requestuserphone;
        private String userbuytime;

        public String getService_name() {
            return service_name;
        }

        public int getBuynum() {
            return buynum;
        }

        public String getRequestuserphone() {
            return requestuserphone;
        }

        public String getUserbuytime() {
            return userbuytime;
        }
    }
}
