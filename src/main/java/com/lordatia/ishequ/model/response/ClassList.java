/*
 * Holds one page of a course list: paging numbers and flags plus a list of ListBean entries, all
 * filled only through setters. It implements MyLoadView.LoadInterFace through isLastPage,
 * isFirstPage and getList, the three methods marked as overrides, so code holding it as that
 * interface sees the two page flags and the entry list. The other paging fields are ordinary bean
 * properties. Unset values read as 0, false or null.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;

import java.util.List;

public class ClassList implements MyLoadView.LoadInterFace{

    private int totalPage;
    private int pageSize;
    private int pageNumber;
    /**
     * Both flags are stored as given and are not derived from pageNumber and totalPage, so whoever
     * calls the setters must keep them consistent, for example pageNumber 3 of totalPage 3 with
     * lastPage true.
     */
    private boolean firstPage;
    private boolean lastPage;
    private int totalRow;
    /**
     * getList returns this reference itself and setList stores the caller's list, so both sides
     * share one list; it is null until set.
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
    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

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
     * One course entry. Several fields (meanpoint, joinnum, ordernum, ctname, autoshowtime,
     * specialtype) are declared between methods; their position has no effect, and each starts at
     * its default until its setter runs. ClassListResponse.ClassListInfo holds a subset of these
     * fields as a separate type, so the two cannot be swapped.
     */
    public static class ListBean {

        private String bannerurl;
        private String  courseover;
        private String picurl;
        /**
         * A String here, though ClassDetail stores courseovertype as an int; moving values between
         * them needs a conversion.
         */
        private String courseovertype;
        private int looknum;
        private String coursepic;
        private int courseid;
        private String coursename;
        /**
         * Two int fields in one declaration, both starting at 0.
         */
        private int nowjoinnum,comment;

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getMeanpoint() {
            return meanpoint;
        }

        public void setMeanpoint(int meanpoint) {
            this.meanpoint = meanpoint;
        }

        private int meanpoint;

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

        private int joinnum;
        public String getBannerurl() {
            return bannerurl;
        }

        public void setBannerurl(String bannerurl) {
            this.bannerurl = bannerurl;
        }

        private String ordernum;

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

        private String ctname;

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

        public String getCourseovertype() {
            return courseovertype;
        }

        public void setCourseovertype(String courseovertype) {
            this.courseovertype = courseovertype;
        }

        private String autoshowtime;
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

        /**
         * A String here but an int in ClassSid, so comparing or copying specialtype between them
         * needs a conversion.
         */
        private String specialtype;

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
