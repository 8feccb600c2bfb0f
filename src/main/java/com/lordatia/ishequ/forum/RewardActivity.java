/*
 * Builds and sends a forum reward post made of a title, content, a point amount and up to three
 * photos. uriList drives the photo grid, and its last entry is always the placeholder add icon.
 * Photos from the album picker or the camera are inserted at index 0, so the placeholder stays
 * last. On publish, submit() Base64-encodes every entry except the placeholder, URL-encodes the
 * fields into a form string and hands it to SendPostController. The controller reports back
 * through commonSuccess or getFailed, which dismiss the uploading dialog.
 */
package com.lordatia.ishequ.forum;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.AddPicGridAdapter;
import com.lordatia.ishequ.controller.SendPostCallBack;
import com.lordatia.ishequ.controller.SendPostController;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.lordatia.ishequ.utils.view.UploadingDialog;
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

public class RewardActivity extends Activity implements View.OnClickListener, SendPostCallBack {

    private GridView gvAdd;
    private AddPicGridAdapter addPicGridAdapter;
    /**
     * Directory under external storage where camera shots are written; onCreate creates it if
     * absent.
     */
    private String mBasePath;
    /**
     * Target file of the current camera capture, kept in the saved instance state so the result
     * for request 102 can still find it if the activity is recreated while the camera app is open.
     */
    private String mPath;
    /**
     * Selected photo uris followed by the placeholder icon uri as the final element; the grid and
     * submit() both rely on that order.
     */
    private List<Uri> uriList;
    private Uri uri;// 显示用的uri
    private LinearLayout llBack;
    private Button btnPublish;
    private RoundedImageView ivHead;
    private EditText etTitle;
    private EditText etIntegral;
    private EditText etContent;
    private String headPath = "";
    private String userId;

    private RequestQueue queue;
    private UploadingDialog uploadingDialog;
    /**
     * Endpoint path passed to sendCommon for the reward post request.
     */
    private static final String url_cloum = "ocuser/newBBStopicHelp";

    private SendPostController sendPostController;


    /**
     * Broadcast action sent after a successful post.
     */
    private static final String REFRESH = "forum_refresh";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera path before any onActivityResult for request 102 can use it.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("mPath");
        }
        // The no-title feature has to be requested before setContentView, otherwise the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reward);
        //沉浸式状态栏
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        //获取权限
        CommonUtils.getPermission(this);

        uploadingDialog = new UploadingDialog(this);

        headPath = ((MyApplication)getApplication()).getUserPath();
        userId = ((MyApplication)getApplication()).getUserId_2();
        //初始化控件
        findUI();

        // 指定要存储的图片的存储目录
        mBasePath = Environment.getExternalStorageDirectory().getPath() + "/" + "aiishequ";

        File file = new File(mBasePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        uriList = new ArrayList<>();

        Resources r = getResources();
        // An android.resource uri for the add icon, so the placeholder can sit in the same Uri
        // list the adapter shows for real photos.
        uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + r.getResourcePackageName(R.drawable.add_small_icon)
                + "/" + r.getResourceTypeName(R.drawable.add_small_icon) + "/" +
                r.getResourceEntryName(R.drawable.add_small_icon));

        uriList.add(uri);
        addPicGridAdapter = new AddPicGridAdapter(uriList, this);
        gvAdd.setAdapter(addPicGridAdapter);
        gvAdd.setOnItemClickListener(new MyItemClick());

        queue = Volley.newRequestQueue(this);
        sendPostController = new SendPostController(this, queue);
    }


    private void findUI() {
        gvAdd = (GridView) findViewById(R.id.gv_send_reward);
        llBack = (LinearLayout) findViewById(R.id.ll_send_reward_back);
        btnPublish = (Button) findViewById(R.id.btn_send_reward_publish);
        ivHead = (RoundedImageView) findViewById(R.id.riv_send_reward_head);
        etTitle = (EditText) findViewById(R.id.et_send_reward_title);
        etIntegral = (EditText) findViewById(R.id.et_send_reward_2);
        etContent = (EditText) findViewById(R.id.et_send_reward_3);

        llBack.setOnClickListener(this);
        btnPublish.setOnClickListener(this);

        // The hint shows the user's current point balance as held by the application object.
        etIntegral.setHint("请输入积分数，您现有积分" + ((MyApplication)getApplication()).getPoint());
        ImageUtils.loadImage(this, headPath, ivHead);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_send_reward_back:
                finish();
                break;
            case R.id.btn_send_reward_publish:
                if (TextUtils.isEmpty(etTitle.getText().toString()) || TextUtils.isEmpty(etContent.getText().toString())) {
                    CommonUtils.toast(this, "请将内容填写完整");
                } else if (TextUtils.isEmpty(etIntegral.getText().toString()) || isZeroOrInvalid(etIntegral.getText().toString())) {
                    CommonUtils.toast(this, "积分不能为0");
                } else {
                    submit();
                }
                break;
        }
    }


    /**
     * Returns true for a zero value or for text that does not parse as an int; "00" parses to 0
     * and also counts as zero.
     */
    private static boolean isZeroOrInvalid(String s) {
        try {
            return Integer.parseInt(s) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * URL-encodes a form value as UTF-8, falling back to the unencoded text if the charset is
     * unavailable.
     */
    private static String encodeField(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return s;
        }
    }

    private void submit(){
        //图片字符串拼接
        String rpic = "";
        // A size of 1 means only the placeholder is present, so no antpic parameter is added.
        if (uriList.size() > 1) {
            // Stops before the last index to skip the placeholder icon.
            for (int i = 0; i < uriList.size() - 1; i++) {
                Bitmap bitmap = null;
                try {
                    bitmap = ImageUtils.getBitmapFormUri(this, uriList.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String base64 = ImageUtils.bitmapToBase64(bitmap);
                try {
                    base64 = URLEncoder.encode(base64, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                rpic = rpic + base64 + ",";
            }
            // Drops the trailing comma; with two photos A and B the loop builds "A,B," and this
            // yields "&antpic=A,B".
            rpic = "&antpic=" + rpic.substring(0, rpic.length() - 1);
        }

        String str = "userinfoid=" + userId +
                "&ttopic=" + encodeField(etTitle.getText().toString()) +
                "&tcontents=" + encodeField(etContent.getText().toString()) +
                "&tstype=0" + "&userpoint=" + encodeField(etIntegral.getText().toString()) +
                rpic;
        // The request runs asynchronously and its outcome arrives through commonSuccess or
        // getFailed, which close the dialog shown next.
        sendPostController.sendCommon(url_cloum, str);//发送请求
        uploadingDialog.show();

    }

    class MyItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the last tile, the add placeholder, reacts to taps; taps on existing photos are
            // ignored.
            if (position == uriList.size() - 1) {
                // Four entries means three photos plus the placeholder, the maximum allowed.
                if (uriList.size() >= 4) {
                    CommonUtils.toast(RewardActivity.this, getString(R.string.most_in_3_pic));
                } else {
                    new BottomMenu(RewardActivity.this, new MyListenner()).show();

                    // Camera.
                    boolean lacksCameraPermission = CommonUtils.lacksPermission(Manifest.permission.CAMERA, RewardActivity.this);
                    // Camera and storage permission are requested while the bottom menu is already
                    // showing, using request code 0, which this class never reads back.
                    if (lacksCameraPermission) {
                        ActivityCompat.requestPermissions(RewardActivity.this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                                0);
                    }
                }
            }
        }
    }


    class MyListenner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn1:
                    // Request 101; the selectable count is 4 minus the list size, e.g. one photo
                    // already chosen gives 4 - 2 = 2 more.
                    Album.startAlbum(RewardActivity.this,
                            101,
                            4 - uriList.size(),
                            ContextCompat.getColor(RewardActivity.this, R.color.red),
                            ContextCompat.getColor(RewardActivity.this, R.color.red)
                    );
                    break;
                case R.id.btn2:
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    // Timestamped name, so each capture goes to a new file in mBasePath.
                    mPath = mBasePath + "/" + File.separator + "IMG_" + timeStamp + ".jpg";

                    ContentValues values = new ContentValues(1);
                    values.put(MediaStore.Images.Media.DATA, mPath);
                    // Registers the target path in the media store and passes the returned content
                    // uri to the camera as its output location.
                    Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 102);
                    break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album paths are inserted one by one at index 0, so the placeholder remains last.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra(Album.KEY_OUTPUT_IMAGE_PATH_LIST);
            for (int i = 0; i < pathList.size(); i++) {
                uriList.add(0, Uri.fromFile(new File(pathList.get(i))));
            }
            addPicGridAdapter.notifyDataSetChanged();
        }

        if (requestCode == 102 && resultCode == RESULT_OK) {
            // The camera returns no data here; the photo is read from the path chosen before
            // launch.
            uriList.add(0, Uri.fromFile(new File(mPath)));
            addPicGridAdapter.notifyDataSetChanged();

        }

    }


    @Override
    public void commonSuccess() {
        Intent intent = new Intent();
        // Notifies receivers listening for REFRESH before the activity finishes.
        intent.setAction(REFRESH);
        sendBroadcast(intent);

        CommonUtils.toast(this, "发布成功");
        uploadingDialog.dismiss();
        finish();
    }

    @Override
    public void getFailed(String msg) {
        uploadingDialog.dismiss();
        CommonUtils.toast(this, msg);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Volley queue this activity created in onCreate.
        queue.stop();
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target path across recreation; see onCreate.
        outState.putString("mPath", mPath);
    }

}
