/*
 * Shows a paged list of partner organizations under a header that holds a rotating image carousel.
 * init builds the header and passes infoList, the adapter and the page URL template to
 * MyLoadView.init. It then calls setAdvert, which fetches banner items and adds one ImageView per
 * item to the pager. When more than one banner arrives, a single-thread scheduler advances
 * currentItem every five seconds and messages the main-thread handler to move the pager.
 * currentItem is shared by that scheduler thread and the page listener on the main thread, and
 * both lock on viewPager when writing it. onDestroy stops the scheduler and drops any queued page
 * switch.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.PicPageAdapter;
import com.lordatia.ishequ.model.response.BunderInfo;
import com.lordatia.ishequ.model.response.SchoolHzjg;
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

public class MechanismActivity extends RxActivity{
    private MyLoadView listView;
    private List<SchoolHzjg.ListBean> infoList;
    private MyListAdapter listAdapter;
    /**
     * Page template whose %d is the page number; it is handed to MyLoadView.init together with
     * SchoolHzjg as the response type.
     */
    private String url = "school/goodorganizationpage?page=%d";
    private ViewPager viewPager;
    private List<ImageView> imageViewList;//轮播图片集合
    private PicPageAdapter picPageAdapter;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Index of the carousel page; written by onPageSelected on the main thread and by ScrollTask
     * on the scheduler thread, both under the viewPager lock.
     */
    private int currentItem = 0;
    private TextView tvTitle;
    private ApiUtils apiUtils = ApiUtils.getInstance();
    /**
     * Analytics calls are paired: onResume here and onPause below, so each visible period is
     * counted once.
     */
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
        setContentView(R.layout.activity_mechanism);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        listView = (MyLoadView) findViewById(R.id.lv_mechanism);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header is added to the list before init, which is why list clicks skip position 0
        // and shift the rest by one.
        View headerView = getLayoutInflater().inflate(R.layout.view_class_style_header, null);
        viewPager = (ViewPager) headerView.findViewById(R.id.vp);
        tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
        tvTitle.setText("优秀合作机构");
        listView.addHaeder(headerView);
        infoList = new ArrayList<>();
        listAdapter = new MyListAdapter();
        listView.init(SchoolHzjg.class, infoList, url, listAdapter);
        listView.setItemClick(new MyLoadView.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Position 0 is the header and is ignored; tapping the first organization gives
                // position 1, which reads infoList.get(0).
                if(position>0){
                   Intent intent = new Intent(MechanismActivity.this, MDetailActivity.class);
                    intent.putExtra("id", infoList.get(position-1).getHistoryid());
                    startActivity(intent);
                }
            }
        });
        setAdvert();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scheduler only exists if more than one banner arrived, so it can still be null here.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        // Clears messages ScrollTask already queued, so no setCurrentItem runs on a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * 轮播图片加载
     */
    private  void  setAdvert(){
        // The adapter wraps this list, which starts empty; images are appended in success and then
        // announced with notifyDataSetChanged.
        imageViewList = new ArrayList<>();
        picPageAdapter = new PicPageAdapter(imageViewList);
        viewPager.setAdapter(picPageAdapter);
        viewPager.addOnPageChangeListener(new MyPagerListener());
        apiUtils.getBunder("aischoolgoodorg", this, new BaseObservable<List<BunderInfo>>(this) {
            @Override
            protected void success(final List<BunderInfo> adverts) {
                // With no banners, the pager is hidden and no scheduler is started.
                if(adverts==null||adverts.size()<=0){
                    viewPager.setVisibility(View.GONE);
                }else {
                    for(int i=0 ; i<adverts.size();i++){
                        // Effectively final copy of the loop index, so each click listener opens
                        // its own banner's appvalue.
                        final int p = i;
                        ImageView imageView = new ImageView(MechanismActivity.this);
                        // Full image address is the configured image base followed by the item's
                        // relative path.
                        String url = Config.getInstance().getBaseImage()+adverts.get(i).getScanfile_url();
                        ImageUtils.loadImage(MechanismActivity.this, url,imageView);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Common.mainListIntent(adverts.get(p).getAppvalue(),MechanismActivity.this);
                            }
                        });
                        imageViewList.add(imageView);
                    }
                    picPageAdapter.notifyDataSetChanged();
                    // A single image gets no auto-scroll, which also keeps ScrollTask from ever
                    // running with a list size of one or zero.
                    if(adverts.size()>1){
                        startAd();
                    }
                }
            }
        });
    }
    private void startAd() {
        // First switch comes after 5 seconds, then one every 5 seconds, until shutdownNow in
        // onDestroy.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        //每隔5秒钟切换一张图片
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
    }
    class MyPagerListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Same lock as ScrollTask, so a manual swipe and a timed step do not overwrite each
            // other's index.
            synchronized (viewPager) {
                currentItem = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    /**
     * 轮播切换任务
     */
    private class ScrollTask implements Runnable{
        public void run() {
            synchronized (viewPager) {
                // Wraps around: with 3 images and currentItem 2, (2 + 1) % 3 gives 0 and the
                // carousel returns to the first image.
                currentItem = (currentItem + 1) % imageViewList.size();
                // This runs on the scheduler thread, and a ViewPager may only be changed on the
                // main thread, so the step is handed to the handler.
                handler.obtainMessage().sendToTarget();
            }
        }
    }
    /**
     * Created during construction of the activity on the main thread, so handleMessage runs there;
     * the message carries no data and only the current value of currentItem is used.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            viewPager.setCurrentItem(currentItem);
        };
    };
    /**
     * Rows come straight from infoList by position; getItem and getItemId return placeholders, so
     * nothing may rely on them.
     */
    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        public MyListAdapter(){
            inflater  = LayoutInflater.from(MechanismActivity.this);
        }
        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and looks up child views only for new rows; recycled rows reuse the holder
            // stored in the tag.
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_sl_teacher, null);
                viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tvDsc = (TextView) convertView.findViewById(R.id.tv_dsc);
                viewHolder.tvLook = (TextView) convertView.findViewById(R.id.tv_look);
                viewHolder.tvLike = (TextView) convertView.findViewById(R.id.tv_like);
                viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll_me);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            SchoolHzjg.ListBean info = infoList.get(position);
            ImageUtils.loadImage(MechanismActivity.this, info.getPicurl1(), viewHolder.iv,110,110);
            viewHolder.tvName.setText(info.getHistoryname());
            viewHolder.tvDsc.setText(info.getHistoryinfo());
            // The ll_me block is hidden on every row, because this screen shows only the picture,
            // name and description.
            viewHolder.ll.setVisibility(View.GONE);
            return convertView;
        }
    }
    private class ViewHolder{
        TextView tvName,tvDsc,tvLook,tvLike;
        ImageView iv;
        LinearLayout ll;
    }

}
