/*
 * Holds one page of congress news for the paging loader: each row gives the item's id, title,
 * time, picture path and view count, and the first/last flags tell the loader when to stop asking
 * for pages.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;
import java.util.List;

/**
 * One page of congress news (renda/getactivity).
 */
public class RenNews implements MyLoadView.LoadInterFace<RenNews.ListBean> {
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
        private int activityid;
        private String activityname;
        private String activitytime;
        private String picpath;
        /**
         * View count of the item; an int, so a missing value reads as 0.
         */
        private int activitylook;

        public int getActivityid() {
            return activityid;
        }

        public String getActivityname() {
            return activityname;
        }

        public String getActivitytime() {
            return activitytime;
        }

        public String getPicpath() {
            return picpath;
        }

        public int getActivitylook() {
            return activitylook;
        }
    }
}
