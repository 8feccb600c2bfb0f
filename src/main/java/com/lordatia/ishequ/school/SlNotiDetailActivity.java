/*
 * Shows one school notification's text and time from the intent, then sends the request that marks
 * it read on the server. Only when that request succeeds does it broadcast notify_refresh, so that
 * listening screens reload. The request is bound to this activity's lifecycle, so the broadcast is
 * not sent after the activity is destroyed.
 */
package com.lordatia.ishequ.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.CNotify;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * One school notification, passed in as "info" by NotifyFragment. Opening it marks it read
 * (school/schoolnewmsginfo); then SchoolActivity is told to reload the list and its marker.
 */
public class SlNotiDetailActivity extends RxActivity {
    /**
     * Action string that receivers must register for to hear the refresh.
     */
    private static final String REFRESH = "notify_refresh";
    private ApiUtils apiUtils = ApiUtils.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sl_noti_detail);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        findViewById(R.id.ll_sl_noti_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CNotify.ListBean info = (CNotify.ListBean) getIntent().getSerializableExtra("info");
        ((TextView) findViewById(R.id.tv_sl_noti_content)).setText(info.getMsgname());
        ((TextView) findViewById(R.id.tv_sl_noti_time)).setText(info.getDesctime());
        // ApiUtils runs the call off the main thread and delivers success on it. The
        // notification's id is the key that is marked read.
        apiUtils.request(apiUtils.getAPI().checkNoti(info.getId()), this, new BaseObservable<Object>(this) {
            @Override
            protected void success(Object o) {
                sendBroadcast(new Intent(REFRESH));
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
