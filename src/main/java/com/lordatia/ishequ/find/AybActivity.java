/*
 * Shows a grid of listings fetched through AybController, a right-hand drawer of filter rows that
 * re-query the grid, and an auto-scrolling advert pager fed by AdvertController. onCreate first
 * builds every adapter over an empty list, then sends the filter, list and advert requests on the
 * application's shared Volley queue. The callbacks fill those lists and notify the adapters.
 * currentItem is shared between a background scheduler, which advances it every five seconds and
 * posts to a main-thread handler, and the page listener, which resets it on manual swipes; both
 * lock on viewPager, and onDestroy stops the scheduler and drops pending messages.
 */
package com.lordatia.ishequ.find;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.PicPageAdapter;
import com.lordatia.ishequ.controller.AdvertCallback;
import com.lordatia.ishequ.controller.AdvertController;
import com.lordatia.ishequ.controller.AybCallBack;
import com.lordatia.ishequ.controller.AybController;
import com.lordatia.ishequ.model.response.AdvertResponse;
import com.lordatia.ishequ.model.response.AybFilterResponse;
import com.lordatia.ishequ.model.response.AybListResponse;
import com.lordatia.ishequ.utils.Common;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the callback target for both controllers and as the click listener for the menu, back
 * and close views.
 */
public class AybActivity extends Activity implements AybCallBack, View.OnClickListener, AdvertCallback {

    private RelativeLayout rlMenu;
    private LinearLayout llBack;
    private TextView tvFilterName;
    private Button btnClose;
    private DrawerLayout drawerLayout;
    private ListView lvFilter;
    private GridView gridView;
    private MylistAdapter mylistAdapter;
    private AybController aybController;
    /**
     * Filled by getFilterSuccess; drawer row positions index straight into this list, which is how
     * the item click finds the tapped filter's id and name.
     */
    private List<AybFilterResponse.AybFilterInfo> filterInfoList;
    /**
     * Replaced as a whole on each list response, so after switching filter the grid shows only the
     * newest result.
     */
    private List<AybListResponse.AybListInfo> aybListInfoList;
    private MyGridAdapter myGridAdapter;

    //广告
    private AdvertController advertController;
    private ViewPager viewPager;
    /**
     * Pages of the advert pager; PicPageAdapter is built over this same list instance, so adding
     * to it and then notifying is how pages appear.
     */
    private List<ImageView> imageViewList;
    private PicPageAdapter picPageAdapter;
    /**
     * Created only when more than one advert arrives and stays null otherwise, which onDestroy
     * checks for.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Index of the advert page to show; written by the scheduler thread and by the page listener,
     * each time under the viewPager lock.
     */
    private int currentItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ayb);
        rlMenu = (RelativeLayout) findViewById(R.id.rl_ayb_menu);
        llBack = (LinearLayout) findViewById(R.id.ll_ayb_back);
        tvFilterName = (TextView) findViewById(R.id.tv_ayb_filter_name);
        btnClose = (Button) findViewById(R.id.btn_ayb_close);
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_ayb);
        lvFilter = (ListView) findViewById(R.id.lv_ayb_plant);
        gridView = (GridView) findViewById(R.id.gv_ayb_list);
        viewPager = (ViewPager) findViewById(R.id.vp_ayb_ad);
        rlMenu.setOnClickListener(this);
        llBack.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // Lists and adapters exist before any request is sent, so every callback finds its list
        // and adapter ready.
        filterInfoList = new ArrayList<>();
        aybListInfoList = new ArrayList<>();
        mylistAdapter = new MylistAdapter();
        lvFilter.setAdapter(mylistAdapter);
        myGridAdapter = new MyGridAdapter();
        gridView.setAdapter(myGridAdapter);
        imageViewList = new ArrayList<>();
        picPageAdapter = new PicPageAdapter(imageViewList);
        viewPager.setAdapter(picPageAdapter);
        viewPager.addOnPageChangeListener(new MyPagerListener());

        // Final because the anonymous item listener below reuses it for later list requests.
        final RequestQueue queue = ((MyApplication) getApplication()).getQueue();
        aybController = new AybController(this);
        aybController.getFilter(queue);
        // Type 0 lists every aunt; a filter row lists its type.
        aybController.getList(queue, 1, 0);
        lvFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Requests page 1 for the tapped row's id; the title changes and the drawer closes
                // at once, while the grid only changes when getListSuccess runs.
                aybController.getList(queue, 1, filterInfoList.get(position).getId());
                tvFilterName.setText(filterInfoList.get(position).getName());
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });
        advertController = new AdvertController(this);
        // Requests adverts for Common.AYB_AD; the reply arrives in success().
        advertController.advert(queue, Common.AYB_AD);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ayb_menu:
                // The menu view toggles the right-hand drawer, while the close button only ever
                // closes it.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.btn_ayb_close:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.ll_ayb_back:
                finish();
                break;
        }
    }

    @Override
    public void failed(String s) {

    }

    @Override
    public void getFilterSuccess(AybFilterResponse response) {
        // Appends rather than replaces; a null list leaves the drawer as it was.
        if (response.getAybFilterInfoList() != null) {
            filterInfoList.addAll(response.getAybFilterInfoList());
            mylistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getListSuccess(AybListResponse response) {
        // Clearing first means a response with a null list empties the grid instead of keeping the
        // previous filter's items.
        aybListInfoList.clear();
        if (response.getInfoList() != null) {
            aybListInfoList.addAll(response.getInfoList());
        }
        myGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void getFailed(String s) {
        // Shows the failure message as a toast.
        CommonUtils.toast(AybActivity.this, s);
    }

    /**
     * Backs the filter drawer by reading filterInfoList directly, so its count follows that list
     * and notifyDataSetChanged must follow every change.
     */
    private class MylistAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public MylistAdapter() {
            inflater = LayoutInflater.from(AybActivity.this);
        }

        @Override
        public int getCount() {
            return filterInfoList.size();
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
            // Recycled rows carry their ViewHolder in the tag, so findViewById runs only when a
            // row is first inflated.
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_ayb_plant_list, null);
                viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_list_ayb_plant);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_list_ayb_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(filterInfoList.get(position).getName());
            return convertView;
        }
    }

    /**
     * Shared by both adapters: filter rows fill rl and textView, grid cells fill the other four;
     * each adapter reads only the fields it set, since recycled views come back to the same list
     * or grid.
     */
    private class ViewHolder {
        RelativeLayout rl;
        TextView textView;

        ImageView ivPic;
        TextView tvName;
        TextView tvAge;
        TextView tvDsc;
    }

    /**
     * Backs the listing grid from aybListInfoList, rebinding picture, name, age and description on
     * every call.
     */
    private class MyGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MyGridAdapter() {
            inflater = LayoutInflater.from(AybActivity.this);
        }

        @Override
        public int getCount() {
            return aybListInfoList.size();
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
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_ayb_gv_list, null);
                viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_ayb_gv_pic);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_ayb_gv_name);
                viewHolder.tvAge = (TextView) convertView.findViewById(R.id.tv_ayb_gv_age);
                viewHolder.tvDsc = (TextView) convertView.findViewById(R.id.tv_ayb_gv_dsc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The picture is loaded on every bind, so a recycled cell gets the current item's path
            // rather than keeping the last one.
            ImageUtils.loadImage(AybActivity.this,
                    aybListInfoList.get(position).getPicpath(),
                    viewHolder.ivPic);
            viewHolder.tvName.setText(aybListInfoList.get(position).getService_name());
            // Appends 岁 (years of age) to the number; an age of 45 shows as 45岁.
            viewHolder.tvAge.setText(aybListInfoList.get(position).getAuntage() + "岁");
            viewHolder.tvDsc.setText(aybListInfoList.get(position).getService_description());
            return convertView;
        }
    }

    @Override
    public void success(AdvertResponse resonse) {
        // Each advert becomes one stretched ImageView page; a null or empty list adds no pages and
        // starts nothing.
        List<AdvertResponse.Advert> adverts = resonse.getAdverts();
        if (adverts != null && adverts.size() > 0) {
            for (int i = 0; i < adverts.size(); i++) {
                ImageView imageView = new ImageView(this);
                ImageUtils.loadImage(this, adverts.get(i).getScanfile_url(), imageView);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViewList.add(imageView);
            }
            picPageAdapter.notifyDataSetChanged();
            // Auto-scroll starts only with two or more pages, which also keeps the modulo in
            // ScrollTask away from a zero size.
            if (adverts.size() > 1) {
                startAd();
            }
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there; the scheduler only posts a message
     * because the ViewPager must be changed on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }
    };

    private void startAd() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First advance after one second, then one every five seconds.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
    }

    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            synchronized (viewPager) {
                // Wraps to the first page after the last; with 3 pages the index goes 0, 1, 2, 0.
                currentItem = (currentItem + 1) % imageViewList.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    class MyPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentItem in step with a manual swipe, so the next automatic step continues
            // from the page the user chose.
            synchronized (viewPager) {
                currentItem = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void onDestroy() {
        // Null when fewer than two adverts arrived, since startAd never ran.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        // Drops messages already posted by the scheduler so handleMessage cannot move the pager
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
