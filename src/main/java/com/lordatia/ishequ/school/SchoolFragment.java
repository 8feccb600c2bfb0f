/*
 * Builds the school home page: a paged list driven by MyLoadView, whose header holds a category
 * strip, an auto-scrolling banner and fixed picture slots. init wires the adapters and loads the
 * categories and adverts. The pull-to-refresh callback repeats both loads. For the banner, a
 * single-thread scheduler advances currentItem every 5 seconds and posts an empty message, and the
 * handler on the main thread moves the pager. The page listener writes manual swipes back into
 * currentItem, and both sides lock on viewPager. onDestroyView stops the scheduler and drops
 * pending messages.
 */
package com.lordatia.ishequ.school;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.ClassTypeAdapter;
import com.lordatia.ishequ.adapter.PicPageAdapter;
import com.lordatia.ishequ.model.response.BunderInfo;
import com.lordatia.ishequ.model.response.ClassSid;
import com.lordatia.ishequ.model.response.SchoolList;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.Common;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.lordatia.ishequ.utils.view.MyLoadView;
import com.lordatia.ishequ.utils.view.SpaceItemDecoration;
import com.trello.rxlifecycle2.components.RxFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SchoolFragment extends RxFragment implements View.OnClickListener {

    private MyLoadView load;
    private List<SchoolList.ListBean>classInfos;
    /**
     * Path with a %d placeholder, handed to load.init together with the list and adapter it fills.
     */
    private String url = "school/goodcoursepage?page=%d";

    //icon area
    private List<ClassSid> areaInfos;
    /**
     * Shares areaInfos with getArea, which clears and refills the same list so the adapter's
     * reference stays valid.
     */
    private ClassTypeAdapter typeAdapter;

    private RecyclerView recyclerView;
    private MyListAdapter listAdapter;

    //banner
    private ViewPager viewPager;
    private PicPageAdapter picPageAdapter;
    /**
     * Banner pages, replaced by a new list on each setAdvert.
     */
    private List<ImageView> imageViewList;
    /**
     * The four recommend slots in fixed order; index i shows recommend advert i.
     */
    private List<ImageView> imageViews;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Written by the scheduler thread and the main thread, always under a lock on viewPager.
     */
    private int currentItem = 0;
    private ImageView ivGo;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private ImageView iv5;

    private ApiUtils apiUtils=ApiUtils.getInstance();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shool_main, container, false);

        // findUI must run before init, which uses the views it finds.
        findUI(view);
        init();
        return view;
    }

    private void findUI(View view) {

        load = (MyLoadView) view.findViewById(R.id.load);
        // The header is passed to load as a list header, so list positions are shifted by one from
        // classInfos indexes.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.view_shcool_header, null);
        recyclerView = (RecyclerView)headerView.findViewById(R.id.ry_list);
        ivGo = (ImageView)headerView.findViewById(R.id.iv_go);
        iv1 = (ImageView)headerView.findViewById(R.id.iv_pic1);
        iv2 = (ImageView)headerView.findViewById(R.id.iv_2);
        iv3 = (ImageView)headerView.findViewById(R.id.iv_new);
        iv4 = (ImageView)headerView.findViewById(R.id.iv_4);
        iv5 = (ImageView)headerView.findViewById(R.id.iv_5);
        viewPager=(ViewPager) headerView.findViewById(R.id.vp_sl);
        load.addHaeder(headerView);

        view.findViewById(R.id.ll_back).setOnClickListener(this);

        imageViews=new ArrayList<>();
        imageViews.add(iv2);
        imageViews.add(iv3);
        imageViews.add(iv4);
        imageViews.add(iv5);
    }

    private void init() {
        areaInfos=new ArrayList<>();
        classInfos=new ArrayList<>();
        listAdapter=new MyListAdapter();
        typeAdapter = new ClassTypeAdapter(getActivity(),areaInfos);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(50));
        recyclerView.setAdapter(typeAdapter);
        viewPager.addOnPageChangeListener(new MyPagerListener());

        load.init(SchoolList.class,classInfos,url,listAdapter);
        load.setItemClick(new MyLoadView.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Because of the header, position 3 opens the detail for classInfos.get(2).
                if(position-1<classInfos.size()){
                    Intent intent=new Intent(getActivity(),StyleDetailActivity.class);
                    intent.putExtra("id",classInfos.get(position-1).getHistoryid());
                    startActivity(intent);
                }
            }
        });
        // A pull-to-refresh also reloads the categories and the banners, not just the list.
        load.setOnRefreshCallback(new MyLoadView.RefreshCallback() {
            @Override
            public void onRefesh() {
                getArea();
                setAdvert();
            }
        });
        getArea();
        setAdvert();
    }

    private void getArea() {
        apiUtils.request(apiUtils.getAPI().classSid(), this, new BaseObservable<List<ClassSid>>(getActivity()) {
            @Override
            protected void success(List<ClassSid> classSids) {
                // A null result leaves the previous categories in place.
                if(classSids!=null){
                    areaInfos.clear();
                    areaInfos.addAll(classSids);
                    // The arrow shows only when there are more than four categories: 5 gives
                    // VISIBLE, 4 gives GONE.
                    ivGo.setVisibility(areaInfos.size()>4?View.VISIBLE:View.GONE);
                    typeAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Created when the fragment is built on the main thread, so handleMessage runs there and may
     * touch viewPager. ScrollTask only sends it empty messages.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Reads the index that ScrollTask has just advanced.
            viewPager.setCurrentItem(currentItem);
        }
    };

    private void setAdvert() {

        // A fresh list and adapter on each call mean a refresh starts the banner empty instead of
        // appending to the old pages.
        imageViewList = new ArrayList<>();
        picPageAdapter = new PicPageAdapter(imageViewList);
        viewPager.setAdapter(picPageAdapter);

        // The three advert requests are independent and may complete in any order; each one fills
        // only its own views.
        apiUtils.getBunder("aischoolindex", this, new BaseObservable<List<BunderInfo>>(getActivity()) {
            @Override
            protected void success(final List<BunderInfo> adverts) {
                if(adverts!=null&&adverts.size()>0){
                    for(int i=0;i<adverts.size();i++){
                        // Copies the loop index so each click listener opens its own advert.
                        final int index=i;
                        ImageView imageView = new ImageView(getActivity());
                        ImageUtils.loadImage(getActivity(),adverts.get(i).getScanfile_url(),imageView);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Common.mainListIntent(adverts.get(index).getAppvalue(),getActivity());
                            }
                        });
                        imageViewList.add(imageView);
                    }
                    picPageAdapter.notifyDataSetChanged();
                    // Auto scroll starts only with two or more pages.
                    if(adverts.size()>1){
                        startAd();
                    }
                }
            }
        });

        apiUtils.getBunder("aischoolsurplus", this, new BaseObservable<List<BunderInfo>>(getActivity()) {
            @Override
            protected void success(final List<BunderInfo> adverts) {
                if(adverts!=null&&adverts.size()>0){
                    // Only the first entry of this list is used.
                    ImageUtils.loadImage(getActivity(),adverts.get(0).getScanfile_url(),iv1);
                    iv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Common.mainListIntent(adverts.get(0).getAppvalue(),getActivity());
                        }
                    });
                }
            }
        });

        apiUtils.getBunder("aischoolrecommend", this, new BaseObservable<List<BunderInfo>>(getActivity()) {
            @Override
            protected void success(final List<BunderInfo> adverts) {
                if(adverts!=null&&adverts.size()>0){
                    // only as many adverts as there are recommend slots
                    for(int i=0;i<adverts.size()&&i<imageViews.size();i++){
                        final int index=i;
                        // Recommend images are loaded from the configured base image path plus the
                        // returned path. The other two requests use the returned value directly.
                        String url= Config.getInstance().getBaseImage()+adverts.get(i).getScanfile_url();
                        ImageUtils.loadImage(getActivity(),url,imageViews.get(i));
                        imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Common.mainListIntent(adverts.get(index).getAppvalue(),getActivity());
                            }
                        });
                    }
                }
            }
        });


    }

    @Override
    public void onDestroyView() {
        // The scheduler is null when no banner with two or more pages has loaded. shutdownNow also
        // interrupts a task that is running.
        if(scheduledExecutorService!=null){
            scheduledExecutorService.shutdownNow();
        }
        // Drops scroll messages still queued, so none reach viewPager after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getActivity().finish();
                break;
        }
    }


    /**
     * Caches a row's child views in its tag, so recycled rows skip the lookups.
     */
    private class ViewHolder{
        RoundedImageView iv;
        TextView tvTitle;
        TextView tvTime;
        TextView tvLook;
        TextView tvComment;
        TextView tvGood;
    }
    private class MyListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public MyListAdapter(){
            inflater=LayoutInflater.from(getActivity());
        }
        @Override
        public int getCount() {
            // Follows classInfos, the same list that load fills.
            return classInfos.size();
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
            ViewHolder viewHolder;
            // A null view means no recycled row is available, so one is inflated and tagged.
            if (view == null) {
                viewHolder=new ViewHolder();
                view = inflater.inflate(R.layout.item_school_main_new, null);
                viewHolder.iv=(RoundedImageView)view.findViewById(R.id.item_lv_iv_1);
                viewHolder.tvTitle=(TextView) view.findViewById(R.id.tv_t);
                viewHolder.tvTime=(TextView) view.findViewById(R.id.tv_time);
                viewHolder.tvLook=(TextView) view.findViewById(R.id.tv_look);
                viewHolder.tvComment=(TextView) view.findViewById(R.id.tv_comment);
                viewHolder.tvGood=(TextView) view.findViewById(R.id.tv_good);
                view.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)view.getTag();
            }
            SchoolList.ListBean info=classInfos.get(i);

            ImageUtils.loadImage(getActivity(),info.getPicurl1(),viewHolder.iv,200,200);

            viewHolder.tvTitle.setText(info.getHistoryname());

            String time=info.getHistorytime();
            // Keeps the first 10 characters, so a 19-character value shows only its first 10. Null
            // and shorter values pass through unchanged.
            if(time!=null&&time.length()>10){
                time=time.substring(0,10);
            }
            viewHolder.tvTime.setText(time);

            viewHolder.tvLook.setText(String.valueOf(info.getHistorylooknum()));
            viewHolder.tvComment.setText(String.valueOf(info.getHistorycomment()));
            viewHolder.tvGood.setText(String.valueOf(info.getHistorygoodnum()));

            return view;
        }
    }

    private void startAd(){
        // stop the scroller of a previous load so refreshes don't stack timers
        if(scheduledExecutorService!=null){
            // shutdown lets a running task finish but schedules no further runs.
            scheduledExecutorService.shutdown();
        }
        scheduledExecutorService= Executors.newSingleThreadScheduledExecutor();
        // The first scroll comes 5 seconds after start, then every 5 seconds.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),5,5,TimeUnit.SECONDS);
    }

    class MyPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // Same lock as ScrollTask, so a manual swipe and a timed step do not interleave on
            // currentItem.
            synchronized (viewPager){
                currentItem=position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    }

    private class ScrollTask implements Runnable{
        @Override
        public void run() {
            synchronized (viewPager){
                // Wraps past the last page: with 3 pages, 2 becomes 0.
                currentItem=(currentItem+1)%imageViewList.size();
                // The message carries no data; the handler reads currentItem itself.
                handler.obtainMessage().sendToTarget();
            }
        }
    }
}
