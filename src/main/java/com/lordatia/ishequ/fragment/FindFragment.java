/*
 * Builds the discovery screen: a ViewPager banner that auto-advances and a grid of tiles. Each is
 * filled from a separate getBunder request, keyed "findbanner" and "findlist", bound to this
 * RxFragment's lifecycle. The grid reads the adverts field directly, so findList appends results
 * there and notifies the adapter. Banner images are built in the banner callback. When there are
 * at least two, a single-thread scheduler advances currentItem every five seconds and a Handler
 * applies it to the pager. onPageSelected writes manual swipes back into currentItem, and
 * onDestroyView stops the scheduler and clears pending messages.
 */
package com.lordatia.ishequ.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.PicPageAdapter;
import com.lordatia.ishequ.model.response.BunderInfo;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.Common;
import com.lordatia.ishequ.utils.ImageUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 发现
 */
public class FindFragment extends RxFragment {

    private FindListAdapter adapter;
    private ViewPager viewPager;
    private PicPageAdapter picPageAdapter;
    private List<ImageView> imageViewList;
    private List<BunderInfo> adverts;
    /**
     * Index of the banner page to show next. It is written by the scheduler thread and by
     * onPageSelected, hence volatile and the locks on viewPager.
     */
    private volatile int currentItem = 0;
    /**
     * Created only when the banner has more than one image; null otherwise and after
     * onDestroyView.
     */
    private ScheduledExecutorService scheduledExecutorService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_find,container,false);
        viewPager = (ViewPager) view.findViewById(R.id.vp_find_ad);

        adverts = new ArrayList<>();

        GridView gv = (GridView) view.findViewById(R.id.gv_find);

        adapter = new FindListAdapter();
        gv.setAdapter(adapter);

        findList();

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into adverts because the grid's count is adverts.size().
                itemClick(adverts.get(position));
            }
        });

        imageViewList = new ArrayList<>();
        picPageAdapter = new PicPageAdapter(imageViewList);
        viewPager.setAdapter(picPageAdapter);
        viewPager.addOnPageChangeListener(new MyPagerListener());

        ApiUtils.getInstance().getBunder("findbanner", this, new BaseObservable<List<BunderInfo>>(getActivity()) {
            @Override
            protected void success(final List<BunderInfo> adverts) {

                // The parameter named adverts shadows the field, so banner clicks index this
                // banner list, not the grid's list.
                if(adverts != null && adverts.size()>0){
                    for (int i = 0 ; i < adverts.size() ; i++){
                        // Copied into a final local so each click listener keeps its own index.
                        final int p = i;
                        ImageView imageView = new ImageView(getActivity());
                        ImageUtils.loadImage(getActivity(),adverts.get(i).getScanfile_url(),imageView);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                                Common.mainListIntent(adverts.get(p).getAppvalue(),getActivity());

                            }
                        });
                        imageViewList.add(imageView);
                    }
                    picPageAdapter.notifyDataSetChanged();

                    // Rotation needs at least two pages; with a single image nothing is scheduled.
                    if (adverts.size() > 1) {
                        startAd();
                    }
                }
            }
        });

        return  view;
    }

    private void findList(){

        ApiUtils.getInstance().getBunder("findlist", this, new BaseObservable<List<BunderInfo>>(getActivity()) {


            @Override
            protected void success(List<BunderInfo> bunderInfos) {
                // Results are appended without clearing the list, and the adapter is notified even
                // when nothing arrived.
                if(bunderInfos != null && bunderInfos.size()>0){

                    for (int i =0;i<bunderInfos.size();i++){
                        adverts.add(bunderInfos.get(i));
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Renders adverts with one image per cell; the grid's click handler indexes adverts itself
     * rather than going through getItem.
     */
    class FindListAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        public FindListAdapter(){
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return adverts.size();
        }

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
            ViewHolder viewHolder = null;
            // Reuses a recycled cell's holder from its tag so findViewById runs once per cell.
            if(view==null){
                viewHolder = new ViewHolder();

                view = inflater.inflate(R.layout.item_find_show, null);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_list_find);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) view.getTag();
            }
            ImageUtils.loadImage(getActivity(),adverts.get(i).getScanfile_url(),viewHolder.imageView);
            return view;
        }
    }

    private class ViewHolder{
        ImageView imageView;
    }

    private void itemClick(BunderInfo advert){
        Common.mainListIntent(advert.getAppvalue(),getActivity());
    }

    private void startAd(){
        // The first advance comes after 5 seconds, then one every 5 seconds at a fixed rate.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),5,5, TimeUnit.SECONDS);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (scheduledExecutorService != null) {
            // shutdownNow stops further scroll runs, and removing the handler's messages drops any
            // page change already posted, so the pager is not touched after its view is destroyed.
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    private class ScrollTask implements Runnable {
        public void run() {
            synchronized(viewPager) {
                // Wraps to the first page: with 3 images, item 2 becomes (2+1)%3 = 0. This runs on
                // the scheduler thread, so the pager is moved by posting to the handler rather
                // than here.
                currentItem = (currentItem + 1)%imageViewList.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }
    /**
     * Created along with the fragment, so it runs on that thread's looper; each message moves the
     * pager to currentItem.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }
    };
    class MyPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            // Keeps the scheduler in step with swipes, so the next auto-advance continues from the
            // page the user chose.
            synchronized (viewPager) {
                currentItem = pos;
            }
        }
    }
}
