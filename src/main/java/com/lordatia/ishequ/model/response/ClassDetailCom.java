/*
 * Holds one page of course comments for the paging loader; each row pairs a comment's id, text and
 * time with the commenter's name and a picture URL. The flags mark whether the page is the first
 * or the last, and the list carries the rows in reply order.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;
import java.util.List;

/**
 * One page of comments on a course (school/courseinfopoint).
 */
public class ClassDetailCom implements MyLoadView.LoadInterFace<ClassDetailCom.ListBean> {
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
         * Numeric comment id; 0 when the reply leaves it out.
         */
        private int tpointid;
        private String tpointdescribe;
        private String tpointtime;
        private String scanfile_url;
        private String username;

        public int getTpointid() {
            return tpointid;
        }

        public String getTpointdescribe() {
            return tpointdescribe;
        }

        public String getTpointtime() {
            return tpointtime;
        }

        public String getScanfile_url() {
            return scanfile_url;
        }

        public String getUsername() {
            return username;
        }
    }
}
