/*
 * Lets the user submit a text report about either a post or a goods item, chosen by the intent
 * extra "tag". onCreate builds only the controller for that mode on a new Volley queue:
 * CommentController for tag 0, or a HolderController subclass for tag 1. The submit button checks
 * that the trimmed text is not empty, then calls reportPost or reportGoods. Both send a
 * form-encoded body with the text URL-encoded as UTF-8, and both close the screen on success. With
 * any other tag, no controller exists and submit does nothing.
 */
package com.lordatia.ishequ.forum;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.CommentCallBack;
import com.lordatia.ishequ.controller.CommentController;
import com.lordatia.ishequ.controller.HolderController;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ReportActivity extends Activity implements CommentCallBack {

    private LinearLayout llBack;
    private EditText etContent;
    private Button btn;
    private int tid;
    private String userId;
    private CommentController commentController;
    private RequestQueue queue;
    private int tag;
    private HolderController secondController;

    /**
     * Endpoint used only by the goods report.
     */
    private String url_second = Config.getInstance().getBaseDomin() + "goods/complaint";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        userId = ((MyApplication) getApplication()).getUserId_2();
        tid = getIntent().getIntExtra("tid", 0);
        // A missing "tag" extra defaults to 0, the post-report mode.
        tag = getIntent().getIntExtra("tag", 0);
        queue = Volley.newRequestQueue(this);

        if (tag == 0) {
            commentController = new CommentController(this, queue);
        } else if (tag == 1) {
            // Anonymous subclass whose success override shows a toast and closes the screen.
            secondController = new HolderController(this, Object.class, queue) {
                @Override
                public void success(Object obj) {
                    CommonUtils.toast(ReportActivity.this, "举报成功");
                    ReportActivity.this.finish();
                }
            };
        }
        findUI();
    }

    private void findUI() {
        llBack = (LinearLayout) findViewById(R.id.ll_report_back);
        etContent = (EditText) findViewById(R.id.et_report);
        btn = (Button) findViewById(R.id.btn_report_submit);

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptiness is tested on the trimmed text, but the body carries the untrimmed
                // field contents.
                if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    if (tag == 0) {
                        reportPost();
                    } else if (tag == 1) {
                        reportGoods();
                    }
                } else {
                    CommonUtils.toast(ReportActivity.this, "请填写举报内容");
                }
            }
        });
    }

    private void reportPost() {
        // The post id comes from the "tid" extra read in onCreate.
        String content = "userinfoid=" + userId + "&informcontents=" + encode(etContent.getText().toString()) + "&tid=" + tid;
        commentController.report(content);
    }

    private void reportGoods() {
        // The goods id is read from the "id" extra at submit time and defaults to 0.
        int goodId = getIntent().getIntExtra("id", 0);
        String content = "complaintdesc=" + encode(etContent.getText().toString()) + "&userinfoid=" + userId
                + "&goodsid=" + goodId;
        secondController.post(url_second, content);
    }

    @Override
    public void commnetSuccess() {
        CommonUtils.toast(this, "举报成功");
        finish();
    }

    @Override
    public void commentFailed(String err) {
        // Shows the error text and keeps the screen open so the user can retry.
        CommonUtils.toast(this, err);
    }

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
    protected void onDestroy() {
        // Stops the queue's dispatchers before the base teardown.
        queue.stop();
        super.onDestroy();
    }

    /**
     * UTF-8 is a charset every Java runtime must support, so the checked exception is only
     * rethrown as unchecked.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
