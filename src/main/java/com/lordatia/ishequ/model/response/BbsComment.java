/*
 * Holds one page of board comments as plain data in three levels: paging values on the outer
 * object, a list of ListBean entries, and, inside each entry, a list of BbsrslistBean records. No
 * member computes anything. Each getter returns its field as stored, and each setter overwrites it
 * without checks, so whatever fills these objects decides whether the values agree with one
 * another. The levels are linked only through the list fields, so a caller reaches nested records
 * by going from getList() to each entry's getBbsrslist().
 */
package com.lordatia.ishequ.model.response;

import java.util.List;

public class BbsComment {
    /**
     * lastPage and firstPage are stored flags, not derived from pageNumber and totalPage. Changing
     * pageNumber alone leaves them as they were, so paging values and flags have to be set
     * together.
     */
    private boolean lastPage;
    private int pageSize;
    private int pageNumber;
    private boolean firstPage;
    /**
     * totalRow, totalPage, pageSize and pageNumber default to 0 and are never validated. Nothing
     * here checks that pageNumber lies within totalPage or that totalPage agrees with totalRow and
     * pageSize.
     */
    private int totalRow;
    private int totalPage;
    /**
     * Null until setList is called, so callers must allow for null as well as an empty list.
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

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference as given, so later edits to that list show through
     * getList().
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One top-level comment entry. It is static, so it can be built without an outer BbsComment
     * instance.
     */
    public static class ListBean {
        private int awardpoint;
        private String backseason;
        private String rcontents;
        private int ordernum;
        private String userinfoid;
        /**
         * Declared as Object, so a value of any type may be stored. Callers must check the runtime
         * type before casting, unlike rpicpath below, which is typed as a list of strings.
         */
        private Object rpic;
        private String voiceurl;
        private String userpic;
        private String sidname;
        private int voicestatus;
        private String username;
        private int buildingin;
        /**
         * rid is an int at this level, while BbsrslistBean keeps its rid as a String, so comparing
         * the two needs a conversion.
         */
        private int rid;
        private String rtime;
        private int buildinglevel;
        private int tid;
        private String userpicpath;
        private int goodcount;
        /**
         * Nested records for this entry. The list is null until set and, like the outer list, is
         * stored and returned by reference.
         */
        private List<BbsrslistBean> bbsrslist;
        /**
         * Typed as a list of strings here, whereas BbsrslistBean declares its own rpicpath as a
         * plain Object.
         */
        private List<String> rpicpath;
        private int playtime;
        private String sid;
        public String getBackseason() {
            return backseason;
        }

        public void setBackseason(String backseason) {
            this.backseason = backseason;
        }

        public int getPlaytime() {
            return playtime;
        }

        public void setPlaytime(int playtime) {
            this.playtime = playtime;
        }
        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
        public int getAwardpoint() {
            return awardpoint;
        }

        public void setAwardpoint(int awardpoint) {
            this.awardpoint = awardpoint;
        }

        public String getRcontents() {
            return rcontents;
        }

        public void setRcontents(String rcontents) {
            this.rcontents = rcontents;
        }

        public int getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(int ordernum) {
            this.ordernum = ordernum;
        }

        public String getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(String userinfoid) {
            this.userinfoid = userinfoid;
        }

        public Object getRpic() {
            return rpic;
        }

        public void setRpic(Object rpic) {
            this.rpic = rpic;
        }

        public String getVoiceurl() {
            return voiceurl;
        }

        public void setVoiceurl(String voiceurl) {
            this.voiceurl = voiceurl;
        }

        public String getUserpic() {
            return userpic;
        }

        public void setUserpic(String userpic) {
            this.userpic = userpic;
        }

        public String getSidname() {
            return sidname;
        }

        public void setSidname(String sidname) {
            this.sidname = sidname;
        }

        public int getVoicestatus() {
            return voicestatus;
        }

        public void setVoicestatus(int voicestatus) {
            this.voicestatus = voicestatus;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getBuildingin() {
            return buildingin;
        }

        public void setBuildingin(int buildingin) {
            this.buildingin = buildingin;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public String getRtime() {
            return rtime;
        }

        public void setRtime(String rtime) {
            this.rtime = rtime;
        }

        public int getBuildinglevel() {
            return buildinglevel;
        }

        public void setBuildinglevel(int buildinglevel) {
            this.buildinglevel = buildinglevel;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getUserpicpath() {
            return userpicpath;
        }

        public void setUserpicpath(String userpicpath) {
            this.userpicpath = userpicpath;
        }

        public int getGoodcount() {
            return goodcount;
        }

        public void setGoodcount(int goodcount) {
            this.goodcount = goodcount;
        }

        public List<BbsrslistBean> getBbsrslist() {
            return bbsrslist;
        }

        public void setBbsrslist(List<BbsrslistBean> bbsrslist) {
            this.bbsrslist = bbsrslist;
        }

        public List<String> getRpicpath() {
            return rpicpath;
        }

        public void setRpicpath(List<String> rpicpath) {
            this.rpicpath = rpicpath;
        }

        /**
         * Record held in a ListBean's bbsrslist. It carries its own user, text and time fields and
         * has no reference back to the entry that contains it, so the only link is membership in
         * that list.
         */
        public static class BbsrslistBean {
            private String rcontents;
            /**
             * Both rpicpath and rpic are typed Object at this level and can hold any value, so
             * their type must be checked before use.
             */
            private Object rpicpath;
            private String userinfoid;
            private Object rpic;
            private String userpic;
            /**
             * A String here, unlike the int rid of the enclosing ListBean.
             */
            private String rid;
            private String username;
            /**
             * subid is an int and reads as 0 until a setter stores a value.
             */
            private int subid;
            private String rtime;
            private String userpicpath;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getRcontents() {
                return rcontents;
            }

            public void setRcontents(String rcontents) {
                this.rcontents = rcontents;
            }

            public String getRid() {
                return rid;
            }

            public void setRid(String rid) {
                this.rid = rid;
            }

            public String getRtime() {
                return rtime;
            }

            public void setRtime(String rtime) {
                this.rtime = rtime;
            }

            public Object getRpicpath() {
                return rpicpath;
            }

            public void setRpicpath(Object rpicpath) {
                this.rpicpath = rpicpath;
            }

            public String getUserinfoid() {
                return userinfoid;
            }

            public void setUserinfoid(String userinfoid) {
                this.userinfoid = userinfoid;
            }

            public Object getRpic() {
                return rpic;
            }

            public void setRpic(Object rpic) {
                this.rpic = rpic;
            }

            public String getUserpicpath() {
                return userpicpath;
            }

            public void setUserpicpath(String userpicpath) {
                this.userpicpath = userpicpath;
            }

            public String getUserpic() {
                return userpic;
            }

            public void setUserpic(String userpic) {
                this.userpic = userpic;
            }

            public int getSubid() {
                return subid;
            }

            public void setSubid(int subid) {
                this.subid = subid;
            }
        }
    }
}
