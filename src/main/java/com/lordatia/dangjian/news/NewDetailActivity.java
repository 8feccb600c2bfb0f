/*
 * Shows one news item, picked by the "id" intent extra, and lets the user like it or move to its
 * comment screens. init requests the item and setDetail fills the header fields and the WebView.
 * Only then are the three click listeners attached, so taps do nothing until the first response
 * arrives. onResume calls init again, so coming back from a comment screen fetches the item and
 * its counts anew. The comment count kept in num is passed on to the comment list screen.
 */
package com.lordatia.dangjian.news;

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
import com.lordatia.dangjian.activity.AcComActivity;
import com.lordatia.dangjian.activity.CommentActivity;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.NewDetail;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;

/**
 * 资讯详情界面
 */

public class NewDetailActivity extends Activity implements View.OnClickListener {


    @BindView(R.id.tv_cp_title)
    TextView tvCpTitle;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.wb_new)
    WebView wbNew;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_com)
    TextView tvCom;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Item endpoint; the news id is appended directly after "uuid=".
     */
    private String url = Config.getInstance().getBaseUrl()+ "news/getNews?uuid=";
    private String newsId;
    private BaseController controller;
    /**
     * Comment count from the latest detail response, forwarded as the "num" extra.
     */
    private int num;
    /**
     * Like endpoint; setGood appends the news id and the user's openid.
     */
    private String url2 = Config.getInstance().getBaseUrl()+ "news/newsUpvoteApp?newsid=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_detail);
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        tvTitle.setText("资讯详情");
        // The id is read from the intent on every call, including the one from onResume.
        newsId = getIntent().getStringExtra("id");
        new BaseController<NewDetail>(this,NewDetail.class){

            @Override
            public void success(Object o) {
                NewDetail detail = (NewDetail) o;
                setDetail(detail);
            }
        }.get(url+newsId);
    }

    private void setDetail(NewDetail detail) {
        tvCpTitle.setText(detail.getTitle());
        tvRead.setText("阅读量："+detail.getSee_num());
        tvTime.setText(detail.getCreatetime());
        // The HTML body is passed through CommonUtils.getNewContent and loaded with no base URL.
        wbNew.loadDataWithBaseURL(null, CommonUtils.getNewContent(detail.getContent()),
                "text/html", "utf-8", null);
        tvGood.setText(detail.getUpvote_num()+"");
        tvCom.setText(detail.getComment_num()+"");
        // Kept so the ll_com click can pass the count without another request.
        num = detail.getComment_num();
        // Listeners are set here rather than in onCreate, so they exist only once the detail data,
        // and num, are loaded.
        findViewById(R.id.tv_to_com).setOnClickListener(this);
        findViewById(R.id.ll_good).setOnClickListener(this);
        findViewById(R.id.ll_com).setOnClickListener(this);
    }

    private void setGood() {
        // The like controller is built on the first tap and reused after that; its response
        // carries the updated like count shown in tv_good.
        if (controller == null) {
            controller = new BaseController<NewDetail>(this, NewDetail.class) {
                @Override
                public void success(Object o) {
                    NewDetail info = (NewDetail) o;
                    tvGood.setText(info.getUpvote_num()+"");
                }
            };
        }
        controller.get(url2 +newsId+"&openid="+ ((MyApplication) getApplication()).getDangId());
    }


    @Override
    public void onClick(View view) {
        // Both comment screens get the news id and type 1.
        Intent	intent;
        switch (view.getId()){
            case R.id.tv_to_com:
                intent = new Intent(this, CommentActivity.class);
                intent.putExtra("id",newsId);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.ll_good:
                setGood();
                break;
            case R.id.ll_com:
                intent = new Intent(this,AcComActivity.class);
                intent.putExtra("id",newsId);
                intent.putExtra("type",1);
                intent.putExtra("num",num);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
    }
}
