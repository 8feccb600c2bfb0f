/*
 * Lets a logged-in user change their password. On confirm the three fields are read, checked for
 * emptiness and for the new password matching its confirmation, then passed with the user id to
 * PasswordController.changePass over a Volley queue owned by this activity. The controller reports
 * back through the PasswordCallBack methods: success shows a toast and closes, failure shows the
 * message it receives. The queue is stopped in onDestroy.
 */
package com.lordatia.ishequ.mypage;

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
import com.lordatia.ishequ.controller.PasswordCallBack;
import com.lordatia.ishequ.controller.PasswordController;
import com.lordatia.ishequ.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class ChangePWActivity extends Activity implements View.OnClickListener
,PasswordCallBack{
    private EditText etOld;
    private EditText etNew;
    private EditText etConfirm;
    private Button btnSure;
    private LinearLayout llBack;
    private RequestQueue queue;
    private PasswordController passwordController;
    /**
     * Empty until onCreate reads the id from the application object.
     */
    private String userId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pw);
        CommonUtils.setWindowStatusBarColor(this,R.color.red);
        userId = ((MyApplication)getApplication()).getUserId_2();
        findUI();
        // Each instance creates its own request queue, which is why onDestroy stops it.
        queue = Volley.newRequestQueue(this);
        // The activity passes itself, so the results arrive in getSuccess and getFailed below.
        passwordController = new PasswordController(this);
    }
    private void findUI(){
        llBack = (LinearLayout) findViewById(R.id.ll_change_password_back);
        etOld = (EditText) findViewById(R.id.et_change_old_password);
        etNew = (EditText) findViewById(R.id.et_change_new_password);
        etConfirm = (EditText) findViewById(R.id.et_change_new_again);
        btnSure = (Button) findViewById(R.id.btn_change_confirm);
        llBack.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_change_confirm:
                checkStatus();
                break;
            case R.id.ll_change_password_back:
                finish();
                break;
        }
    }

    private void checkStatus(){
        String oldPassword = etOld.getText().toString();
        String newPassword = etNew.getText().toString();
        String confirmPassword = etConfirm.getText().toString();
        // TextUtils.isEmpty only checks for null or zero length, so a password made of spaces
        // passes this check.
        if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword)){
            if (newPassword.equals(confirmPassword)){
                // Arguments go new password first, then old.
                passwordController.changePass(queue,userId,newPassword,oldPassword);
            } else {
                CommonUtils.toast(this,"新密码不一致");
            }
        } else {
            CommonUtils.toast(this,"请填写密码");
        }
    }

    /**
     * Part of the shared callback interface; this screen does not request a reset code, so it does
     * nothing.
     */
    @Override
    public void getResetCode(String message) {

    }

    @Override
    public void getSuccess() {
        CommonUtils.toast(this,"修改成功");
        finish();
    }

    @Override
    public void getFailed(String message) {
        CommonUtils.toast(this,message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so requests still waiting are not processed after the
        // screen is gone.
        queue.stop();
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
}
