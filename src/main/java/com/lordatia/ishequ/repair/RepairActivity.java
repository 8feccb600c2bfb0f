/*
 * Lets the user file a repair request with a phone number, a description and up to three photos,
 * below a banner of ads that scrolls on its own. The photo grid is backed by uriList, whose last
 * entry is the add icon; photos from the album or the camera are inserted at the front so the icon
 * stays last, and submit skips that final entry when encoding images. Submit sends the text and
 * the Base64-encoded photos and shows an uploading dialog until the call ends. On success it
 * returns a result carrying isRefresh. The pending camera path is kept in mPath and saved with the
 * instance state, so a capture result can still be added after the activity is recreated.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 报修页
 */
public class RepairActivity extends RxActivity {


    private ViewPager viewPager;
    private ScheduledExecutorService scheduledExecutorService;
    private List<ImageView> imageViewList;//轮播图片
    private PicPageAdapter picPageAdapter;
    /**
     * Index of the banner page, written by the page listener on the main thread and by ScrollTask
     * on the scheduler thread, both while holding the viewPager lock.
     */
    private int currentItem = 0;

    private EditText etNumber;//电话
    private EditText etDsc;//描述
    private GridView gridView;//上传
    /**
     * Its size is the number of photos plus one, because the add icon is the final entry.
     */
    private List<Uri> uriList;//上传的图片列表
    private AddPicGridAdapter adapter;//图片适配器
    private LinearLayout llBack;
    private TextView tvSubmit;

    private Uri uri;
    private ApiUtils apiUtils = ApiUtils.getInstance();
    private String userId;
    private String mBasePath;//公共存放目录
    /**
     * Set when the camera is launched and read when its result comes back.
     */
    private String mPath;//本次照片的绝对路径

    private UploadingDialog uploadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera path first, so a capture result delivered after recreation
        // still finds the file.
        if (savedInstanceState != null)
            mPath = savedInstanceState.getString("mPath");
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
        setContentView(R.layout.activity_repair);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);

        userId = ((MyApplication) getApplication()).getUserId_2();
        // Folder on external storage where camera photos are written; it is created here if absent
        // so the capture target has a parent directory.
        mBasePath = Environment.getExternalStorageDirectory().getPath() + "/aiishequ";
        File file = new File(mBasePath);
        if (!file.exists())
            file.mkdirs();
        findUI();
        uploadingDialog = new UploadingDialog(this);
        uriList = new ArrayList<>();
        //本地图片转为uri
        Resources r = getResources();
        // An android.resource URI lets the add icon sit in the same URI list as the picked photos.
        uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + r.getResourcePackageName(R.drawable.add_small_icon)
                + "/" + r.getResourceTypeName(R.drawable.add_small_icon) + "/"
                + r.getResourceEntryName(R.drawable.add_small_icon));
        uriList.add(uri);

        adapter = new AddPicGridAdapter(uriList, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new MyItemClick());
        setAdvert();
    }

    private void findUI() {
        viewPager = (ViewPager) findViewById(R.id.vp_repair);
        etNumber = (EditText) findViewById(R.id.et_repair_number);
        etDsc = (EditText) findViewById(R.id.et_repair_dsc);
        gridView = (GridView) findViewById(R.id.gv_repair_upload_pic);
        llBack = (LinearLayout) findViewById(R.id.ll_repair_back);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSubmit = (TextView) findViewById(R.id.tv_repair_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled on tap to block duplicate sends; submit re-enables it on missing input,
                // on a photo read error, and in both the success and failure callbacks.
                tvSubmit.setEnabled(false);
                submit();
            }
        });
    }

    /**
     * 设置广告
     */
    private void setAdvert() {
        imageViewList = new ArrayList<>();
        picPageAdapter = new PicPageAdapter(imageViewList);
        viewPager.setAdapter(picPageAdapter);
        viewPager.addOnPageChangeListener(new MyPagerListener());

        // Pages are built only after this response arrives, so the pager starts out empty.
        apiUtils.getBunder("baoxiu", this,
                new BaseObservable<List<BunderInfo>>(this) {
                    @Override
                    protected void success(final List<BunderInfo> adverts) {
                        if (adverts != null && adverts.size() > 0) {
                            for (int i = 0; i < adverts.size(); ++i) {
                                // Each click handler keeps its own index, so it opens the target
                                // of the ad it was built for.
                                final int p = i;
                                ImageView imageView = new ImageView(RepairActivity.this);
                                ImageUtils.loadImage(RepairActivity.this, adverts.get(i).getScanfile_url(), imageView);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Common.mainListIntent(adverts.get(p).getAppvalue(),RepairActivity.this);
                                    }
                                });
                                imageViewList.add(imageView);
                            }
                            picPageAdapter.notifyDataSetChanged();
                            // Auto-scroll starts only with two or more ads; a single page has
                            // nothing to rotate to.
                            if (adverts.size() > 1)
                                startAd();
                        }
                    }
                });
    }

    /**
     * 提交
     */
    private void submit() {
        // Both the phone and the description are required; the button is re-enabled so the user
        // can retry.
        if (TextUtils.isEmpty(etNumber.getText().toString()) || TextUtils.isEmpty(etDsc.getText().toString())) {
            CommonUtils.toast(this, "请填写完整信息");
            tvSubmit.setEnabled(true);
            return;
        }
        String rpic = "";
        // A size of 1 means only the add icon is present, so rpic stays empty and no anpic
        // parameter is added.
        if (uriList.size() > 1) {
            // Stops before the last index to skip the add icon; with three photos the loop runs
            // for i = 0, 1 and 2.
            for (int i = 0; i < uriList.size() - 1; ++i) {
                Bitmap bitmap = null;
                try {
                    bitmap = ImageUtils.getBitmapFormUri(this, uriList.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                    CommonUtils.toast(this, "图片读取失败");
                    tvSubmit.setEnabled(true);
                    return;
                }
                String s = ImageUtils.bitmapToBase64(bitmap);
                try {
                    // URL-encoding lets Base64's +, / and = survive inside a request parameter; if
                    // encoding fails, the raw Base64 string is used.
                    s = URLEncoder.encode(s, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                rpic = rpic + s + ",";
            }
            // Drops the trailing comma, so two photos A and B give &anpic=A,B.
            rpic = "&anpic=" + rpic.substring(0, rpic.length() - 1);
        }
        apiUtils.request(apiUtils.getAPI().sendCommonBbs(etNumber.getText().toString(),
                userId, 1, etDsc.getText().toString(), 0, rpic), this,
                new BaseObservable<String>(this) {
                    @Override
                    protected void success(String s) {
                        uploadingDialog.dismiss();
                        tvSubmit.setEnabled(true);
                        CommonUtils.toast(RepairActivity.this, "提交成功");
                        Intent intent = new Intent();
                        intent.putExtra("isRefresh", true);
                        // Result code 1 carries isRefresh set to true back to the activity that
                        // started this one.
                        setResult(1, intent);
                        finish();
                    }

                    @Override
                    protected void failed() {
                        super.failed();
                        uploadingDialog.dismiss();
                        tvSubmit.setEnabled(true);
                    }
                });
        // The dialog is shown after the call is handed off; both callbacks dismiss it.
        uploadingDialog.show();
    }

    //选中图片回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the album picker; each returned path becomes a file URI inserted at index
        // 0, which keeps the add icon last.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pics = data.getStringArrayListExtra(Album.KEY_OUTPUT_IMAGE_PATH_LIST);
            for (int i = 0; i < pics.size(); ++i) {
                Uri uri = Uri.fromFile(new File(pics.get(i)));
                uriList.add(0, uri);
            }
            adapter.notifyDataSetChanged();
        }
        // Request 102 is the camera; the intent data is not read, because the photo was written to
        // mPath when the camera was launched.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            uriList.add(0, Uri.fromFile(new File(mPath)));
            adapter.notifyDataSetChanged();
        }
    }

    private void startAd() {
        // 通过Executors类创建一个调度线程池，最大线程数为1
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // 每5秒运行一次ScrollTask
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
    }

    class MyPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Shares currentItem with ScrollTask, so after a manual swipe auto-scroll continues
            // from the page the user chose.
            synchronized (viewPager) {
                currentItem = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {
                // Runs on the scheduler thread and wraps around, so with 3 ads page 2 goes to 0;
                // the page change itself is posted to the main thread through handler.
                currentItem = (currentItem + 1) % imageViewList.size();
                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }
    }

    //Handler切换页面
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, where this Handler was created during field initialization,
            // so it may touch the ViewPager.
            viewPager.setCurrentItem(currentItem);
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the scroll timer and drops pending page messages, so nothing touches the pager
        // after destruction.
        if (scheduledExecutorService != null)
            scheduledExecutorService.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPath", mPath);
    }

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

    /**
     * 上传按钮
     */
    class MyItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Only the last cell, the add icon, opens the photo menu; tapping a photo does nothing
            // here.
            if (i == uriList.size() - 1) {//若是点击加号
                // Four entries mean three photos plus the icon, which is the limit.
                if (uriList.size() >= 4) {//最多上传3张图片
                    CommonUtils.toast(RepairActivity.this, getString(R.string.most_in_3_pic));
                    return;
                }
                new BottomMenu(RepairActivity.this, new MyListenner()).show();
                // The camera and storage permission request is made together with showing the
                // menu, not before it.
                if (CommonUtils.lacksPermission(Manifest.permission.CAMERA, RepairActivity.this))
                    ActivityCompat.requestPermissions(RepairActivity.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }
        }
    }

    class MyListenner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn1:
                    // Allows only the remaining slots: with one photo the list size is 2, so the
                    // album may return up to two more.
                    Album.startAlbum(RepairActivity.this, 101, 4 - uriList.size(),
                            ContextCompat.getColor(RepairActivity.this, R.color.red),
                            ContextCompat.getColor(RepairActivity.this, R.color.red));
                    break;
                case R.id.btn2:
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    // The timestamp gives each capture a distinct name at one-second resolution,
                    // and the path is kept in mPath for onActivityResult.
                    mPath = mBasePath + "/" + File.separator + "IMG_" + timeStamp + ".jpg";
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, mPath);
                    // Registers the target file with MediaStore and hands the returned content URI
                    // to the camera as its output location.
                    Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 102);
                    break;
            }
        }
    }
}
