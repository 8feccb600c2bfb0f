/*
 * Holds one page of news of a category: its page number, whether it is the last page, and its
 * entries.
 */
package com.lordatia.dangjian.request;

import java.util.List;

/**
 * One page of news of a category.
 */
public class NewsInfo {

    /**
     * The page number as the response reports it; with lastPage it describes where paging stands.
     */
    private int pageNumber;
    private boolean lastPage;
    private List<ListBean> list;

    public int getPageNumber() {
        return pageNumber;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A news entry: uuid identifies it, and see_num is the reading count NewsAdapter shows.
     */
    public static class ListBean {

        private String uuid;
        private String title;
        private String createtime;
        private int see_num;

        public String getUuid() {
            return uuid;
        }

        public String getTitle() {
            return title;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getSee_num() {
            return see_num;
        }
    }
}
