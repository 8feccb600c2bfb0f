package com.lordatia.ishequ.mypage;

import com.lordatia.ishequ.WebActivity;
import com.lordatia.ishequ.utils.Config;

/**
 * Explanation page. Without a tag (points list, product help) it explains points; "tag" 1 (the
 * mall entry of Common.mainListIntent) explains the mall.
 */
public class ExplainActivity extends WebActivity {
    private static final String URL = "http://res.app.example/webmanage?htmlkey=";

    @Override
    protected void loadPage() {
        String userParam = "&userinfoid=" + Config.getInstance().getUserId();
        if (getIntent().getIntExtra("tag", 0) == 1) {
            load("商城说明", URL + "shop" + userParam);
        } else {
            load("积分说明", URL + "integral" + userParam);
        }
    }
}
