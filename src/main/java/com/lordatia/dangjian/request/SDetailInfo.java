package com.lordatia.dangjian.request;

/**
 * Header of one study subject: name, type name, picture and the intro text of its first tab.
 */
public class SDetailInfo {

    private String name;
    private String typename;
    private String picpath;
    private String summary;

    public String getName() {
        return name;
    }

    public String getTypename() {
        return typename;
    }

    public String getPicpath() {
        return picpath;
    }

    public String getSummary() {
        return summary;
    }
}
