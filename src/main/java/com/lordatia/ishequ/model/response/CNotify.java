/*
 * Holds one page of school messages as parsed from the server reply. It meets
 * MyLoadView.LoadInterFace through the page flags and the list, so the shared loader can page it.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;
import java.io.Serializable;
import java.util.List;

/**
 * One page of school messages (school/schoolnewmsgpage). lookflag "0" means unread.
 */
public class CNotify implements MyLoadView.LoadInterFace<CNotify.ListBean> {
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

    /**
     * Serializable, so a single message can be put into an Intent or Bundle extra.
     */
    public static class ListBean implements Serializable {
        private int id;
        private String msgname;
        private String desctime;
        /**
         * A string, not an int, so it must be compared as text with "0".
         */
        private String lookflag;

        public int getId() {
            return id;
        }

        public String getMsgname() {
            return msgname;
        }

        public String getDesctime() {
            return desctime;
        }

        public String getLookflag() {
            return lookflag;
        }
    }
}
