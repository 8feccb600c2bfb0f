/*
 * Hosts four tab fragments in one container and switches between them with hide and show, so each
 * fragment keeps its state after it is first added. A tap goes to onClick, which hides the
 * fragment at position, adds or shows the chosen one, and then has setImage recolor the four
 * icons. hasNew asks the server whether to show the notice marker. It runs on create, on taps on
 * tabs 1, 2 and 4, and on the REFRESH broadcast. A receiver registered in init and unregistered in
 * onDestroy either reloads the notify fragment or swaps in a new class fragment.
 */
package com.lordatia.ishequ.school;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.StrUtil;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SchoolActivity extends RxActivity implements View.OnClickListener {

    private RelativeLayout rlNotify;

    // 通知
    private static final String REFRESH = "notify_refresh";
    /**
     * Broadcast action that makes the receiver build a new class fragment at index 3 of
     * fragmentList.
     */
    private static final String CLASS_REFRESH = "class_refresh";
    /**
     * Registered in init and unregistered in onDestroy; the two calls must stay paired, since
     * unregistering a receiver that was never registered throws.
     */
    private MyReceiver receiveBroadCast;

    /**
     * Tab icons in the same order as fragmentList; setImage colors the one matching position.
     */
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;

    /**
     * onClick hides the fragment at this index before moving it, so it must always point at an
     * added fragment. It starts at 0 because init adds index 0.
     */
    private int position = 0; //当前转向位置 0-3

    /**
     * Index order fixes the tab mapping: 0 school, 1 schedule, 2 notify, 3 class. The receiver may
     * replace index 3.
     */
    private List<Fragment> fragmentList;
    /**
     * Kept so the receiver can call onRefresh on the same instance that sits in fragmentList.
     */
    private NotifyFragment notifyFragment;
    private MyClassFragment myClassFragment;

    FragmentManager fragmentManager;

    private ApiUtils apiUtils = ApiUtils.getInstance();


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        // hasNew runs after findUI because its callbacks write rlNotify.
        init();
        findUI();
        hasNew();
    }

    /**
     * On success the marker is shown. On failure it is hidden only when the message is empty, so a
     * failure that carries text leaves the marker as it was.
     */
    private void hasNew() {
        apiUtils.request(apiUtils.getAPI().classHasNew(), this, new BaseObservable<Object>(this) {
            @Override
            protected void success(Object o) {
                rlNotify.setVisibility(View.VISIBLE);
            }

            @Override
            protected void failed(String message) {
                if (StrUtil.isEmpty(message)) {
                    rlNotify.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only rlNotify and the icons are kept in fields; the four tab containers just route clicks to
     * onClick.
     */
    private void findUI() {
        RelativeLayout rl1 = (RelativeLayout) findViewById(R.id.rl_1);
        RelativeLayout rl2 = (RelativeLayout) findViewById(R.id.rl_2);
        RelativeLayout rl3 = (RelativeLayout) findViewById(R.id.rl_3);
        RelativeLayout rl4 = (RelativeLayout) findViewById(R.id.rl_4);
        rlNotify = (RelativeLayout) findViewById(R.id.rl_notify);
        iv1 = (ImageView) findViewById(R.id.iv_1);
        iv2 = (ImageView) findViewById(R.id.iv_2);
        iv3 = (ImageView) findViewById(R.id.iv_3);
        iv4 = (ImageView) findViewById(R.id.iv_4);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
    }

    /**
     * All four fragments are created here, but only index 0 is added. The others are added on
     * their first tap, so an untapped tab never builds its view.
     */
    private void init() {
        fragmentManager = getFragmentManager();
        SchoolFragment schoolFragment = new SchoolFragment();
        ScheduleFragment scheduleFragment = new ScheduleFragment();
        notifyFragment = new NotifyFragment();
        myClassFragment = new MyClassFragment();

        fragmentList = new ArrayList<>();
        fragmentList.add(schoolFragment);
        fragmentList.add(scheduleFragment);
        fragmentList.add(notifyFragment);
        fragmentList.add(myClassFragment);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl, fragmentList.get(0));
        transaction.commit();

        // Both actions share one receiver, which tells them apart by action string.
        receiveBroadCast = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH);
        filter.addAction(CLASS_REFRESH);
        registerReceiver(receiveBroadCast, filter);
    }

    @Override
    public void onClick(View v) {

        // One transaction per tap. It is committed at the end even when the tapped tab is already
        // current, in which case it carries no operations.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (v.getId()) {

            case R.id.rl_1:
                // Example: at position 0, the first tap on rl_2 hides school and adds schedule. A
                // later tap from 0 finds schedule added and only shows it. Tapping the current tab
                // skips this block but still refreshes the marker.
                if (position != 0) {
                    if (!fragmentList.get(0).isAdded()) {
                        transaction.hide(fragmentList.get(position)).
                                add(R.id.fl, fragmentList.get(0));
                    } else {
                        transaction.hide(fragmentList.get(position)).
                                show(fragmentList.get(0));
                    }
                    position = 0;
                }
                hasNew();
                break;

            case R.id.rl_2:
                if (position != 1) {
                    if (!fragmentList.get(1).isAdded()) {
                        transaction.hide(fragmentList.get(position)).
                                add(R.id.fl, fragmentList.get(1));
                    } else {
                        transaction.hide(fragmentList.get(position)).
                                show(fragmentList.get(1));
                    }
                    position = 1;
                }
                hasNew();
                break;

            case R.id.rl_3:
                // Unlike the other three tabs, this one does not call hasNew.
                if (position != 2) {
                    if (!fragmentList.get(2).isAdded()) {
                        transaction.hide(fragmentList.get(position)).
                                add(R.id.fl, fragmentList.get(2));
                    } else {
                        transaction.hide(fragmentList.get(position)).
                                show(fragmentList.get(2));
                    }
                    position = 2;
                }
                break;

            case R.id.rl_4:
                if (position != 3) {
                    if (!fragmentList.get(3).isAdded()) {
                        transaction.hide(fragmentList.get(position)).
                                add(R.id.fl, fragmentList.get(3));
                    } else {
                        transaction.hide(fragmentList.get(position)).
                                show(fragmentList.get(3));
                    }
                    position = 3;
                }
                hasNew();
                break;
        }
        // Called even when the tab did not change, which simply repaints the same selection.
        setImage(position);
        transaction.commit();
    }

    /**
     * Resets all four icons to black and then colors the selected one red. A value outside 0-3
     * leaves all of them black.
     */
    private void setImage(int position) {
        iv1.setImageResource(R.drawable.sl_black);
        iv2.setImageResource(R.drawable.sl2_black);
        iv3.setImageResource(R.drawable.sl3_black);
        iv4.setImageResource(R.drawable.sl4_black);
        switch (position) {
            case 0:
                iv1.setImageResource(R.drawable.sl1_red);
                break;
            case 1:
                iv2.setImageResource(R.drawable.sl2_red);
                break;
            case 2:
                iv3.setImageResource(R.drawable.sl3_red);
                break;
            case 3:
                iv4.setImageResource(R.drawable.sl4_red);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counterpart of registerReceiver in init.
        unregisterReceiver(receiveBroadCast);
    }

    /**
     * REFRESH reloads the notify fragment and re-checks the notice marker. CLASS_REFRESH replaces the
     * class fragment in the list and, if it was added, in the container.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CLASS_REFRESH)) {
                // The old instance is kept because set replaces it in the list, yet it still has
                // to be removed from the container.
                Fragment old = fragmentList.get(3);
                myClassFragment = new MyClassFragment();
                fragmentList.set(3, myClassFragment);
                // If the old fragment was never added, replacing the list entry is enough; the
                // next tap on tab 4 adds the new one.
                if (old.isAdded()) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(old).add(R.id.fl, myClassFragment);
                    // Example: at position 1 the new fragment is added and hidden, and a later tap
                    // on tab 4 finds it added and just shows it. At position 3 it stays visible in
                    // place of the old one.
                    if (position != 3) {
                        transaction.hide(myClassFragment);
                    }
                    // This lets the swap go through even after the activity state is saved, where
                    // commit would throw.
                    transaction.commitAllowingStateLoss();
                }
            } else if (intent.getAction().equals(REFRESH)) {
                // Reloads the existing notify fragment and then rechecks the marker.
                notifyFragment.onRefresh();
                hasNew();
            }
        }
    }
}
