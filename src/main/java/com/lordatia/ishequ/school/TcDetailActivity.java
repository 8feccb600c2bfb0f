/*
 * Shows a teacher's detail page, opened from TeacherListActivity with the teacher's historyid as
 * the "id" extra: a header with photo, name, short description and HTML body sits above a paged
 * comment list. It uses the same comment-page, comment-add, like and hzjgDetail endpoints as
 * StyleDetailActivity, but has no share button and no read count. Comment and like requests go
 * through CommonController, and the isCom flag, set just before each request, tells commonSuccess
 * which one completed.
 */
package com.lordatia.ishequ.school;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.HistoryListAdapter;
import com.lordatia.ishequ.controller.CommonCallBack;
import com.lordatia.ishequ.controller.CommonController;
import com.lordatia.ishequ.model.response.ClassStyleCom;
import com.lordatia.ishequ.model.response.HzjgInfo;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.MyLoadView;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TcDetailActivity extends RxActivity implements View.OnClickListener, CommonCallBack {

    private MyLoadView listView;
    /**
     * The entry id is appended after the page placeholder in onCreate; for id 5 the result is
     * "school/goodremarkpage?page=%d&historyid=5".
     */
    private String url = "school/goodremarkpage?page=%d&historyid=";
    private List<ClassStyleCom.ListBean> infoList;
    private HistoryListAdapter listAdapter;
    private int id;
    private LinearLayout llCom, llLike;
    private EditText editText;
    private TextView tvSub, tvName, tvDsc;
    private CommonController commonController;
    /**
     * Built once at class load from the base domain Config returns then.
     */
    private static final String URL = Config.getInstance().getBaseDomin() + "school/goodremarkadd";
    private static final String LIKE_URL = Config.getInstance().getBaseDomin() + "school/schoolgood?userinfoid=";
    /**
     * Written by onClick just before a request and read by commonSuccess to pick the comment or
     * the like outcome.
     */
    private boolean isCom = true;
    private ApiUtils apiUtils = ApiUtils.getInstance();
    private WebView webView;
    private ImageView iv;

    /**
     * Paired Umeng calls that bracket the time this page is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tc_detail);
        // Paints the status bar red to match this page's header.
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        // Without an "id" extra, 0 is used for the detail, comment and like requests.
        id = getIntent().getIntExtra("id", 0);
        url = url + id;
        // Assigns listView and the header views, so it has to come before getDetail fills them and
        // listView.init uses them.
        findUI();
        infoList = new ArrayList<>();
        listAdapter = new HistoryListAdapter(this, infoList);
        commonController = new CommonController(this, ((MyApplication) getApplication()).getQueue());
        getDetail(id);
        listView.init(ClassStyleCom.class, infoList, url, listAdapter);
    }

    private void findUI() {
        listView = (MyLoadView) findViewById(R.id.lv_tc);
        llCom = (LinearLayout) findViewById(R.id.ll_com);
        llLike = (LinearLayout) findViewById(R.id.ll_like);
        editText = (EditText) findViewById(R.id.et);
        tvSub = (TextView) findViewById(R.id.tv_submit);
        findViewById(R.id.ll_back).setOnClickListener(this);
        llCom.setOnClickListener(this);
        llLike.setOnClickListener(this);
        tvSub.setOnClickListener(this);
        // The teacher header is inflated without a parent and handed to the list so it scrolls
        // above the comments.
        View headerView = getLayoutInflater().inflate(R.layout.view_teacher_header, null);
        iv = (ImageView) headerView.findViewById(R.id.iv_pic);
        tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvDsc = (TextView) headerView.findViewById(R.id.tv_dsc);
        webView = (WebView) headerView.findViewById(R.id.wb_teacher);
        listView.addHaeder(headerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_com:
                // Shows either the like button or the comment input with its submit button;
                // whether the edit box is visible decides which way it flips.
                if (editText.getVisibility() == View.VISIBLE) {
                    llLike.setVisibility(View.VISIBLE);
                    tvSub.setVisibility(View.GONE);
                    editText.setVisibility(View.GONE);
                } else {
                    llLike.setVisibility(View.GONE);
                    tvSub.setVisibility(View.VISIBLE);
                    editText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_like:
                isCom = false;
                // With user id 3 and entry id 5 this requests the base domain plus
                // "school/schoolgood?userinfoid=3&historyid=5".
                commonController.get(LIKE_URL + Config.getInstance().getUserId() + "&historyid=" + id);
                break;
            case R.id.tv_submit:
                // Only the trimmed text is checked, so whitespace-only comments are refused with a
                // toast and no request.
                String s = editText.getText().toString().trim();
                if (s.isEmpty()) {
                    CommonUtils.toast(this, "评论内容不能为空！");
                    return;
                }
                isCom = true;
                // Uri.encode keeps & and = inside the remark from breaking the form body; the
                // posted text is the untrimmed one.
                String content = "userinfoid=" + Config.getInstance().getUserId() + "&historyid=" + id +
                        "&remarkvalue=" + Uri.encode(editText.getText().toString());
                commonController.post(URL, content);
                break;
        }
    }

    private void getDetail(int id) {
        // Fills the header once the teacher record arrives; the request is bound to this
        // RxActivity.
        apiUtils.request(apiUtils.getAPI().hzjgDetail(id), this, new BaseObservable<HzjgInfo>(this) {
            @Override
            protected void success(HzjgInfo info) {
                tvName.setText(info.getHistoryname());
                tvDsc.setText(info.getHistoryinfo());
                // A null base URL makes relative links in the body resolve against about:blank.
                webView.loadDataWithBaseURL(null, CommonUtils.getNewContent(info.getHistorydesc()),
                        "text/html", "utf-8", null);
                CommonUtils.setWebView(TcDetailActivity.this, webView);
                ImageUtils.loadImage(TcDetailActivity.this, info.getHistorypic1(), iv);
            }
        });
    }

    @Override
    public void commonSuccess() {
        // After a comment the keyboard is hidden, the list reloaded, the box cleared and the like
        // button shown again; after a like only a toast appears.
        if (isCom) {
            CommonUtils.toast(this, "评论成功");
            CommonUtils.hideInputMethod(this, getCurrentFocus());
            listView.onRefresh();
            editText.setText("");
            llLike.setVisibility(View.VISIBLE);
            tvSub.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
        } else CommonUtils.toast(this, "点赞成功");
    }

    @Override
    public void getFailed(String s) {
        // Shows the failure text from either request as it came back.
        CommonUtils.toast(this, s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The header web view lives in a field, so it is torn down here together with the
        // activity.
        webView.destroy();
    }
}
