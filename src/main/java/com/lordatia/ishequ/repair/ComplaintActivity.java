/*
 * Handles filing a complaint: the user enters a unit and a description, confirms one of three
 * targets in a bottom panel, attaches up to three photos from the album or camera, and submits. A
 * banner carousel loaded from getBunder("tousu") advances every five seconds: a scheduled executor
 * updates currentItem and posts to a main-thread Handler. Photos live in uriList, whose last entry
 * is an "add" placeholder; new photos are inserted at index 0. On success the screen returns
 * result code 1 with isRefresh and finishes.
 */
package com.lordatia.ishequ.repair;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.AddPicGridAdapter;
import com.lordatia.ishequ.adapter.PicPageAdapter;
import com.lordatia.ishequ.model.response.BunderInfo;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.Common;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.lordatia.ishequ.utils.view.UploadingDialog;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 发起投诉
 */
public class ComplaintActivity extends RxActivity implements View.OnClickListener {

    //ViewPager
    private ViewPager viewPager;
    //轮播适配器
    private PicPageAdapter picPageAdapter;
    //返回
    private LinearLayout llBack;
    //提交
    private TextView tvSubmit;
    //投诉
    private TextView tvWhere;
    //投诉单位
    private EditText etNumber;
    //投诉内容
    private EditText etDsc;
    //投诉单位
    private LinearLayout llWhere;
    //第一个物业
    private RelativeLayout rl1;
    //第二个业委会
    private RelativeLayout rl2;
    //第三个社区
    private RelativeLayout rl3;
    //第一个物业勾
    private ImageView iv1;
    //第二个业委会勾
    private ImageView iv2;
    //第三个社区勾
    private ImageView iv3;
    //关闭按钮
    private ImageView ivClose;
    //确定按钮
    private Button btnSure;
    //底部view
    private LinearLayout llBottom;
    //选择图片的的gridView
    private GridView gridView;
    //定时器
    private ScheduledExecutorService scheduledExecutorService;
    //广告页的图片
    private List<ImageView> imageViewList;
    //可选择的图片
    private List<Uri> uriList;
    //默认的图片地址
    private Uri uri;
    //上传进度
    private UploadingDialog uploadingDialog;
    //照片路径
    private String mPath;
    //照片路径文件夹
    private String mBasePath;
    //当前要显示第几个广告
    private int currentItem = 0;
    //grid的适配器
    private AddPicGridAdapter addPicGridAdapter;
    /**
     * Label of the confirmed target, set only when the confirm button accepts a choice.
     */
    private String areaName = "";
    //投诉选择 物业0业委会1社区2
    private int status = 4;
    /**
     * Confirmed target, copied from status only by the confirm button; status holds the
     * unconfirmed pick. The value 4 means none is confirmed, and submit is refused while it stays
     * 4.
     */
    private int statusSub = 4;
    //userId
    private String userId;
    private ApiUtils apiUtils = ApiUtils.getInstance();
    //当前的handler
    private Handler handler = new Handler() {
        // Runs on the main thread, which is the only thread allowed to move the pager. Any message
        // applies the currentItem value computed by ScrollTask.
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_complaint);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        userId = ((MyApplication) getApplication()).getUserId_2();
        // Restores the camera file path so that a result arriving after the activity is recreated
        // can still locate the photo.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("mPath");
        }
        findUI();
        // Camera photos are written under this external-storage folder, which is created if it is
        // missing.
        mBasePath = Environment.getExternalStorageDirectory().getPath() + "/aiishequ";
        File file = new File(mBasePath);
        if (!file.exists()) file.mkdirs();
        uploadingDialog = new UploadingDialog(this);
        //先绑定gridView
        uriList = new ArrayList<>();
        Resources r = getResources();
        // This android.resource URI points at the add icon. It is the placeholder that stays last
        // in uriList, and submit skips it.
        uri = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + r.getResourcePackageName(R.drawable.add_small_icon) + '/'
                        + r.getResourceTypeName(R.drawable.add_small_icon) + '/'
                        + r.getResourceEntryName(R.drawable.add_small_icon));

        uriList.add(uri);
        addPicGridAdapter = new AddPicGridAdapter(uriList, this);
        gridView.setAdapter(addPicGridAdapter);
        gridView.setOnItemClickListener(new MyItemClick());
        //绑定轮播
        setAdvert();
    }

    /**
     * findUI
     */
    private void findUI() {
        viewPager = (ViewPager) findViewById(R.id.vp_complaint);
        llBack = (LinearLayout) findViewById(R.id.ll_complaint_back);
        tvSubmit = (TextView) findViewById(R.id.tv_complaint_submit);
        tvWhere = (TextView) findViewById(R.id.tv_complaint_where);
        etNumber = (EditText) findViewById(R.id.et_complaint_number);
        etDsc = (EditText) findViewById(R.id.et_complaint_dsc);
        llWhere = (LinearLayout) findViewById(R.id.ll_complaint_where);
        gridView = (GridView) findViewById(R.id.gv_complaint_upload_pic);
        llBottom = (LinearLayout) findViewById(R.id.ll_complaint_bottom);
        ivClose = (ImageView) findViewById(R.id.iv_complaint_close);
        rl1 = (RelativeLayout) findViewById(R.id.rl_complaint_wuye);
        rl2 = (RelativeLayout) findViewById(R.id.rl_complaint_yeweihui);
        rl3 = (RelativeLayout) findViewById(R.id.rl_complaint_shequ);
        iv1 = (ImageView) findViewById(R.id.iv_complaint_gou_1);
        iv2 = (ImageView) findViewById(R.id.iv_complaint_gou_2);
        iv3 = (ImageView) findViewById(R.id.iv_complaint_gou_3);
        btnSure = (Button) findViewById(R.id.btn_complaint_choose);
        // All of these clicks are handled by the single onClick switch.
        llBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        llWhere.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    /**
     * 广告轮播的设置
     */
    private void setAdvert() {
        // The adapter is installed empty before the request so the pager is valid at once. The
        // callback fills imageViewList and then notifies the adapter.
        imageViewList = new ArrayList<>();
        picPageAdapter = new PicPageAdapter(imageViewList);
        viewPager.setAdapter(picPageAdapter);
        viewPager.addOnPageChangeListener(new MyPagerListener());
        apiUtils.getBunder("tousu", this, new BaseObservable<List<BunderInfo>>(this) {
            @Override
            protected void success(final List<BunderInfo> bunderInfos) {
                if (bunderInfos != null && bunderInfos.size() > 0) {
                    for (int i = 0; i < bunderInfos.size(); i++) {
                        // This final copy of the index lets each banner's listener open the
                        // appvalue of its own banner.
                        final int p = i;
                        ImageView imageView = new ImageView(ComplaintActivity.this);
                        ImageUtils.loadImage(ComplaintActivity.this, bunderInfos.get(i).getScanfile_url(), imageView);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Common.mainListIntent(bunderInfos.get(p).getAppvalue(), ComplaintActivity.this);
                            }
                        });
                        imageViewList.add(imageView);
                    }
                    picPageAdapter.notifyDataSetChanged();
                    // Auto-scroll starts only when there are two or more banners. With one banner
                    // the executor stays null.
                    if (bunderInfos.size() > 1) {
                        startAd();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_complaint_back:
                ComplaintActivity.this.finish();
                break;
            case R.id.tv_complaint_submit:
                // Both text fields are checked first, and only then the confirmed target.
                if (TextUtils.isEmpty(etNumber.getText().toString()) || TextUtils.isEmpty(etDsc.getText().toString())) {
                    CommonUtils.toast(this, "请将内容填写完整");
                } else if (statusSub == 4) {
                    CommonUtils.toast(this, "请选择投诉对象");
                } else {
                    submit();
                    // Disabled to block a second submit while the request runs. Both the success
                    // and failed callbacks enable it again.
                    tvSubmit.setEnabled(false);
                }
                break;
            case R.id.ll_complaint_where:
                llBottom.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_complaint_close:
                llBottom.setVisibility(View.GONE);
                break;
            case R.id.rl_complaint_wuye:
                // These three cases only move the check mark and set the unconfirmed pick; nothing
                // is shown as chosen until the confirm button is pressed.
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                status = 0;
                break;
            case R.id.rl_complaint_yeweihui:
                iv2.setVisibility(View.VISIBLE);
                iv1.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                status = 1;
                break;
            case R.id.rl_complaint_shequ:
                iv3.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
                iv1.setVisibility(View.GONE);
                status = 2;
                break;
            case R.id.btn_complaint_choose:
                // status is only ever 0, 1, 2 or 4 here, so the final else covers 2. For example,
                // tapping the second row and confirming sets statusSub to 1 and shows "投诉到业委会".
                if (status != 4) {
                    statusSub = status;
                    String s;
                    if (status == 0) {
                        s = "物业";
                    } else if (status == 1) {
                        s = "业委会";
                    } else {
                        s = "社区";
                    }
                    areaName = s;
                    tvWhere.setText("投诉到" + s);
                    llBottom.setVisibility(View.GONE);
                } else {
                    CommonUtils.toast(this, "请选择投诉对象");
                }
                break;
        }
    }

    /**
     * 提交诉求
     */
    private void submit() {
        String rpic = "";
        // A size above 1 means at least one real photo is attached besides the placeholder.
        if (uriList.size() > 1) {
            //去掉最后一个自定义的图片
            for (int i = 0; i < uriList.size() - 1; i++) {
                Bitmap bitmap = null;
                try {
                    bitmap = ImageUtils.getBitmapFormUri(this, uriList.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                    // A photo that cannot be read is skipped, and the remaining photos are still
                    // sent.
                    continue;
                }
                String s = ImageUtils.bitmapToBase64(bitmap);
                //进行URL转码
                try {
                    s = URLEncoder.encode(s, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Each photo is Base64-encoded and URL-encoded, then a comma is appended.
                rpic += s + ",";
            }
            // The trailing comma is cut off, so encoded photos a and b give "&anpic=a,b". If every
            // photo failed, rpic stays empty.
            if (rpic.length() > 0) {
                rpic = "&anpic=" + rpic.substring(0, rpic.length() - 1);
            }
        }
        // The text fields, user id and confirmed target go in the request; rpic is the prepared
        // fragment and is empty when no photo was added.
        apiUtils.request(apiUtils.getAPI().sendCommonBbs(etNumber.getText().toString(), userId, 2, etDsc.getText().toString(), statusSub, rpic)
                , this, new BaseObservable<String>(this) {
                    @Override
                    protected void success(String s) {
                        CommonUtils.toast(ComplaintActivity.this, "提交成功");
                        uploadingDialog.dismiss();
                        tvSubmit.setEnabled(true);
                        Intent intent = new Intent();
                        intent.putExtra("isRefresh", true);
                        // Result code 1 carrying isRefresh=true is what this screen hands back to
                        // its caller.
                        ComplaintActivity.this.setResult(1, intent);
                        ComplaintActivity.this.finish();
                    }

                    @Override
                    protected void failed() {
                        super.failed();
                        uploadingDialog.dismiss();
                        tvSubmit.setEnabled(true);
                    }
                });
        // The progress dialog is shown right after the request is issued; both callbacks dismiss
        // it.
        uploadingDialog.show();
    }

    /**
     * 回传
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        File file;
        // Request 101 is the album picker. Each path is inserted at index 0, so the placeholder
        // stays last and the picks end up reversed: picks [a, b] give [b, a, placeholder].
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> pics = data.getStringArrayListExtra(Album.KEY_OUTPUT_IMAGE_PATH_LIST);
                for (int i = 0; i < pics.size(); i++) {
                    file = new File(pics.get(i));
                    uri = Uri.fromFile(file);
                    uriList.add(0, uri);
                }
                addPicGridAdapter.notifyDataSetChanged();
            }
        }
        // Request 102 is the camera. The photo sits at the mPath chosen when the camera was
        // launched, or the one restored from saved state.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            file = new File(mPath);
            uri = Uri.fromFile(file);
            uriList.add(0, uri);
            addPicGridAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 广告页开始滑动
     */
    private void startAd() {
        // A single worker thread runs ScrollTask for the first time after five seconds and then
        // every five seconds.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // 每过5秒执行循环
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
    }

    /**
     * 轮播的线程
     */
    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            // Locking on viewPager, as onPageSelected does, stops a swipe and a tick from
            // interleaving their updates of currentItem.
            synchronized (viewPager) {
                // The index wraps around: with three banners, 2 becomes 0.
                currentItem = (currentItem + 1) % imageViewList.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPath", mPath);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow stops further ticks. Removing the queued messages then keeps the handler
        // from moving the pager after destroy.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng analytics session is resumed and paused together with the activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 广告页面监听器
     */
    class MyPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            synchronized (viewPager) {
                // A manual swipe resets the counter, so auto-scroll continues from the page the
                // user chose.
                currentItem = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * gridView item点击监听
     */
    class MyItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            //如果i是uriList的最后，则显示bottomMenu
            if (i == uriList.size() - 1) {
                // The tapped position is the placeholder. A size of 4 means three photos plus the
                // placeholder, so no more may be added.
                if (uriList.size() >= 4) {
                    CommonUtils.toast(ComplaintActivity.this, getString(R.string.most_in_3_pic));
                } else {
                    new BottomMenu(ComplaintActivity.this, new MyListenner()).show();
                    // The menu is shown without waiting for the result of the permission request.
                    if (CommonUtils.lacksPermission(Manifest.permission.CAMERA, ComplaintActivity.this)) {
                        ActivityCompat.requestPermissions(ComplaintActivity.this, new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    }
                }
            }
        }
    }

    /**
     * 底部Menu点击监听
     */
    class MyListenner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn1://从相册
                    // The picker is limited to 4 - size photos: with one photo already attached
                    // (size 2), two more can be picked.
                    Album.startAlbum(ComplaintActivity.this, 101, 4 - uriList.size(), ContextCompat.getColor(ComplaintActivity.this, R.color.red),
                            ContextCompat.getColor(ComplaintActivity.this, R.color.red));
                    break;
                case R.id.btn2://拍照
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    //创建图片文件名称，要保存到的相册的路径
                    mPath = mBasePath + "/" + File.separator + "IMG_" + timeStamp + ".jpg";
                    //声明图片uri
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, mPath);
                    // A MediaStore row is created with this file path, and the camera writes the
                    // full-size image to the returned URI. onActivityResult reads the file back
                    // through mPath.
                    Uri imgUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    //创建intent
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    //指定intent的数据、存储地址（将包含着捕捉图像的完整size的图片）
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                    startActivityForResult(openCameraIntent, 102);
                    break;
                default:
                    break;
            }
        }
    }
}
