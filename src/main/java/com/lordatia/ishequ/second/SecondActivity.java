/*
 * Runs a two-tab second-hand market screen. A ViewPager holds two SecondFragment lists, typed 0
 * and 1, and both share the application's Volley queue. A TabLayout takes its titles from the
 * pager adapter. A broadcast with the REFRESH action reloads both lists, and the search key sends
 * the URL-encoded box text to each fragment's search. The receiver is registered in init and
 * unregistered in onDestroy, so each creation pairs with one destruction. Header buttons open the
 * publish popup, close the screen or open MyPbActivity.
 */
package com.lordatia.ishequ.second;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.utils.view.PopPublish;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 二手列表
 */
public class SecondActivity extends FragmentActivity implements TextView.OnEditorActionListener{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tb_second)
    TabLayout tbSecond;
    @BindView(R.id.vp_second)
    ViewPager vpSecond;
    /**
     * Both fragments are kept as fields so the broadcast receiver can call onRefresh on each
     * directly.
     */
    private SecondFragment fragment1;
    private SecondFragment fragment2;
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    private RequestQueue queue;
    private BroadcastReceiver mReceiver;
    /**
     * Any broadcast sent with this exact action string reloads both lists; senders must use this
     * value.
     */
    public  static  String REFRESH = "SecondActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("二手集市");
        tvRight.setText("我的发布");

        // The queue reaches each fragment through setParams before the pager attaches it, because
        // SecondFragment builds its controller from the queue when its view is created.
        queue = ((MyApplication)getApplication()).getQueue();

        fragment1 = new SecondFragment();
        fragment1.setParams(queue,0);
        fragment2 = new SecondFragment();
        fragment2.setParams(queue,1);

        fragmentManager = getSupportFragmentManager();

        fragmentList = new ArrayList<>();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);

        vpSecond.setAdapter(new MyFragAdapter(fragmentManager, fragmentList));
        // With only two pages, a limit of 3 keeps both fragment views alive while swiping, so
        // refresh and search calls never reach a fragment whose view was torn down by paging.
        vpSecond.setOffscreenPageLimit(3);
        vpSecond.setCurrentItem(0);
        // setupWithViewPager builds the tabs from getPageTitle, so the tab order follows the order
        // of fragmentList.
        tbSecond.setupWithViewPager(vpSecond);
        tbSecond.setTabMode(TabLayout.MODE_FIXED);

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fragment1.onRefresh();
                fragment2.onRefresh();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH);
        registerReceiver(mReceiver,filter);
        etSearch.setOnEditorActionListener(this);
    }
    @OnClick({R.id.btn_publish, R.id.ll_back,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_publish://发布
                new PopPublish(this).show();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right://我的发布
                Intent intent = new Intent(this, MyPbActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Only the IME search action is consumed, after the keyboard is hidden. Other actions return
     * false so the default editor handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            search();
            return true;
        }
        return false;
    }
    /**
     * Empty text is sent as "", so each fragment's mainword parameter becomes empty and the lists
     * reload unfiltered. Non-empty text is UTF-8 URL-encoded first, for example "a b" becomes
     * "a+b".
     */
    private void search(){
        String str = etSearch.getText().toString();
        if (!str.isEmpty()){//转码
            try {
                str =  URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        for (Fragment fragment : fragmentList){
            ((SecondFragment)fragment).search(str);
        }
    }
    /**
     * Serves the shared fragment list by position; tabTitles is indexed by the same position, so
     * it needs at least as many entries as the list.
     */
    private class MyFragAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;
        private String[] tabTitles ={"二手","租赁"};
        public MyFragAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in init so the receiver does not outlive the activity.
        unregisterReceiver(mReceiver);
    }
}
