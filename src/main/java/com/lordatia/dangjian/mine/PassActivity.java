/*
 * Password-change screen: it reads the old, new and confirmation fields, checks them locally, and
 * posts a form body to an endpoint whose URL carries the user id. The controller's success
 * callback shows a toast and closes the screen. init must run before any click, because it both
 * completes the URL and builds the controller.
 */
package com.lordatia.dangjian.mine;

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

public class PassActivity extends Activity {

    @BindView(R.id.et_old)
    EditText etOld;
    @BindView(R.id.et_new)
    EditText etNew;
    @BindView(R.id.et_sure)
    EditText etSure;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private MyApplication application;
    /**
     * Holds only the prefix at construction; init appends the user id from getDangId, so the URL
     * is complete only after onCreate.
     */
    private String url = Config.getInstance().getBaseUrl() + "my/changePasswordApp?userid=";
    private BaseController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass);
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePass();
            }
        });
    }

    private void init() {
        tvTitle.setText("修改密码");
        application = (MyApplication) getApplication();
        url = url + application.getDangId();
        initController();
    }

    private void changePass() {
        String old = etOld.getText().toString();
        String news = etNew.getText().toString();
        String sure = etSure.getText().toString();
        // Values are not trimmed, so a field holding only spaces passes this check.
        if (old.isEmpty() || news.isEmpty() || sure.isEmpty()) {
            CommonUtils.toast(this, "信息不完整");
            return;
        }
        if (!news.equals(sure)) {
            CommonUtils.toast(this, "新密码不一致");
            return;
        }
        // Sends sure, which equals news after the check above; each value is URL-encoded so that
        // '&' or '=' in a password cannot split the body, for example "a&b" becomes "a%26b".
        controller.post(url, "oldPassword=" + encode(old) + "&newPassword=" + encode(sure));
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is wrapped in an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    private void initController() {
        // The response is typed as Object and only the success callback is overridden.
        controller = new BaseController(this, Object.class) {
            @Override
            public void success(Object o) {
                CommonUtils.toast(PassActivity.this, "修改成功");
                finish();
            }
        };
    }
}
