/*
 * Holds one page of notes on a study subject; only the entries are kept, with no paging flags.
 */
package com.lordatia.dangjian.request;

import java.util.List;

/**
 * One page of the notes on a study subject.
 */
public class NoteInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * note_describe is the note text NoteAdapter shows in the name view.
         */
        private String note_describe;
        private String createtime;

        public String getNote_describe() {
            return note_describe;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
