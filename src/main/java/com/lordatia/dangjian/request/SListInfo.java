/*
 * Read-only holder of one page of subjects: firstPage and lastPage mark the two ends of the
 * paging, and each entry carries a uuid plus a name, type name and picture path for display.
 */
package com.lordatia.dangjian.request;

import java.util.List;

/**
 * One page of the study subjects of a type.
 */
public class SListInfo {

    private boolean firstPage;
    private boolean lastPage;
    private List<ListBean> list;

    public boolean isFirstPage() {
        return firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One subject of the page; it has only getters, so its values come from the deserialised
     * response.
     */
    public static class ListBean {

        private String uuid;
        private String name;
        private String typename;
        private String picpath;

        public String getUuid() {
            return uuid;
        }

        public String getName() {
            return name;
        }

        public String getTypename() {
            return typename;
        }

        public String getPicpath() {
            return picpath;
        }
    }
}
