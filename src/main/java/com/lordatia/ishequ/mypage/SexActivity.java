/*
 * Lets the user switch their profile sex between male and female and saves the change to the
 * server. The starting choice comes from the launching intent's "isMan" extra, which defaults to
 * male, and is mirrored by the isMan field and two radio buttons. Tapping the row or radio button
 * of the other sex flips isMan, updates both buttons and sends the new value through
 * PersonController on a Volley queue owned by this screen. The controller answers through the
 * PersonInfoCallBack methods: success closes the screen and failure reverts the flip.
 */
package com.lordatia.ishequ.mypage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.PersonController;
import com.lordatia.ishequ.controller.PersonInfoCallBack;
import com.lordatia.ishequ.model.response.PersonInfoResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class SexActivity extends Activity implements PersonInfoCallBack {
    private LinearLayout llBack;
    private LinearLayout llMan, llWoman;
    private RadioButton rbMan, rbWoman;
    private String userId = "";
    private RequestQueue queue;
    private PersonController controller;
    /**
     * Mirrors which radio button is checked; every click handler compares against it, so only a
     * real change sends a request.
     */
    private boolean isMan;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sex);
        CommonUtils.setWindowStatusBarColor(this, R.color.red); // 更改状态栏颜色
        // The user id is read once here and sent with each sex update.
        userId = ((MyApplication) getApplication()).getUserId_2();
        // A missing extra counts as male, so the male button is checked by default.
        isMan = getIntent().getBooleanExtra("isMan", true);
        // findUI reads isMan to set the buttons, so it must run after the extra is read; queue and
        // controller are assigned just below, still inside onCreate, so they exist before any
        // click can reach the listeners.
        findUI();
        queue = Volley.newRequestQueue(this);
        controller = new PersonController(this);
    }

    private void findUI() {
        llBack = (LinearLayout) findViewById(R.id.ll_change_sex_back);
        llMan = (LinearLayout) findViewById(R.id.ll_change_sex_man);
        llWoman = (LinearLayout) findViewById(R.id.ll_change_sex_woman);
        rbMan = (RadioButton) findViewById(R.id.rb_change_sex_man);
        rbWoman = (RadioButton) findViewById(R.id.rb_change_sex_woman);
        if (isMan) {
            rbMan.setChecked(true);
            rbWoman.setChecked(false);
        } else {
            rbMan.setChecked(false);
            rbWoman.setChecked(true);
        }
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a request only when the choice differs from the current selection. Tapping the
                // already-selected row does nothing. Male is sent as 1.
                if (!isMan) {
                    isMan = true;
                    rbMan.setChecked(true);
                    rbWoman.setChecked(false);
                    controller.setSex(queue, userId, 1);
                }
            }
        });
        llWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Female is sent as 0, and only when the current selection is male.
                if (isMan) {
                    isMan = false;
                    rbWoman.setChecked(true);
                    rbMan.setChecked(false);
                    controller.setSex(queue, userId, 0);
                }
            }
        });
        // The radio buttons repeat the row handlers, so tapping the button itself behaves the same
        // as tapping its row.
        rbMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isMan) {
                    isMan = true;
                    rbMan.setChecked(true);
                    rbWoman.setChecked(false);
                    controller.setSex(queue, userId, 1);
                }
            }
        });
        rbWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMan) {
                    isMan = false;
                    rbWoman.setChecked(true);
                    rbMan.setChecked(false);
                    controller.setSex(queue, userId, 0);
                }
            }
        });
    }

    @Override
    public void getSuccess() {
        finish();
    }

    @Override
    public void getInfoSuccess(PersonInfoResponse response) {

    }

    /**
     * On failure the screen stays open, goes back to the earlier choice and shows the server
     * message.
     */
    @Override
    public void getFailed(String msg) {
        // Inverting isMan restores the previous choice because each request is sent right after
        // exactly one flip.
        isMan = !isMan;
        rbMan.setChecked(isMan);
        rbWoman.setChecked(!isMan);
        CommonUtils.toast(SexActivity.this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue shuts down its dispatchers when the screen is destroyed.
        queue.stop();
    }
}
