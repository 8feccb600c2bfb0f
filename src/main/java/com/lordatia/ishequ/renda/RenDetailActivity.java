/*
 * Shows one department's detail as HTML: init builds the request URL from the stored user id and
 * the "id" intent extra, MyController fetches it, and success renders the returned info
 * description into the bound WebView. ButterKnife.bind must run before init because the callback
 * writes into wbDetail.
 */
package com.lordatia.ishequ.renda;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.model.response.RenDscDetail;
import com.lordatia.ishequ.utils.Config;

public class RenDetailActivity extends Activity {

    /**
     * Holds the base address plus the path with an open userinfoid query; init appends the rest
     * once per instance.
     */
    private String url = Config.getInstance().getRendaDemin() + "renda/getrendadetail?userinfoid=";
    private String userId;
    private int id;
    @BindView(R.id.wb_detail)
    WebView wbDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        userId = ((MyApplication) getApplication()).getUserId_2();
        id = getIntent().getIntExtra("id", 0);
        // Unlike the list screens, departmentid is appended even when the extra is missing, so id
        // falls back to 0. Example: userId "42" and id 7 give ...userinfoid=42&departmentid=7.
        url += (userId + "&departmentid=" + id);

        new MyController(this, RenDscDetail.class) {
            @Override
            public void success(Object o) {
                RenDscDetail detail = (RenDscDetail) o;
                // With a null base URL, relative references in the HTML have no base to resolve
                // against.
                wbDetail.loadDataWithBaseURL(null, detail.getInfo().getInfodes(), "text/html", "utf-8", null);
            }
        }.get(url);
    }
}
