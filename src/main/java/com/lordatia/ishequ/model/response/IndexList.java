/*
 * Holds one page of the home feed for the paging loader; each row carries a title, a description,
 * a picture URL, a view count and the appvalue string. First/last flags bound the paging.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;
import java.util.List;

/**
 * One page of the home feed (ocbulletin/appindex). appvalue goes to Common.mainListIntent.
 */
public class IndexList implements MyLoadView.LoadInterFace<IndexList.ListBean> {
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
        private String appdes;
        private String appindextitle;
        private String appvalue;
        /**
         * View count as an int, so it reads 0 when the reply has none.
         */
        private int looknum;
        private String scanfile_url;

        public String getAppdes() {
            return appdes;
        }

        public String getAppindextitle() {
            return appindextitle;
        }

        public String getAppvalue() {
            return appvalue;
        }

        public int getLooknum() {
            return looknum;
        }

        public String getScanfile_url() {
            return scanfile_url;
        }
    }
}
