package com.lordatia.dangjian.request;

import java.util.List;

/**
 * One page of comments on an activity or a news item, with the paging state the server reports.
 */
public class AcComInfo {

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

        private String username;
        private String createtime;
        private String describe;

        public String getUsername() {
            return username;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
