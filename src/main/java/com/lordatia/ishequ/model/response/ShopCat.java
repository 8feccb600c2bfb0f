/*
 * Holds one item record: service identifiers, names, a description, picture paths, price and count
 * fields, and owner data. It is a plain holder with a default constructor, and its getters return
 * exactly what the matching setters stored. It differs from ShopCatListResponse.ShopCatListInfo in
 * typing buynum as Object and in carrying buyareaid and service_short_icon.
 */
package com.lordatia.ishequ.model.response;

public class ShopCat {

    private int service_id;
    private String picpath;
    /**
     * buynum and buyareaid are Object, so whatever value is set is kept as is; ShopCatListInfo
     * stores buynum as an int instead.
     */
    private Object buynum;
    private int usercommoditytype;
    private Object buyareaid;
    /**
     * sellmoeny is an int, so it holds whole amounts only.
     */
    private int sellmoeny;
    /**
     * userinfoid is a String, while the other identifiers here are ints.
     */
    private String userinfoid;
    private String service_name;
    /**
     * type, category and value are int codes; this class checks no meaning or range for them.
     */
    private int type;
    private int category;
    private int service_provider_id;
    private int value;
    private int usercommodityid;
    private String service_description;
    /**
     * service_short_icon is set and read only through its own accessors, and nothing links it to
     * picpath.
     */
    private String service_short_icon;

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

    public String getUserinfoid() {
        return userinfoid;
    }

    public void setUserinfoid(String userinfoid) {
        this.userinfoid = userinfoid;
    }

    public int getUsercommodityid() {
        return usercommodityid;
    }

    public void setUsercommodityid(int usercommodityid) {
        this.usercommodityid = usercommodityid;
    }

    public Object getBuynum() {
        return buynum;
    }

    public void setBuynum(Object buynum) {
        this.buynum = buynum;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public Object getBuyareaid() {
        return buyareaid;
    }

    public void setBuyareaid(Object buyareaid) {
        this.buyareaid = buyareaid;
    }

    public String getService_short_icon() {
        return service_short_icon;
    }

    public void setService_short_icon(String service_short_icon) {
        this.service_short_icon = service_short_icon;
    }

    public int getSellmoeny() {
        return sellmoeny;
    }

    public void setSellmoeny(int sellmoeny) {
        this.sellmoeny = sellmoeny;
    }

    public int getUsercommoditytype() {
        return usercommoditytype;
    }

    public void setUsercommoditytype(int usercommoditytype) {
        this.usercommoditytype = usercommoditytype;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getService_provider_id() {
        return service_provider_id;
    }

    public void setService_provider_id(int service_provider_id) {
        this.service_provider_id = service_provider_id;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
