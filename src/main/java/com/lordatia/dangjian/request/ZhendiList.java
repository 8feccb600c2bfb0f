/*
 * Holds one record as plain values: seventeen strings and the int rl, each behind a getter and a
 * setter that only store or return the field. It carries the same keys as ZdDetail except pic_url
 * and pics, so the only image field here is mainpic. Nothing checks values, and calls may come in
 * any order.
 */
package com.lordatia.dangjian.request;

public class ZhendiList {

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
     * The key list above gives the meaning of most fields; attachment_ids and uuid have no entry
     * there.
     */
    private String bsdw;
    private String createby;
    private String createtime;
    private String dh;
    private String dz;
    private String gnsz;
    private String kfsj;
    private String lxr;
    /**
     * The only image field here; ZdDetail adds pic_url and the list pics.
     */
    private String mainpic;
    /**
     * Area is kept as text, so any unit or number format is left to whatever fills it.
     */
    private String mj;
    private String qkjs;
    /**
     * An int rather than a String, so an unset value reads as 0, not null.
     */
    private int rl;
    /**
     * Has no entry in the key list above.
     */
    private String uuid;
    private String yydh;
    private String zdlx;
    private String zdmc;
    private String zzlx;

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
}
