/*
 * Holds one record's text fields, file names and links in private String fields. Each field is
 * read and written only through its paired getter and setter. No method validates, trims or
 * derives anything, and every field is null until its setter is called.
 */
package com.lordatia.dangjian.request;

public class DangPptDetail {

    private String mainpic;
    /**
     * Kept apart from mainpic, so setting one leaves the other unchanged, and a caller that needs
     * both must set both.
     */
    private String mainpic_url;
    private String ppt_url;
    private String pptfile;
    private String sectitle;
    private String speaker;
    private String title;
    private String uuid;

    public String getMainpic() {
        return mainpic;
    }

    public void setMainpic(String mainpic) {
        this.mainpic = mainpic;
    }

    public String getMainpic_url() {
        return mainpic_url;
    }

    public void setMainpic_url(String mainpic_url) {
        this.mainpic_url = mainpic_url;
    }

    public String getPpt_url() {
        return ppt_url;
    }

    public void setPpt_url(String ppt_url) {
        this.ppt_url = ppt_url;
    }

    public String getPptfile() {
        return pptfile;
    }

    public void setPptfile(String pptfile) {
        this.pptfile = pptfile;
    }

    public String getSectitle() {
        return sectitle;
    }

    public void setSectitle(String sectitle) {
        this.sectitle = sectitle;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
