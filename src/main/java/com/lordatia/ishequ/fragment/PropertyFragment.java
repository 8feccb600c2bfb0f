/*
 * Shows the property-services screen: a banner pager filled from a remote advert list, plus three
 * entries for complaint, repair and contacting the property office. onCreateView binds the views,
 * attaches an initially empty image list to the pager adapter and calls property(), whose response
 * fills that list. When there is more than one advert, startAd() starts a background task that
 * every 5 seconds advances currentItem and messages the handler, which moves the pager on the
 * handler's thread. currentItem is shared by that task and by the page listener under a lock on
 * viewPager, and onDestroyView stops the task and clears pending messages.
 */
package com.lordatia.ishequ.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.RealNameActivity;
import com.lordatia.ishequ.adapter.PicPageAdapter;
import com.lordatia.ishequ.model.response.BunderInfo;
import com.lordatia.ishequ.repair.ComplaintActivity;
import com.lordatia.ishequ.repair.ContactProActivity;
import com.lordatia.ishequ.repair.RepairActivity;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.Common;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PropertyFragment extends RxFragment implements View.OnClickListener {

    private TextView tvComplaint;
    private TextView tvRepair;
    private TextView tvContact;
    private ViewPager viewPager;

    private List<ImageView> imageViewList;
    private PicPageAdapter picPageAdapter;
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Index of the banner page to show next; written by the scroll task on the executor thread and
     * by onPageSelected, both inside synchronized (viewPager), and read by the handler.
     */
    private int currentItem = 0;

    /**
     * Copied from the application once per onCreateView, so a change in real-name status is only
     * seen after the view is rebuilt.
     */
    private boolean isAuth = true;//是否实名


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_property, container, false);

        isAuth = ((MyApplication) getActivity().getApplication()).isAuth();

        tvComplaint = (TextView) view.findViewById(R.id.tv_i_complaint);
        tvRepair = (TextView) view.findViewById(R.id.tv_i_repair);
        tvContact = (TextView) view.findViewById(R.id.tv_contact_property);

        viewPager = (ViewPager) view.findViewById(R.id.vp_property);

        tvRepair.setOnClickListener(this);
        tvComplaint.setOnClickListener(this);
        tvContact.setOnClickListener(this);

        imageViewList = new ArrayList<>();
        // The adapter is given this same list, so images appended later in property() appear after
        // notifyDataSetChanged.
        picPageAdapter = new PicPageAdapter(imageViewList);
        viewPager.setAdapter(picPageAdapter);
        viewPager.addOnPageChangeListener(new MyPagerListener());

        property();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The executor exists only if startAd ran, that is, only when more than one advert
        // arrived; nulling it lets a rebuilt view start a fresh one.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        // Drops scroll messages already queued, so handleMessage does not move a pager whose view
        // is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void property() {
        ApiUtils.getInstance().getBunder("wuyeindex", this, new BaseObservable<List<BunderInfo>>(getActivity()) {
            @Override
            protected void success(final List<BunderInfo> adverts) {
                if (adverts != null && adverts.size() > 0) {
                    for (int i = 0; i < adverts.size(); i++) {
                        // Per-iteration copy so each image's click listener opens its own advert
                        // rather than the loop's final index.
                        final int pos = i;
                        ImageView imageView = new ImageView(getActivity());
                        ImageUtils.loadImage(getActivity(), adverts.get(i).getScanfile_url(), imageView);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Common.mainListIntent(adverts.get(pos).getAppvalue(), getActivity());
                            }
                        });
                        imageViewList.add(imageView);
                    }
                    // One notify after all images are added, instead of one per advert.
                    picPageAdapter.notifyDataSetChanged();

                    // A single advert is shown without rotation; this also guarantees the list
                    // size is at least 2 when ScrollTask divides by it.
                    if (adverts.size() > 1) {
                        startAd();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_i_complaint:
                if (isAuth) {
                    Intent complaintIntent = new Intent(getActivity(), ComplaintActivity.class);
                    startActivity(complaintIntent);
                } else {
                    Intent intent = new Intent(getActivity(), RealNameActivity.class);
                    intent.putExtra("main", 1);
                    startActivity(intent);
                    CommonUtils.toast(getActivity(), "您还未实名认证");
                }
                break;
            case R.id.tv_i_repair:
                if (isAuth) {
                    Intent repairIntent = new Intent(getActivity(), RepairActivity.class);
                    startActivity(repairIntent);
                } else {
                    Intent intent = new Intent(getActivity(), RealNameActivity.class);
                    intent.putExtra("main", 1);
                    startActivity(intent);
                    CommonUtils.toast(getActivity(), "您还未实名认证");
                }
                break;
            case R.id.tv_contact_property:
                if (isAuth) {
                    Intent contactIntent = new Intent(getActivity(), ContactProActivity.class);
                    startActivity(contactIntent);
                } else {
                    Intent intent = new Intent(getActivity(), RealNameActivity.class);
                    intent.putExtra("main", 1);
                    startActivity(intent);
                    CommonUtils.toast(getActivity(), "您还未实名认证");
                }
                break;
        }
    }

    private void startAd() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();//单线程
        //每隔5秒执行
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
    }

    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {
                // Wraps around: with 3 images, index 2 becomes (2 + 1) % 3 = 0, returning to the
                // first banner.
                currentItem = (currentItem + 1) % imageViewList.size();
                handler.obtainMessage().sendToTarget();//主线程handler
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * setCurrentItem runs there rather than on the executor thread.
     */
    private Handler handler = new Handler() {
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
            // Keeps currentItem in step with manual swipes, so the next timed advance continues
            // from the page the user chose.
            synchronized (viewPager) {
                currentItem = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
