/*
 * Holds one page of comments on a community activity. It meets MyLoadView.LoadInterFace for paging
 * and also carries totalRow, the total comment count.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;
import java.util.List;

/**
 * One page of comments on a community activity (activity/activityremarklist).
 */
public class CaDetailCom implements MyLoadView.LoadInterFace<CaDetailCom.ListBean> {
    /**
     * Total comments across all pages, for a count label; it can exceed list's size.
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
     * One comment. Its fields match the rows NoticeFetailActivity draws: avatar URL, author name,
     * time string, text, and the name of the comment it replies to, if any.
     */
    public static class ListBean {
        /**
         * Identifies the comment on the server.
         */
        private int remarkid;
        private String remarkvalue;
        private String replyname;
        private String scanfile_url;
        private String systime;
        private String username;

        public int getRemarkid() {
            return remarkid;
        }

        public String getRemarkvalue() {
            return remarkvalue;
        }

        public String getReplyname() {
            return replyname;
        }

        public String getScanfile_url() {
            return scanfile_url;
        }

        public String getSystime() {
            return systime;
        }

        public String getUsername() {
            return username;
        }
    }
}
