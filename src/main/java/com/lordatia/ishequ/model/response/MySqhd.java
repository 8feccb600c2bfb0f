/*
 * Holds one page of ListBean rows along with paging numbers and first and last page flags. It is
 * filled only through setters, since no parsing code appears in this class. isLastPage,
 * isFirstPage and getList override MyLoadView.LoadInterFace, so the page can be handled as that
 * interface type. Page number, page size and the two totals are stored independently and are never
 * checked against one another.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;

import java.util.List;

public class MySqhd implements MyLoadView.LoadInterFace {

    /**
     * Each paging field keeps its Java default of 0 or false until its setter runs.
     */
    private int pageNumber;
    private int pageSize;
    private int totalPage;
    private int totalRow;
    private boolean firstPage;
    private boolean lastPage;
    /**
     * Null until setList is called. getList hands back that same reference.
     */
    private List<ListBean> list;

    /**
     * Returns the flag exactly as set; nothing derives it from pageNumber and totalPage. For
     * example, pageNumber 3 with totalPage 3 still gives false unless setLastPage(true) was
     * called.
     */
    @Override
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

    /**
     * Like isLastPage, this reports only the stored flag. A pageNumber of 1 does not make it true
     * by itself.
     */
    @Override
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

    @Override
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One row. activityid and activityjoinid are the only int fields and default to 0; the rest
     * are strings or Object and default to null.
     */
    public static class ListBean {
        private String userinfoid;


        private String parem;
        private String jointime;
        private String activityareaname;
        private int activityid;
        private String activitytitle;
        private String isend;
        private String joincontents;
        private String joincount;
        /**
         * joinpaymessage, backone, paystate, backtwo, payrongyu and out_trade_no are typed Object.
         * They can hold any value the setter receives and must be type-checked before a cast.
         */
        private Object joinpaymessage;
        private Object backone;
        private String paremkey;
        /**
         * paystate is an Object here, not an int as in other row types. It reads null rather than
         * 0 when unset, and it cannot be compared numerically without first checking its type.
         */
        private Object paystate;
        /**
         * signtime is a String in this row type, so it can be used as text without a type check.
         */
        private String signtime;
        private String tablename;
        private String pointflag;
        private Object backtwo;
        private String payrmb;
        private String activitypic1;
        private Object payrongyu;
        private String paypoint;
        private int activityjoinid;
        private Object out_trade_no;

        public Object getBackone() {
            return backone;
        }

        public void setBackone(Object backone) {
            this.backone = backone;
        }

        public Object getJoinpaymessage() {
            return joinpaymessage;
        }

        public void setJoinpaymessage(Object joinpaymessage) {
            this.joinpaymessage = joinpaymessage;
        }

        public String getJoincount() {
            return joincount;
        }

        public void setJoincount(String joincount) {
            this.joincount = joincount;
        }

        /**
         * Returns whatever object setPaystate stored, which may be null.
         */
        public Object getPaystate() {
            return paystate;
        }

        public void setPaystate(Object paystate) {
            this.paystate = paystate;
        }

        public Object getBacktwo() {
            return backtwo;
        }

        public void setBacktwo(Object backtwo) {
            this.backtwo = backtwo;
        }

        public String getPayrmb() {
            return payrmb;
        }

        public void setPayrmb(String payrmb) {
            this.payrmb = payrmb;
        }

        /**
         * Reads 0 when never set, which cannot be told apart from an explicit id of 0.
         */
        public int getActivityid() {
            return activityid;
        }

        public void setActivityid(int activityid) {
            this.activityid = activityid;
        }

        public String getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(String userinfoid) {
            this.userinfoid = userinfoid;
        }

        public String getJoincontents() {
            return joincontents;
        }

        public void setJoincontents(String joincontents) {
            this.joincontents = joincontents;
        }

        public Object getPayrongyu() {
            return payrongyu;
        }

        public void setPayrongyu(Object payrongyu) {
            this.payrongyu = payrongyu;
        }

        public Object getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(Object out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getParemkey() {
            return paremkey;
        }

        public void setParemkey(String paremkey) {
            this.paremkey = paremkey;
        }

        public String getIsend() {
            return isend;
        }

        public void setIsend(String isend) {
            this.isend = isend;
        }

        public String getActivitytitle() {
            return activitytitle;
        }

        public void setActivitytitle(String activitytitle) {
            this.activitytitle = activitytitle;
        }

        public String getActivityareaname() {
            return activityareaname;
        }

        public void setActivityareaname(String activityareaname) {
            this.activityareaname = activityareaname;
        }

        public String getJointime() {
            return jointime;
        }

        public void setJointime(String jointime) {
            this.jointime = jointime;
        }

        public String getTablename() {
            return tablename;
        }

        public void setTablename(String tablename) {
            this.tablename = tablename;
        }

        public String getPointflag() {
            return pointflag;
        }

        public void setPointflag(String pointflag) {
            this.pointflag = pointflag;
        }

        public String getSigntime() {
            return signtime;
        }

        public void setSigntime(String signtime) {
            this.signtime = signtime;
        }

        public String getParem() {
            return parem;
        }

        public void setParem(String parem) {
            this.parem = parem;
        }

        public String getActivitypic1() {
            return activitypic1;
        }

        public void setActivitypic1(String activitypic1) {
            this.activitypic1 = activitypic1;
        }

        public String getPaypoint() {
            return paypoint;
        }

        public void setPaypoint(String paypoint) {
            this.paypoint = paypoint;
        }

        /**
         * Like activityid, this is an int, so an unset value reads as 0 rather than null.
         */
        public int getActivityjoinid() {
            return activityjoinid;
        }

        public void setActivityjoinid(int activityjoinid) {
            this.activityjoinid = activityjoinid;
        }
    }
}
