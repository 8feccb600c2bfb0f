/*
 * Holds one page of ListBean rows together with its paging data: page number, page size, totals
 * and first and last page flags. It has no parsing code of its own; every field is filled only
 * through its setters, and unset fields keep their Java defaults of 0, false or null. Three
 * accessors, isLastPage, isFirstPage and getList, override MyLoadView.LoadInterFace, so the page
 * can be handled through that interface type. The other getters and setters only store and return
 * values.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;

import java.util.List;

public class MyJoinTopic implements MyLoadView.LoadInterFace {

    /**
     * Stored as given to setPageNumber. Nothing here checks it against totalPage or derives one
     * from the other.
     */
    private int pageNumber;
    private int pageSize;
    /**
     * totalPage and totalRow are stored independently. No code here computes totalPage from
     * totalRow and pageSize; for example, totalRow 25 with pageSize 10 does not make totalPage 3
     * unless setTotalPage(3) is called.
     */
    private int totalPage;
    private int totalRow;
    private boolean firstPage;
    /**
     * Stays false until setLastPage is called, so isLastPage returns false for an object whose
     * setters never ran.
     */
    private boolean lastPage;
    /**
     * Null until setList is called.
     */
    private List<ListBean> list;

    /**
     * Overrides the LoadInterFace method. It returns the stored flag with no check against
     * pageNumber and totalPage.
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

    /**
     * Returns the same list reference passed to setList, or null, so edits to that list show
     * through here.
     */
    @Override
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One row of the page. No method here reads, converts or checks these fields; each one holds
     * exactly what its setter was given.
     */
    public static class ListBean {
        private String sid;
        private String ttopic;
        private String joincontents;
        /**
         * joinpaymessage, out_trade_no and signtime are declared as Object, so a caller must check
         * the runtime type before casting them.
         */
        private Object joinpaymessage;
        private String jointime;
        private String sname;
        private Object out_trade_no;
        private String username;
        private String joincount;
        private String userphonenum;
        private Object signtime;
        private String paypoint;
        private String payrmb;
        private String personname;
        private String userinfoid;
        /**
         * paystate, joinid and tid are int and read 0 when never set, while ids such as sid and
         * userinfoid are kept as strings and read null.
         */
        private int paystate;
        private String timeoutflag;
        private int joinid;
        private int tid;

        public Object getJoinpaymessage() {
            return joinpaymessage;
        }

        public void setJoinpaymessage(Object joinpaymessage) {
            this.joinpaymessage = joinpaymessage;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getJoincount() {
            return joincount;
        }

        public void setJoincount(String joincount) {
            this.joincount = joincount;
        }

        public int getPaystate() {
            return paystate;
        }

        public void setPaystate(int paystate) {
            this.paystate = paystate;
        }

        public String getPayrmb() {
            return payrmb;
        }

        public void setPayrmb(String payrmb) {
            this.payrmb = payrmb;
        }

        public String getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(String userinfoid) {
            this.userinfoid = userinfoid;
        }

        public String getTtopic() {
            return ttopic;
        }

        public void setTtopic(String ttopic) {
            this.ttopic = ttopic;
        }

        public String getJoincontents() {
            return joincontents;
        }

        public void setJoincontents(String joincontents) {
            this.joincontents = joincontents;
        }

        public Object getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(Object out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getJointime() {
            return jointime;
        }

        public void setJointime(String jointime) {
            this.jointime = jointime;
        }

        public int getJoinid() {
            return joinid;
        }

        public void setJoinid(int joinid) {
            this.joinid = joinid;
        }

        public String getUserphonenum() {
            return userphonenum;
        }

        public void setUserphonenum(String userphonenum) {
            this.userphonenum = userphonenum;
        }

        public Object getSigntime() {
            return signtime;
        }

        public void setSigntime(Object signtime) {
            this.signtime = signtime;
        }

        public String getPaypoint() {
            return paypoint;
        }

        public void setPaypoint(String paypoint) {
            this.paypoint = paypoint;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getPersonname() {
            return personname;
        }

        public void setPersonname(String personname) {
            this.personname = personname;
        }

        public String getTimeoutflag() {
            return timeoutflag;
        }

        public void setTimeoutflag(String timeoutflag) {
            this.timeoutflag = timeoutflag;
        }
    }
}
