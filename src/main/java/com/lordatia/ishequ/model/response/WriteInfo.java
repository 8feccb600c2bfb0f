/*
 * Serializable holder for a message and a list of mould entries, filled only through setters.
 * There is no parsing here, so the code that constructs it decides what it contains. Both the
 * outer class and MouldlistBean implement Serializable. Serializing the whole object also requires
 * the List implementation passed to setMouldlist to be serializable.
 */
package com.lordatia.ishequ.model.response;

import java.io.Serializable;
import java.util.List;

public class WriteInfo implements Serializable {

    private String msg;

    /**
     * Null until setMouldlist is called. The setter stores the given reference, so later changes
     * to that list show through getMouldlist.
     */
    private List<MouldlistBean> mouldlist;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<MouldlistBean> getMouldlist() {
        return mouldlist;
    }

    public void setMouldlist(List<MouldlistBean> mouldlist) {
        this.mouldlist = mouldlist;
    }

    /**
     * One mould entry. It is static so it can be created without a WriteInfo instance, and
     * Serializable so the enclosing list can be serialized along with it.
     */
    public static class MouldlistBean implements Serializable{

        /**
         * element_id and mould_id are ints that read 0 until set; the string fields read null.
         */
        private int element_id;
        private String element;
        private String mould_name;
        private String style;
        private String point_out;
        /**
         * Kept as plain text; no date handling happens in this class.
         */
        private String creattime;
        private int mould_id;

        public int getElement_id() {
            return element_id;
        }

        public void setElement_id(int element_id) {
            this.element_id = element_id;
        }

        public String getElement() {
            return element;
        }

        public void setElement(String element) {
            this.element = element;
        }

        public String getMould_name() {
            return mould_name;
        }

        public void setMould_name(String mould_name) {
            this.mould_name = mould_name;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getPoint_out() {
            return point_out;
        }

        public void setPoint_out(String point_out) {
            this.point_out = point_out;
        }

        public String getCreattime() {
            return creattime;
        }

        public void setCreattime(String creattime) {
            this.creattime = creattime;
        }

        public int getMould_id() {
            return mould_id;
        }

        public void setMould_id(int mould_id) {
            this.mould_id = mould_id;
        }
    }
}
