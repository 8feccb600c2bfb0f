/*
 * Holds one page of a circle in one of two shapes, chosen by the bbsOrSection tag. Neither this
 * class nor its inner pages implements the paging load interface, so a reader checks the tag, then
 * pages through that part's own first/last flags and list. The two inner pages share the same
 * flag-and-list layout but carry different row classes.
 */
package com.lordatia.ishequ.model.response;

import java.util.List;

/**
 * One page of a circle: bbsOrSection "sectionlist" means ssectionpage holds its sub-sections;
 * otherwise topicpage holds its topics.
 */
public class GropuNewList {
    /**
     * A plain string tag; this class does no switching on it, so the check lives entirely with the
     * caller.
     */
    private String bbsOrSection;
    private SsectionpageBean ssectionpage;
    /**
     * Nothing here guards access, so reading the part the tag does not name gives whatever the
     * reply sent, possibly null.
     */
    private TopicpageBean topicpage;

    public String getBbsOrSection() {
        return bbsOrSection;
    }

    public SsectionpageBean getSsectionpage() {
        return ssectionpage;
    }

    public TopicpageBean getTopicpage() {
        return topicpage;
    }

    public static class SsectionpageBean {
        private boolean firstPage;
        private boolean lastPage;
        private List<ListBean> list;

        public boolean isFirstPage() {
            return firstPage;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Sub-section id kept as a string, while topic ids below are ints.
             */
            private String sid;
            private String sname;
            private String scanfile_url;

            public String getSid() {
                return sid;
            }

            public String getSname() {
                return sname;
            }

            public String getScanfile_url() {
                return scanfile_url;
            }
        }
    }

    public static class TopicpageBean {
        private boolean firstPage;
        private boolean lastPage;
        /**
         * Holds ListBeanX rows, a separate class from the sub-section ListBean above despite the
         * similar name.
         */
        private List<ListBeanX> list;

        public boolean isFirstPage() {
            return firstPage;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        /**
         * One topic. showtype picks the row layout in GroupAdapter; tpiclist is the first picture
         * ("" or "null" when there is none) and tpicarray all of them.
         */
        public static class ListBeanX {
            private int tid;
            private int tbtype;
            private int showtype;
            private String ttopic;
            private String tcontents;
            /**
             * Topic time as the reply's text; no parsing happens here.
             */
            private String ttime;
            private String sname;
            private String username;
            /**
             * Author id as a string, next to the author's display name and picture URL.
             */
            private String userinfoid;
            private String scanfile_url;
            private String tpiclist;
            /**
             * The click, reply, good and collect counters are plain ints, so any the reply leaves
             * out read as 0.
             */
            private int tclickcount;
            private int replynum;
            private int goodcount;
            private int collectnum;
            private List<TpicarrayBean> tpicarray;

            public int getTid() {
                return tid;
            }

            public int getTbtype() {
                return tbtype;
            }

            public int getShowtype() {
                return showtype;
            }

            public String getTtopic() {
                return ttopic;
            }

            public String getTcontents() {
                return tcontents;
            }

            public String getTtime() {
                return ttime;
            }

            public String getSname() {
                return sname;
            }

            public String getUsername() {
                return username;
            }

            public String getUserinfoid() {
                return userinfoid;
            }

            public String getScanfile_url() {
                return scanfile_url;
            }

            public String getTpiclist() {
                return tpiclist;
            }

            public int getTclickcount() {
                return tclickcount;
            }

            public int getReplynum() {
                return replynum;
            }

            public int getGoodcount() {
                return goodcount;
            }

            public int getCollectnum() {
                return collectnum;
            }

            public List<TpicarrayBean> getTpicarray() {
                return tpicarray;
            }

            /**
             * One picture of a topic given as two URL strings, a show URL and a short URL; which
             * one a view loads is decided by the caller.
             */
            public static class TpicarrayBean {
                private String scanfile_showurl;
                private String scanfile_shorturl;

                public String getScanfile_showurl() {
                    return scanfile_showurl;
                }

                public String getScanfile_shorturl() {
                    return scanfile_shorturl;
                }
            }
        }
    }
}
