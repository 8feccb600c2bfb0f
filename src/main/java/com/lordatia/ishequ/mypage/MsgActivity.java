/*
 * Full-screen page with a red status bar and a back link that closes it. The message list itself
 * is the MsgFragment placed in fl_msg, and each resume and pause is reported to Umeng analytics.
 */
package com.lordatia.ishequ.mypage;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.fragment.MsgFragment;
import com.lordatia.ishequ.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的消息: hosts MsgFragment.
 */
public class MsgActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android throws when the window feature is
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_msg);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        findViewById(R.id.ll_msg_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After a recreation the fragment manager restores the earlier MsgFragment, so adding
        // another one would stack two lists.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_msg, new MsgFragment()).commit();
        }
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
