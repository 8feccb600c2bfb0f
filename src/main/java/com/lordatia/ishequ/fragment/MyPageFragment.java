/*
 * Builds the user's personal page: it inflates the layout, wires each entry row to open its own
 * activity, and fills a menu list, message badges and a background image from server calls made
 * through ApiUtils with this RxFragment passed along. onCreateView starts the menu, badge and
 * background requests, and onResume asks for the badges again each time the page returns to the
 * foreground. The user's name, points and avatar are fetched only when a broadcast with the
 * REFRESH action arrives. That broadcast goes to a receiver registered on the host activity, which
 * also reloads the menu, and reloads the badges too when the "isNoti" extra is true.
 */
package com.lordatia.ishequ.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.RealNameActivity;
import com.lordatia.ishequ.adapter.MyPageListAdapter;
import com.lordatia.ishequ.main.CodeActivity;
import com.lordatia.ishequ.main.InvitationActivity;
import com.lordatia.ishequ.model.response.BunderInfo;
import com.lordatia.ishequ.model.response.MyMsgNum;
import com.lordatia.ishequ.model.response.MyPageMenu;
import com.lordatia.ishequ.model.response.PersonInfo;
import com.lordatia.ishequ.mypage.MsgActivity;
import com.lordatia.ishequ.mypage.MyCollectActivity;
import com.lordatia.ishequ.mypage.MyIntegralActivity;
import com.lordatia.ishequ.mypage.MyOrderActivity;
import com.lordatia.ishequ.mypage.MyPostActivity;
import com.lordatia.ishequ.mypage.MyRepairActivity;
import com.lordatia.ishequ.mypage.PersonInfoActivity;
import com.lordatia.ishequ.mypage.ShopCatActivity;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面
 */

public class MyPageFragment extends RxFragment implements View.OnClickListener {
    /**
     * Entry rows found in findUI; each click is handled in onClick by view id.
     */
    private LinearLayout llOrder;
    private LinearLayout llShopping;
    private LinearLayout llCollect;
    private LinearLayout llIntegral;
    private LinearLayout llIntergralEx;
    private LinearLayout llMyPost;
    private LinearLayout llCollectPost;
    private LinearLayout llRepair;
    private LinearLayout llComplaint;
    private LinearLayout llRealName;
    private RoundedImageView ivHead;
    private RecyclerView rcl;
    private ImageView ivBg;

    /**
     * Backing list shared by reference with listAdapter; getNew refills it in place so the adapter
     * keeps seeing the same object.
     */
    private List<MyPageMenu> mypageInfoList;
    private MyPageListAdapter listAdapter;

    /**
     * Read from MyApplication in onCreateView; only getPersonInfo sends it.
     */
    private String userId;
    /**
     * Action that senders broadcast to make this page reload; an optional boolean extra "isNoti"
     * also requests a badge refresh.
     */
    public static final String REFRESH = "refresh_person_info";
    /**
     * Kept so the same instance can be unregistered later.
     */
    MyReceiver receiveBroadCast;
    /**
     * Badge containers for message types 0, 1 and 2 in msgNum; rlMsg opens MsgActivity.
     */
    private RelativeLayout rlN1, rlN2, rlN3;
    private RelativeLayout rlMsg;
    /**
     * tvN1 to tvN3 hold the counts for types 0 to 2, and tvMsg holds the count for type 8.
     */
    private TextView tvN1, tvN2, tvN3,tvMsg;

    /**
     * Shows the user's name and points, filled by getPersonInfo.
     */
    private TextView textView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // findUI must run before the requests below, because their callbacks write into the views
        // it assigns.
        findUI(view);
        // The list and adapter exist before getNew runs, so its success callback can clear and
        // refill them.
        mypageInfoList = new ArrayList<>();
        listAdapter = new MyPageListAdapter(getActivity(), mypageInfoList);
        rcl.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rcl.setAdapter(listAdapter);
        userId = ((MyApplication) getActivity().getApplication()).getUserId_2();
        getNew();
        msgNum();
        // If the view is created again while this fragment instance remains, the previous receiver
        // is removed first so only one stays registered.
        if (receiveBroadCast != null) {
            getActivity().unregisterReceiver(receiveBroadCast);
        }
        receiveBroadCast = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH);
        // Registered on the host activity; a receiver from an earlier view is unregistered
        // above, and the last one is unregistered in onDestroy.
        getActivity().registerReceiver(receiveBroadCast, filter);
        // The background request runs last; it does not depend on the other requests.
        myPageBg();
        return view;
    }

    /**
     * 消息数量
     */
    private void msgNum() {
        // Fetches unread counts; the response is a list of (cookietype, count) entries that is
        // mapped onto the four badges.
        ApiUtils.getInstance().request(ApiUtils.getInstance().getAPI().getMine(), this, new BaseObservable<List<MyMsgNum>>(getActivity()) {
            @Override
            protected void success(List<MyMsgNum> response) {
                // Every badge is hidden first, so a type missing from the response stays hidden.
                // For example, a response holding only {cookietype 1, count 3} shows just rlN2
                // with "3".
                rlN1.setVisibility(View.GONE);
                rlN2.setVisibility(View.GONE);
                rlN3.setVisibility(View.GONE);
                tvMsg.setVisibility(View.GONE);
                if(response!=null&&response.size()>0){
                    for(int i=0;i<response.size();i++){
                        // Types other than 0, 1, 2 and 8 are ignored; if a type appears twice, the
                        // later entry's count is the one shown.
                        switch (response.get(i).getCookietype()){
                            case 0:
                                rlN1.setVisibility(View.VISIBLE);
                                // Concatenating with an empty string turns the count into text.
                                tvN1.setText(""+response.get(i).getCount());
                                break;
                            case 1:
                                rlN2.setVisibility(View.VISIBLE);
                                tvN2.setText(""+response.get(i).getCount());
                                break;
                            case 2:
                                rlN3.setVisibility(View.VISIBLE);
                                tvN3.setText(""+response.get(i).getCount());
                                break;
                            case 8:
                                tvMsg.setVisibility(View.VISIBLE);
							    tvMsg.setText(""+response.get(i).getCount());
                                break;
                        }
                    }
                }
            }
            // A failure changes nothing, so the badges keep whatever state they had.
            @Override
            protected void failed(String tip) {
            }
        });
    }

    /**
     * 加载页面背景图
     */
    private void myPageBg() {
        // Asks ApiUtils.getBunder for the "personalsetting" entries and loads the first entry's
        // scanfile_url into ivBg; a null or empty result leaves the layout's own background.
        ApiUtils.getInstance().getBunder("personalsetting", this, new BaseObservable<List<BunderInfo>>(getActivity()) {
            @Override
            protected void success(List<BunderInfo> response) {
                if(response!=null&&response.size()>0){
                    ImageUtils.loadImage(getActivity(),response.get(0).getScanfile_url(),ivBg);
                }
            }

            @Override
            protected void failed(String tip) {
            }
        });
    }

    //找控件
    private void findUI(View view) {
        rcl = (RecyclerView) view.findViewById(R.id.rcl);

        llOrder = (LinearLayout) view.findViewById(R.id.ll_my_order);//我的订单
        llShopping = (LinearLayout) view.findViewById(R.id.ll_shopping_cat);//购物车
        llCollect = (LinearLayout) view.findViewById(R.id.ll_my_collect);//团购收藏
        llIntegral = (LinearLayout) view.findViewById(R.id.ll_my_integral); //我的积分
        llIntergralEx = (LinearLayout) view.findViewById(R.id.ll_my_integral_explain); //积分兑换
        llMyPost = (LinearLayout) view.findViewById(R.id.ll_my_post);//我的发帖
        llCollectPost = (LinearLayout) view.findViewById(R.id.ll_my_collect_post);//帖子收藏
        llRepair = (LinearLayout) view.findViewById(R.id.ll_my_repair); //物业报修
        llComplaint = (LinearLayout) view.findViewById(R.id.ll_my_complaint); //我的投诉
        llRealName = (LinearLayout) view.findViewById(R.id.ll_my_real_name); //实名认证
        ivHead = (RoundedImageView) view.findViewById(R.id.iv_head_pic);
        textView = (TextView) view.findViewById(R.id.tv_my_page_name_integral);
        ivBg = (ImageView) view.findViewById(R.id.iv_bg);

        // Every row shares this fragment as its listener, so a new row needs both a listener here
        // and a case in onClick.
        llOrder.setOnClickListener(this);
        llShopping.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        llIntegral.setOnClickListener(this);
        llIntergralEx.setOnClickListener(this);
        llMyPost.setOnClickListener(this);
        llCollectPost.setOnClickListener(this);
        llRepair.setOnClickListener(this);
        llComplaint.setOnClickListener(this);
        llRealName.setOnClickListener(this);
        ivHead.setOnClickListener(this);

        // The arrow view is not stored; it only needs a click handler, and that case opens the
        // same screen as the head picture.
        view.findViewById(R.id.iv_person_go).setOnClickListener(this);
        rlN1 = (RelativeLayout) view.findViewById(R.id.rl_noti_1);
        rlN2 = (RelativeLayout) view.findViewById(R.id.rl_noti_2);
        rlN3 = (RelativeLayout) view.findViewById(R.id.rl_noti_3);
        rlMsg = (RelativeLayout) view.findViewById(R.id.rl_my_msg);
        tvN1 = (TextView) view.findViewById(R.id.tv_noti_1);
        tvN2 = (TextView) view.findViewById(R.id.tv_noti_2);
        tvN3 = (TextView) view.findViewById(R.id.tv_noti_3);
        tvMsg = (TextView) view.findViewById(R.id.tv_my_msg);

        rlMsg.setOnClickListener(this);
    }

    //点击事件
    @Override
    public void onClick(View view) {
        // Each view id maps to exactly one activity; an id with no case does nothing.
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_shopping_cat:
                intent = new Intent(getActivity(), ShopCatActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_collect:
                intent = new Intent(getActivity(), MyCollectActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_order:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_integral:
                intent = new Intent(getActivity(), MyIntegralActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_integral_explain:
                intent = new Intent(getActivity(), CodeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_post:
                intent = new Intent(getActivity(), MyPostActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_collect_post:
                intent = new Intent(getActivity(), InvitationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_repair:
                intent = new Intent(getActivity(), MyRepairActivity.class);
                // Repair and complaint open the same MyRepairActivity, told apart by the "type"
                // extra, 1 or 2.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_my_complaint:
                intent = new Intent(getActivity(), MyRepairActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.ll_my_real_name:
                intent = new Intent(getActivity(), RealNameActivity.class);
                // RealNameActivity is opened with the extra "main" set to 1.
                intent.putExtra("main", 1);
                startActivity(intent);
                break;
            case R.id.iv_head_pic:
                // Before opening PersonInfoActivity, the host activity is stored on MyApplication
                // through setActivity; the arrow case repeats these same steps.
                intent = new Intent(getActivity(), PersonInfoActivity.class);
                ((MyApplication) getActivity().getApplication()).setActivity(getActivity());
                startActivity(intent);
                break;
            case R.id.iv_person_go:
                intent = new Intent(getActivity(), PersonInfoActivity.class);
                ((MyApplication) getActivity().getApplication()).setActivity(getActivity());
                startActivity(intent);
                break;
            case R.id.rl_my_msg:
                intent = new Intent(getActivity(), MsgActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Called only from MyReceiver, so the name, points and avatar appear only after a REFRESH
     * broadcast.
     */
    private void getPersonInfo() {
        ApiUtils.getInstance().request(ApiUtils.getInstance().getAPI().getPersonInfo(userId), this, new BaseObservable<PersonInfo>(getActivity()) {
            @Override
            protected void success(PersonInfo response) {
                if (response != null) {
                    // Falls back to "游客" when the username is null, empty or the literal text
                    // "null".
                    String name = "游客";
                    if (response.getUsername() != null && !response.getUsername().isEmpty() && !response.getUsername().equals("null")) {
                        name = response.getUsername();
                    }

                    // For example, username "abc" with 20 points shows "abc  积分：20", with two
                    // spaces before the label.
                    textView.setText(name + "  积分：" + response.getUserpoint());
                    MyApplication myApplication = (MyApplication) getActivity().getApplication();
                    // The points are also stored on MyApplication as a string, and the picture
                    // path is stored there before being loaded into ivHead.
                    myApplication.setPoint(response.getUserpoint() + "");
                    myApplication.setUserPath(response.getUserpicpath());
                    ImageUtils.loadImage(getActivity(), response.getUserpicpath(), ivHead);
                }
            }

            @Override
            protected void failed(String tip) {
            }
        });
    }

    /**
     * Replaces the menu entries with the server's list. A null response leaves the current
     * entries; an empty one clears them.
     */
    private void getNew() {
        ApiUtils.getInstance().request(ApiUtils.getInstance().getAPI().getMyPageNew(), this, new BaseObservable<List<MyPageMenu>>(getActivity()) {
            @Override
            protected void success(List<MyPageMenu> response) {
                if (response != null) {
                    mypageInfoList.clear();
                    mypageInfoList.addAll(response);
                    listAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void failed(String tip) {
            }
        });
    }

    /**
     * Only calls through to the superclass, as does onPause.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that was registered last, through the host activity it was
        // registered on.
        super.onDestroy();
        if (receiveBroadCast != null) {
            getActivity().unregisterReceiver(receiveBroadCast);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Badge counts are requested again on every resume. On first display this follows the
        // msgNum call in onCreateView, so two badge requests are sent.
        msgNum();
    }

    /**
     * Inner class, so it can call the fragment's private loaders directly.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both branches reload the person info and menu; only isNoti = true adds the badge
            // refresh, and a missing extra counts as false.
            boolean isNoti = intent.getBooleanExtra("isNoti", false);
            if (isNoti) {
                msgNum();
                getPersonInfo();
                getNew();
            } else {
                getPersonInfo();
                getNew();
            }

        }
    }
}
