/*
 * Shows one activity's details for the id in the "id" extra and lets the user upvote, comment,
 * browse comments or join it. init loads the detail through BaseController and rebuilds the join
 * controller; setView fills the views and only then attaches the click listener, so taps are
 * handled once a detail has loaded. The user id comes from MyApplication and goes into the upvote
 * and join URLs. init runs from onCreate and again on every onResume, so the shown counts are
 * fetched again when the user comes back from the comment screens.
 */
package com.lordatia.dangjian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.request.AcDetail;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;

/*党建活动详情
* */

public class AcDetailActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wb_content)
    WebView wbContent;
    @BindView(R.id.tv_cp_title)
    TextView tvCpTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_com)
    TextView tvCom;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_left)
    TextView tvLeft;

    private String activityId;

    private String userId;

    private int comNum;

    private BaseController controller;

    private String url = Config.getInstance().getBaseUrl() + "activity/getActivity?uuid=";
    private String url2 = Config.getInstance().getBaseUrl() + "activity/activityUpvoteApp?activityid=";
    private String url_attend = Config.getInstance().getBaseUrl() + "activity/joinApp?userid=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_detail);

        ButterKnife.bind(this);

        CommonUtils.setWindowStatusBarColor(this, R.color.red);

        tvTitle.setText("活动详情");

        tvRight.setText("参与");
        tvRight.setVisibility(View.GONE);

        activityId = getIntent().getStringExtra("id");
        userId = ((MyApplication) getApplication()).getDangId();

        // The join URL is completed once here from the ids known at creation; later clicks reuse
        // it unchanged.
        url_attend += userId + "&activityid=" + activityId;

        init();
    }

    private void init() {
        new BaseController<AcDetail>(this, AcDetail.class) {
            @Override
            public void success(Object t) {
                AcDetail detail = (AcDetail) t;
                setView(detail);
            }
        }.get(url + activityId);

        // This controller is created here but only fired from the tv_right branch of onClick; its
        // response body is not read, only success is reported.
        controller = new BaseController<Object>(this, Object.class) {

            @Override
            public void success(Object t) {
                CommonUtils.toast(AcDetailActivity.this, "参与成功");
            }
        };
    }

    private void setView(AcDetail detail) {
        tvCpTitle.setText(detail.getActivity_name());
        // Only the first ten characters of each time string are kept, so both must be at least ten
        // characters long or substring throws.
        tvTime.setText(detail.getActivity_begintime().substring(0, 10)
                + "~" + detail.getActivity_endtime().substring(0, 10));
        tvLook.setText("浏览数：" + detail.getSee_num());
        tvJoin.setText("参与数：" + detail.getJoin_num());
        tvAddress.setText("活动地点：" + detail.getActivity_address());
        // The description is passed through CommonUtils.getNewContent and loaded as HTML with no
        // base URL.
        wbContent.loadDataWithBaseURL(null
                , CommonUtils.getNewContent(detail.getActivity_describe())
                , "text/html", "utf-8", null);
        tvGood.setText("" + detail.getUpvote_num());
        tvCom.setText("" + detail.getComment_num());
        // Kept so AcComActivity can show the comment count without another request.
        comNum = detail.getComment_num();

        findViewById(R.id.tv_to_com).setOnClickListener(this);
        findViewById(R.id.ll_good).setOnClickListener(this);
        findViewById(R.id.ll_com).setOnClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    private void good() {
        new BaseController<AcDetail>(this, AcDetail.class) {
            @Override
            public void success(Object t) {
                AcDetail detail = (AcDetail) t;
                // The upvote response is parsed as an AcDetail, but only its upvote count is
                // shown.
                tvGood.setText("" + detail.getUpvote_num());

            }
        }.get(url2 + activityId + "&openid=" + ((MyApplication) getApplication()).getDangId());
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_to_com) {
            // No "type" extra is sent, so CommentActivity's default of 0 picks its activity
            // comment endpoint.
            Intent intent = new Intent(this, CommentActivity.class);
            intent.putExtra("id", activityId);
            startActivity(intent);
        } else if (i == R.id.ll_good) {
            good();
        } else if (i == R.id.ll_com) {
            // Likewise without "type", AcComActivity loads activity comments and shows comNum as
            // its count.
            Intent intent = new Intent(this, AcComActivity.class);
            intent.putExtra("id", activityId);
            intent.putExtra("num", comNum);
            startActivity(intent);
        } else if (i == R.id.tv_left) {
        } else if (i == R.id.tv_right) {
            controller.get(url_attend);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
    }
}
