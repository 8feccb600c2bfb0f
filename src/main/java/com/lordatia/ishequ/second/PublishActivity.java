/*
 * Lets the user publish a second-hand or rental item, chosen by the type extra, with a name,
 * description, price, phone, an hourly window for calls and at least one picture. It then posts
 * the item and offers WeChat sharing of the returned page. Pictures live in uriList, whose last
 * entry is always a placeholder add icon; album and camera results are inserted at index 0 to keep
 * that placeholder at the end. submit validates the fields and the time window, setPic turns every
 * real picture into URL-encoded Base64 text, and the controller posts the form body. Its success
 * callback stores the share link, swaps in the success view and sends a refresh broadcast.
 */
package com.lordatia.ishequ.second;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.AddPicGridAdapter;
import com.lordatia.ishequ.controller.HolderController;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.AgreeFragment;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.lordatia.ishequ.utils.view.SeekBarPressure;
import com.lordatia.ishequ.utils.view.UploadingDialog;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivity extends Activity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_dsc)
    EditText etDsc;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.gv_pic)
    GridView gvPic;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_success)
    RelativeLayout llSuccess;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sb_my)
    SeekBarPressure sbMy;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private AddPicGridAdapter addPicGridAdapter;

    //图片路径
    private String mBasePath;
    private String mPath;
    private List<Uri> uriList;
    private Uri uri;

    private HolderController controller;
    private RequestQueue queue;
    private String userId;
    private String url = Config.getInstance().getBaseDomin() + "goods/issueGoods";
    private int type;
    private SharedPreferences preferences;
    private UploadingDialog uploadingDialog;
    /**
     * shareUrl stays empty until a submission succeeds, and the share button does nothing while it
     * is empty.
     */
    private String shareUrl = "";
    private MyApplication application;
    private String title = "";
    /**
     * startTime and endTime are whole hours matching the seek bar's initial range of 0 to 23, and
     * they change only through its listener.
     */
    private int startTime=0;
    private int endTime = 23;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path, so onActivityResult can still add a photo taken while
        // the activity was recreated.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("mPath");
        }
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        init();
        setPhoto();
    }

    /**
     * 初始化
     */
    private void init() {
        application = (MyApplication) getApplication();
        userId = application.getUserId_2();
        tvRight.setText("提交");
        type = getIntent().getIntExtra("type", 0);
        queue = Volley.newRequestQueue(this);
        tvTitle.setText(type == 0 ? "二手发布" : "租赁发布");

        controller = new HolderController(this, Object.class, queue) {
            @Override
            public void success(Object o) {
                try {
                    JSONObject object = new JSONObject(o.toString());
                    // optString gives "" when "detail" is absent, which keeps sharing disabled. A
                    // response that is not JSON is only logged, and the success view is shown
                    // anyway.
                    shareUrl=object.optString("detail");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                uploadingDialog.dismiss();
                llSuccess.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                tvTitle.setText("提交状态");
                Intent intent=new Intent();
                // Sends the SecondActivity.REFRESH action so receivers registered for it can
                // reload after a new item is published.
                intent.setAction(SecondActivity.REFRESH);
                sendBroadcast(intent);
            }

            @Override
            public void failed() {
                super.failed();
                uploadingDialog.dismiss();
            }
        };
        // 免责声明，是否同意发布的对话框
        preferences = getSharedPreferences("agree", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The disclaimer dialog appears until the "isAgree" flag in the "agree" preferences is
        // true. The fragment receives an editor for those preferences.
        if (!preferences.getBoolean("isAgree", false)) {
            AgreeFragment fragment = new AgreeFragment();
            fragment.setParams(this, editor);
            fragment.show(getFragmentManager(), "PublishActivity");
        }
    }


    /**
     * 设置相册和相机的事件
     */
    private void setPhoto() {

        uploadingDialog = new UploadingDialog(this);
        // 设置路径
        mBasePath = Environment.getExternalStorageDirectory().getPath() + "/aiishequ";
        File baseFile = new File(mBasePath);
        if (!baseFile.exists()) {
            // Camera photos are written into this folder, so it is created up front.
            baseFile.mkdirs();
        }
        //图片列表
        uriList = new ArrayList<Uri>();
        Resources r = getResources();

        // The placeholder is an android.resource URI built from the drawable's package, type and
        // entry names, so it can sit in the same URI list as the real pictures.
        uri = Uri.parse("android.resource://" + r.getResourcePackageName(R.drawable.add_small_icon)
                + "/" + r.getResourceTypeName(R.drawable.add_small_icon)
                + "/" + r.getResourceEntryName(R.drawable.add_small_icon));
        uriList.add(uri);
        addPicGridAdapter = new AddPicGridAdapter(uriList, this);
        gvPic.setAdapter(addPicGridAdapter);

        gvPic.setOnItemClickListener(new MyItemClick());

        setTime();

    }

    private void setTime() {
        sbMy.setProgressLow(0);
        sbMy.setProgressHigh(23);
        sbMy.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressChanged(SeekBarPressure seekBar, int progressLow, int progressHigh) {
                startTime = progressLow;
                endTime=progressHigh;
                // Both bounds are hour numbers shown as they are. For example, dragging to 8 and
                // 20 stores startTime 8 and endTime 20 and displays "8 - 20".
                tvTime.setText(String.format("接听电话时间段: %d - %d 时", progressLow, progressHigh));
            }

            @Override
            public void onProgressAfter() {

            }
        });
    }

    /**
     * 监听事件
     */
    @OnClick({R.id.ll_back, R.id.ll_share, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_share:
                if (!shareUrl.isEmpty()) {
                    BottomMenu bottomMenu = new BottomMenu(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // btn1 maps to share type 0 and btn2 to type 1, matching in order the
                            // labels set below (moments, then friends). The item name from the
                            // last submission is used as the share title.
                            int type = 0;
                            switch (v.getId()) {
                                case R.id.btn1:
                                    type = 0;
                                    break;
                                case R.id.btn2:
                                    type = 1;
                                    break;
                            }
                            CommonUtils.wxShare(PublishActivity.this, application.getIwxapi(), title, shareUrl, type);
                        }
                    });
                    bottomMenu.setText("微信朋友圈", "微信好友");
                    bottomMenu.show();
                }
                break;
            case R.id.tv_right:
                // A size above 1 means at least one real picture besides the placeholder.
                if (uriList.size() > 1) {
                    submit();
                } else {
                    CommonUtils.toast(this, "至少上传一张");
                }
                break;

        }
    }

    /**
     * 提交信息的事件
     */
    private void submit() {
        // The && chain stops at the first empty field, so only that field is marked with an error
        // on each tap.
        if (isContan(etName) && isContan(etDsc) && isContan(etPrice) && isContan(etPhone)) {
            String name = etName.getText().toString();
            String dsc = etDsc.getText().toString();
            String price = etPrice.getText().toString();
            String phone = etPhone.getText().toString();
            // A window whose start and end hours are equal, such as 9 - 9, is rejected.
            if(startTime==endTime){
                CommonUtils.toast(this,"请选择正确的时间段");
                return;
            }
            title=name;
            // setPic runs before this string is built, so the uploading dialog appears only after
            // every field has passed validation.
            String pics = setPic();
            // null means a picture could not be read; setPic has already hidden the dialog and
            // shown a toast.
            if (pics == null) {
                return;
            }
            // pics already starts with "&pics=", so it goes straight after the user id. The user
            // id and type are sent without encoding.
            String params = "userinfoid=" + userId + pics +
                    "&goodsconent=" + encode(dsc) + "&goodsname=" + encode(name) +
                    "&goodsprice=" + encode(price) + "&userphone=" + encode(phone) + "&goodstype=" + type+"&allowstarttime="+startTime+
                    "&allowendtime="+endTime;
            controller.post(url, params);
        }
    }

    /**
     * 设置照片的事件，并添加到请求体中
     */
    private String setPic() {
        // The dialog stays open until the controller's success or failure callback runs, or until
        // a picture cannot be read below.
        uploadingDialog.show();
        String rpic = "";
        Bitmap bm;
        if (uriList.size() > 1) {
            // The loop stops one entry short of the end to skip the placeholder icon.
            for (int i = 0; i < uriList.size() - 1; i++) {
                try {
                    bm = ImageUtils.getBitmapFormUri(this,
                            uriList.get(i));
                } catch (IOException e) {
                    bm = null;
                    e.printStackTrace();
                }
                if (bm == null) {
                    uploadingDialog.dismiss();
                    CommonUtils.toast(this, "图片读取失败");
                    return null;
                }

                String pic = ImageUtils.bitmapToBase64(bm);
                try {
                    // Base64 text contains '+', '/' and '=', which must be percent-encoded in a
                    // form body. Commas then separate the pictures, so two pictures give
                    // "&pics=A,B".
                    pic = URLEncoder.encode(pic, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                rpic += pic + ",";
            }
            // Dropping the last character removes the trailing comma. When only the placeholder is
            // present, the result stays an empty string.
            rpic = "&pics=" + rpic.substring(0, rpic.length() - 1);
        }
        return rpic;
    }

    /**
     * 判断是否填写的事件
     */
    private boolean isContan(EditText et) {
        boolean flag = true;
        String s = et.getText().toString().trim();
        if (s.isEmpty()) {
            et.setError("请填写");
            flag = false;
        }
        return flag;
    }

    private String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Java always supports UTF-8, so in practice this fallback to the raw text is not
            // reached.
            return s;
        }
    }

    /**
     * 设置监听器
     */
    class MyListenner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn1:
                    // The album may pick 4 - uriList.size() images, which leaves room for three
                    // pictures plus the placeholder. With one picture already added, the size is
                    // 2, so two more can be chosen.
                    Album.startAlbum(PublishActivity.this, 101, 4 - uriList.size(),
                            ContextCompat.getColor(PublishActivity.this, R.color.red),
                            ContextCompat.getColor(PublishActivity.this, R.color.red));
                    break;
                case R.id.btn2:
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    // The timestamp in the file name keeps successive photos, taken at least a
                    // second apart, from overwriting each other.
                    mPath = mBasePath + "/" + File.separator + "IMG_" + timeStamp + ".jpg";
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, mPath);
                    // The photo's path is registered with MediaStore, and the returned content URI
                    // is given to the camera as its output. The result is later read back through
                    // the file path held in mPath.
                    Uri uri = getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    contentValues);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            uri);
                    startActivityForResult(intent, 102);
                    break;
            }
        }
    }

    /**
     * 添加图片的点击事件
     */
    class MyItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Only a tap on the last cell, the placeholder, opens the picker; taps on real
            // pictures do nothing here.
            if (i == uriList.size() - 1) {
                // Size 4 means three pictures plus the placeholder.
                if (uriList.size() >= 4) {
                    CommonUtils.toast(PublishActivity.this, getString(R.string.most_in_3_pic));
                } else {
                    BottomMenu bottomMenu = new BottomMenu(PublishActivity.this, new MyListenner());
                    bottomMenu.show();
                    // The permission request is made while the menu is already showing, and only
                    // when the camera permission is missing. Storage read access is asked for in
                    // the same request.
                    if (CommonUtils.lacksPermission("android.permission.CAMERA", PublishActivity.this)) {
                        ActivityCompat.requestPermissions(PublishActivity.this,
                                new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"}, 0);
                    }
                }
            }
        }
    }

    /**
     * 照相和相册的回调函数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> pics = data.getStringArrayListExtra(Album.KEY_OUTPUT_IMAGE_PATH_LIST);
                for (int i = 0; i < pics.size(); i++) {
                    Uri uri = Uri.fromFile(new File(pics.get(i)));
                    // Each chosen path is inserted at index 0, so the placeholder stays last and
                    // the album picks appear before earlier pictures, in reverse selection order.
                    uriList.add(0, uri);
                }
                addPicGridAdapter.notifyDataSetChanged();
            }
        }

        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {

            // The camera returns no path here, so the file named in mPath when the capture started
            // is used.
            uriList.add(0, Uri.fromFile(new File(mPath)));
            addPicGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPath", mPath);
    }
}
