/*
 * Shows a list of course-history entries beneath a banner carousel. The header holding the
 * carousel, the infoList backing the adapter, the paged URL template and the adapter are all
 * handed to MyLoadView. Banners are fetched by key, and each becomes an ImageView that opens its
 * own target through Common.mainListIntent. When there are two or more banners, a single-thread
 * scheduler advances currentItem every five seconds and messages the main-thread handler, which
 * moves the ViewPager, while manual swipes write currentItem back through the page listener.
 * onDestroy stops the scheduler and drops any pending handler messages.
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

public class ClassStyleActivity extends RxActivity {

    private MyLoadView loadView;
    private MyListAdapter listAdapter;
    private ViewPager viewPager;
    private List<ImageView> imageViewList;
    private PicPageAdapter picPageAdapter;
    private List<SchoolList.ListBean> infoList;
    /**
     * Relative path with a %d page placeholder, passed to MyLoadView.init as the list URL.
     */
    private String url = "school/goodcoursepage?page=%d";
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Index of the banner to show, shared between the scheduler thread and the page listener; both
     * writers lock on viewPager.
     */
    private int currentItem = 0;

    private ApiUtils apiUtils = ApiUtils.getInstance();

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
        setContentView(R.layout.activity_class_style);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        loadView = findViewById(R.id.lv_style);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View headerView = getLayoutInflater().inflate(R.layout.view_class_style_header, null);
        viewPager = headerView.findViewById(R.id.vp);
        // The header becomes list row 0, which is why the item-click handler subtracts one.
        loadView.addHaeder(headerView);
        infoList = new ArrayList<>();
        listAdapter = new MyListAdapter();
        loadView.init(SchoolList.class, infoList, url, listAdapter);
        loadView.setItemClick(new MyLoadView.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Position 0 is the banner header, so entries are shifted by one: a tap at
                // position 3 opens infoList.get(2).
                if (position > 0) {
                    Intent intent = new Intent(ClassStyleActivity.this, StyleDetailActivity.class);
                    intent.putExtra("id", infoList.get(position - 1).getHistoryid());
                    startActivity(intent);
                }
            }
        });
        setAdvert();
    }

    /**
     * Requests page 1 through classStyle and appends its entries, skipping the update when the
     * returned list is null.
     */
    private void getList() {
        apiUtils.request(apiUtils.getAPI().classStyle(1), this, new BaseObservable<SchoolList>(this) {
            @Override
            protected void success(SchoolList schoolList) {
                if (schoolList.getList() != null) {
                    infoList.addAll(schoolList.getList());
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The scheduler exists only if two or more banners were loaded, hence the null check;
        // removing handler messages drops scroll requests that were already posted.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setAdvert() {
        // The adapter is attached while the list is still empty; the banner views are added in the
        // success callback, followed by notifyDataSetChanged.
        imageViewList = new ArrayList<>();
        picPageAdapter = new PicPageAdapter(imageViewList);
        viewPager.setAdapter(picPageAdapter);
        viewPager.addOnPageChangeListener(new MyPagerListener());
        apiUtils.getBunder("aischoolgoodcourse", this, new BaseObservable<List<BunderInfo>>(this) {
            @Override
            protected void success(final List<BunderInfo> adverts) {
                if (adverts != null && adverts.size() > 0) {
                    for (int i = 0; i < adverts.size(); i++) {
                        // A final copy of the index is captured by the click listener, so each
                        // banner opens its own appvalue.
                        final int position = i;
                        ImageView imageView = new ImageView(ClassStyleActivity.this);
                        // The image URL is the configured image base followed by the banner's
                        // relative file path.
                        String url = Config.getInstance().getBaseImage() + adverts.get(i).getScanfile_url();
                        ImageUtils.loadImage(ClassStyleActivity.this, url, imageView);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Common.mainListIntent(adverts.get(position).getAppvalue(), ClassStyleActivity.this);
                            }
                        });
                        imageViewList.add(imageView);
                    }
                    picPageAdapter.notifyDataSetChanged();
                    // Auto-scroll starts only with at least two banners; a null or empty result
                    // hides the pager instead.
                    if (adverts.size() > 1) {
                        startAd();
                    }
                } else {
                    viewPager.setVisibility(View.GONE);
                }

            }
        });
    }

    private void startAd() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First tick after five seconds, then every five seconds at a fixed rate.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
    }

    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {
                // Wraps around: with three banners, currentItem goes 0, 1, 2, 0. The size is at
                // least two, because startAd is only called in that case.
                currentItem = (currentItem + 1) % imageViewList.size();
                // This runs on the scheduler thread, so the page change is passed as a message to
                // the handler instead of touching the ViewPager directly.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * Created during activity construction, so it handles messages on the main thread, where
     * setCurrentItem may be called.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }
    };

    class MyPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            synchronized (viewPager) {
                // Records a manual swipe so the next automatic tick continues from the visible
                // page.
                currentItem = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    private class MyListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public MyListAdapter() {
            inflater = LayoutInflater.from(ClassStyleActivity.this);
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        /**
         * Returns null and 0 because click handling works from the row position and infoList
         * directly.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Inflates and caches views only for a new row; recycled rows reuse the ViewHolder
            // stored in the tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.item_shool_class, null);
                viewHolder.iv = view.findViewById(R.id.iv_pic);
                viewHolder.tvTitle = view.findViewById(R.id.tv_title);
                viewHolder.tvDsc = view.findViewById(R.id.tv_dsc);
                viewHolder.tvFrom = view.findViewById(R.id.tv_from);
                viewHolder.tvLook = view.findViewById(R.id.tv_look);
                viewHolder.tvLike = view.findViewById(R.id.tv_like);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            SchoolList.ListBean info = infoList.get(i);
            ImageUtils.loadImage(ClassStyleActivity.this, info.getPicurl1(), viewHolder.iv, 200, 150);
            viewHolder.tvTitle.setText(info.getHistoryname());
            // Shows only the first ten characters of the time string.
            viewHolder.tvFrom.setText(info.getHistorytime().substring(0, 10));
            // Appending "" turns the count into text, so the CharSequence setText is called rather
            // than the overload that takes a resource id.
            viewHolder.tvLook.setText(info.getHistorylooknum() + "");
            viewHolder.tvLike.setText(info.getHistorygoodnum() + "");
            viewHolder.tvDsc.setText(info.getHistoryinfo() + "");
            return view;
        }
    }

    /**
     * Holds a row's views so recycled rows skip the findViewById calls.
     */
    private class ViewHolder {
        ImageView iv;
        TextView tvTitle, tvDsc, tvFrom, tvLook, tvLike, tvCom;
    }
}
