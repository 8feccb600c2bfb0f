/*
 * A page of course list data, together with paging counters and first-page and last-page flags. It
 * implements MyLoadView.LoadInterFace through isFirstPage, isLastPage and getList, which return
 * the stored values unchanged. Every value is set from outside through setters, and nothing here
 * checks that pageNumber, totalPage, totalRow and the flags agree with each other.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;

import java.util.List;

/**
 * Fulfils the loader interface purely with stored values, so the flags reach MyLoadView exactly as
 * they were set.
 */
public class SpClassList implements MyLoadView.LoadInterFace {


    private int totalRow;//总共多少条
    private int pageNumber;//当前第几页
    /**
     * Stored separately from pageNumber; the two are never compared, so a caller must set both
     * consistently.
     */
    private boolean firstPage;
    /**
     * Not derived from pageNumber and totalPage; page 3 of 3 still reports false unless
     * setLastPage(true) was called.
     */
    private boolean lastPage;
    private int totalPage;//总共多少页
    private int pageSize;//每页多少条
    /**
     * Null until setList is called; getList returns the stored reference as it is.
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

    @Override
    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    @Override
    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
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

    /**
     * The covariant return type List<ListBean> satisfies the interface method.
     */
    @Override
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One course row. Counts are ints that default to 0, and the text fields, including the timing
     * and status values, stay strings that this class never parses.
     */
    public static class ListBean {

        private int courseid;
        private String coursename;//标题
        private String courseover;//描述
        private int looknum;//浏览量
        private String autoshowtime;//开始时间
        private String coursepic;//图片
        private String picurl;//链接
        /**
         * Kept as a raw string; no set of allowed values is checked here.
         */
        private String specialtype;
        private int ordernum;//成团人数
        private int joinnum;//班级人数
        /**
         * Held separately from ordernum and joinnum; nothing here keeps it within either limit.
         */
        private int nowjoinnum;//报名人数
        private String bannerurl;
        private String ctname;
        /**
         * A status kept as text rather than an int or enum, so comparisons must use string
         * equality.
         */
        private String courseovertype;//讲课状态
        private int meanpoint;//人均积分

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

        public int getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(int ordernum) {
            this.ordernum = ordernum;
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

        public String getCourseover() {
            return courseover;
        }

        public void setCourseover(String courseover) {
            this.courseover = courseover;
        }

        public String getCourseovertype() {
            return courseovertype;
        }

        public void setCourseovertype(String courseovertype) {
            this.courseovertype = courseovertype;
        }


    }
}
