/*
 * Holds one page of a category's courses for the paging loader; each row has the course id, name,
 * picture, category name, display time and view count. Flags mark the first and last page so
 * paging can stop.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;
import java.util.List;

/**
 * One page of the courses of a category (school/coursetypePageNew).
 */
public class NewCourseList implements MyLoadView.LoadInterFace<NewCourseList.ListBean> {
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
         * Course id as an int; 0 if the reply leaves it out.
         */
        private int courseid;
        private String coursename;
        private String coursepic;
        private String ctname;
        /**
         * Display time kept as the reply's text, with no parsing here.
         */
        private String autoshowtime;
        private int looknum;

        public int getCourseid() {
            return courseid;
        }

        public String getCoursename() {
            return coursename;
        }

        public String getCoursepic() {
            return coursepic;
        }

        public String getCtname() {
            return ctname;
        }

        public String getAutoshowtime() {
            return autoshowtime;
        }

        public int getLooknum() {
            return looknum;
        }
    }
}
