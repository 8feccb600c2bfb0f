/*
 * Lists teachers page by page through MyLoadView from "school/goodteacherpage?page=%d", beneath a
 * header carousel of banner images fetched from ApiUtils.getBunder under the key
 * "aischoolgoodteacher". Tapping a row opens TcDetailActivity with that teacher's historyid. When
 * more than one banner arrives, a single-thread scheduled executor advances currentItem every five
 * seconds and posts to a Handler, which moves the ViewPager on the main thread. Manual swipes
 * update currentItem through onPageSelected, so auto-scrolling continues from the page the user
 * picked. onDestroy stops the executor and drops pending messages.
 */
package com.lordatia.ishequ.school;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.PicPageAdapter;
import com.lordatia.ishequ.model.response.BunderInfo;
import com.lordatia.ishequ.model.response.SchoolList;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.Common;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.MyLoadView;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TeacherListActivity extends RxActivity {

    private MyLoadView listView;
    private ViewPager viewPager;
    private TextView tvTitle;
    private List<ImageView> imageViewList;

    /**
     * Shared by the scroll task thread and the main thread; every write happens while holding the
     * viewPager lock.
     */
    private int currentItem = 0;
    private PicPageAdapter picPageAdapter;
    private ScheduledExecutorService scheduledExecutorService;
    private ApiUtils apiUtils = ApiUtils.getInstance();

    /**
     * Filled page by page by MyLoadView and read by MyListAdapter and the item-click handler by
     * position.
     */
    private List<SchoolList.ListBean> infoList;
    private MyListAdapter listAdapter;
    private String url = "school/goodteacherpage?page=%d";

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
        setContentView(R.layout.activity_teacher_list);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        listView = (MyLoadView) findViewById(R.id.lv_teacher);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View headerView = getLayoutInflater().inflate(R.layout.view_class_style_header, null);
        viewPager = (ViewPager) headerView.findViewById(R.id.vp);
        tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
        // The header layout is reused from the class-style page, so its title is set here.
        tvTitle.setText("老师风采");
        listView.addHaeder(headerView);
        infoList = new ArrayList<>();
        listAdapter = new MyListAdapter();
        listView.init(SchoolList.class, infoList, url, listAdapter);
        listView.setItemClick(new MyLoadView.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // position 0 is the header view
                if (position > 0) {
                    Intent intent = new Intent(TeacherListActivity.this, TcDetailActivity.class);
                    // Tapping list position 3 opens the teacher stored at infoList index 2.
                    intent.putExtra("id", infoList.get(position - 1).getHistoryid());
                    startActivity(intent);
                }
            }
        });
        setAdvert();
    }

    @Override
    protected void onDestroy() {
        // The executor exists only if startAd ran, so it is checked before shutdown; removing
        // queued messages stops a late setCurrentItem after destroy.
        if (scheduledExecutorService != null) scheduledExecutorService.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The adapter is attached empty first, then filled when the banner request returns, followed
     * by notifyDataSetChanged.
     */
    private void setAdvert() {
        imageViewList = new ArrayList<>();
        picPageAdapter = new PicPageAdapter(imageViewList);
        viewPager.setAdapter(picPageAdapter);
        viewPager.addOnPageChangeListener(new MyPagerListener());
        apiUtils.getBunder("aischoolgoodteacher", this, new BaseObservable<List<BunderInfo>>(this) {
            @Override
            protected void success(final List<BunderInfo> adverts) {
                // A null or empty banner list hides the carousel and never starts the scroll
                // timer.
                if (adverts != null && adverts.size() > 0) {
                    for (int i = 0; i < adverts.size(); i++) {
                        // A final copy of the loop index lets each image's click listener read its
                        // own advert.
                        final int p = i;
                        ImageView imageView = new ImageView(TeacherListActivity.this);
                        // Each banner's file path is joined onto the base image address before
                        // loading.
                        String url = Config.getInstance().getBaseImage() + adverts.get(i).getScanfile_url();
                        ImageUtils.loadImage(TeacherListActivity.this, url, imageView);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the advert's app value to Common.mainListIntent.
                                Common.mainListIntent(adverts.get(p).getAppvalue(), TeacherListActivity.this);
                            }
                        });
                        imageViewList.add(imageView);
                    }
                    picPageAdapter.notifyDataSetChanged();
                    // Auto-scroll starts only with two or more images, so ScrollTask never takes a
                    // modulo by zero.
                    if (adverts.size() > 1) startAd();
                } else viewPager.setVisibility(View.GONE);
            }
        });
    }

    private void startAd() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first advance comes five seconds after start, then one every five seconds, on the
        // executor's own thread.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
    }

    class MyPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // Locks on viewPager, the same monitor ScrollTask uses, so a swipe and a timer tick
            // cannot interleave their updates to currentItem.
            synchronized (viewPager) {
                currentItem = position;
            }
        }
    }

    /**
     * Created on the main thread during construction, so it is bound to the main looper and may
     * touch the ViewPager.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Moves to whatever index ScrollTask last stored.
            viewPager.setCurrentItem(currentItem);
        }
    };

    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            synchronized (viewPager) {
                // With three images the index cycles 0, 1, 2, 0; the work happens off the main
                // thread and only the message posting reaches the UI.
                currentItem = (currentItem + 1) % imageViewList.size();
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    private class MyListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public MyListAdapter() {
            inflater = LayoutInflater.from(TeacherListActivity.this);
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read straight from infoList by position, and item clicks come through
            // MyLoadView.setItemClick, so getItem and getItemId carry no data.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder stored in their tag, so the view lookups happen
            // only once per inflated row.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_sl_teacher, null);
                viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tvDsc = (TextView) convertView.findViewById(R.id.tv_dsc);
                viewHolder.tvLook = (TextView) convertView.findViewById(R.id.tv_look);
                viewHolder.tvLike = (TextView) convertView.findViewById(R.id.tv_like);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            SchoolList.ListBean info = infoList.get(position);
            ImageUtils.loadImage(TeacherListActivity.this, info.getPicurl1(), viewHolder.iv, 110, 110);
            viewHolder.tvName.setText(info.getHistoryname());
            viewHolder.tvDsc.setText(info.getHistoryinfo());
            // Joining the count to an empty string passes setText a String, not an int that
            // setText would read as a resource id.
            viewHolder.tvLook.setText("" + info.getHistorylooknum());
            viewHolder.tvLike.setText("" + info.getHistorygoodnum());
            return convertView;
        }
    }

    /**
     * Holds the row's child views so getView does not repeat findViewById for every bind.
     */
    private class ViewHolder {
        ImageView iv;
        TextView tvName, tvDsc, tvLook, tvLike;
    }
}
