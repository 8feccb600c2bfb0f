/*
 * Shows one study subject. It reads the subject id and title from the launching intent, requests
 * the subject detail, and when the reply arrives fills the picture, type and name views and builds
 * a four-tab pager. The tabs hold intro, contents, discussion and notes fragments, each given the
 * subject id or the summary. A receiver registered in init and removed in onDestroy listens for
 * the "study" action that StudyComActivity sends, and refreshes the discussion or notes tab.
 */
package com.lordatia.dangjian.study;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.dangjian.R;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.SDetailInfo;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SDetailActivity extends FragmentActivity {


    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_is)
    TextView tvIs;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tl_study)
    TabLayout tlStudy;
    @BindView(R.id.vp_study)
    ViewPager vpStudy;

    private String id;
    private String title;
    /**
     * Subject detail endpoint; init appends the subject id after uuid= when it sends the request.
     */
    private String url = Config.getInstance().getBaseUrl() + "jy/getsubjectdetail?uuid=";
    /**
     * Tab titles (intro, contents, discussion, notes) in the same order as the fragments added in
     * setViewPager. MyFragAdapter indexes this array by page position, so it must be as long as
     * the fragment list.
     */
    private String[] names = {"简介", "目录", "讨论", "笔记"};
    private SDetailInfo info;
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdetail);
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // The request is asynchronous. success fills the header and only then builds the pager,
        // because S1Fragment needs the summary from the reply.
        BaseController controller = new BaseController<SDetailInfo>(this, SDetailInfo.class) {
            @Override
            public void success(Object data) {
                info = (SDetailInfo) data;
                Picasso.with(SDetailActivity.this).load(info.getPicpath()).into(ivPic);
                tvIs.setText(info.getTypename());
                tvName.setText(info.getName());
                setViewPager();
            }
        };
        controller.get(url + id);
        // Registered once per activity instance here and unregistered in onDestroy, so each
        // registration has exactly one removal.
        IntentFilter filter = new IntentFilter();
        filter.addAction("study");
        registerReceiver(myReceiver, filter);
    }

    /**
     * 设置viewPager
     */
    private void setViewPager() {
        fragmentList = new ArrayList<>();
        S1Fragment s1 = new S1Fragment();
        s1.setParams(info.getSummary());
        S2Fragment s2 = new S2Fragment();
        s2.setParams(id, this);
        S3Fragment s3 = new S3Fragment();
        s3.setParams(this,id);
        S4Fragment s4 = new S4Fragment();
        s4.setParams(this, id);
        fragmentList.add(s1);
        fragmentList.add(s2);
        fragmentList.add(s3);
        fragmentList.add(s4);
        vpStudy.setAdapter(new MyFragAdapter(getSupportFragmentManager(),
                fragmentList));
        // A limit of 3 keeps the three pages next to the current one alive, so with four tabs no
        // fragment is torn down when the user switches tabs.
        vpStudy.setOffscreenPageLimit(3);
        vpStudy.setCurrentItem(0);
        // setupWithViewPager builds the tabs from the adapter, taking each label from
        // getPageTitle.
        tlStudy.setupWithViewPager(vpStudy);
        tlStudy.setTabMode(TabLayout.MODE_FIXED);

    }

    /**
     * Serves the prebuilt fragments. getCount comes from the list size while titles come from
     * names, so adding a fragment also needs a matching title.
     */
    private class MyFragAdapter extends FragmentPagerAdapter {
        /**
         * 装载导航的标题数据
         */
        private String[] tabTitles = names;
        private List<Fragment> fragmentList;

        public MyFragAdapter(FragmentManager fm,
                             List<Fragment> fragmentList) {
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


    /**
     * The "study" broadcast carries an int "type". A value of 0, or a missing extra, refreshes the
     * S3Fragment at index 2. Any other value refreshes the S4Fragment at index 3.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("type", 0);
            if (type == 0) {
                ((S3Fragment) fragmentList.get(2)).refresh();
            } else {
                ((S4Fragment) fragmentList.get(3)).refresh();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }
}
