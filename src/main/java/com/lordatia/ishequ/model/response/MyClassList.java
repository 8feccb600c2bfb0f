/*
 * Holds one page of course entries with paging counters and implements MyLoadView.LoadInterFace,
 * using the same field names as MyClass. Nothing is parsed here. Each setter stores its argument
 * unchanged and each getter returns it, so before any setter runs, ints read 0, booleans false and
 * references null.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;

import java.util.List;

public class MyClassList implements MyLoadView.LoadInterFace{

    private int totalRow;
    private int pageNumber;
    private boolean firstPage;
    /**
     * lastPage is stored independently of pageNumber and totalPage: pageNumber 3 with totalPage 3
     * does not make it true by itself.
     */
    private boolean lastPage;
    private int totalPage;
    private int pageSize;
    /**
     * Null until setList is called. The list is passed through by reference, not copied, so adding
     * to the returned list changes this page.
     */
    private List<ListBean> list;

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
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

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Per-entry holder. qiandao and signintime are typed Object here but String in
     * MyClass.ListBean, so code reading them from this class must check or cast the runtime type
     * before using them as text.
     */
    public static class ListBean {
        private int coursejoinid;
        private String coursetime;
        private String picurl;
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
         * doinfotype is an int next to the String doinfo. The two are set separately, and no code
         * here keeps them consistent.
         */
        private int doinfotype;
        private int courseid;
        /**
         * Declared as Object, so any value fits, including null, and getQiandao hands that value
         * back unconverted.
         */
        private Object qiandao;
        private String ctname;
        /**
         * Also an Object: a caller expecting text should test with instanceof String rather than
         * assume it.
         */
        private Object signintime;
        private String scancode;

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

        public int getDoinfotype() {
            return doinfotype;
        }

        public void setDoinfotype(int doinfotype) {
            this.doinfotype = doinfotype;
        }

        public int getCoursejoinid() {
            return coursejoinid;
        }

        public void setCoursejoinid(int coursejoinid) {
            this.coursejoinid = coursejoinid;
        }

        public int getAssignorpoint() {
            return assignorpoint;
        }

        public void setAssignorpoint(int assignorpoint) {
            this.assignorpoint = assignorpoint;
        }

        public String getCoursetime() {
            return coursetime;
        }

        public void setCoursetime(String coursetime) {
            this.coursetime = coursetime;
        }

        public String getSignbegin() {
            return signbegin;
        }

        public void setSignbegin(String signbegin) {
            this.signbegin = signbegin;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        /**
         * Returns the stored Object as it is, with no conversion to text.
         */
        public Object getSignintime() {
            return signintime;
        }

        public void setSignintime(Object signintime) {
            this.signintime = signintime;
        }

        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }

        public String getSignstatus() {
            return signstatus;
        }

        public void setSignstatus(String signstatus) {
            this.signstatus = signstatus;
        }

        public String getScancode() {
            return scancode;
        }

        public void setScancode(String scancode) {
            this.scancode = scancode;
        }

        public String getTpoint() {
            return tpoint;
        }

        public void setTpoint(String tpoint) {
            this.tpoint = tpoint;
        }

        public int getSigninid() {
            return signinid;
        }

        public void setSigninid(int signinid) {
            this.signinid = signinid;
        }

        public Object getQiandao() {
            return qiandao;
        }

        public void setQiandao(Object qiandao) {
            this.qiandao = qiandao;
        }

        public String getJoinpay() {
            return joinpay;
        }

        public void setJoinpay(String joinpay) {
            this.joinpay = joinpay;
        }

        public int getCourseid() {
            return courseid;
        }

        public void setCourseid(int courseid) {
            this.courseid = courseid;
        }

        public String getCtname() {
            return ctname;
        }

        public void setCtname(String ctname) {
            this.ctname = ctname;
        }
    }
}
