/*
 * Holds an order result as plain mutable data: a top-level message string plus one
 * ExchangeinfoBean, which in turn carries one ProBean and a list of ServiceinfosBean entries.
 * Nothing here parses, validates or computes anything. Every field is read and written only
 * through its own getter and setter, so values come back exactly as a caller stored them. Numeric
 * fields start at 0 and object fields at null until set, and nothing ties together fields that
 * repeat across the nested types.
 */
package com.lordatia.ishequ.model.response;

import java.util.List;

/**
 * Neither equals nor hashCode is overridden, so two instances holding identical values compare
 * unequal and behave as distinct keys in a HashMap or HashSet.
 */
public class NewOrderDt {

    /**
     * Null until setExchangeinfo is called, so code that walks into getExchangeinfo().getPro() or
     * getServiceinfos() must check each level for null first.
     */
    private ExchangeinfoBean exchangeinfo;
    /**
     * Independent of ExchangeinfoBean.message; setting one leaves the other unchanged, so a caller
     * showing a message must pick which one to read.
     */
    private String mesg;

    public ExchangeinfoBean getExchangeinfo() {
        return exchangeinfo;
    }

    /**
     * Stores the reference it is given rather than a copy, so later changes made through that
     * ExchangeinfoBean show up here, and one bean may be shared by several NewOrderDt objects.
     */
    public void setExchangeinfo(ExchangeinfoBean exchangeinfo) {
        this.exchangeinfo = exchangeinfo;
    }

    public String getMesg() {
        return mesg;
    }

    public void setMesg(String mesg) {
        this.mesg = mesg;
    }

    /**
     * Static nested class, so it can be created as new NewOrderDt.ExchangeinfoBean() without any
     * outer instance; it is the only type in this file that references ProBean and
     * ServiceinfosBean.
     */
    public static class ExchangeinfoBean {

        /**
         * One ProBean per exchange, null until setPro is called; the per-item merchant fields in
         * ServiceinfosBean are separate copies and are not read from here.
         */
        private ProBean pro;
        private String authcode;
        /**
         * exchangeflag and exchangeflags are two unrelated fields with their own accessors;
         * writing one never changes the other.
         */
        private String exchangeflag;
        private String exchangeflags;
        private String message;
        private String requestuserphone;
        /**
         * allnum is a String while buynum below is an int, so numeric use needs parsing; for
         * example, Integer.parseInt("3") gives 3, but an empty string or null throws
         * NumberFormatException.
         */
        private String allnum;
        private String requestusername;
        private String ordernonum;
        private String rarid;
        private String requestarea;
        /**
         * The same name also appears on each ServiceinfosBean, and nothing keeps those values
         * equal to this one; the int default of 0 cannot be told apart from an explicit 0.
         */
        private int service_provider_id;
        /**
         * allnicepoint and allpoint are stored as given and are not summed from serviceinfos, so
         * replacing the item list does not update them.
         */
        private int allnicepoint;
        /**
         * Kept as an unparsed String; any date or time format check is left to the caller.
         */
        private String userbuytime;
        private int allpoint;
        /**
         * allmoney is a String, unlike the double realmoney and sellmoeny on each item;
         * Double.parseDouble("12.5") yields 12.5, while null throws NullPointerException and other
         * non-numeric text throws NumberFormatException.
         */
        private String allmoney;
        /**
         * Plain int with no range check, so any value, including negatives, is stored as is.
         */
        private int exchangestatus;
        private String userinfoid;
        private String payinfo;
        /**
         * Null until setServiceinfos is called, and a null list and an empty list are different
         * states that callers must handle separately.
         */
        private List<ServiceinfosBean> serviceinfos;
        /**
         * An int here but a String on ServiceinfosBean, so totals and per-item counts need a
         * conversion before they can be compared.
         */
        private int buynum;
        /**
         * A single String rather than a list; nothing here checks it against the service_id values
         * of the entries in serviceinfos.
         */
        private String allserviceid;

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

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getRequestuserphone() {
            return requestuserphone;
        }

        public void setRequestuserphone(String requestuserphone) {
            this.requestuserphone = requestuserphone;
        }

        public String getAllnum() {
            return allnum;
        }

        public void setAllnum(String allnum) {
            this.allnum = allnum;
        }

        public String getRequestusername() {
            return requestusername;
        }

        public void setRequestusername(String requestusername) {
            this.requestusername = requestusername;
        }

        public String getAuthcode() {
            return authcode;
        }

        public void setAuthcode(String authcode) {
            this.authcode = authcode;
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

        public int getService_provider_id() {
            return service_provider_id;
        }

        public void setService_provider_id(int service_provider_id) {
            this.service_provider_id = service_provider_id;
        }

        public ProBean getPro() {
            return pro;
        }

        /**
         * Stores the given ProBean by reference; edits made through the caller's reference remain
         * visible through getPro.
         */
        public void setPro(ProBean pro) {
            this.pro = pro;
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

        public String getAllmoney() {
            return allmoney;
        }

        public void setAllmoney(String allmoney) {
            this.allmoney = allmoney;
        }

        public int getExchangestatus() {
            return exchangestatus;
        }

        public void setExchangestatus(int exchangestatus) {
            this.exchangestatus = exchangestatus;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through the returned
         * list changes what this bean holds.
         */
        public List<ServiceinfosBean> getServiceinfos() {
            return serviceinfos;
        }

        /**
         * Keeps the caller's list object, so the caller and this bean see each other's later
         * modifications; passing null clears the items.
         */
        public void setServiceinfos(List<ServiceinfosBean> serviceinfos) {
            this.serviceinfos = serviceinfos;
        }

        /**
         * Static nested type holding merchant details; every field has a plain getter and setter
         * with no validation.
         */
        public static class ProBean {

            private int id;
            private String mobile_phone;
            private String register_date;
            private String short_icon_pic;
            private String description;
            private String name;
            private int merchantgold;
            /**
             * The only floating-point field in ProBean; merchantgold and merchantpoint beside it
             * are ints and are not derived from it.
             */
            private double merchantmoney;
            private String short_icon;
            private int merchantpoint;
            private int status;
            private String attachment;
            private int providershow;
            private int merchantselltype;
            /**
             * servicedetail, merchantid, cancel_date, isallarea, merchantlogin and merchantpass
             * are typed Object, so they accept any value; callers must check the runtime type with
             * instanceof before casting, or risk a ClassCastException.
             */
            private Object servicedetail;
            /**
             * An Object here but a String on ServiceinfosBean, so matching items to this merchant
             * needs a conversion; for example, Integer.valueOf(5).equals("5") is false, while
             * String.valueOf(5).equals("5") is true.
             */
            private Object merchantid;
            private String address;
            private int merchantlev;
            private Object cancel_date;
            private String telephone;
            private int merchantscore;
            /**
             * Object-typed here, whereas ServiceinfosBean declares a field of the same name as a
             * String, so the two cannot be compared directly.
             */
            private Object isallarea;
            /**
             * Separate from ServiceinfosBean.type; the two ints are set independently.
             */
            private int type;
            private Object merchantlogin;
            private Object merchantpass;

            public Object getMerchantlogin() {
                return merchantlogin;
            }

            public void setMerchantlogin(Object merchantlogin) {
                this.merchantlogin = merchantlogin;
            }

            public Object getMerchantpass() {
                return merchantpass;
            }

            public void setMerchantpass(Object merchantpass) {
                this.merchantpass = merchantpass;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMobile_phone() {
                return mobile_phone;
            }

            public void setMobile_phone(String mobile_phone) {
                this.mobile_phone = mobile_phone;
            }

            public String getRegister_date() {
                return register_date;
            }

            public void setRegister_date(String register_date) {
                this.register_date = register_date;
            }

            public String getShort_icon_pic() {
                return short_icon_pic;
            }

            public void setShort_icon_pic(String short_icon_pic) {
                this.short_icon_pic = short_icon_pic;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getMerchantgold() {
                return merchantgold;
            }

            public void setMerchantgold(int merchantgold) {
                this.merchantgold = merchantgold;
            }

            public double getMerchantmoney() {
                return merchantmoney;
            }

            public void setMerchantmoney(double merchantmoney) {
                this.merchantmoney = merchantmoney;
            }

            public String getShort_icon() {
                return short_icon;
            }

            public void setShort_icon(String short_icon) {
                this.short_icon = short_icon;
            }

            public int getMerchantpoint() {
                return merchantpoint;
            }

            public void setMerchantpoint(int merchantpoint) {
                this.merchantpoint = merchantpoint;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getAttachment() {
                return attachment;
            }

            public void setAttachment(String attachment) {
                this.attachment = attachment;
            }

            public int getProvidershow() {
                return providershow;
            }

            public void setProvidershow(int providershow) {
                this.providershow = providershow;
            }

            public int getMerchantselltype() {
                return merchantselltype;
            }

            public void setMerchantselltype(int merchantselltype) {
                this.merchantselltype = merchantselltype;
            }

            /**
             * Returns an Object, while ServiceinfosBean.getServicedetail returns a String, so code
             * that handles both must not assume the same type.
             */
            public Object getServicedetail() {
                return servicedetail;
            }

            public void setServicedetail(Object servicedetail) {
                this.servicedetail = servicedetail;
            }

            public Object getMerchantid() {
                return merchantid;
            }

            public void setMerchantid(Object merchantid) {
                this.merchantid = merchantid;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getMerchantlev() {
                return merchantlev;
            }

            public void setMerchantlev(int merchantlev) {
                this.merchantlev = merchantlev;
            }

            /**
             * Returns whatever object was stored, or null if none was set; any date handling is
             * the caller's job.
             */
            public Object getCancel_date() {
                return cancel_date;
            }

            public void setCancel_date(Object cancel_date) {
                this.cancel_date = cancel_date;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public int getMerchantscore() {
                return merchantscore;
            }

            public void setMerchantscore(int merchantscore) {
                this.merchantscore = merchantscore;
            }

            public Object getIsallarea() {
                return isallarea;
            }

            public void setIsallarea(Object isallarea) {
                this.isallarea = isallarea;
            }
        }

        /**
         * Static nested type holding one entry of ExchangeinfoBean.serviceinfos; every field has a
         * plain getter and setter, and no value is computed from another.
         */
        public static class ServiceinfosBean {

            private int status;
            private int service_provider_id;
            private int goodcount;
            private String commentflag;
            private String commodityunit;
            /**
             * auth_code is a separate field from ExchangeinfoBean.authcode; nothing copies one
             * into the other.
             */
            private String auth_code;
            /**
             * disinfo, sellhint, aunttype, groupendtime, auntage and exchangecycle are typed
             * Object, so type checks are needed before any cast.
             */
            private Object disinfo;
            private String takeway;
            /**
             * exp_time and effect_time are both unparsed Strings, and no ordering between them is
             * checked.
             */
            private String exp_time;
            private String modelid;
            /**
             * Separate from ProBean.mobile_phone; each is set on its own.
             */
            private String mobliephone;
            private int service_id;
            /**
             * sellgold and realgold are independent ints; setting one never adjusts the other.
             */
            private int sellgold;
            private String merchantid;
            private int type;
            private String isallarea;
            private String showtype;
            private Object sellhint;
            private int lookcount;
            private Object aunttype;
            /**
             * A String here but an int on ExchangeinfoBean, so summing item counts requires
             * parsing each value first.
             */
            private String buynum;
            private int realgold;
            private String effect_time;
            /**
             * An int rather than a boolean, so any integer is accepted and callers decide how to
             * interpret it.
             */
            private int isget;
            private String service_name;
            private String indexpic;
            /**
             * realmoney and sellmoeny are both doubles that are stored independently, and nothing
             * here derives one from the other.
             */
            private double realmoney;
            private int sellcount;
            private int realpoint;
            private String allownocode;
            private int category;
            private Object groupendtime;
            private int groupnum;
            private String groupindexshow;
            private String service_description;
            private String commodityend;
            private String service_short_icon;
            private Object auntage;
            private String auntpic;
            private Object exchangecycle;
            private String auntworktpic;
            private int mostexchange;
            /**
             * isindex and issellhint are Strings, not booleans, so any text or null can be stored
             * and callers must compare the text themselves.
             */
            private String isindex;
            private int lmt;
            private String issellhint;
            private String selltype;
            private String servicedetail;
            /**
             * goodcount and badcount are stored counts, not computed from any list, and both
             * default to 0.
             */
            private int badcount;
            /**
             * ordernum on each item is separate from ExchangeinfoBean.ordernonum; nothing keeps
             * the two consistent.
             */
            private String ordernum;
            private String picpath;
            private double sellmoeny;
            private int value;

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public Object getGroupendtime() {
                return groupendtime;
            }

            public void setGroupendtime(Object groupendtime) {
                this.groupendtime = groupendtime;
            }

            public int getGroupnum() {
                return groupnum;
            }

            public void setGroupnum(int groupnum) {
                this.groupnum = groupnum;
            }

            public String getGroupindexshow() {
                return groupindexshow;
            }

            public void setGroupindexshow(String groupindexshow) {
                this.groupindexshow = groupindexshow;
            }

            public String getService_description() {
                return service_description;
            }

            public void setService_description(String service_description) {
                this.service_description = service_description;
            }

            public String getCommodityend() {
                return commodityend;
            }

            public void setCommodityend(String commodityend) {
                this.commodityend = commodityend;
            }

            public String getService_short_icon() {
                return service_short_icon;
            }

            public void setService_short_icon(String service_short_icon) {
                this.service_short_icon = service_short_icon;
            }

            public Object getAuntage() {
                return auntage;
            }

            public void setAuntage(Object auntage) {
                this.auntage = auntage;
            }

            public String getAuntpic() {
                return auntpic;
            }

            public void setAuntpic(String auntpic) {
                this.auntpic = auntpic;
            }

            public Object getExchangecycle() {
                return exchangecycle;
            }

            public void setExchangecycle(Object exchangecycle) {
                this.exchangecycle = exchangecycle;
            }

            public String getAuntworktpic() {
                return auntworktpic;
            }

            public void setAuntworktpic(String auntworktpic) {
                this.auntworktpic = auntworktpic;
            }

            public int getMostexchange() {
                return mostexchange;
            }

            public void setMostexchange(int mostexchange) {
                this.mostexchange = mostexchange;
            }

            public String getIsindex() {
                return isindex;
            }

            public void setIsindex(String isindex) {
                this.isindex = isindex;
            }

            public int getLmt() {
                return lmt;
            }

            public void setLmt(int lmt) {
                this.lmt = lmt;
            }

            public String getIssellhint() {
                return issellhint;
            }

            public void setIssellhint(String issellhint) {
                this.issellhint = issellhint;
            }

            public String getSelltype() {
                return selltype;
            }

            public void setSelltype(String selltype) {
                this.selltype = selltype;
            }

            public String getServicedetail() {
                return servicedetail;
            }

            public void setServicedetail(String servicedetail) {
                this.servicedetail = servicedetail;
            }

            public int getBadcount() {
                return badcount;
            }

            public void setBadcount(int badcount) {
                this.badcount = badcount;
            }

            public String getOrdernum() {
                return ordernum;
            }

            public void setOrdernum(String ordernum) {
                this.ordernum = ordernum;
            }

            public String getPicpath() {
                return picpath;
            }

            public void setPicpath(String picpath) {
                this.picpath = picpath;
            }

            /**
             * Returns the stored double as is; the value is 0.0 if the setter was never called.
             */
            public double getSellmoeny() {
                return sellmoeny;
            }

            public void setSellmoeny(double sellmoeny) {
                this.sellmoeny = sellmoeny;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public int getIsget() {
                return isget;
            }

            public void setIsget(int isget) {
                this.isget = isget;
            }

            public String getAuth_code() {
                return auth_code;
            }

            public void setAuth_code(String auth_code) {
                this.auth_code = auth_code;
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

            public String getService_name() {
                return service_name;
            }

            public void setService_name(String service_name) {
                this.service_name = service_name;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getService_provider_id() {
                return service_provider_id;
            }

            public void setService_provider_id(int service_provider_id) {
                this.service_provider_id = service_provider_id;
            }

            public int getGoodcount() {
                return goodcount;
            }

            public void setGoodcount(int goodcount) {
                this.goodcount = goodcount;
            }

            public String getCommentflag() {
                return commentflag;
            }

            public void setCommentflag(String commentflag) {
                this.commentflag = commentflag;
            }

            public String getCommodityunit() {
                return commodityunit;
            }

            public void setCommodityunit(String commodityunit) {
                this.commodityunit = commodityunit;
            }

            public Object getDisinfo() {
                return disinfo;
            }

            public void setDisinfo(Object disinfo) {
                this.disinfo = disinfo;
            }

            public String getTakeway() {
                return takeway;
            }

            public void setTakeway(String takeway) {
                this.takeway = takeway;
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

            public String getMobliephone() {
                return mobliephone;
            }

            public void setMobliephone(String mobliephone) {
                this.mobliephone = mobliephone;
            }

            public int getSellgold() {
                return sellgold;
            }

            public void setSellgold(int sellgold) {
                this.sellgold = sellgold;
            }

            public String getMerchantid() {
                return merchantid;
            }

            public void setMerchantid(String merchantid) {
                this.merchantid = merchantid;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getIsallarea() {
                return isallarea;
            }

            public void setIsallarea(String isallarea) {
                this.isallarea = isallarea;
            }

            public String getShowtype() {
                return showtype;
            }

            public void setShowtype(String showtype) {
                this.showtype = showtype;
            }

            public Object getSellhint() {
                return sellhint;
            }

            public void setSellhint(Object sellhint) {
                this.sellhint = sellhint;
            }

            public int getLookcount() {
                return lookcount;
            }

            public void setLookcount(int lookcount) {
                this.lookcount = lookcount;
            }

            public Object getAunttype() {
                return aunttype;
            }

            public void setAunttype(Object aunttype) {
                this.aunttype = aunttype;
            }

            /**
             * Returns the stored String, or null if it was never set, so parse it with care before
             * doing arithmetic.
             */
            public String getBuynum() {
                return buynum;
            }

            public void setBuynum(String buynum) {
                this.buynum = buynum;
            }

            public int getRealgold() {
                return realgold;
            }

            public void setRealgold(int realgold) {
                this.realgold = realgold;
            }

            public String getEffect_time() {
                return effect_time;
            }

            public void setEffect_time(String effect_time) {
                this.effect_time = effect_time;
            }

            public String getIndexpic() {
                return indexpic;
            }

            public void setIndexpic(String indexpic) {
                this.indexpic = indexpic;
            }

            public double getRealmoney() {
                return realmoney;
            }

            public void setRealmoney(double realmoney) {
                this.realmoney = realmoney;
            }

            public int getSellcount() {
                return sellcount;
            }

            public void setSellcount(int sellcount) {
                this.sellcount = sellcount;
            }

            public String getAllownocode() {
                return allownocode;
            }

            public void setAllownocode(String allownocode) {
                this.allownocode = allownocode;
            }
        }
    }
}
