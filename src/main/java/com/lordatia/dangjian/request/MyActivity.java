/*
 * Holds one page of the activities the member joined. lastPage marks the final page, and list
 * holds that page's entries.
 */
package com.lordatia.dangjian.request;

import java.util.List;

/**
 * One page of the activities the member joined.
 */
public class MyActivity {

    /**
     * Read by paging lists to tell whether another page can be requested.
     */
    private boolean lastPage;
    private List<ListBean> list;

    public boolean isLastPage() {
        return lastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Each entry keeps the server's snake_case field names, exposed as-is through its getters.
     */
    public static class ListBean {

        private String activity_id;
        private String activity_name;
        private String activity_begintime;
        private String pic_url;

        public String getActivity_id() {
            return activity_id;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public String getActivity_begintime() {
            return activity_begintime;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}
