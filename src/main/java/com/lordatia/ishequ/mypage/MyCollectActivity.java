/*
 * Shows collected items in two swipeable tabs: collected goods and collected merchants. Each tab
 * is a CommonListFragment told its index and given one Volley queue, which this activity creates
 * and stops in onDestroy. The tab titles come from the pager adapter through
 * TabLayout.setupWithViewPager. onResume and onPause report the screen to Umeng analytics.
 */
package com.lordatia.ishequ.mypage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.fragment.CommonListFragment;
import com.lordatia.ishequ.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends FragmentActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CommonListFragment goodsFragment; //收藏商品
    private CommonListFragment merchantFragment; //收藏商户
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;

    @Override
    protected void onResume() {
        super.onResume();
        // Matched with the onPause call below so Umeng can time how long the screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_collect);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        llBack = (LinearLayout) findViewById(R.id.ll_my_collect_back);
        viewPager = (ViewPager) findViewById(R.id.vp_my_order);
        tabLayout = (TabLayout) findViewById(R.id.tl_my_collect);
        llBack.setOnClickListener(this);

        queue = Volley.newRequestQueue(this);

        fragmentManager = getSupportFragmentManager();
        goodsFragment = new CommonListFragment();
        // Index 0 marks the goods fragment and index 1 the merchant fragment. Both share this
        // activity's queue.
        goodsFragment.setTag(0, queue);
        merchantFragment = new CommonListFragment();
        merchantFragment.setTag(1,queue);

        fragmentList = new ArrayList<>();
        fragmentList.add(goodsFragment);
        fragmentList.add(merchantFragment);

        viewPager.setAdapter(new MyFragAdapter(fragmentManager, fragmentList));
        // A limit of 2 covers both pages, so neither fragment is torn down when the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        // Tab labels come from MyFragAdapter.getPageTitle, one tab per entry in fragmentList.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_my_collect_back:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    private class MyFragAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;
        /**
         * Titles are matched to fragmentList by position, so the order here must follow the order
         * fragments are added. getPageTitle indexes this array directly, so a third fragment would
         * throw ArrayIndexOutOfBoundsException.
         */
        private String[] tabTitles = {"收藏商品", "收藏商户"};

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
