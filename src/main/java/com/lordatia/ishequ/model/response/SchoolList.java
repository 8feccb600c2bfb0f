/*
 * Carries one page of list entries with paging values, and serves MyLoadView.LoadInterFace by
 * returning the stored first and last flags and the list. Each ListBean holds counters, a name,
 * text, a time string, a type code and three picture fields; it has the same layout as
 * SchoolHzjg.ListBean plus a historycomment counter. No getter computes anything; each returns
 * what its setter stored.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;

import java.util.List;

public class SchoolList implements MyLoadView.LoadInterFace {

    private int totalRow;
    private int pageNumber;
    private boolean lastPage;
    private boolean firstPage;
    /**
     * totalPage and pageNumber are stored independently, so a reader comparing them gets whatever
     * values were set, not a checked pair.
     */
    private int totalPage;
    private int pageSize;
    /**
     * Null until setList runs; getList hands back this exact list reference.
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
     * Defaults to false, so an object never given setLastPage(true) reports that it is not the
     * last page.
     */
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

    public static class ListBean {

        /**
         * historycomment is an int counter and, like the other counts here, starts at 0 when no
         * value is set.
         */
        private int historycomment;
        private int historygoodnum;
        private int historyid;
        private String historyinfo;
        private int historylooknum;
        private String historyname;
        private String historytime;
        /**
         * historytype is an int code, and this class attaches no meaning to its values.
         */
        private int historytype;
        private String picurl1;
        /**
         * Object-typed, so picurl2 and picurl3 accept any value and a reader must check the type
         * before using it as text; picurl1 is already a String.
         */
        private Object picurl2;
        private Object picurl3;

        public int getHistorycomment() {
            return historycomment;
        }

        public void setHistorycomment(int historycomment) {
            this.historycomment = historycomment;
        }

        public int getHistorytype() {
            return historytype;
        }

        public void setHistorytype(int historytype) {
            this.historytype = historytype;
        }

        public int getHistoryid() {
            return historyid;
        }

        public void setHistoryid(int historyid) {
            this.historyid = historyid;
        }

        public String getHistoryinfo() {
            return historyinfo;
        }

        public void setHistoryinfo(String historyinfo) {
            this.historyinfo = historyinfo;
        }

        public String getHistorytime() {
            return historytime;
        }

        public void setHistorytime(String historytime) {
            this.historytime = historytime;
        }

        public int getHistorygoodnum() {
            return historygoodnum;
        }

        public void setHistorygoodnum(int historygoodnum) {
            this.historygoodnum = historygoodnum;
        }

        public String getHistoryname() {
            return historyname;
        }

        public void setHistoryname(String historyname) {
            this.historyname = historyname;
        }

        public String getPicurl1() {
            return picurl1;
        }

        public void setPicurl1(String picurl1) {
            this.picurl1 = picurl1;
        }

        public Object getPicurl2() {
            return picurl2;
        }

        public void setPicurl2(Object picurl2) {
            this.picurl2 = picurl2;
        }

        public int getHistorylooknum() {
            return historylooknum;
        }

        public void setHistorylooknum(int historylooknum) {
            this.historylooknum = historylooknum;
        }

        public Object getPicurl3() {
            return picurl3;
        }

        public void setPicurl3(Object picurl3) {
            this.picurl3 = picurl3;
        }
    }
}
