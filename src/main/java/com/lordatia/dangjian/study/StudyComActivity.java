/*
 * Lets the user write a discussion post or a note for one study item and submit it as a GET
 * request. The intent extra "type" picks the mode: 0 means discussion and any other value means
 * note. The mode sets the title, the endpoint and the parameter name. On success the screen shows
 * a toast, broadcasts "study" with the same type so SDetailActivity refreshes the matching tab,
 * and closes.
 */
package com.lordatia.dangjian.study;

import android.app.Activity;
import android.content.Intent;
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

public class StudyComActivity extends Activity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_com)
    EditText etCom;

    private int type;
    private String id;
    /**
     * Account id from MyApplication, sent as the openid parameter.
     */
    private String userId;
    private BaseController controller;
    /**
     * init completes these with openid, uuid and the text parameter name. Only the one matching
     * type is extended and used.
     */
    private String url_com = Config.getInstance().getBaseUrl() + "jy/addcommentApp?openid=";
    private String url_note = Config.getInstance().getBaseUrl() + "jy/addnoteApp?openid=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_com);
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        userId = ((MyApplication) getApplication()).getDangId();
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        tvLeft.setText("取消");
        tvRight.setText("提交");
        controller = new BaseController<Object>(this, Object.class) {
            @Override
            public void success(Object data) {
                CommonUtils.toast(StudyComActivity.this, "成功");
                Intent intent = new Intent();
                intent.setAction("study");
                // The type is sent back so the receiver knows which list to refresh.
                intent.putExtra("type", type);
                sendBroadcast(intent);
                StudyComActivity.this.finish();
            }
        };
        if (type == 0) {
            tvTitle.setText("新增讨论");
            // Ends with comment_describe= so that com() only has to append the encoded text.
            url_com += userId + "&uuid=" + id + "&comment_describe=";
        } else {
            tvTitle.setText("新增笔记");
            url_note += userId + "&uuid=" + id + "&note_describe=";
        }
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyComActivity.this.finish();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com();
            }
        });
    }

    private void com() {
        String com = etCom.getText().toString();
        // Only a zero-length string is rejected; text made only of spaces is still sent.
        if (com.isEmpty()) {
            CommonUtils.toast(this, "内容不能为空");
        } else {
            try {
                // Encodes the text as UTF-8 URL form so spaces, & and non-ASCII characters do not
                // break the query string. The catch only prints the exception.
                com = URLEncoder.encode(com, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (type == 0) {
                controller.get(url_com + com);
            } else {
                controller.get(url_note + com);
            }
        }
    }
}
