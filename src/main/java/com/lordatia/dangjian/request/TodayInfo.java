package com.lordatia.dangjian.request;

import java.io.Serializable;
import java.util.List;

/**
 * What happened in party history on today's date.
 */
public class TodayInfo {

    private List<HistorysBean> historys;

    public List<HistorysBean> getHistorys() {
        return historys;
    }

    /**
     * Serializable because one entry travels to ToadyDscActivity.
     */
    public static class HistorysBean implements Serializable {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
