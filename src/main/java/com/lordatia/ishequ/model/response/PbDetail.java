/*
 * Plain data holder for one goods posting, with a getter and a setter per field and no parsing or
 * checks of its own. Values are stored exactly as the caller supplies them. Reference fields stay
 * null and goodsid stays 0 until a setter runs. Nothing links one field to another: setting a
 * picture list, userpic or userpicpath changes only that field.
 */
package com.lordatia.ishequ.model.response;

import java.util.List;

public class PbDetail {
    private String userinfoid;
    private String goodscode;
    private String userphone;
    /**
     * goodsid is the only int field; goodsprice and every other scalar value are kept as strings,
     * so any arithmetic on them needs a parse by the caller.
     */
    private int goodsid;
    private String goodsname;
    private String street_name;
    private String goodsstatus;
    private String userareacode;
    private String goodsprice;
    private String goodsconent;
    private String goodspic;
    private String goodstype;
    private String username;
    /**
     * piclist and shortpiclist are separate lists; this class enforces no size or index relation
     * between them.
     */
    private List<String> piclist;
    private List<String> shortpiclist;
    private String createtime;
    private String userpic;

    public String getUserpicpath() {
        return userpicpath;
    }

    public void setUserpicpath(String userpicpath) {
        this.userpicpath = userpicpath;
    }

    /**
     * Declared after its accessors; it is independent of userpic above, and setting one leaves the
     * other unchanged.
     */
    private String userpicpath;

    public String getUserinfoid() {
        return userinfoid;
    }

    public void setUserinfoid(String userinfoid) {
        this.userinfoid = userinfoid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getGoodscode() {
        return goodscode;
    }

    public void setGoodscode(String goodscode) {
        this.goodscode = goodscode;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public int getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getStreet_name() {
        return street_name;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }

    public String getGoodsstatus() {
        return goodsstatus;
    }

    public void setGoodsstatus(String goodsstatus) {
        this.goodsstatus = goodsstatus;
    }

    public String getUserareacode() {
        return userareacode;
    }

    public void setUserareacode(String userareacode) {
        this.userareacode = userareacode;
    }

    public String getGoodsprice() {
        return goodsprice;
    }

    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }

    public String getGoodsconent() {
        return goodsconent;
    }

    public void setGoodsconent(String goodsconent) {
        this.goodsconent = goodsconent;
    }

    public String getGoodspic() {
        return goodspic;
    }

    public void setGoodspic(String goodspic) {
        this.goodspic = goodspic;
    }

    public String getGoodstype() {
        return goodstype;
    }

    public void setGoodstype(String goodstype) {
        this.goodstype = goodstype;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<String> getPiclist() {
        return piclist;
    }

    /**
     * Stores the list reference it is given, so later changes the caller makes to that list are
     * visible through getPiclist.
     */
    public void setPiclist(List<String> piclist) {
        this.piclist = piclist;
    }

    public List<String> getShortpiclist() {
        return shortpiclist;
    }

    /**
     * Same sharing as setPiclist: the passed list itself is kept, not a copy.
     */
    public void setShortpiclist(List<String> shortpiclist) {
        this.shortpiclist = shortpiclist;
    }
}
