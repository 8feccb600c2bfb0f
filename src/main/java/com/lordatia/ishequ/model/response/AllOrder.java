/*
 * Holds one page of orders as plain data: paging counters at the top level and a list of ListBean
 * orders, each with its own list of ServiceinfosBean entries. It implements
 * MyLoadView.LoadInterFace through isFirstPage, isLastPage and getList, so a loading view can read
 * the page flags and rows without touching any order field. No parsing, derivation or checking
 * happens here. Every field keeps its Java default (0, 0.0, false or null) until its setter runs,
 * and each setter stores its argument as given.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;

import java.util.List;

/**
 * The three overridden accessors are the only members the loading interface reaches. The other
 * getters and setters serve code that works with the order data directly.
 */
public class AllOrder implements MyLoadView.LoadInterFace{

    /**
     * The paging counters are stored independently and nothing derives one from another. For
     * example, with totalRow 45 and pageSize 20, getTotalPage returns whatever setTotalPage
     * stored, not a computed 3.
     */
    private int totalRow;
    /**
     * There is no range check, so a negative page number, or one above totalPage, is stored and
     * returned unchanged.
     */
    private int pageNumber;
    /**
     * firstPage and lastPage are separate flags, not computed from pageNumber and totalPage. Both
     * stay false until set, so a page that was never filled reports itself as neither first nor
     * last.
     */
    private boolean firstPage;
    private boolean lastPage;
    private int totalPage;
    /**
     * This is 0 until set, so any code that divides totalRow by it to count pages must guard
     * against zero first.
     */
    private int pageSize;

    /**
     * This is null until setList runs. The list passed in is held by reference, so later changes
     * the caller makes to that list show through getList.
     */
    private List<ListBean> list;

    /**
     * Returns the stored flag as set, with no check against pageNumber or totalPage. It is false
     * when setLastPage was never called.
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
     * Returns the stored flag only. It is false by default, even for page one, until
     * setFirstPage(true) is called.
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

    /**
     * Returns null when setList was never called, and an empty list when an empty one was set.
     * Callers using the interface must handle both cases.
     */
    @Override
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Replaces the whole list reference rather than merging it with rows from earlier pages, so
     * building up several pages is left to the caller.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Represents one order entry. Its amounts use different types: allpoint and allnicepoint are
     * int, while allmoney is double. Per-service figures live in serviceinfos, and nothing here
     * sums them or checks them against the order totals.
     */
    public static class ListBean {
        private String allserviceid;
        /**
         * This is an int here, while ServiceinfosBean keeps a field with the same name as a
         * String. Comparing the two needs an explicit conversion of one side.
         */
        private int buynum;
        private int allpoint;
        private String userinfoid;
        private String requestarea;
        private String payinfo;
        /**
         * exchangeflags and exchangeflag are two distinct fields with their own accessors. Setting
         * one leaves the other unchanged, so any change must name the intended field exactly.
         */
        private String exchangeflags;
        private String exchangeflag;
        private String requestuserphone;
        private String requestusername;
        /**
         * Kept as a String, so leading zeros and long digit runs survive. Converting it to a
         * number could lose either.
         */
        private String ordernonum;
        private String rarid;
        private int allnicepoint;
        /**
         * Held as raw text with no date parsing or format check. Any ordering by purchase time has
         * to parse this value first.
         */
        private String userbuytime;
        /**
         * A binary double, so, for example, 0.1 plus 0.2 gives 0.30000000000000004. Round or
         * format the value before displaying or comparing money amounts.
         */
        private double allmoney;
        /**
         * Defaults to 0 when never set, so a 0 read here cannot be told apart from a status that
         * was never filled in.
         */
        private int exchangestatus;
        /**
         * This is null until setServiceinfos runs, and the list is held by reference, not copied.
         */
        private List<ServiceinfosBean> serviceinfos;

        public String getAllserviceid() {
            return allserviceid;
        }

        public void setAllserviceid(String allserviceid) {
            this.allserviceid = allserviceid;
        }

        public int getBuynum() {
            return buynum;
        }

        public void setBuynum(int buynum) {
            this.buynum = buynum;
        }

        public int getAllpoint() {
            return allpoint;
        }

        public void setAllpoint(int allpoint) {
            this.allpoint = allpoint;
        }

        public String getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(String userinfoid) {
            this.userinfoid = userinfoid;
        }

        public String getRequestarea() {
            return requestarea;
        }

        public void setRequestarea(String requestarea) {
            this.requestarea = requestarea;
        }

        public String getPayinfo() {
            return payinfo;
        }

        public void setPayinfo(String payinfo) {
            this.payinfo = payinfo;
        }

        public String getExchangeflags() {
            return exchangeflags;
        }

        public void setExchangeflags(String exchangeflags) {
            this.exchangeflags = exchangeflags;
        }

        public String getExchangeflag() {
            return exchangeflag;
        }

        public void setExchangeflag(String exchangeflag) {
            this.exchangeflag = exchangeflag;
        }

        public String getRequestuserphone() {
            return requestuserphone;
        }

        public void setRequestuserphone(String requestuserphone) {
            this.requestuserphone = requestuserphone;
        }

        public String getRequestusername() {
            return requestusername;
        }

        public void setRequestusername(String requestusername) {
            this.requestusername = requestusername;
        }

        public String getOrdernonum() {
            return ordernonum;
        }

        public void setOrdernonum(String ordernonum) {
            this.ordernonum = ordernonum;
        }

        public String getRarid() {
            return rarid;
        }

        public void setRarid(String rarid) {
            this.rarid = rarid;
        }

        public int getAllnicepoint() {
            return allnicepoint;
        }

        public void setAllnicepoint(int allnicepoint) {
            this.allnicepoint = allnicepoint;
        }

        public String getUserbuytime() {
            return userbuytime;
        }

        public void setUserbuytime(String userbuytime) {
            this.userbuytime = userbuytime;
        }

        public double getAllmoney() {
            return allmoney;
        }

        public void setAllmoney(double allmoney) {
            this.allmoney = allmoney;
        }

        public int getExchangestatus() {
            return exchangestatus;
        }

        public void setExchangestatus(int exchangestatus) {
            this.exchangestatus = exchangestatus;
        }


        public List<ServiceinfosBean> getServiceinfos() {
            return serviceinfos;
        }

        public void setServiceinfos(List<ServiceinfosBean> serviceinfos) {
            this.serviceinfos = serviceinfos;
        }

        /**
         * Represents one service entry inside an order. Several fields are typed Object:
         * exchangecycle, groupendtime, merchantid, aunttype, commodityunit, auntworktpic, disinfo,
         * sellhint and auntage. They accept any value, so a reader must check the runtime type,
         * for example with instanceof, before casting. A wrong cast fails with ClassCastException
         * where the value is read, not where it was set.
         */
        public static class ServiceinfosBean {

            /**
             * service_id and service_provider_id are int, so they cannot hold an id larger than
             * Integer.MAX_VALUE.
             */
            private int service_id;
            private int realpoint;
            private Object exchangecycle;
            private String service_name;
            private int type;
            private String issellhint;
            private double realmoney;
            private int value;
            /**
             * Flag-like fields such as commentflag, issellhint, isallarea, isindex and allownocode
             * are Strings, not booleans. Any test on them must compare text and allow for null
             * when unset.
             */
            private String commentflag;
            private int lookcount;
            private int realgold;
            private String groupindexshow;
            private int status;
            private Object groupendtime;
            /**
             * exp_time and effect_time are plain Strings with no parsing. Comparing them as times
             * requires converting them first.
             */
            private String exp_time;
            private String modelid;
            private String auntpic;
            /**
             * Typed Object here but String in AybListResponse.AybListInfo. Likewise, aunttype and
             * auntage are Object here but int there, so moving data between the two classes needs
             * explicit conversion.
             */
            private Object merchantid;
            private Object aunttype;
            private String indexpic;
            private int category;
            private int groupnum;
            private int goodcount;
            private String isallarea;
            private String selltype;
            private Object commodityunit;
            private String ordernum;
            /**
             * This is a double here, while AybListInfo keeps a field with the same name as an int
             * and fills it with optInt.
             */
            private double sellmoeny;
            private String effect_time;
            private int sellcount;
            private String commodityend;
            private int service_provider_id;
            private Object auntworktpic;
            private String isindex;
            private int mostexchange;
            /**
             * Unlike the int buynum on ListBean, this one is a String. It holds whatever text was
             * set and is not checked to be numeric.
             */
            private String buynum;
            private String picpath;
            private Object disinfo;
            private Object sellhint;
            private String mobliephone;
            private String servicedetail;
            private String showtype;
            private String takeway;
            private int sellgold;
            private String allownocode;
            private Object auntage;
            private int badcount;
            private String service_short_icon;
            private String service_description;
            private int lmt;
            /**
             * userexchangeid and isget are ints that default to 0, so a 0 cannot distinguish an
             * absent value from a real zero. Their accessors are placed first in the class.
             */
            private int userexchangeid;
            private int isget;

            public int getIsget() {
                return isget;
            }

            public void setIsget(int isget) {
                this.isget = isget;
            }

            public int getUserexchangeid() {
                return userexchangeid;
            }

            public void setUserexchangeid(int userexchangeid) {
                this.userexchangeid = userexchangeid;
            }

            public int getService_id() {
                return service_id;
            }

            public void setService_id(int service_id) {
                this.service_id = service_id;
            }

            public int getRealpoint() {
                return realpoint;
            }

            public void setRealpoint(int realpoint) {
                this.realpoint = realpoint;
            }

            public Object getExchangecycle() {
                return exchangecycle;
            }

            public void setExchangecycle(Object exchangecycle) {
                this.exchangecycle = exchangecycle;
            }

            public String getService_name() {
                return service_name;
            }

            public void setService_name(String service_name) {
                this.service_name = service_name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getIssellhint() {
                return issellhint;
            }

            public void setIssellhint(String issellhint) {
                this.issellhint = issellhint;
            }

            public double getRealmoney() {
                return realmoney;
            }

            public void setRealmoney(double realmoney) {
                this.realmoney = realmoney;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public String getCommentflag() {
                return commentflag;
            }

            public void setCommentflag(String commentflag) {
                this.commentflag = commentflag;
            }

            public int getLookcount() {
                return lookcount;
            }

            public void setLookcount(int lookcount) {
                this.lookcount = lookcount;
            }

            public int getRealgold() {
                return realgold;
            }

            public void setRealgold(int realgold) {
                this.realgold = realgold;
            }

            public String getGroupindexshow() {
                return groupindexshow;
            }

            public void setGroupindexshow(String groupindexshow) {
                this.groupindexshow = groupindexshow;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public Object getGroupendtime() {
                return groupendtime;
            }

            public void setGroupendtime(Object groupendtime) {
                this.groupendtime = groupendtime;
            }

            public String getExp_time() {
                return exp_time;
            }

            public void setExp_time(String exp_time) {
                this.exp_time = exp_time;
            }

            public String getModelid() {
                return modelid;
            }

            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            public String getAuntpic() {
                return auntpic;
            }

            public void setAuntpic(String auntpic) {
                this.auntpic = auntpic;
            }

            public Object getMerchantid() {
                return merchantid;
            }

            public void setMerchantid(Object merchantid) {
                this.merchantid = merchantid;
            }

            public Object getAunttype() {
                return aunttype;
            }

            public void setAunttype(Object aunttype) {
                this.aunttype = aunttype;
            }

            public String getIndexpic() {
                return indexpic;
            }

            public void setIndexpic(String indexpic) {
                this.indexpic = indexpic;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public int getGroupnum() {
                return groupnum;
            }

            public void setGroupnum(int groupnum) {
                this.groupnum = groupnum;
            }

            public int getGoodcount() {
                return goodcount;
            }

            public void setGoodcount(int goodcount) {
                this.goodcount = goodcount;
            }

            public String getIsallarea() {
                return isallarea;
            }

            public void setIsallarea(String isallarea) {
                this.isallarea = isallarea;
            }

            public String getSelltype() {
                return selltype;
            }

            public void setSelltype(String selltype) {
                this.selltype = selltype;
            }

            public Object getCommodityunit() {
                return commodityunit;
            }

            public void setCommodityunit(Object commodityunit) {
                this.commodityunit = commodityunit;
            }

            public String getOrdernum() {
                return ordernum;
            }

            public void setOrdernum(String ordernum) {
                this.ordernum = ordernum;
            }

            public double getSellmoeny() {
                return sellmoeny;
            }

            public void setSellmoeny(double sellmoeny) {
                this.sellmoeny = sellmoeny;
            }

            public String getEffect_time() {
                return effect_time;
            }

            public void setEffect_time(String effect_time) {
                this.effect_time = effect_time;
            }

            public int getSellcount() {
                return sellcount;
            }

            public void setSellcount(int sellcount) {
                this.sellcount = sellcount;
            }

            public String getCommodityend() {
                return commodityend;
            }

            public void setCommodityend(String commodityend) {
                this.commodityend = commodityend;
            }

            public int getService_provider_id() {
                return service_provider_id;
            }

            public void setService_provider_id(int service_provider_id) {
                this.service_provider_id = service_provider_id;
            }

            public Object getAuntworktpic() {
                return auntworktpic;
            }

            public void setAuntworktpic(Object auntworktpic) {
                this.auntworktpic = auntworktpic;
            }

            public String getIsindex() {
                return isindex;
            }

            public void setIsindex(String isindex) {
                this.isindex = isindex;
            }

            public int getMostexchange() {
                return mostexchange;
            }

            public void setMostexchange(int mostexchange) {
                this.mostexchange = mostexchange;
            }

            public String getBuynum() {
                return buynum;
            }

            public void setBuynum(String buynum) {
                this.buynum = buynum;
            }

            public String getPicpath() {
                return picpath;
            }

            public void setPicpath(String picpath) {
                this.picpath = picpath;
            }

            public Object getDisinfo() {
                return disinfo;
            }

            public void setDisinfo(Object disinfo) {
                this.disinfo = disinfo;
            }

            public Object getSellhint() {
                return sellhint;
            }

            public void setSellhint(Object sellhint) {
                this.sellhint = sellhint;
            }

            public String getMobliephone() {
                return mobliephone;
            }

            public void setMobliephone(String mobliephone) {
                this.mobliephone = mobliephone;
            }

            public String getServicedetail() {
                return servicedetail;
            }

            public void setServicedetail(String servicedetail) {
                this.servicedetail = servicedetail;
            }

            public String getShowtype() {
                return showtype;
            }

            public void setShowtype(String showtype) {
                this.showtype = showtype;
            }

            public String getTakeway() {
                return takeway;
            }

            public void setTakeway(String takeway) {
                this.takeway = takeway;
            }

            public int getSellgold() {
                return sellgold;
            }

            public void setSellgold(int sellgold) {
                this.sellgold = sellgold;
            }

            public String getAllownocode() {
                return allownocode;
            }

            public void setAllownocode(String allownocode) {
                this.allownocode = allownocode;
            }

            public Object getAuntage() {
                return auntage;
            }

            public void setAuntage(Object auntage) {
                this.auntage = auntage;
            }

            public int getBadcount() {
                return badcount;
            }

            public void setBadcount(int badcount) {
                this.badcount = badcount;
            }

            public String getService_short_icon() {
                return service_short_icon;
            }

            public void setService_short_icon(String service_short_icon) {
                this.service_short_icon = service_short_icon;
            }

            public String getService_description() {
                return service_description;
            }

            public void setService_description(String service_description) {
                this.service_description = service_description;
            }

            public int getLmt() {
                return lmt;
            }

            public void setLmt(int lmt) {
                this.lmt = lmt;
            }
        }
    }
}
