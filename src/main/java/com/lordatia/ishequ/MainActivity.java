package com.lordatia.ishequ;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.ishequ.adapter.MyFragAdapter;
import com.lordatia.ishequ.fragment.FindFragment;
import com.lordatia.ishequ.fragment.GroupFragment;
import com.lordatia.ishequ.fragment.MainFragment;
import com.lordatia.ishequ.fragment.MyPageFragment;
import com.lordatia.ishequ.fragment.PropertyFragment;
import com.lordatia.ishequ.main.SignActivity;
import com.lordatia.ishequ.model.response.GiftResponse;
import com.lordatia.ishequ.model.response.SignInfo;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.service.PushBroadCast;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.view.GiftDialog;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends RxFragmentActivity implements View.OnClickListener {

    private PushBroadCast pushBroadCast;
    private RelativeLayout rlMain;
    private LinearLayout llMain;
    private LinearLayout llForum;
    private LinearLayout llFind;
    private LinearLayout llProperty;
    private LinearLayout llMy;
    private ImageView ivMain;
    private ImageView ivForum;
    private ImageView ivFind;
    private ImageView ivProperty;
    private ImageView ivMy;
    private ViewPager viewPager;
    private RelativeLayout rlNoti;
    private TextView tvNoti;
    private boolean singResponse = false;
    private boolean giftResponse = false;
    private boolean isShowGift = false;
    private int currentFragmentNum = 0;
    private boolean isShowSign = true;
    private GroupFragment groupFragment;

    private ApiUtils apiUtils = ApiUtils.getInstance();
    private boolean isShowForumGuide = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        pushBroadCast = new PushBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("push");
        registerReceiver(pushBroadCast, intentFilter);

        findUI();
        FragmentManager fragmentManager = getSupportFragmentManager();
        MainFragment mainFragment = new MainFragment();
        FindFragment findFragment = new FindFragment();
        MyPageFragment myPageFragment = new MyPageFragment();
        groupFragment = new GroupFragment();
        PropertyFragment propertyFragment = new PropertyFragment();

        // The list order fixes each page index: 0 main, 1 group (forum), 2 find, 3 property, 4 my.
        // onClick, setImageSrc and the pageNum == 1 guide check all rely on it.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(mainFragment);
        fragments.add(groupFragment);
        fragments.add(findFragment);
        fragments.add(propertyFragment);
        fragments.add(myPageFragment);

        viewPager.setAdapter(new MyFragAdapter(fragmentManager, fragments));
        viewPager.addOnPageChangeListener(new MyPagerListenner());
        // With five pages, a limit of 5 keeps every fragment alive, so refreshGroup can always
        // reach groupFragment and tabs are not rebuilt when revisited.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(0);

        getNotiNum();
        if (CommonUtils.lacksPermission(Manifest.permission.CAMERA, this) ||
                CommonUtils.lacksPermission(Manifest.permission.READ_EXTERNAL_STORAGE, this) ||
                CommonUtils.lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this)) {
            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Request code 0; nothing in this class handles the result.
            ActivityCompat.requestPermissions(this, permissions, 0);
        }

        sign();
    }

    private void findUI() {
        rlMain = (RelativeLayout) findViewById(R.id.activity_main);
        llMain = (LinearLayout) findViewById(R.id.ll_skip_main);
        llForum = (LinearLayout) findViewById(R.id.ll_skip_forum);
        llFind = (LinearLayout) findViewById(R.id.ll_skip_find);
        llProperty = (LinearLayout) findViewById(R.id.ll_skip_property);
        llMy = (LinearLayout) findViewById(R.id.ll_skip_my);
        ivMain = (ImageView) findViewById(R.id.iv_skip_main);
        ivForum = (ImageView) findViewById(R.id.iv_skip_forum);
        ivFind = (ImageView) findViewById(R.id.iv_skip_find);
        ivProperty = (ImageView) findViewById(R.id.iv_skip_property);
        ivMy = (ImageView) findViewById(R.id.iv_skip_my);
        viewPager = (ViewPager) findViewById(R.id.vp_main);
        rlNoti = (RelativeLayout) findViewById(R.id.rl_noti);
        tvNoti = (TextView) findViewById(R.id.tv_noti);

        llMain.setOnClickListener(this);
        llForum.setOnClickListener(this);
        llFind.setOnClickListener(this);
        llProperty.setOnClickListener(this);
        llMy.setOnClickListener(this);
    }


    /**
     * Called each time page 1 is selected while isShowForumGuide is true. Tapping the overlay
     * hides it, stores forum_guide/isShow = true and clears the flag, so it is not added again.
     */
    public void setForumGuide() {
        final ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.red_guide);
        iv.setBackgroundResource(R.color.half_black);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(params);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = getSharedPreferences("forum_guide", MODE_PRIVATE).edit();
                editor.putBoolean("isShow", true);
                editor.apply();
                isShowForumGuide = false;
                iv.setVisibility(View.GONE);
            }
        });
        rlMain.addView(iv);
    }

    public void setIsShowForumGuide(boolean isShowForumGuide) {
        this.isShowForumGuide = isShowForumGuide;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_skip_main:
                if (currentFragmentNum != 0) {
                    currentFragmentNum = 0;
                }
                break;

            case R.id.ll_skip_forum:
                if (currentFragmentNum != 1) {
                    currentFragmentNum = 1;
                }
                break;

            case R.id.ll_skip_find:
                if (currentFragmentNum != 2) {
                    currentFragmentNum = 2;
                }
                break;

            case R.id.ll_skip_property:
                if (currentFragmentNum != 3) {
                    currentFragmentNum = 3;
                }
                break;

            case R.id.ll_skip_my:
                if (currentFragmentNum != 4) {
                    currentFragmentNum = 4;
                }
                break;

        }
        viewPager.setCurrentItem(currentFragmentNum);
    }

    /**
     * Set before singResponse becomes true, so the gift failure path can read it once it sees
     * singResponse.
     */
    SignInfo signInfo = null;

    /**
     * Runs two requests whose replies can arrive in either order. A gift reply shows the gift
     * dialog and stops the sign dialog. If the gift request fails, the sign dialog appears only
     * when getMissionState() is not 0. Whichever reply comes second makes that decision.
     * giftResponse and singResponse record which reply has arrived.
     */
    private void sign() {
        apiUtils.getAPI().libao().compose(apiUtils.getSchedulersTransformer())
                .compose(bindToLifecycle())
                .subscribe(new BaseObservable<SignInfo>(this) {
                    @Override
                    protected void success(SignInfo result) {
                        signInfo = result;
                        if (giftResponse) {
                            // The gift reply came first. Show the sign dialog only if no gift
                            // dialog was shown and state has not yet been saved.
                            if (!isShowGift && isShowSign && result.getMissionState() != 0) {
                                SignActivity fragment = new SignActivity();
                                fragment.setInit(MainActivity.this, 0);
                                fragment.show(getFragmentManager(), "MainActivity");
                            }
                        } else {
                            // The gift reply has not arrived yet, so the gift callback makes the
                            // decision.
                            singResponse = true;
                        }
                    }

                    @Override
                    protected void failed(String message) {

                    }
                });
        apiUtils.getAPI().gift().compose(apiUtils.getSchedulersTransformer())
                .compose(bindToLifecycle())
                .subscribe(new BaseObservable<GiftResponse>(this) {

                    @Override
                    protected void success(GiftResponse result) {
                        giftResponse = true;
                        isShowGift = true;
                        GiftDialog giftDialog = new GiftDialog(MainActivity.this, result);
                        giftDialog.show();
                    }

                    @Override
                    protected void failed(String message) {
                        giftResponse = true;
                        // singResponse is tested first, so signInfo is read only after the sign
                        // reply has stored it.
                        if (singResponse && isShowSign && signInfo.getMissionState() != 0) {
                            SignActivity fragment = new SignActivity();
                            fragment.setInit(MainActivity.this, 0);
                            fragment.show(getFragmentManager(), "MainActivity");
                        }
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Once state is saved, fragment transactions are refused, so the sign dialog must not be
        // shown after this point.
        isShowSign = false;
    }

    /**
     * 切换底部导航图标的选中状态
     *
     * @param position
     */
    private void setImageSrc(int position) {
        switch (position) {

            case 0:
                ivMain.setImageResource(R.drawable.main_red);
                ivForum.setImageResource(R.drawable.forum);
                ivFind.setImageResource(R.drawable.find);
                ivProperty.setImageResource(R.drawable.property);
                ivMy.setImageResource(R.drawable.my);
                break;
            case 1:
                ivMain.setImageResource(R.drawable.main);
                ivForum.setImageResource(R.drawable.forum_red);
                ivFind.setImageResource(R.drawable.find);
                ivProperty.setImageResource(R.drawable.property);
                ivMy.setImageResource(R.drawable.my);
                break;

            case 2:
                ivMain.setImageResource(R.drawable.main);
                ivForum.setImageResource(R.drawable.forum);
                ivFind.setImageResource(R.drawable.find_red);
                ivProperty.setImageResource(R.drawable.property);
                ivMy.setImageResource(R.drawable.my);
                break;

            case 3:
                ivMain.setImageResource(R.drawable.main);
                ivForum.setImageResource(R.drawable.forum);
                ivFind.setImageResource(R.drawable.find);
                ivProperty.setImageResource(R.drawable.property_red);
                ivMy.setImageResource(R.drawable.my);
                break;

            case 4:
                ivMain.setImageResource(R.drawable.main);
                ivForum.setImageResource(R.drawable.forum);
                ivFind.setImageResource(R.drawable.find);
                ivProperty.setImageResource(R.drawable.property);
                ivMy.setImageResource(R.drawable.my_red);
                Intent intent = new Intent();
                intent.putExtra("isNoti", true);
                intent.setAction("refresh_person_info");
                sendBroadcast(intent);
                break;

        }

    }

    public void refreshGroup() {
        groupFragment.onRefresh();
    }

    /**
     * viewPager的监听器
     */
    class MyPagerListenner implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pageNum) {
            // Runs for both swipes and tab taps, so the icons and the notification badge stay in
            // step with the visible page.
            setImageSrc(pageNum);
            getNotiNum();
            if (isShowForumGuide && pageNum == 1) {
                setForumGuide();
            }
        }
    }

    /**
     * Called on create, on every resume and on every page change. A count above 0 shows the badge
     * with that number; 0 or less hides it.
     */
    private void getNotiNum() {
        ApiUtils.getInstance().getAPI().getNoti().compose(ApiUtils.getInstance().getSchedulersTransformer())
                .compose(bindToLifecycle())
                .subscribe(new BaseObservable<Integer>(this) {
                    @Override
                    protected void success(Integer result) {
                        if (result > 0) {
                            rlNoti.setVisibility(View.VISIBLE);
                            tvNoti.setText(String.valueOf(result));
                        } else {
                            rlNoti.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void failed(String message) {

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // firstTime starts at 0, so the first Back press always shows the toast. A second
            // press within 2000 ms finishes the activity and ends the process.
            if ((System.currentTimeMillis() - firstTime) > 2000) {
                CommonUtils.toast(this, "再按一次退出程序");
                firstTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private long firstTime = 0;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(pushBroadCast);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getNotiNum();
        // Paired with MobclickAgent.onPause in onPause so the analytics session covers only the
        // time the activity is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
