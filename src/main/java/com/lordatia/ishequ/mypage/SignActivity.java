/*
 * Hosts the sign-in page inside this activity: after binding its views it sets the title text,
 * creates a Volley queue and adds a com.lordatia.ishequ.main.SignActivity fragment into the
 * fl_sign container, passing this activity and 1 to its setInit. The back row closes the screen,
 * and onDestroy stops the queue.
 */
package com.lordatia.ishequ.mypage;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.R;

/**
 * 签到页面
 */
public class SignActivity extends Activity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_sign)
    FrameLayout flSign;

    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign2);
        // Binding must follow setContentView so the annotated views can be found.
        ButterKnife.bind(this);
        init();
    }

    /*
     初始化数据
     */
    private void init() {
        tvTitle.setText("福利中心");
        queue = Volley.newRequestQueue(this);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        com.lordatia.ishequ.main.SignActivity fragment = new com.lordatia.ishequ.main.SignActivity();
        fragment.setInit(this, 1);
        transaction.add(R.id.fl_sign, fragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
