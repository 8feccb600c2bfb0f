/*
 * Shows one merchant's details, fetched by the id passed in the starting Intent: name,
 * description, a row of star icons, address, phone and an image pager. onCreate wires the views,
 * builds the pager over an empty list and asks MerchantController for the detail; getDetailSuccess
 * stores the reply in info and fills the screen. Dialing and sharing need that stored info and do
 * nothing until it has arrived. The contact panel slides in and out with translate animations, and
 * the activity owns a Volley queue that it stops on destroy.
 */
package com.lordatia.ishequ.find;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.PicPageAdapter;
import com.lordatia.ishequ.controller.MerchantCallBack;
import com.lordatia.ishequ.controller.MerchantController;
import com.lordatia.ishequ.model.response.MerDetailResponse;
import com.lordatia.ishequ.model.response.MerchantListRessponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情
 */
public class MerDetailActivity extends Activity implements MerchantCallBack, View.OnClickListener {

    /**
     * Created by this activity rather than taken from the application, so stopping it in onDestroy
     * affects only this screen's requests.
     */
    private RequestQueue queue;
    private MerchantController merchantController;

    private ViewPager viewPager;
    private LinearLayout llBack;
    private List<ImageView> imageViewList;
    private PicPageAdapter picPageAdapter;
    private LinearLayout llstar;
    private TextView tvName;
    private TextView tvDsc;
    private RelativeLayout rlSer;
    private RelativeLayout rlCollect;
    private Button btnContact;
    private LinearLayout llBottom;
    private ImageView ivHelp;
    private ImageView ivClose;
    private TextView tvAddress;
    private TextView tvNumber;
    private Button btnTake;
    /**
     * Merchant id from the Intent extra "id"; 0 when absent, and sent as is to getDetail and
     * collectMer.
     */
    private int id;

    /**
     * Null until a reply with non-null info arrives and never reset afterwards; the dial and share
     * handlers check it.
     */
    private MerDetailResponse.MerDetailInfo info;
    /**
     * Overwritten in onCreate with the application's user id, which is sent when collecting the
     * merchant.
     */
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mer_detail);
        // Status bar colour is set after setContentView, while requestWindowFeature still has to
        // come first.
        CommonUtils.setWindowStatusBarColor(MerDetailActivity.this, R.color.red);
        id = getIntent().getIntExtra("id", 0);
        userId = ((MyApplication) getApplication()).getUserId_2();

        findUI();
        imageViewList = new ArrayList<>();
        picPageAdapter = new PicPageAdapter(imageViewList);
        viewPager.setAdapter(picPageAdapter);

        queue = Volley.newRequestQueue(this);
        merchantController = new MerchantController(this, queue);
        merchantController.getDetail(id);
    }

    private void findUI() {
        viewPager = (ViewPager) findViewById(R.id.vp_mer_detail);
        llBack = (LinearLayout) findViewById(R.id.ll_mer_detail_back);
        llstar = (LinearLayout) findViewById(R.id.ll_mer_detail_star);
        llBottom = (LinearLayout) findViewById(R.id.ll_mer_detail_bottom);
        tvName = (TextView) findViewById(R.id.tv_mer_detail_name);
        tvDsc = (TextView) findViewById(R.id.tv_mer_detail_dsc);
        rlSer = (RelativeLayout) findViewById(R.id.rl_mer_detail_cus_ser);
        rlCollect = (RelativeLayout) findViewById(R.id.rl_mer_detail_collect);
        btnContact = (Button) findViewById(R.id.btn_mer_detail_contact);
        ivHelp = (ImageView) findViewById(R.id.iv_mer_detail_help);
        ivClose = (ImageView) findViewById(R.id.iv_mer_detail_close);
        tvAddress = (TextView) findViewById(R.id.tv_mer_detail_address);
        tvNumber = (TextView) findViewById(R.id.tv_mer_detail_phone);
        btnTake = (Button) findViewById(R.id.btn_mer_detail_take);

        llBack.setOnClickListener(this);
        rlSer.setOnClickListener(this);
        rlCollect.setOnClickListener(this);
        btnContact.setOnClickListener(this);
        ivHelp.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnTake.setOnClickListener(this);

        findViewById(R.id.iv_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mer_detail_back:
                finish();
                break;
            case R.id.btn_mer_detail_contact:
                // Made visible before animating so the slide is drawn; the panel starts offset by
                // its own full height and ends in place over 500 ms.
                llBottom.setVisibility(View.VISIBLE);
                AnimationSet animationSet = new AnimationSet(true);
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                translateAnimation.setDuration(500);
                animationSet.addAnimation(translateAnimation);
                llBottom.startAnimation(animationSet);
                break;
            case R.id.iv_mer_detail_close:
                // Hidden when the downward translation, run over the panel's current height, ends.
                TranslateAnimation translateAnimation2 = new TranslateAnimation(0, 0,
                        0, llBottom.getHeight());
                translateAnimation2.setDuration(500);
                translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        llBottom.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                llBottom.startAnimation(translateAnimation2);
                break;
            case R.id.btn_mer_detail_take:
                if (info == null) {
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and
                // leaves placing the call to the user.
                Uri data = Uri.parse("tel:" + info.getMobile_phone());
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.rl_mer_detail_collect:
                // Sends the merchant id and user id right away; unlike dial and share, this does
                // not wait for info.
                merchantController.collectMer(id, userId);
                break;
            case R.id.iv_share:
                if (info == null) {
                    break;
                }
                // Share link is the configured share domain followed by tid and flag=3; a merchant
                // id of 12 gives the domain plus tid=12&flag=3.
                final String url =  Config.getInstance().getBaseShareDomin() + "tid=" + info.getId() + "&flag=3";
                final BottomMenu bottomMenu = new BottomMenu(MerDetailActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any button other than btn1 or btn2 leaves type at 0.
                        int type = 0; //0朋友圈，1微信好友
                        switch (v.getId()) {
                            case R.id.btn1:
                                type = 0;
                                break;
                            case R.id.btn2:
                                type = 1;
                                break;
                        }
                        // info is non-null here because the menu is only built after the null
                        // check above and info is never set back to null.
                        CommonUtils.wxShare(MerDetailActivity.this, ((MyApplication)getApplication()).getIwxapi(), info.getName(), url, type);
                    }
                });
                bottomMenu.setText("微信朋友圈", "微信好友");
                bottomMenu.show();
                break;
        }
    }

    @Override
    public void getDetailSuccess(MerDetailResponse response) {
        if (response.getInfo() != null) {
            info = response.getInfo();
            tvName.setText(info.getName());
            tvDsc.setText(info.getDescription());

            // One star icon per merchant level, so a level of 3 shows three stars and 0 or less
            // shows none; removeAllViews clears any earlier stars first.
            int starNum = info.getMerchantlev();
            llstar.removeAllViews();
            for (int i = 0; i < starNum; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.red_five_star);
                llstar.addView(imageView);
            }

            tvAddress.setText(info.getAddress());
            tvNumber.setText(info.getMobile_phone());

            // Images go into imageViewList, the same list PicPageAdapter holds, and the adapter is
            // notified once after the loop.
            if (response.getInfo().getShorticonpiclist() != null) {
                for (int i = 0; i < response.getInfo().getShorticonpiclist().size(); i++) {
                    ImageView imageView = new ImageView(this);
                    ImageUtils.loadImage(this, response.getInfo().getShorticonpiclist().get(i), imageView);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageViewList.add(imageView);
                }
                picPageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getListSuccess(MerchantListRessponse ressponse) {

    }

    @Override
    public void getSuccess() {

    }

    @Override
    public void getFailed(String s) {
        // Shows the failure message as a toast.
        CommonUtils.toast(this, s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this activity's own queue so its dispatchers no longer process requests once the
        // screen is gone.
        queue.stop();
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
