/*
 * Holds one record as plain values: eighteen strings, the int rl and the string list pics, each
 * read and set through its own getter and setter with no checks or conversion. It carries the same
 * keys as ZhendiList plus pic_url and pics. None of its methods depend on another or on call
 * order.
 */
package com.lordatia.dangjian.request;

import java.util.List;

public class ZdDetail {

    /**
     * bsdw : 标识单位
     * createby : 创建人
     * createtime : 创建时间
     * dh : 咨询电话
     * dz : 地址
     * gnsz : 功能设置
     * kfsj : 开放时间
     * lxr : 联系人
     * mainpic : 主图
     * mj : 面积
     * qkjs : 情况介绍
     * rl : 容量
     * yydh : 预约电话
     * zdlx : 阵地类型
     * zdmc : 阵地名称
     * zzlx : 阵地性质
     */

    private String attachment_ids;
    /**
     * The key list above gives the meaning of most fields; attachment_ids, pic_url, uuid and pics
     * have no entry there.
     */
    private String bsdw;
    private String createby;
    private String createtime;
    private String dh;
    private String dz;
    private String gnsz;
    private String kfsj;
    private String lxr;
    private String mainpic;
    /**
     * Area is held as text, so this class enforces no unit or number format.
     */
    private String mj;
    /**
     * Present only in this class, not in ZhendiList, as is pics.
     */
    private String pic_url;
    private String qkjs;
    /**
     * An int rather than a String, so an unset value reads as 0, not null.
     */
    private int rl;
    private String uuid;
    private String yydh;
    private String zdlx;
    private String zdmc;
    private String zzlx;
    /**
     * Stays null until setPics is called; nothing here keeps it in step with mainpic or pic_url.
     */
    private List<String> pics;

    public String getAttachment_ids() {
        return attachment_ids;
    }

    public void setAttachment_ids(String attachment_ids) {
        this.attachment_ids = attachment_ids;
    }

    public String getBsdw() {
        return bsdw;
    }

    public void setBsdw(String bsdw) {
        this.bsdw = bsdw;
    }

    public String getCreateby() {
        return createby;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getGnsz() {
        return gnsz;
    }

    public void setGnsz(String gnsz) {
        this.gnsz = gnsz;
    }

    public String getKfsj() {
        return kfsj;
    }

    public void setKfsj(String kfsj) {
        this.kfsj = kfsj;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getMainpic() {
        return mainpic;
    }

    public void setMainpic(String mainpic) {
        this.mainpic = mainpic;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getQkjs() {
        return qkjs;
    }

    public void setQkjs(String qkjs) {
        this.qkjs = qkjs;
    }

    public int getRl() {
        return rl;
    }

    /**
     * No range check: zero or negative values are stored as given.
     */
    public void setRl(int rl) {
        this.rl = rl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getYydh() {
        return yydh;
    }

    public void setYydh(String yydh) {
        this.yydh = yydh;
    }

    public String getZdlx() {
        return zdlx;
    }

    public void setZdlx(String zdlx) {
        this.zdlx = zdlx;
    }

    public String getZdmc() {
        return zdmc;
    }

    public void setZdmc(String zdmc) {
        this.zdmc = zdmc;
    }

    public String getZzlx() {
        return zzlx;
    }

    public void setZzlx(String zzlx) {
        this.zzlx = zzlx;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public List<String> getPics() {
        return pics;
    }

    /**
     * Keeps the given reference, null included, without copying it.
     */
    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
