/*
 * Holds one page of results: six paging values plus a list of ListBean entries, each a record with
 * counters, text and up to three picture fields. The class meets MyLoadView.LoadInterFace through
 * isFirstPage, isLastPage and getList, so code typed to that interface reads the page flags and
 * rows from here. Every value is stored by its setter and returned unchanged, and nothing is
 * computed or checked.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;

import java.util.List;

public class SchoolHzjg implements MyLoadView.LoadInterFace{

    /**
     * The paging values are independent of one another: setting pageNumber to 3 with totalPage 3
     * does not make isLastPage true, because lastPage has to be set on its own.
     */
    private int totalRow;
    private int pageNumber;
    private boolean lastPage;
    private boolean firstPage;
    private int totalPage;
    private int pageSize;
    /**
     * Null until setList is called; getList then returns that same list reference, so changes made
     * through either side are seen by both.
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
     * An instance whose flags were never set reports false here and from isFirstPage, since
     * boolean fields start as false.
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

    /**
     * One entry of the list; every field is a plain value, and no relation between the fields is
     * enforced.
     */
    public static class ListBean {

        private int historygoodnum;
        private int historyid;
        private String historyinfo;
        private int historylooknum;
        private String historyname;
        private String historytime;
        private int historytype;
        private String picurl1;
        /**
         * picurl2 and picurl3 are typed Object, unlike picurl1, so any value stored is kept as
         * given and a reader must check its type before treating it as text.
         */
        private Object picurl2;
        private Object picurl3;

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
