/*
 * Holds one page of course entries with its paging counters and implements
 * MyLoadView.LoadInterFace. The class does no parsing of its own. Values arrive only through the
 * setters, and each getter returns exactly what was last set, or the Java default (0, false or
 * null) before that. ListBean is the per-entry holder: its coursejoinid, assignorpoint, signinid,
 * doinfotype and courseid are ints, and all its other fields are Strings.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;

import java.util.List;

public class MyClass implements MyLoadView.LoadInterFace{

    /**
     * The paging fields are independent of one another. Nothing derives totalPage from totalRow
     * and pageSize, so 25 rows at 10 per page give totalPage 3 only if the setter is called with
     * 3.
     */
    private int totalRow;
    private int pageNumber;
    private boolean firstPage;
    private boolean lastPage;
    private int totalPage;
    private int pageSize;
    /**
     * Null until setList is called. getList and setList pass the same reference through without
     * copying, so changes made on either side are shared.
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

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Per-entry data. Unlike MyClassList.ListBean, qiandao and signintime are typed String here,
     * so entries of the two classes can't be swapped without converting those fields.
     */
    public static class ListBean {
        private int coursejoinid;
        private String coursetime;
        private String picurl;
        /**
         * assignorpoint is an int while tpoint is a String, so arithmetic between them first needs
         * tpoint parsed, for example "5" to 5.
         */
        private int assignorpoint;
        private String coursename;
        private String signstatus;
        private String tpoint;
        private int signinid;
        private String joinpay;
        private String signbegin;
        private String systime;
        private String doinfo;
        /**
         * doinfotype is an int stored beside the String doinfo. The two are set separately and
         * neither setter touches the other.
         */
        private int doinfotype;
        private int courseid;
        private String scancode;
        private String ctname;
        private String signintime;
        private String qiandao;

        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }

        public int getSigninid() {
            return signinid;
        }

        public void setSigninid(int signinid) {
            this.signinid = signinid;
        }

        public String getJoinpay() {
            return joinpay;
        }

        public void setJoinpay(String joinpay) {
            this.joinpay = joinpay;
        }

        public String getSignbegin() {
            return signbegin;
        }

        public void setSignbegin(String signbegin) {
            this.signbegin = signbegin;
        }

        public String getSystime() {
            return systime;
        }

        public void setSystime(String systime) {
            this.systime = systime;
        }

        public String getDoinfo() {
            return doinfo;
        }

        public void setDoinfo(String doinfo) {
            this.doinfo = doinfo;
        }

        public int getAssignorpoint() {
            return assignorpoint;
        }

        public void setAssignorpoint(int assignorpoint) {
            this.assignorpoint = assignorpoint;
        }

        public String getSignstatus() {
            return signstatus;
        }

        public void setSignstatus(String signstatus) {
            this.signstatus = signstatus;
        }

        public String getCoursetime() {
            return coursetime;
        }

        public void setCoursetime(String coursetime) {
            this.coursetime = coursetime;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public int getCoursejoinid() {
            return coursejoinid;
        }

        public void setCoursejoinid(int coursejoinid) {
            this.coursejoinid = coursejoinid;
        }

        public int getDoinfotype() {
            return doinfotype;
        }

        public void setDoinfotype(int doinfotype) {
            this.doinfotype = doinfotype;
        }

        public String getScancode() {
            return scancode;
        }

        public void setScancode(String scancode) {
            this.scancode = scancode;
        }

        /**
         * This getter is separated from its setter, which comes after setQiandao, but both use the
         * same ctname field.
         */
        public String getCtname() {
            return ctname;
        }

        public String getSignintime() {
            return signintime;
        }

        public void setSignintime(String signintime) {
            this.signintime = signintime;
        }

        public String getTpoint() {
            return tpoint;
        }

        public void setTpoint(String tpoint) {
            this.tpoint = tpoint;
        }

        public String getQiandao() {
            return qiandao;
        }

        public void setQiandao(String qiandao) {
            this.qiandao = qiandao;
        }

        public void setCtname(String ctname) {
            this.ctname = ctname;
        }

        public int getCourseid() {
            return courseid;
        }

        public void setCourseid(int courseid) {
            this.courseid = courseid;
        }
    }
}
