package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;
import java.util.List;

/**
 * One page of the user's own second-hand items (goods/myGoods).
 */
public class MyPublish implements MyLoadView.LoadInterFace<MyPublish.ListBean> {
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
        private String goodsid;
        private String goodsname;
        private String goodsprice;
        private String goodspic;

        public String getGoodsid() {
            return goodsid;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getGoodsprice() {
            return goodsprice;
        }

        public String getGoodspic() {
            return goodspic;
        }
    }
}
