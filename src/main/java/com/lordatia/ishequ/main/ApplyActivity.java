/*
 * Fills in and sends a request to join a team. On create it reads the "teamId" extra and the user
 * id, binds the six fields, and asks TeamUserController for what the server already holds. That
 * reply arrives in getUser and fills the fields. Pressing submit checks name and phone, builds a
 * form body and passes it to ApplyController.join. Its answer comes back as joinSuccess, which
 * shows a dialog whose button closes the screen, or as getFailed, which shows a toast.
 */
package com.lordatia.ishequ.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.ApplyCallBack;
import com.lordatia.ishequ.controller.ApplyController;
import com.lordatia.ishequ.controller.TeamUserCallBack;
import com.lordatia.ishequ.controller.TeamUserController;
import com.lordatia.ishequ.model.response.TeamUserResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.view.ApplyDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Application to join the volunteer team of the "teamId" extra. The form is filled from what the
 * server already holds for the user (freeteam/addteampersonindex) and sent to
 * freeteam/addteamperson.
 */
public class ApplyActivity extends Activity implements View.OnClickListener, ApplyCallBack, TeamUserCallBack {

    /**
     * getUser writes into these fields and submit reads them back, so both use the same six views.
     */
    private EditText etName, etNumber, etHouse, etTel, etWeixin, etQq;
    /**
     * Kept as a field because every submit goes through it; the TeamUserController is made for one
     * request and not kept.
     */
    private ApplyController applyController;
    private int teamId;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_apply);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        // Defaults to 0 when the extra is missing, and that 0 is still sent as teamid on submit.
        teamId = getIntent().getIntExtra("teamId", 0);
        MyApplication application = (MyApplication) getApplication();
        userId = application.getUserId_2();
        // The views must be bound before the prefill request below, because its callback writes
        // straight into them.
        findUI();
        applyController = new ApplyController(this, application.getQueue());
        new TeamUserController(this, application.getQueue()).getUser(userId, teamId);
    }

    private void findUI() {
        etName = (EditText) findViewById(R.id.et_apply_name);
        etNumber = (EditText) findViewById(R.id.et_apply_number);
        etHouse = (EditText) findViewById(R.id.et_apply_house);
        etTel = (EditText) findViewById(R.id.et_apply_tel);
        etWeixin = (EditText) findViewById(R.id.et_apply_weixin);
        etQq = (EditText) findViewById(R.id.et_apply_qq);
        findViewById(R.id.ll_apply_back).setOnClickListener(this);
        findViewById(R.id.btn_apply_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back row and the submit button register this listener in findUI.
        switch (v.getId()) {
            case R.id.ll_apply_back:
                finish();
                break;
            case R.id.btn_apply_submit:
                String name = etName.getText().toString().trim();
                String tel = etTel.getText().toString().trim();
                // Only name and phone are required; the other fields may be empty and are then
                // sent as empty values, as in "personnumber=&".
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel)) {
                    CommonUtils.toast(this, "请填写姓名和电话");
                    return;
                }
                // Free-text values go through encode, so typed text such as "a b&c" is sent as
                // "a+b%26c" and cannot add a parameter of its own; userId and teamId are appended
                // as they are.
                String content = "userinfoid=" + userId + "&teamid=" + teamId
                        + "&personname=" + encode(name)
                        + "&personnumber=" + encode(etNumber.getText().toString().trim())
                        + "&personhouse=" + encode(etHouse.getText().toString().trim())
                        + "&persontel=" + encode(tel)
                        + "&personweixin=" + encode(etWeixin.getText().toString().trim())
                        + "&personqq=" + encode(etQq.getText().toString().trim())
                        + "&clienttype=android";
                applyController.join(content);
                break;
        }
    }

    /**
     * ApplyController sends the body as it is, so each value is form-encoded here.
     */
    private String encode(String s) {
        try {
            // UTF-8 is a charset every Java platform must support, so the raw-string fallback
            // below is not reached in practice.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    @Override
    public void getUser(TeamUserResponse response) {
        // A null info means the server holds no earlier entry, and the form is left blank.
        TeamUserResponse.TeamUserInfo info = response.getInfo();
        if (info != null) {
            etName.setText(info.getPerson_name());
            etNumber.setText(info.getPerson_number());
            etHouse.setText(info.getPersonhouse());
            etTel.setText(info.getPersontel());
            etWeixin.setText(info.getPersonweixin());
            etQq.setText(info.getPersonqq());
        }
    }

    @Override
    public void joinSuccess() {
        // The activity closes only when the dialog is confirmed, so the user sees that the request
        // is waiting for review.
        new ApplyDialog(this, "申请已提交，请等待审核", new ApplyDialog.ApplyDialogCallBack() {
            @Override
            public void takeSure() {
                finish();
            }
        }).show();
    }

    @Override
    public void getFailed(String dsc) {
        CommonUtils.toast(this, dsc);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking is paired with onPause so each visible period is
        // counted.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
