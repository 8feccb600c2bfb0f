/*
 * Holds a paged message list parsed from a JSON reply. parse first hands the JSON object to the
 * BaseResponse superclass, then Gson maps that same whole object onto MsgListInfo, whose list
 * holds one ListBean per message entry. MsgListInfo and ListBean are plain holders whose field
 * names must match the JSON keys, because Gson binds by field name.
 */
package com.lordatia.ishequ.model.response;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class MsgListResponse extends BaseResponse{

    public MsgListResponse(String jsonText) {
        super(jsonText);
    }

    /**
     * This field has no initializer, and Java does not reassign it after super(jsonText) returns,
     * so a value set by parse while the superclass constructor is running stays in place.
     */
    private MsgListInfo info;

    @Override
    public void parse(JSONObject json) {
        // Keeps the superclass's handling of the same JSON object ahead of the Gson step.
        super.parse(json);
        // The paging fields and message list sit at the top level of the response
        Gson gson = new Gson();
        // Gson ignores keys that match no field, and missing keys leave ints at 0, booleans false
        // and the list null. A value of the wrong type, such as non-numeric text for an int field,
        // makes fromJson throw an unchecked exception, and this method does not catch it.
        info = gson.fromJson(json.toString(), MsgListInfo.class);
    }

    public MsgListInfo getInfo() {
        return info;
    }

    /**
     * Paging data taken as sent: nothing checks the numbers against each other, so totalRow 25
     * with pageSize 10 is not turned into totalPage 3 here.
     */
    public static class MsgListInfo {
        private int totalRow;
        private int pageNumber;
        private boolean firstPage;
        private boolean lastPage;
        private int totalPage;
        private int pageSize;
        /**
         * Gson fills this from the list key as ListBean objects, using the declared element type,
         * and leaves it null if the key is absent.
         */
        private List<ListBean> list;

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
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

        public int getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

    }

    /**
     * One message entry, filled by Gson from one element of the list array; a field whose key is
     * absent keeps its default.
     */
    public static class ListBean {
        private String instationcontent;
        private String instationmsgtype;
        private String instationappvalue;
        private int instationid;
        private String cookietime;
        private int cookieid;
        private String instationname;
        private int cookiestatus;

        public String getInstationcontent() {
            return instationcontent;
        }

        public void setInstationcontent(String instationcontent) {
            this.instationcontent = instationcontent;
        }

        public String getInstationmsgtype() {
            return instationmsgtype;
        }

        public void setInstationmsgtype(String instationmsgtype) {
            this.instationmsgtype = instationmsgtype;
        }

        public String getInstationappvalue() {
            return instationappvalue;
        }

        public void setInstationappvalue(String instationappvalue) {
            this.instationappvalue = instationappvalue;
        }

        public int getInstationid() {
            return instationid;
        }

        public void setInstationid(int instationid) {
            this.instationid = instationid;
        }

        public String getCookietime() {
            return cookietime;
        }

        public void setCookietime(String cookietime) {
            this.cookietime = cookietime;
        }

        public int getCookieid() {
            return cookieid;
        }

        public void setCookieid(int cookieid) {
            this.cookieid = cookieid;
        }

        public String getInstationname() {
            return instationname;
        }

        public void setInstationname(String instationname) {
            this.instationname = instationname;
        }

        public int getCookiestatus() {
            return cookiestatus;
        }

        public void setCookiestatus(int cookiestatus) {
            this.cookiestatus = cookiestatus;
        }
    }
}
