/*
 * Posts a comment for the id in the "id" extra, to the activity comment endpoint when "type" is 0
 * or missing, or to the news endpoint otherwise. The left title view closes the screen and the
 * right one sends. The comment goes as a URL-encoded query parameter alongside the user id from
 * MyApplication, and success shows a toast and finishes.
 */
package com.lordatia.dangjian.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 评论界面
 *
 */

public class CommentActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_com)
    EditText etCom;
    @BindView(R.id.tv_left)
    TextView tvLeft;

    private String activityId;

    private String url = Config.getInstance().getBaseUrl() + "activity/addCommentApp?activityid=";
    private String url2 = Config.getInstance().getBaseUrl() + "news/addCommentApp?newsid=";

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        ButterKnife.bind(this);

        CommonUtils.setWindowStatusBarColor(this, R.color.red);

        init();
    }

    private void init() {
        tvTitle.setText("评论");
        tvLeft.setText("取消");
        tvRight.setText("完成");

        activityId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);

        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    private void comment() {
        String com = etCom.getText().toString();
        // A comment that is empty or only whitespace sends nothing and gives no feedback;
        // otherwise the untrimmed text is sent.
        if (!com.trim().isEmpty()) {
            String url;
            if (type == 0)
                url = this.url;
            else url = this.url2;

            try {
                // Encoding keeps spaces, ampersands and non-ASCII text from breaking the query.
                // UTF-8 is always supported on Java, so the catch branch, which would send the raw
                // text, is not expected to run.
                com = URLEncoder.encode(com, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            new BaseController<Object>(this, Object.class) {
                @Override
                public void success(Object t) {
                    CommonUtils.toast(CommentActivity.this, "评论成功");
                    // Only a successful post closes the screen; otherwise the typed text stays in
                    // the field.
                    finish();
                }
            }.get(url + activityId + "&openid=" + ((MyApplication) getApplication()).getDangId()
                    + "&describe=" + com);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_left) {
            finish();
        } else if (i == R.id.tv_right) {
            comment();
        }
    }
}
