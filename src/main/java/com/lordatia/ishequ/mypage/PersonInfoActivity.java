/*
 * Shows and edits the signed-in user's profile. On creation and on every restart it asks
 * PersonController for the profile, and getInfoSuccess fills in the head picture, name, address
 * and sex; the sex also sets isMan, which is handed to SexActivity. Rows open separate screens for
 * password, sex, address, name, feedback and the edition page. Tapping the head picture offers
 * gallery or camera; the chosen image becomes URL-encoded Base64 and is uploaded through
 * CommentController, whose success broadcasts REFRESH and fetches the profile again. Quitting
 * clears the stored login values and returns to LoginActivity.
 */
package com.lordatia.ishequ.mypage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.LoginActivity;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.CommentCallBack;
import com.lordatia.ishequ.controller.CommentController;
import com.lordatia.ishequ.controller.PersonController;
import com.lordatia.ishequ.controller.PersonInfoCallBack;
import com.lordatia.ishequ.main.FeedbackActivity;
import com.lordatia.ishequ.model.response.PersonInfoResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PersonInfoActivity extends Activity implements View.OnClickListener, PersonInfoCallBack, CommentCallBack {

    private Button btnQuit;
    private RoundedImageView ivHead;
    private LinearLayout llBack;
    private RelativeLayout rlAddress;
    private RelativeLayout rlHead;
    private RelativeLayout rlPassword;
    private RelativeLayout rlSex;
    private TextView tvAddress;
    private TextView tvName;
    private TextView tvSex;
    private SharedPreferences sharedPreferences;
    private RequestQueue queue;
    private PersonController personController;
    /**
     * Empty until onCreate reads it from the application object; every profile fetch and picture
     * upload is keyed by this value.
     */
    private String userId = "";
    private CommentController commentController;
    private Uri mUritempFile;
    /**
     * Request codes for the gallery and camera options in MyListenner, matched again in
     * onActivityResult.
     */
    private static final int IMAGE_REQUEST = 2;
    private static final int CAMERA_REQUEST = 3;
    private MyApplication application;

    private static final int GET_PIC = 40;
    /**
     * Action of the broadcast sent after a successful upload, so any receiver registered for it
     * can reload the profile.
     */
    private static final String REFRESH = "refresh_person_info";
    /**
     * Mirrors the sex from the last fetch; it starts true, so before the first response arrives
     * the sex screen is opened with the male value.
     */
    private boolean isMan = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person_info);
        // 设置状态栏颜色
        CommonUtils.setWindowStatusBarColor(this, R.color.red);

        // The "login" preferences hold the stored "number" and "password" entries that the quit
        // button overwrites.
        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        userId =  ((MyApplication) getApplication()).getUserId_2();
        findUI();
        // The queue must exist before CommentController, which takes it, and before the first
        // fetch, which is sent through it.
        queue = Volley.newRequestQueue(this);
        personController = new PersonController(this);
        commentController = new CommentController(this, queue);
        personController.getPersonInfo(queue, userId); // 获取个人信息
    }

    private void findUI() {

        ivHead = (RoundedImageView) findViewById(R.id.iv_head_pic);
        rlHead = (RelativeLayout) findViewById(R.id.rl_change_head_pic);
        llBack = (LinearLayout) findViewById(R.id.ll_person_info_back);

        tvName = (TextView) findViewById(R.id.tv_person_name);
        tvSex = (TextView) findViewById(R.id.tv_person_sex);
        rlSex = (RelativeLayout) findViewById(R.id.rl_change_sex);
        tvAddress = (TextView) findViewById(R.id.tv_person_live_address);
        rlPassword = (RelativeLayout) findViewById(R.id.rl_to_change_password);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_person_change_shop_address);

        btnQuit = (Button) findViewById(R.id.btn_quit_login);

        llBack.setOnClickListener(this);
        rlHead.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlPassword.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        btnQuit.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        findViewById(R.id.rl_to_edition).setOnClickListener(this);
        findViewById(R.id.tv_to_feed).setOnClickListener(this);
        findViewById(R.id.rl_change_name).setOnClickListener(this);

        // Cached for the quit path, which changes the application's auth state and street name.
        application = (MyApplication) getApplication();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_person_info_back:
                finish();
                break;
            case R.id.btn_quit_login:
                // Quitting marks the app as not authenticated and clears the street name, then
                // overwrites "number" and "password" with "0" rather than removing them, so later
                // readers see "0".
                application.setAuth(false);
                application.setStreetName("");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("number", "0");
                editor.putString("password", "0");
                editor.apply(); // 清除用户信息
                MobclickAgent.onProfileSignOff();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                // Both this screen and the activity held by the application object are finished,
                // leaving LoginActivity as the started screen.
                finish();
                ((MyApplication) getApplication()).getActivity().finish();
                break;
            case R.id.rl_to_change_password:
                startActivity(new Intent(this, ChangePWActivity.class));
                break;
            case R.id.rl_change_sex:
                Intent sexIntent = new Intent(this, SexActivity.class);
                // Passes the sex from the last fetched profile; a change made there shows up
                // through the refetch in onRestart.
                sexIntent.putExtra("isMan", isMan);
                startActivity(sexIntent);
                break;
            case R.id.rl_person_change_shop_address:
                startActivity(new Intent(this, ManageAddressActivity.class));
                break;
            case R.id.iv_head_pic:
                BottomMenu bottomMenu = new BottomMenu(this, new MyListenner());
                bottomMenu.setTake();
                bottomMenu.show();
                // The menu is shown first and the camera and storage permissions are requested
                // afterwards with request code 0, so the menu does not wait for the answer.
                if (CommonUtils.lacksPermission(Manifest.permission.CAMERA, PersonInfoActivity.this)) {
                    ActivityCompat.requestPermissions(PersonInfoActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                }
                break;

            case R.id.tv_to_feed:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;

            case R.id.rl_to_edition:
                startActivity(new Intent(this, EditionActivity.class));
                break;
            case R.id.rl_change_name:
                startActivity(new Intent(this, ChangeNameActivity.class));
                break;
        }
    }

    @Override
    public void getInfoSuccess(PersonInfoResponse response) {
        // A response without person info leaves all views as they were.
        if (response.getPersonInfo() != null) {
            ImageUtils.loadImage(this, response.getPersonInfo().getUserpicpath(), ivHead);
            String user = response.getPersonInfo().getUsername();
            // The literal text "null" counts as a missing name, just like null or an empty string.
            if (user == null || user.equals("null") || user.isEmpty()) {
                user = getString(R.string.no_name);
            }
            tvName.setText(user);
            tvAddress.setText(response.getPersonInfo().getAreacodename());
            // Only 0 means female; any other value, for example 1 or 2, shows male and sets isMan
            // to true.
            if (response.getPersonInfo().getUsersex() == 0) {
                tvSex.setText("女");
                isMan = false;
            } else {
                tvSex.setText("男");
                isMan = true;
            }
        }
    }

    @Override
    public void getSuccess() {

    }

    @Override
    public void getFailed(String text) {
        CommonUtils.toast(this, text);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches whenever the user comes back from any screen opened here, so edits to name,
        // sex or address appear without recreating this activity.
        personController.getPersonInfo(queue, userId);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so requests still queued are no longer processed once the
        // screen is gone.
        queue.stop();
        ((MyApplication) getApplication()).setActivity(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick and a camera capture go through the returned data URI;
        // a capture with no URI uses the thumbnail Bitmap in the extras.
        if ((requestCode == IMAGE_REQUEST && resultCode == RESULT_OK && data != null) || (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && data != null)) {
            // A gallery pick normally returns a content URI; the camera intent, launched without
            // an output URI, returns only a thumbnail Bitmap under the "data" extra.
            Uri uri = data.getData();
            if (uri == null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                try {
                    String base64 = ImageUtils.bitmapToBase64((Bitmap) data.getExtras().get("data"));
                    // URLEncoder percent-encodes Base64 characters such as '+', '/' and '=' before
                    // the text is uploaded.
                    base64 = URLEncoder.encode(base64, "UTF-8");
                    commentController.upLoadPic(userId, base64);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Despite its name, cropRawPhoto decodes the image at the URI and uploads it
                // directly, with no cropping step.
                cropRawPhoto(uri);
            }
        } else if (requestCode == GET_PIC && resultCode == RESULT_OK && data != null) {
            try {
                Bitmap bitmap = ImageUtils.getBitmapFormUri(PersonInfoActivity.this, mUritempFile);
                String base64 = ImageUtils.bitmapToBase64(bitmap);
                try {
                    base64 = URLEncoder.encode(base64, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                commentController.upLoadPic(userId, base64);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void cropRawPhoto(Uri uri) {
        try {
            // If decoding the URI throws, the outer catch logs it and the upload is skipped.
            Bitmap bitmap = ImageUtils.getBitmapFormUri(PersonInfoActivity.this, uri);
            String base64 = ImageUtils.bitmapToBase64(bitmap);
            try {
                base64 = URLEncoder.encode(base64, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            commentController.upLoadPic(userId, base64);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 监听
    class MyListenner implements View.OnClickListener {

        /**
         * btn1 opens a chooser limited to openable images; btn2 starts the camera without an
         * output URI, which produces the thumbnail case handled in onActivityResult.
         */
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn1:
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), IMAGE_REQUEST);
                    break;
                case R.id.btn2:
                    startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), CAMERA_REQUEST);
                    break;
            }

        }

    }

    @Override
    public void commnetSuccess() {
        // Order on success: toast, broadcast REFRESH, then refetch so the new head picture is
        // shown here as well.
        CommonUtils.toast(this, "上传成功");
        // 发送广播，刷新个人信息
        Intent intent = new Intent();
        intent.setAction(REFRESH);
        sendBroadcast(intent);
        // 重新获取
        personController.getPersonInfo(queue, userId);
    }

    @Override
    public void commentFailed(String msg) {
        CommonUtils.toast(this, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume and pause is reported to the analytics agent so time on this screen is
        // tracked.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
