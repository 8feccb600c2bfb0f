/*
 * Holds one page of course entries: paging values (row and page counts, page size, position and
 * first/last flags) and a list of ListBean items. It answers MyLoadView.LoadInterFace through
 * isFirstPage, isLastPage and getList; the other getters are plain accessors. Setters store values
 * as given, so the flags, counts and list can disagree unless whoever fills the object keeps them
 * in step.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;

import java.util.List;

public class SchoolIndexList implements MyLoadView.LoadInterFace {

    /**
     * totalRow, totalPage and pageSize are not derived from one another; for example, totalRow 25
     * with pageSize 10 does not set totalPage to 3.
     */
    private int totalRow;
    private int pageNumber;
    private boolean lastPage;
    private boolean firstPage;
    private int totalPage;
    private int pageSize;
    /**
     * Starts as null and is returned by reference, so a caller that iterates it must handle null
     * when setList was never called.
     */
    private List<ListBean> list;

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Returns the stored flag rather than comparing pageNumber with totalPage.
     */
    @Override
    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Like isLastPage, this is false by default and becomes true only after setFirstPage(true).
     */
    @Override
    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One course entry; with only the default constructor, each field starts at 0 or null until
     * its setter runs.
     */
    public static class ListBean {

        private int meanpoint;
        private int nowjoinnum;
        private String bannerurl;
        /**
         * ordernum, courseover, courseovertype, autoshowtime and specialtype are kept as text, and
         * nothing here parses them into numbers or dates.
         */
        private String ordernum;
        private String coursepic;
        private String picurl;
        private String ctname;
        private int comment;
        private String courseover;
        private String courseovertype;
        private String autoshowtime;
        private int courseid;
        private String coursename;
        private String specialtype;

        /**
         * looknum and joinnum are separate from nowjoinnum; each is set and read on its own, and
         * no setter adjusts another field.
         */
        private int looknum;
        private int joinnum;


        /**
         * meanpoint is an int, so only whole values can be held here.
         */
        public int getMeanpoint() {
            return meanpoint;
        }

        public void setMeanpoint(int meanpoint) {
            this.meanpoint = meanpoint;
        }


        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }


        public int getJoinnum() {
            return joinnum;
        }

        public void setJoinnum(int joinnum) {
            this.joinnum = joinnum;
        }

        public int getNowjoinnum() {
            return nowjoinnum;
        }

        public void setNowjoinnum(int nowjoinnum) {
            this.nowjoinnum = nowjoinnum;
        }

        public String getBannerurl() {
            return bannerurl;
        }

        public void setBannerurl(String bannerurl) {
            this.bannerurl = bannerurl;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public String getCourseover() {
            return courseover;
        }

        public void setCourseover(String courseover) {
            this.courseover = courseover;
        }

        public String getCoursepic() {
            return coursepic;
        }

        public void setCoursepic(String coursepic) {
            this.coursepic = coursepic;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getCtname() {
            return ctname;
        }

        public void setCtname(String ctname) {
            this.ctname = ctname;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public String getCourseovertype() {
            return courseovertype;
        }

        public void setCourseovertype(String courseovertype) {
            this.courseovertype = courseovertype;
        }

        public String getAutoshowtime() {
            return autoshowtime;
        }

        public void setAutoshowtime(String autoshowtime) {
            this.autoshowtime = autoshowtime;
        }

        public int getCourseid() {
            return courseid;
        }

        public void setCourseid(int courseid) {
            this.courseid = courseid;
        }

        public String getSpecialtype() {
            return specialtype;
        }

        public void setSpecialtype(String specialtype) {
            this.specialtype = specialtype;
        }

        public int getLooknum() {
            return looknum;
        }

        public void setLooknum(int looknum) {
            this.looknum = looknum;
        }
    }
}
