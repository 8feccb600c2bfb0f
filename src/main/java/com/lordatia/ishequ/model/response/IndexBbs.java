/*
 * Holds one page of list results together with its paging numbers. It implements
 * LoadController.LoadInterFace, so code that loads pages can ask whether this is the first or last
 * page and fetch the items. Each item is a ListBean that holds one post's text, counts, author and
 * type fields, plus a list of TpicarrayBean image records. Values enter only through setters, and
 * nothing here parses, computes or cross-checks them.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.LoadController;

import java.util.List;

public class IndexBbs implements LoadController.LoadInterFace {

    /**
     * totalRow, totalPage, pageNumber and pageSize are stored independently, and no code here
     * keeps them consistent. For example, totalRow 25 with pageSize 10 is never turned into
     * totalPage 3.
     */
    private int totalRow;
    private int pageNumber;
    private boolean firstPage;
    private boolean lastPage;
    private int totalPage;
    private int pageSize;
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
     * Returns the stored flag rather than deriving it from the numbers. So pageNumber 3 with
     * totalPage 3 still reports false unless setLastPage(true) was called.
     */
    @Override
    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Likewise reflects only what setFirstPage stored, whatever pageNumber holds.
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

    /**
     * Returns the stored list itself, which is null until setList runs, so callers going through
     * the interface must handle null.
     */
    @Override
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One post in the page. Its ints default to 0, and its strings and lists to null, when never
     * set.
     */
    public static class ListBean {

        private int tid;
        private String ttopic;
        private String tcontents;
        private String showtype;
        private String tpiclist;
        private String userinfoid;
        private int tbtype;
        private String tbtypename;
        /**
         * Kept as a String while the other counts, such as goodcount and replynum, are ints, so it
         * must be parsed before any arithmetic.
         */
        private String collectnum;
        private int tstype;
        private String tstypename;
        private String ttime;
        private int tclickcount;
        private int goodcount;
        private int replynum;
        private int replytype;
        private String sname;
        /**
         * Separate from the scanfile_url on each TpicarrayBean. Setting one does not change the
         * other.
         */
        private String scanfile_url;
        private int voicetype;
        /**
         * Declared as Object, so any value can be stored, and callers must check its type before
         * use.
         */
        private Object voiceurl;
        private String username;
        private String userpic;
        /**
         * The structured image list, held apart from the plain strings tpiclist and tpic. No code
         * here keeps the three in step.
         */
        private List<TpicarrayBean> tpicarray;
        private String tpic;

        public String getTpic() {
            return tpic;
        }

        public void setTpic(String tpic) {
            this.tpic = tpic;
        }

        public String getTpiclist() {
            return tpiclist;
        }

        public void setTpiclist(String tpiclist) {
            this.tpiclist = tpiclist;
        }

        public String getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(String userinfoid) {
            this.userinfoid = userinfoid;
        }

        public String getUserpic() {
            return userpic;
        }

        public void setUserpic(String userpic) {
            this.userpic = userpic;
        }

        public int getTstype() {
            return tstype;
        }

        public void setTstype(int tstype) {
            this.tstype = tstype;
        }

        public String getTstypename() {
            return tstypename;
        }

        public void setTstypename(String tstypename) {
            this.tstypename = tstypename;
        }

        public int getTbtype() {
            return tbtype;
        }

        public void setTbtype(int tbtype) {
            this.tbtype = tbtype;
        }

        public String getTbtypename() {
            return tbtypename;
        }

        public void setTbtypename(String tbtypename) {
            this.tbtypename = tbtypename;
        }

        public String getCollectnum() {
            return collectnum;
        }

        public void setCollectnum(String collectnum) {
            this.collectnum = collectnum;
        }

        public String getShowtype() {
            return showtype;
        }

        public void setShowtype(String showtype) {
            this.showtype = showtype;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getScanfile_url() {
            return scanfile_url;
        }

        public void setScanfile_url(String scanfile_url) {
            this.scanfile_url = scanfile_url;
        }

        public Object getVoiceurl() {
            return voiceurl;
        }

        public void setVoiceurl(Object voiceurl) {
            this.voiceurl = voiceurl;
        }

        public int getReplytype() {
            return replytype;
        }

        public void setReplytype(int replytype) {
            this.replytype = replytype;
        }

        public String getTtopic() {
            return ttopic;
        }

        public void setTtopic(String ttopic) {
            this.ttopic = ttopic;
        }

        public int getTclickcount() {
            return tclickcount;
        }

        public void setTclickcount(int tclickcount) {
            this.tclickcount = tclickcount;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }


        public int getReplynum() {
            return replynum;
        }

        public void setReplynum(int replynum) {
            this.replynum = replynum;
        }

        public int getGoodcount() {
            return goodcount;
        }

        public void setGoodcount(int goodcount) {
            this.goodcount = goodcount;
        }

        public String getTtime() {
            return ttime;
        }

        public void setTtime(String ttime) {
            this.ttime = ttime;
        }

        public int getVoicetype() {
            return voicetype;
        }

        public void setVoicetype(int voicetype) {
            this.voicetype = voicetype;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTcontents() {
            return tcontents;
        }

        public void setTcontents(String tcontents) {
            this.tcontents = tcontents;
        }

        public List<TpicarrayBean> getTpicarray() {
            return tpicarray;
        }

        public void setTpicarray(List<TpicarrayBean> tpicarray) {
            this.tpicarray = tpicarray;
        }

        /**
         * One image attached to a post: an int id plus a name and three URL strings (url, show url
         * and short url), each set on its own with no link between them.
         */
        public static class TpicarrayBean {

            private int scanfile_id;
            private String scanfile_url;
            private String scanfile_name;
            private String scanfile_showurl;
            private String scanfile_shorturl;

            public String getScanfile_shorturl() {
                return scanfile_shorturl;
            }

            public void setScanfile_shorturl(String scanfile_shorturl) {
                this.scanfile_shorturl = scanfile_shorturl;
            }

            public String getScanfile_name() {
                return scanfile_name;
            }

            public void setScanfile_name(String scanfile_name) {
                this.scanfile_name = scanfile_name;
            }

            public String getScanfile_showurl() {
                return scanfile_showurl;
            }

            public void setScanfile_showurl(String scanfile_showurl) {
                this.scanfile_showurl = scanfile_showurl;
            }

            public int getScanfile_id() {
                return scanfile_id;
            }

            public void setScanfile_id(int scanfile_id) {
                this.scanfile_id = scanfile_id;
            }

            public String getScanfile_url() {
                return scanfile_url;
            }

            public void setScanfile_url(String scanfile_url) {
                this.scanfile_url = scanfile_url;
            }
        }
    }
}
