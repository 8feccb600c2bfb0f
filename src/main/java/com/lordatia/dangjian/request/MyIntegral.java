/*
 * Pairs a count with a list of entry rows. total and list are set separately, and nothing checks
 * that total matches the list size, so neither can be assumed from the other.
 */
package com.lordatia.dangjian.request;

import java.util.List;

public class MyIntegral {

    private int total;

    /**
     * Stays null, not empty, until setList is called, so code iterating it must handle null.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so rows can be created without an outer MyIntegral. score and settle_time are
     * kept as text and need parsing before any sum or sort.
     */
    public static class ListBean {
        private String data_source_name;
        private String memberid;
        private String score;
        private String settle_time;
        private String uuid;

        public String getData_source_name() {
            return data_source_name;
        }

        public void setData_source_name(String data_source_name) {
            this.data_source_name = data_source_name;
        }

        public String getMemberid() {
            return memberid;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getSettle_time() {
            return settle_time;
        }

        public void setSettle_time(String settle_time) {
            this.settle_time = settle_time;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
