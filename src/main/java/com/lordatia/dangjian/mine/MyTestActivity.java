/*
 * Hosts a two-tab pager whose first page is a DangSjxtFragment and whose second is a TestFragment
 * set up with type 0, with tab labels taken from the adapter's fixed title array. init builds the
 * pages, attaches the TabLayout to the pager, and registers a receiver for the REFRESH action that
 * makes the second tab reload through its init(). onDestroy unregisters that receiver.
 * ButterKnife.bind must run before init, because init writes to the bound views.
 */
package com.lordatia.dangjian.mine;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordatia.dangjian.R;
import com.lordatia.dangjian.test.DangSjxtFragment;
import com.lordatia.dangjian.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTestActivity extends FragmentActivity {

    @BindView(R.id.tb_test)
    TabLayout tbTest;
    @BindView(R.id.vp_test)
    ViewPager vpTest;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private List<Fragment> fragmentList;
    private TestFragment fragmentUn;
    /**
     * Action string that other code broadcasts to make the second tab reload; it is public and
     * static but not final.
     */
    public static String REFRESH = "MyTestActivity";
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_test);
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        tvTitle.setText("四季学堂");
        fragmentUn = new TestFragment();
        // The activity is handed over before the fragment is attached so its request has a
        // context; type 0 makes it list papers with TestUnAdapter.
        fragmentUn.setParams(this, 0);
        fragmentList = new ArrayList<>();
        fragmentList.add(new DangSjxtFragment());
        fragmentList.add(fragmentUn);
        vpTest.setAdapter(new MyFragAdapter(getSupportFragmentManager(), fragmentList));
        // Keeps neighbouring pages alive instead of destroying them on tab switches, so both
        // fragments stay created while the user moves between tabs.
        vpTest.setOffscreenPageLimit(2);
        vpTest.setCurrentItem(0);
        tbTest.setupWithViewPager(vpTest);
        tbTest.setTabMode(TabLayout.MODE_FIXED);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Re-runs the fragment's request with its current type; this relies on the
                // fragment's onCreateView having already run, since that sets the list views and
                // the user part of its URL.
                fragmentUn.init();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH);
        registerReceiver(mReceiver, filter);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in init so the receiver does not outlive the
        // activity.
        unregisterReceiver(mReceiver);
    }

    private class MyFragAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;
        /**
         * Holds exactly two titles, one per fragment; getPageTitle indexes it directly, so adding
         * a page without a title here throws ArrayIndexOutOfBoundsException.
         */
        private String[] tabTitles = {"活动集锦", "在线考试"};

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
}
