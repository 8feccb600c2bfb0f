/*
 * Models one page of a paged activity listing: counters and page flags, plus the records of that
 * page as ListBean items. The getters and setters only read and write fields, with no checks that
 * the counters agree with each other or with the size of the list. A Gson mapping, as
 * BaseResponse.paresOb does for its clazz, would fill it by field name. The nested list needs no
 * TypeToken because its element type is declared on the field.
 */
package com.lordatia.dangjian.request;

import java.util.List;

public class AcListInfo {

    /**
     * Total number of rows across all pages, as distinct from the number of items held in list.
     */
    private int totalRow;
    /**
     * Nothing here fixes whether the first page is numbered 0 or 1.
     */
    private int pageNumber;
    /**
     * Both page flags default to false when absent, so a response that lacks them looks like a
     * middle page.
     */
    private boolean firstPage;
    private boolean lastPage;
    /**
     * Page count, separate from totalRow; the two are not cross-checked.
     */
    private int totalPage;
    /**
     * Requested items per page; the last page can hold fewer.
     */
    private int pageSize;
    /**
     * Stays null if the key is absent, so callers should guard before iterating.
     */
    private List<ListBean> list;

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Returns the stored list object itself, so changes a caller makes to it are visible through
     * this object.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given reference without copying it.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One activity within the page. It has the same fields as AcDetail but keeps see_num as an
     * Object, so it is a separate class from AcDetail.
     */
    public static class ListBean {

        private String createby;
        private String createtime;
        private String uuid;
        private String activity_name;
        /**
         * Times stay as text here as well; no parsing is done.
         */
        private String activity_begintime;
        private String activity_endtime;
        private String activity_joinendtime;
        /**
         * The int fields read 0 when the key is missing.
         */
        private int activity_maxman;
        private String activity_type;
        private String activity_category;
        private String activity_manage;
        private String activity_managetel;
        private int activity_value;
        private String activity_address;
        private String activity_describe;
        private String activity_smsdescribe;
        private String pic_name;
        private String pic_url;
        private String pic_ids;
        private String mission_id;
        private String activity_code;
        /**
         * Object type keeps whatever JSON value arrives for this key, possibly null.
         */
        private Object activity_type_name;
        private String activity_category_name;
        private String activity_status;
        private String activity_sense;
        /**
         * Kept as an Object here, unlike the int in AcDetail, so a number, text or null can all be
         * stored.
         */
        private Object see_num;
        private int join_num;
        private int upvote_num;
        private int comment_num;
        /**
         * Kept as text even though its name suggests an index.
         */
        private String show_index;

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

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getActivity_begintime() {
            return activity_begintime;
        }

        public void setActivity_begintime(String activity_begintime) {
            this.activity_begintime = activity_begintime;
        }

        public String getActivity_endtime() {
            return activity_endtime;
        }

        public void setActivity_endtime(String activity_endtime) {
            this.activity_endtime = activity_endtime;
        }

        public String getActivity_joinendtime() {
            return activity_joinendtime;
        }

        public void setActivity_joinendtime(String activity_joinendtime) {
            this.activity_joinendtime = activity_joinendtime;
        }

        public int getActivity_maxman() {
            return activity_maxman;
        }

        public void setActivity_maxman(int activity_maxman) {
            this.activity_maxman = activity_maxman;
        }

        public String getActivity_type() {
            return activity_type;
        }

        public void setActivity_type(String activity_type) {
            this.activity_type = activity_type;
        }

        public String getActivity_category() {
            return activity_category;
        }

        public void setActivity_category(String activity_category) {
            this.activity_category = activity_category;
        }

        public String getActivity_manage() {
            return activity_manage;
        }

        public void setActivity_manage(String activity_manage) {
            this.activity_manage = activity_manage;
        }

        public String getActivity_managetel() {
            return activity_managetel;
        }

        public void setActivity_managetel(String activity_managetel) {
            this.activity_managetel = activity_managetel;
        }

        public int getActivity_value() {
            return activity_value;
        }

        public void setActivity_value(int activity_value) {
            this.activity_value = activity_value;
        }

        public String getActivity_address() {
            return activity_address;
        }

        public void setActivity_address(String activity_address) {
            this.activity_address = activity_address;
        }

        public String getActivity_describe() {
            return activity_describe;
        }

        public void setActivity_describe(String activity_describe) {
            this.activity_describe = activity_describe;
        }

        public String getActivity_smsdescribe() {
            return activity_smsdescribe;
        }

        public void setActivity_smsdescribe(String activity_smsdescribe) {
            this.activity_smsdescribe = activity_smsdescribe;
        }

        public String getPic_name() {
            return pic_name;
        }

        public void setPic_name(String pic_name) {
            this.pic_name = pic_name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getPic_ids() {
            return pic_ids;
        }

        public void setPic_ids(String pic_ids) {
            this.pic_ids = pic_ids;
        }

        public String getMission_id() {
            return mission_id;
        }

        public void setMission_id(String mission_id) {
            this.mission_id = mission_id;
        }

        public String getActivity_code() {
            return activity_code;
        }

        public void setActivity_code(String activity_code) {
            this.activity_code = activity_code;
        }

        /**
         * Callers must test the runtime type before use.
         */
        public Object getActivity_type_name() {
            return activity_type_name;
        }

        public void setActivity_type_name(Object activity_type_name) {
            this.activity_type_name = activity_type_name;
        }

        public String getActivity_category_name() {
            return activity_category_name;
        }

        public void setActivity_category_name(String activity_category_name) {
            this.activity_category_name = activity_category_name;
        }

        public String getActivity_status() {
            return activity_status;
        }

        public void setActivity_status(String activity_status) {
            this.activity_status = activity_status;
        }

        public String getActivity_sense() {
            return activity_sense;
        }

        public void setActivity_sense(String activity_sense) {
            this.activity_sense = activity_sense;
        }

        /**
         * Under Gson a JSON number usually arrives as a Double, not an Integer, so casting
         * straight to Integer can fail.
         */
        public Object getSee_num() {
            return see_num;
        }

        /**
         * Stores any value unchanged.
         */
        public void setSee_num(Object see_num) {
            this.see_num = see_num;
        }

        public int getJoin_num() {
            return join_num;
        }

        public void setJoin_num(int join_num) {
            this.join_num = join_num;
        }

        public int getUpvote_num() {
            return upvote_num;
        }

        public void setUpvote_num(int upvote_num) {
            this.upvote_num = upvote_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        /**
         * Returned as the raw string; nothing here converts it to a number.
         */
        public String getShow_index() {
            return show_index;
        }

        public void setShow_index(String show_index) {
            this.show_index = show_index;
        }
    }
}
