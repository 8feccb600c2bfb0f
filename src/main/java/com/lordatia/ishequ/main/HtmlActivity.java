package com.lordatia.ishequ.main;

import android.text.TextUtils;

import com.lordatia.ishequ.WebActivity;
import com.lordatia.ishequ.utils.Config;

/**
 * H5 page for verified users (Common.mainListIntent code 33 checks the real-name state first). The
 * "url" extra comes bare from the server item, so the user id is added here.
 */
public class HtmlActivity extends WebActivity {

    @Override
    protected void loadPage() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            url = url + (url.contains("?") ? "&" : "?") + "userinfoid=" + Config.getInstance().getUserId();
        }
        load(null, url);
    }
}
