/*
 * Holds one page of community activities for the paging loader, used by both the general and the
 * per-area activity lists; each row carries an id, three picture fields, a time, a title and a
 * click count. First/last flags bound the paging.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;
import java.util.List;

/**
 * One page of community activities (activity/activitypage, activity/activityonearealist).
 */
public class SqhdList implements MyLoadView.LoadInterFace<SqhdList.ListBean> {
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
        /**
         * Three separate picture fields rather than a list, so a row with fewer pictures leaves
         * the later fields as the reply sends them, possibly null or empty.
         */
        private String activitypic1;
        private String activitypic2;
        private String activitypic3;
        private String activitytime;
        private String activitytitle;
        private int clickcount;

        public int getActivityid() {
            return activityid;
        }

        public String getActivitypic1() {
            return activitypic1;
        }

        public String getActivitypic2() {
            return activitypic2;
        }

        public String getActivitypic3() {
            return activitypic3;
        }

        public String getActivitytime() {
            return activitytime;
        }

        public String getActivitytitle() {
            return activitytitle;
        }

        public int getClickcount() {
            return clickcount;
        }
    }
}
