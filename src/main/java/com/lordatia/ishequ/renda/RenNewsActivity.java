/*
 * Shows one news item. init builds the request URL from the stored user id and the id extra. The
 * success callback fills the name and time text views and loads the item's text into the WebView
 * after passing it through CommonUtils.getNewContent. Views must be bound before init because the
 * callback writes to them.
 */
package com.lordatia.ishequ.renda;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.model.response.RenND;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;

public class RenNewsActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    private String url = Config.getInstance().getRendaDemin() + "renda/getactivitydetail?userinfoid=";
    @BindView(R.id.wb_detail)
    WebView wbDetail;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    private String userId;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_news);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        userId = ((MyApplication) getApplication()).getUserId_2();
        id = getIntent().getIntExtra("id", 0);
        // A missing extra still sends activityId=0. Example: userId "42" and id 15 give
        // ...userinfoid=42&activityId=15.
        url += (userId + "&activityId=" + id);

        new MyController(this, RenND.class) {
            @Override
            public void success(Object o) {
                RenND info = (RenND) o;
                tvName.setText(info.getActivityname());
                tvTime.setText(info.getActivitytime());
                // With a null base URL, relative references in the HTML have no base to resolve
                // against.
                wbDetail.loadDataWithBaseURL(null, CommonUtils.getNewContent(info.getActivitytext()), "text/html", "utf-8", null);
            }
        }.get(url);
    }

    @Override
    public void onRefresh() {

    }
}
