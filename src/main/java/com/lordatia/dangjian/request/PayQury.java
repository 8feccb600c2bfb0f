/*
 * Holds one record's fields, among them status text, audit details, a year, a member id, and
 * attachment and picture paths. Getters and setters store these values exactly as given.
 */
package com.lordatia.dangjian.request;

public class PayQury {

    private String attachment;
    /**
     * auditby and audittime are typed Object, so they hold whatever is assigned, such as null or a
     * String, and callers must check the type before casting.
     */
    private Object auditby;
    private Object audittime;
    /**
     * This is a primitive boolean, so it reads false until set, and isCanmodify follows the
     * boolean getter naming rule.
     */
    private boolean canmodify;
    /**
     * createtime and jfyear are plain text, and no date or year parsing happens in this class.
     */
    private String createtime;
    private String jfyear;
    private String memberid;
    private String picpath;
    private String remark;
    /**
     * status and statusname are set independently, and nothing here keeps the name in step with
     * the status value.
     */
    private String status;
    private String statusname;
    private String uuid;

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public Object getAuditby() {
        return auditby;
    }

    public void setAuditby(Object auditby) {
        this.auditby = auditby;
    }

    public Object getAudittime() {
        return audittime;
    }

    public void setAudittime(Object audittime) {
        this.audittime = audittime;
    }

    public boolean isCanmodify() {
        return canmodify;
    }

    public void setCanmodify(boolean canmodify) {
        this.canmodify = canmodify;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getJfyear() {
        return jfyear;
    }

    public void setJfyear(String jfyear) {
        this.jfyear = jfyear;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
