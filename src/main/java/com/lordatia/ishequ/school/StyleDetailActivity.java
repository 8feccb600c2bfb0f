/*
 * Shows one history entry as a detail page: a header with its name, time, read count and HTML body
 * sits above a paged list of comments, and a bottom bar offers commenting, liking and sharing to
 * WeChat. onCreate finds the views, gives MyLoadView the comment-page URL with the entry id
 * appended, and fetches the header content through ApiUtils. Comment and like requests both go
 * through CommonController, which answers through commonSuccess or getFailed. The isCom flag is
 * set just before each request so commonSuccess can tell which of the two finished. The entry name
 * is also kept in classTitle as the share title.
 */
package com.lordatia.ishequ.school;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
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
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.lordatia.ishequ.utils.view.MyLoadView;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class StyleDetailActivity extends RxActivity implements View.OnClickListener, CommonCallBack {

    private MyLoadView listView;
    /**
     * Page template for the comment list; the %d is left unformatted here and only the entry id is
     * appended in onCreate.
     */
    private String url = "school/goodremarkpage?page=%d&historyid=";
    private int id;
    private LinearLayout llCom, llAttend, llLike;
    private EditText editText;
    private TextView tvSub, tvAttend, tvName, tvTime;

    private CommonController commonController;
    /**
     * Both endpoint strings are built once, when the class is first loaded, from the base domain
     * Config returns at that moment.
     */
    private static final String URL = Config.getInstance().getBaseDomin() + "school/goodremarkadd";
    private static final String LIKE_URL = Config.getInstance().getBaseDomin() + "school/schoolgood?userinfoid=";
    /**
     * Shared between onClick and commonSuccess: true when the last request sent was a comment
     * post, false when it was a like.
     */
    private boolean isCom = true;
    private ApiUtils apiUtils = ApiUtils.getInstance();
    /**
     * Stays empty until the detail request succeeds, so sharing before then passes an empty title.
     */
    private String classTitle = "";
    private WebView webView;

    /**
     * Umeng analytics needs the onResume and onPause calls paired per activity to measure page
     * time.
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
        setContentView(R.layout.activity_style_detail);
        // A missing "id" extra falls back to 0, which is still sent to every request below.
        id = getIntent().getIntExtra("id", 0);
        // For id 42 this yields "school/goodremarkpage?page=%d&historyid=42".
        url = url + id;
        // findUI must run before listView.init, because it is what assigns listView.
        findUI();
        List<ClassStyleCom.ListBean> infoList = new ArrayList<>();
        HistoryListAdapter listAdapter = new HistoryListAdapter(this, infoList);
        listView.init(ClassStyleCom.class, infoList, url, listAdapter);
        commonController = new CommonController(this, ((MyApplication) getApplication()).getQueue());
        getDetail(id);
    }

    private void findUI() {
        listView = (MyLoadView) findViewById(R.id.lv_detail);
        llCom = (LinearLayout) findViewById(R.id.ll_com);
        llAttend = (LinearLayout) findViewById(R.id.ll_attend);
        llLike = (LinearLayout) findViewById(R.id.ll_like);
        editText = (EditText) findViewById(R.id.et);
        tvSub = (TextView) findViewById(R.id.tv_submit);
        tvAttend = (TextView) findViewById(R.id.tv_attend);
        findViewById(R.id.ll_back).setOnClickListener(this);
        llCom.setOnClickListener(this);
        llLike.setOnClickListener(this);
        tvSub.setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        // The header is inflated without a parent and handed to the list, so the title, time and
        // web view scroll together with the comments.
        View headerView = getLayoutInflater().inflate(R.layout.view_style_detail_header, null);
        tvName = (TextView) headerView.findViewById(R.id.tv_history_name);
        tvTime = (TextView) headerView.findViewById(R.id.tv_history_time);
        webView = (WebView) headerView.findViewById(R.id.wb_style);
        listView.addHaeder(headerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_com:
                // Toggles the bottom bar between the action row (read count and like) and the
                // comment input (edit box and submit button); the input being visible is the state
                // marker.
                if (editText.getVisibility() == View.VISIBLE) {
                    llAttend.setVisibility(View.VISIBLE);
                    llLike.setVisibility(View.VISIBLE);
                    tvSub.setVisibility(View.GONE);
                    editText.setVisibility(View.GONE);
                } else {
                    llAttend.setVisibility(View.GONE);
                    llLike.setVisibility(View.GONE);
                    tvSub.setVisibility(View.VISIBLE);
                    editText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_like:
                isCom = false;
                // With user id 7 and entry id 42 the request goes to the base domain plus
                // "school/schoolgood?userinfoid=7&historyid=42".
                commonController.get(LIKE_URL + Config.getInstance().getUserId() + "&historyid=" + id);
                break;
            case R.id.tv_submit:
                // Emptiness is judged on the trimmed text, so input made only of spaces is
                // rejected before any request is sent.
                String s = editText.getText().toString().trim();
                if (s.isEmpty()) {
                    CommonUtils.toast(this, "评论内容不能为空！");
                    return;
                }
                isCom = true;
                // Uri.encode percent-encodes characters such as & and =, so a remark like "a&b"
                // travels as "a%26b" and cannot split the form body; the untrimmed text is what
                // gets encoded.
                String content = "userinfoid=" + Config.getInstance().getUserId() + "&historyid=" + id +
                        "&remarkvalue=" + Uri.encode(editText.getText().toString());
                commonController.post(URL, content);
                break;
            case R.id.iv_share:
                // Declared final so the anonymous menu listener below can capture it.
                final String shareUrl = "http://share.example/share/Topicshare?tid=" + id + "&flag=8";
                BottomMenu bottomMenu = new BottomMenu(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // btn2 maps to share type 1; btn1 and any other id pass type 0 to
                        // CommonUtils.wxShare.
                        int type = 0;
                        switch (v.getId()) {
                            case R.id.btn1:
                                type = 0;
                                break;
                            case R.id.btn2:
                                type = 1;
                                break;
                        }
                        CommonUtils.wxShare(StyleDetailActivity.this, ((MyApplication)getApplication())
                                .getIwxapi(), classTitle, shareUrl, type);
                    }
                });
                bottomMenu.setText("微信朋友圈", "微信好友");
                bottomMenu.show();
                break;
        }
    }

    private void getDetail(int id) {
        // The request is tied to this RxActivity; on success the header views are filled and
        // classTitle is set for sharing.
        apiUtils.request(apiUtils.getAPI().hzjgDetail(id), this, new BaseObservable<HzjgInfo>(this) {
            @Override
            protected void success(HzjgInfo info) {
                classTitle = info.getHistoryname();
                tvName.setText(info.getHistoryname());
                tvTime.setText(info.getHistorytime());
                // A null base URL means relative links in the HTML body resolve against
                // about:blank.
                webView.loadDataWithBaseURL(null, CommonUtils.getNewContent(info.getHistorydesc()),
                        "text/html", "utf-8", null);
                CommonUtils.setWebView(StyleDetailActivity.this, webView);
                tvAttend.setText("阅读量" + info.getHistorylooknum());
            }
        });
    }

    @Override
    public void commonSuccess() {
        // The comment path hides the keyboard, reloads the list so the new remark appears, clears
        // the box and restores the action row; a like only shows a toast.
        if (isCom) {
            CommonUtils.toast(this, "评论成功");
            CommonUtils.hideInputMethod(this, getCurrentFocus());
            listView.onRefresh();
            editText.setText("");
            llAttend.setVisibility(View.VISIBLE);
            llLike.setVisibility(View.VISIBLE);
            tvSub.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
        } else CommonUtils.toast(this, "点赞成功");
    }

    @Override
    public void getFailed(String s) {
        // Failures from both the like and the comment request arrive here, and the text is shown
        // as returned.
        CommonUtils.toast(this, s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The header web view is destroyed explicitly, since it is held in this field for the
        // activity's whole life.
        webView.destroy();
    }
}
