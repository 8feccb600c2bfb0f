package com.lordatia.dangjian.request;

import java.util.List;

/**
 * Detail of one activity highlight: date, title, text and the addresses of its pictures.
 */
public class DangSjxtDetail {

    private String actdate;
    private String title;
    private String nr;
    private List<String> pics;

    public String getActdate() {
        return actdate;
    }

    public String getTitle() {
        return title;
    }

    public String getNr() {
        return nr;
    }

    public List<String> getPics() {
        return pics;
    }
}
