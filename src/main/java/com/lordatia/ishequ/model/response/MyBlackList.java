/*
 * Holds one page of blocked users for the paging loader; each row keeps the blocked user's id,
 * name and picture URL as strings, and the flags tell the loader whether more pages follow.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;
import java.util.List;

/**
 * One page of the users on the current user's black list (ocbbs/blackUserList).
 */
public class MyBlackList implements MyLoadView.LoadInterFace<MyBlackList.ListBean> {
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
         * Id of the blocked user, not of the current user who owns the list.
         */
        private String blackuserinfoid;
        private String username;
        private String scanfile_url;

        public String getBlackuserinfoid() {
            return blackuserinfoid;
        }

        public String getUsername() {
            return username;
        }

        public String getScanfile_url() {
            return scanfile_url;
        }
    }
}
