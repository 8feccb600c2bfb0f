/*
 * Signs a user in with a login name and password, prefilling both fields from the "login"
 * preferences saved by the last successful sign-in. A tap on the login view sends both values as
 * encoded query parameters in a GET through BaseController, with a loading dialog shown until the
 * callback runs. On success the entered values are saved back, the returned member id is stored on
 * MyApplication and passed as the "id" extra to MainActivity, and this screen finishes. On failure
 * only the dialog is dismissed.
 */
package com.lordatia.dangjian;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.LoginInfo;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;
import com.lordatia.dangjian.view.UploadingDialog;

public class LoginActivity extends Activity {

    private UploadingDialog dialog;

    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_pass)
    EditText etPass;

    private MyApplication application;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private String url = Config.getInstance().getBaseUrl() + "sys/aiSheQuLoginAppNew?loginname=";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_dang);

        ButterKnife.bind(this);

        CommonUtils.getPermission(this);

        init();

    }

    private void init() {
        dialog = new UploadingDialog(this);
        application = (MyApplication) getApplication();

        preferences = getSharedPreferences("login", MODE_PRIVATE);
        String name = preferences.getString("name", "");
        String pass = preferences.getString("pass", "");
        // The editor is kept in a field so the success callback can write the values without
        // reopening the preferences.
        editor = preferences.edit();

        etNumber.setText(name);
        etPass.setText(pass);
    }

    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        String name = etNumber.getText().toString().trim();
        String pass = etPass.getText().toString().trim();
        // Both fields must be non-blank after trimming; otherwise no request is sent and a prompt
        // is shown instead.
        if (!name.isEmpty() && !pass.isEmpty()) {
            dialog.show();
            new BaseController<LoginInfo>(this, LoginInfo.class) {
                @Override
                public void success(Object t) {
                    // The saved values are the raw field text, not the trimmed strings sent in the
                    // request, so surrounding spaces are kept for the next prefill.
                    editor.putString("name", etNumber.getText().toString());
                    editor.putString("pass", etPass.getText().toString());
                    editor.commit();
                    dialog.dismiss();

                    LoginInfo loginInfo = (LoginInfo) t;
                    application.setDangId(loginInfo.getMemberid());
                    startActivity(new Intent(LoginActivity.this, MainActivity.class).putExtra("id", loginInfo.getMemberid()));
                    finish();
                }

                @Override
                public void failed() {
                    super.failed();
                    dialog.dismiss();
                }
            }.get(url + Uri.encode(name) + "&password=" + Uri.encode(pass));
        } else {
            CommonUtils.toast(this, "请输入手机号或密码");
        }
    }
}
