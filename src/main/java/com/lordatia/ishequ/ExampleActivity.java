/*
 * A static screen. onCreate drops the title bar before setContentView, because the window feature
 * must be requested before content is set, then tints the status bar and wires the back row to
 * finish. onResume and onPause report the screen's visibility to the Umeng analytics agent in
 * pairs.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lordatia.ishequ.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * "示例" of RealNameActivity: shows how the property certificate, ID card and portrait photos
 * should be taken.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_example);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        findViewById(R.id.ll_example_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
