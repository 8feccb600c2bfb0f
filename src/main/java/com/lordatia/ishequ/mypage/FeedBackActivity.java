/*
 * Lets the user write a satisfaction note for a repair or complaint record and posts it to the
 * maintain/addSatisfaction endpoint. onCreate reads the record id, wires the back and submit
 * buttons, and builds a controller whose success callback reports the result to the caller and
 * closes the screen. Submit refuses blank text, URL-encodes the rest and posts it as a form body
 * together with the id.
 */
package com.lordatia.ishequ.mypage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.HolderController;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Feedback (satisfaction) on a handled repair or complaint, opened from RepairDetailActivity with
 * the record's "id". On success it returns isRefresh so the detail reloads its last stage.
 */
public class FeedBackActivity extends Activity {
    /**
     * Built once when the class loads, from the base domain Config holds at that moment.
     */
    private static final String URL = Config.getInstance().getBaseDomin() + "maintain/addSatisfaction";

    private EditText etContent;
    private int id;
    private HolderController<Object> controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feed_back);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        // 0 when the caller passes no id; the post still goes out with maintainid=0.
        id = getIntent().getIntExtra("id", 0);
        etContent = (EditText) findViewById(R.id.et_feed_back);
        findViewById(R.id.ll_feed_back_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only success is overridden; failures are left to HolderController's own handling.
        controller = new HolderController<Object>(this, Object.class, null) {
            @Override
            public void success(Object o) {
                CommonUtils.toast(FeedBackActivity.this, "提交成功");
                Intent intent = new Intent();
                intent.putExtra("isRefresh", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        findViewById(R.id.btn_feed_back_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    CommonUtils.toast(FeedBackActivity.this, "请填写反馈内容");
                    return;
                }
                // Encoding keeps '&' and '=' in the text from splitting the form body; if it ever
                // failed, the raw text would be sent.
                try {
                    content = URLEncoder.encode(content, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                controller.post(URL, "maintainid=" + id + "&satisfaction_description=" + content);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is paired: this onResume call and the onPause call below must
        // stay matched.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
