package com.lordatia.dangjian.request;

/**
 * One micro-lesson of the list. Has the fields of DangPptDetail that the list shows, without ppt_url.
 */
public class DVoice2 {

    private String uuid;
    private String title;
    private String speaker;
    private String mainpic_url;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getMainpic_url() {
        return mainpic_url;
    }
}
