/*
 * Shows one statute. init builds the request URL from the stored user id and the id extra. The
 * success callback loads the statute text into the WebView and sets its name and generation time.
 * The ButterKnife binding in onCreate must come before init because the callback writes to those
 * views.
 */
package com.lordatia.ishequ.renda;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.model.response.RenRD;
import com.lordatia.ishequ.utils.Config;

public class RenRulesDActivity extends Activity {

    private String url = Config.getInstance().getRendaDemin() + "renda/getstatuedetail?userinfoid=";
    @BindView(R.id.wb_detail)
    WebView wbDetail;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Bound to tv_name even though the field is named tvTitle; it receives the statute name.
     */
    @BindView(R.id.tv_name)
    TextView tvTitle;
    private String userId;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_rules_d);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        userId = ((MyApplication) getApplication()).getUserId_2();
        id = getIntent().getIntExtra("id", 0);
        // A missing extra sends statuteId=0. Example: userId "42" and id 3 give
        // ...userinfoid=42&statuteId=3.
        url += (userId + "&statuteId=" + id);

        new MyController(this, RenRD.class) {
            @Override
            public void success(Object o) {
                RenRD info = (RenRD) o;
                wbDetail.loadDataWithBaseURL(null, info.getStatutentext(), "text/html", "utf-8", null);
                tvTitle.setText(info.getStatutename());
                tvTime.setText(info.getGeneratetime());
            }
        }.get(url);
    }
}
