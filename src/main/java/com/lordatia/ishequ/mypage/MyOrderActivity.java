/*
 * Shows the user's orders as four ShopFragment pages in a ViewPager with fixed tabs; each page
 * gets its own parameter string, "", "0", "1" or "3". refreshAll calls refresh on all four pages.
 * It runs from onRestart and from a receiver for the REFRESH action, which is registered in
 * onCreate and unregistered in onDestroy. The pager adapter overrides instantiateItem to point the
 * four fields at the fragments the FragmentManager actually attaches, so refreshAll reaches the
 * pages on screen.
 */
package com.lordatia.ishequ.mypage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.shop.ShopFragment;
import com.lordatia.ishequ.utils.CommonUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends RxFragmentActivity implements View.OnClickListener{

    private LinearLayout llBack;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FragmentManager fragmentManager;
    private List<Fragment> fragmentList;
    private ShopFragment allFragment;
    private ShopFragment confirmFragment;
    private ShopFragment evaluateFragment;
    private ShopFragment payFragment;
    //定义一个BroadcastReceiver
    MyReceiver receiveBroadCast;
    /**
     * Other code broadcasts an Intent with this action to make the open order screen reload every
     * tab. It works only while the receiver is registered, from onCreate to onDestroy.
     */
    public static final String REFRESH="AllOrder";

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView. Asking for a window feature after the content is set
        // throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_order);
        CommonUtils.setWindowStatusBarColor(this,R.color.red);

        //注冊一个接受广播的Receiver
        receiveBroadCast = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //添加接受广播的action
        intentFilter.addAction(REFRESH);
        //注册
        registerReceiver(receiveBroadCast, intentFilter);

        findUI();
        fragmentManager=getSupportFragmentManager();
        fragmentList=new ArrayList<Fragment>();
        allFragment=new ShopFragment();
        // The order in which fragments are added must match tabTitles in MyFragAdapter, since both
        // are read by the same position.
        allFragment.setParams("");

        confirmFragment=new ShopFragment();
        confirmFragment.setParams("0");
        evaluateFragment=new ShopFragment();
        evaluateFragment.setParams("1");
        payFragment=new ShopFragment();
        payFragment.setParams("3");
        fragmentList.add(allFragment);
        fragmentList.add(confirmFragment);
        fragmentList.add(evaluateFragment);
        fragmentList.add(payFragment);
        viewPager.setAdapter(new MyFragAdapter(fragmentManager,fragmentList));
        // A limit of 4 keeps every page alive, since three pages besides the current one is
        // already the most possible. So refresh always reaches fragments that have been created.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void findUI(){
        llBack=(LinearLayout)findViewById(R.id.ll_my_order_back);
        viewPager=(ViewPager)findViewById(R.id.vp_my_all_order);
        tabLayout=(TabLayout)findViewById(R.id.tl_my_order);
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_my_order_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads every tab when the activity comes back from the stopped state, such as after
        // returning from another screen.
        refreshAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiveBroadCast);
    }

    //定义内部类BroadcastReceiver
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {   //处理接收到的广播信息
            refreshAll();
        }
    }

    public void refreshAll(){
        // These fields may already have been swapped by instantiateItem for the fragments really
        // attached to the pager.
        allFragment.refresh();
        confirmFragment.refresh();
        evaluateFragment.refresh();
        payFragment.refresh();
    }

    private class MyFragAdapter extends FragmentPagerAdapter {


        private List<Fragment> fragmentList;
        /**
         * The index matches the position in fragmentList: all, then the tabs built with "0", "1"
         * and "3".
         */
        private String[] tabTitles = {"全部","待确认", "待评价","待支付"};
        public MyFragAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation, the superclass may return a fragment it finds by tag instead of
            // the one from getItem. Writing it back keeps fragmentList and the four fields on
            // attached instances. The cast assumes every page is a ShopFragment.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            switch (position) {
                case 0: allFragment = (ShopFragment) fragment; break;
                case 1: confirmFragment = (ShopFragment) fragment; break;
                case 2: evaluateFragment = (ShopFragment) fragment; break;
                case 3: payFragment = (ShopFragment) fragment; break;
                default: break;
            }
            return fragment;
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
