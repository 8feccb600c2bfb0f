/*
 * Read-only holder of one page of discussion entries: its fields have no setters and are only read
 * through the getters, and lastPage tells whether more pages follow.
 */
package com.lordatia.dangjian.request;

import java.util.List;

/**
 * One page of the discussion on a study subject.
 */
public class SComInfo {

    private boolean lastPage;
    private List<ListBean> list;

    public boolean isLastPage() {
        return lastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One entry, with the poster's name, the creation time as text and the comment body.
     */
    public static class ListBean {

        private String username;
        private String createtime;
        private String comment_describe;

        public String getUsername() {
            return username;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getComment_describe() {
            return comment_describe;
        }
    }
}
