/*
 * Holds one page of remarks for the paging loader; each row gives the remarker's name, picture URL
 * and area, the remark text and its time, all kept as strings. The first/last flags tell the
 * loader where paging stops.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;
import java.util.List;

/**
 * One page of remarks on a showcase course, teacher or organisation (school/goodremarkpage).
 */
public class ClassStyleCom implements MyLoadView.LoadInterFace<ClassStyleCom.ListBean> {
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
        private String scanfile_url;
        private String username;
        private String areaname;
        private String remarkvalue;
        /**
         * Time of the remark as the reply sends it, kept as text and not parsed here.
         */
        private String systime;

        public String getScanfile_url() {
            return scanfile_url;
        }

        public String getUsername() {
            return username;
        }

        public String getAreaname() {
            return areaname;
        }

        public String getRemarkvalue() {
            return remarkvalue;
        }

        public String getSystime() {
            return systime;
        }
    }
}
