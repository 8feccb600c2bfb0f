/*
 * Holds one page of statutes for a paging loader, here through LoadController's load interface
 * rather than the view-based one the other pages use; each row has an id, a name and a generation
 * time.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.LoadController;
import java.util.List;

/**
 * One page of statutes (renda/getstatue).
 */
public class RenRules implements LoadController.LoadInterFace<RenRules.ListBean> {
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

    public static class ListBean {
        /**
         * Statute id; 0 when absent.
         */
        private int statuteid;
        private String statutename;
        private String generatetime;

        public int getStatuteid() {
            return statuteid;
        }

        public String getStatutename() {
            return statutename;
        }

        public String getGeneratetime() {
            return generatetime;
        }
    }
}
