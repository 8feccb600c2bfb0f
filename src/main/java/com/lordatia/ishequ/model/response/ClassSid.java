/*
 * Holds one course-type record as plain fields with getters and setters; nothing here parses or
 * checks the values, and unset fields read as 0 or null.
 */
package com.lordatia.ishequ.model.response;

public class ClassSid {
	private int coursetypeid;
	private String bannerurl;
	private String ctname;
	private String attentionid;
	private int specialtype;
	private String ctpic;
    /**
     * A separate field from ctpic with its own accessors; setting one does not change the other.
     */
    private String ctpicpic;

    public String getCtpic() {
		return ctpic;
	}

	public void setCtpic(String ctpic) {
		this.ctpic = ctpic;
	}

    public int getCoursetypeid() {
        return coursetypeid;
    }

    public void setCoursetypeid(int coursetypeid) {
        this.coursetypeid = coursetypeid;
    }

    public String getBannerurl() {
        return bannerurl;
    }

    public void setBannerurl(String bannerurl) {
        this.bannerurl = bannerurl;
    }

    public String getCtname() {
        return ctname;
    }

    public void setCtname(String ctname) {
        this.ctname = ctname;
    }

    public String getAttentionid() {
        return attentionid;
    }

    public void setAttentionid(String attentionid) {
        this.attentionid = attentionid;
    }

    public int getSpecialtype() {
        return specialtype;
    }

    public void setSpecialtype(int specialtype) {
        this.specialtype = specialtype;
    }

    public String getCtpicpic() {
        return ctpicpic;
    }

    public void setCtpicpic(String ctpicpic) {
        this.ctpicpic = ctpicpic;
    }
}
