/*
 * Holds one page of shop items together with the paging numbers that describe it: the total row
 * and page counts, the page size, the current page number and whether this is the first or the
 * last page. It does no parsing of its own, and its fields are filled through the setters.
 * isFirstPage, isLastPage and getList override LoadController.LoadInterFace, so code written
 * against that interface can read the paging flags and the items. Each item is a ListBean that
 * carries one product's names, pictures, prices, counts and timing strings.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.LoadController;

import java.util.List;

/**
 * Function：店铺商品分页数据
 */

public class SpecialShop implements LoadController.LoadInterFace {

    /**
     * Counts and sizes are plain ints with no checks, so nothing keeps totalPage consistent with
     * totalRow and pageSize. For example, 45 rows at 20 per page need totalPage 3, and only the
     * setter's caller supplies that value.
     */
    private int totalRow;
    private int pageNumber;
    /**
     * Both flags are false until set, so a freshly built object reports neither a first page nor a
     * last page.
     */
    private boolean firstPage;
    private boolean lastPage;
    private int totalPage;
    private int pageSize;
    /**
     * Stays null until setList is called. getList returns this same list reference, so changes
     * made to it show through here.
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
     * Part of LoadController.LoadInterFace; returns the stored flag as is, with no check against
     * pageNumber.
     */
    @Override
    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    /**
     * Returns the stored flag as is rather than working it out from pageNumber and totalPage, so a
     * caller that sets only those two still gets false here.
     */
    @Override
    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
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
     * Gives the interface the item list typed as ListBean, which may be null when nothing was set.
     */
    @Override
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One product entry. Every field starts at its Java default of 0, 0.0 or null, so a value that
     * was never set cannot be told apart from a real zero or an empty value.
     */
    public static class ListBean {
        private String picpath;//商品图片
        private String service_description;// 服务描述
        /**
         * Flag-like fields such as isallarea, allownocode, issellhint and isindex are stored as
         * strings, not booleans, so callers test them by comparing text.
         */
        private String isallarea;
        private String takeway;
        private String modelid;
        private int type;
        private String allownocode;
        private String service_name;
        private String service_short_icon;//服务的缩略图标
        private String auntworktpic;
        private String auntpic;
        /**
         * Money amounts are doubles, so sums can carry binary rounding error. For example, 0.1
         * plus 0.2 gives 0.30000000000000004, which needs rounding before it is shown.
         */
        private double realmoney;
        /**
         * service_provider_id is an int while merchantid and modelid are strings, so these ids are
         * compared in different ways.
         */
        private int service_provider_id;
        private String merchantid;
        /**
         * category and type are ints whose values are not interpreted anywhere in this class.
         */
        private int category;
        private String selltype;
        /**
         * Time values are kept as raw strings, and nothing here parses or compares them.
         */
        private String exp_time;
        /**
         * realgold, sellgold and realpoint are whole-number ints, unlike the double money fields.
         */
        private int realgold;
        private int status;
        private String effect_time;
        private int lmt;
        private int service_id; //商品id
        private int sellgold;
        private int value;
        private String groupindexshow;
        private String showtype;
        private double sellmoeny;
        private String commodityunit; // 单位
        private int realpoint;
        private String issellhint;
        /**
         * Counters such as lookcount, sellcount, goodcount and badcount are ints with no bound
         * enforced, so a setter accepts any value, negative ones included.
         */
        private int lookcount;
        private int mostexchange;
        private int maxbuy;
        private int sellcount;
        private int groupnum;
        private String isindex;
        private String commodityend;
        private int badcount;
        private int goodcount;


        /**
         * Accessors follow a different order from the fields. Each getter returns its field
         * unchanged, and each setter overwrites it with no validation.
         */
        public int getMaxbuy() {
            return maxbuy;
        }

        public void setMaxbuy(int maxbuy) {
            this.maxbuy = maxbuy;
        }

        public int getMostexchange() {
            return mostexchange;
        }

        public void setMostexchange(int mostexchange) {
            this.mostexchange = mostexchange;
        }

        public int getLookcount() {
            return lookcount;
        }

        public void setLookcount(int lookcount) {
            this.lookcount = lookcount;
        }

        public String getIssellhint() {
            return issellhint;
        }

        public void setIssellhint(String issellhint) {
            this.issellhint = issellhint;
        }

        public int getRealpoint() {
            return realpoint;
        }

        public void setRealpoint(int realpoint) {
            this.realpoint = realpoint;
        }

        public String getCommodityunit() {
            return commodityunit;
        }

        public void setCommodityunit(String commodityunit) {
            this.commodityunit = commodityunit;
        }

        public double getSellmoeny() {
            return sellmoeny;
        }

        public void setSellmoeny(double sellmoeny) {
            this.sellmoeny = sellmoeny;
        }

        public int getGroupnum() {
            return groupnum;
        }

        public void setGroupnum(int groupnum) {
            this.groupnum = groupnum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIsindex() {
            return isindex;
        }

        public void setIsindex(String isindex) {
            this.isindex = isindex;
        }

        public String getCommodityend() {
            return commodityend;
        }

        public void setCommodityend(String commodityend) {
            this.commodityend = commodityend;
        }

        public int getBadcount() {
            return badcount;
        }

        public void setBadcount(int badcount) {
            this.badcount = badcount;
        }

        public int getLmt() {
            return lmt;
        }

        public void setLmt(int lmt) {
            this.lmt = lmt;
        }

        public int getSellcount() {
            return sellcount;
        }

        public void setSellcount(int sellcount) {
            this.sellcount = sellcount;
        }

        public int getService_id() {
            return service_id;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
        }

        public int getSellgold() {
            return sellgold;
        }

        public void setSellgold(int sellgold) {
            this.sellgold = sellgold;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getAllownocode() {
            return allownocode;
        }

        public void setAllownocode(String allownocode) {
            this.allownocode = allownocode;
        }


        public String getGroupindexshow() {
            return groupindexshow;
        }

        public void setGroupindexshow(String groupindexshow) {
            this.groupindexshow = groupindexshow;
        }

        public String getPicpath() {
            return picpath;
        }

        public void setPicpath(String picpath) {
            this.picpath = picpath;
        }

        public String getService_description() {
            return service_description;
        }

        public void setService_description(String service_description) {
            this.service_description = service_description;
        }

        public String getIsallarea() {
            return isallarea;
        }

        public void setIsallarea(String isallarea) {
            this.isallarea = isallarea;
        }

        public String getTakeway() {
            return takeway;
        }

        public void setTakeway(String takeway) {
            this.takeway = takeway;
        }

        public String getModelid() {
            return modelid;
        }

        public void setModelid(String modelid) {
            this.modelid = modelid;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getService_short_icon() {
            return service_short_icon;
        }

        public void setService_short_icon(String service_short_icon) {
            this.service_short_icon = service_short_icon;
        }

        public String getAuntworktpic() {
            return auntworktpic;
        }

        public void setAuntworktpic(String auntworktpic) {
            this.auntworktpic = auntworktpic;
        }

        public String getShowtype() {
            return showtype;
        }

        public void setShowtype(String showtype) {
            this.showtype = showtype;
        }

        public double getRealmoney() {
            return realmoney;
        }

        public void setRealmoney(double realmoney) {
            this.realmoney = realmoney;
        }

        public int getService_provider_id() {
            return service_provider_id;
        }

        public void setService_provider_id(int service_provider_id) {
            this.service_provider_id = service_provider_id;
        }

        public String getMerchantid() {
            return merchantid;
        }

        public void setMerchantid(String merchantid) {
            this.merchantid = merchantid;
        }

        public String getAuntpic() {
            return auntpic;
        }

        public void setAuntpic(String auntpic) {
            this.auntpic = auntpic;
        }

        public int getGoodcount() {
            return goodcount;
        }

        public void setGoodcount(int goodcount) {
            this.goodcount = goodcount;
        }


        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getSelltype() {
            return selltype;
        }

        public void setSelltype(String selltype) {
            this.selltype = selltype;
        }

        public String getExp_time() {
            return exp_time;
        }

        public void setExp_time(String exp_time) {
            this.exp_time = exp_time;
        }

        public int getRealgold() {
            return realgold;
        }

        public void setRealgold(int realgold) {
            this.realgold = realgold;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * The class defines no equals, hashCode or toString, so two beans with the same values
         * compare unequal with equals and print as an object reference.
         */
        public String getEffect_time() {
            return effect_time;
        }

        public void setEffect_time(String effect_time) {
            this.effect_time = effect_time;
        }

    }
}
