/*
 * Collects a user's name, sex, area code, avatar and two certificate photos, and submits them to
 * the real-name endpoint. On creation it loads the current profile through userInfo to prefill the
 * form, and it locks the form when userstatus is 1. Picked or captured images come back through
 * onActivityResult, which routes each one by the tag field set before the picker opened. Images
 * are held as bitmaps or URL-encoded Base64 until edit() sends them. Submitting runs onClick, then
 * checkAcode when a code is typed, then edit, then realName, whose success callback branches on
 * editMode.
 */
package com.lordatia.ishequ;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordatia.ishequ.model.response.UserInfo;
import com.lordatia.ishequ.mypage.ChangeNameActivity;
import com.lordatia.ishequ.mypage.ScanCodeActivity;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.IntentUtils;
import com.lordatia.ishequ.utils.StrUtil;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.lordatia.ishequ.utils.view.UploadingDialog;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RealNameActivity extends RxActivity implements View.OnClickListener {

    private ImageView ivShow1;
    private ImageView ivShow2;
    private ImageView ivAdd1;
    private ImageView ivAdd2;
    private EditText etName;
    private Button btnCl;
    private RoundedImageView ivHead;
    private EditText etHouseCode;
    private Button btnScanCode;
    private LinearLayout llBack;

    private TextView tvMan;
    private TextView tvWoman;
    /**
     * Tracks which sex label is highlighted, so the slider animation runs only when the choice
     * changes; sex holds the value actually sent, 1 for man and 0 for woman.
     */
    private boolean isMan = true;

    /**
     * Path on external storage that the camera writes its photo to through EXTRA_OUTPUT and that
     * the camera result reads back.
     */
    private String mFilePath;
    /**
     * Reused for each camera result and closed through closeQuietly right after decoding.
     */
    private FileInputStream is = null;

    private Bitmap bitmap1;//物业证照片
    private Bitmap bitmap2;//身份证照片

    /**
     * Request codes that onActivityResult matches on; CODE_RESULT belongs to the scan screen, and
     * GET_PIC expects a Bitmap in the "data" extra.
     */
    private static final int IMAGE_REQUEST = 2;
    private static final int CAMERA_REQUEST = 3;
    private static final int CODE_RESULT = 1;
    private static final int GET_PIC = 40;

    private ApiUtils apiUtils = ApiUtils.getInstance();
    /**
     * True while the certificate tab (ll1) is shown, and false while the ll2 tab is shown; it
     * guards the tab animations so they run only on a change.
     */
    private boolean isCode = true;
    private TextView tv3;
    private TextView tv4;
    private View view2;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private UploadingDialog uploadingDialog;

    private View viewSex;
    private TextView tvSkip;
    /**
     * Value of the "main" intent extra, defaulting to 0; 1 shows the back button and hides skip,
     * and it also makes a successful submit simply finish.
     */
    private int isMain;

    /**
     * 0 routes a result to the avatar, 1 to ivShow1/bitmap1 and 2 to ivShow2/bitmap2; it is set
     * before the result arrives.
     */
    private int tag = 0;//传图物业还是身份证
    private int sex = 1;
    /**
     * Read by the realName success callback: 2 means a full submit, 3 means a name-only save, and
     * any other value (0 or the 1 set during code checking) makes success do nothing.
     */
    private int editMode = 0;

    private String userId;
    /**
     * URL-encoded Base64 of a newly chosen avatar, sent as anuserpic; it stays empty until an
     * image is picked.
     */
    private String headPic = "";
    /**
     * Stays true until the profile returns a name; while true, skip saves the typed name before
     * leaving.
     */
    private boolean shoudName = true;
    private View vName;
    /**
     * Becomes 2 once any certificate photo exists on the server or has been picked; edit sends it
     * as the status when no area code is typed.
     */
    private int postStatus = 0;
    /**
     * A value of 1 marks the profile as verified and locks the form in getPersonInfo.
     */
    private int userStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_real_name);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        // Must be read before findUI, which uses isMain to choose between the skip and back
        // controls.
        isMain = getIntent().getIntExtra("main", 0);
        findUI();
        // Needed before getPersonInfo and every later request, since each one passes userId.
        userId = ((MyApplication) getApplication()).getUserId_2();
        uploadingDialog = new UploadingDialog(this);
        // Not cancelable, so it stays up during an upload until the realName callback dismisses
        // it.
        uploadingDialog.setCancelable(false);

        // Camera output is fixed to one file, so each capture overwrites the previous one.
        mFilePath = Environment.getExternalStorageDirectory().getPath();
        mFilePath = mFilePath + "/aiishequ.png";

        getPersonInfo();
        CommonUtils.getPermission(this);


    }

    //获取个人信息
    private void getPersonInfo() {

        // The request goes through apiUtils bound to this activity; only success is overridden
        // here.
        apiUtils.request(apiUtils.getAPI().userInfo(userId), this, new BaseObservable<UserInfo>(RealNameActivity.this) {
            @Override
            protected void success(UserInfo userInfo) {
                if (userInfo != null) {
                    ImageUtils.loadImage(RealNameActivity.this, userInfo.getUserpicpath(), ivHead);
                    userStatus = userInfo.getUserstatus();
                    String name = userInfo.getUsername();
                    // The literal string "null" counts as no name. When a name exists, the vName
                    // overlay sits over the field and opens ChangeNameActivity on tap, and
                    // shoudName turns off so skip does not resend it.
                    if (!name.isEmpty() && !name.equals("null")) {
                        etName.setText(name);
                        vName.setVisibility(View.VISIBLE);
                        shoudName = false;
                        vName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentUtils.toActivity(RealNameActivity.this, ChangeNameActivity.class);
                            }
                        });
                    }

                    if (StrUtil.isNotEmpty(userInfo.getUserhousepicpath())) {
                        ImageUtils.loadImage(RealNameActivity.this, userInfo.getUserhousepicpath(), ivShow1, 80, 80);
                        ivShow1.setVisibility(View.VISIBLE);

                        // A photo already on the server makes a later submit without a code send
                        // status "2" even if no new photo is picked.
                        postStatus = 2;
                    }
                    if (StrUtil.isNotEmpty(userInfo.getUseridpicpath())) {
                        ImageUtils.loadImage(RealNameActivity.this, userInfo.getUseridpicpath(), ivShow2, 80, 80);
                        ivShow2.setVisibility(View.VISIBLE);

                        postStatus = 2;
                    }

                    // Verified profiles get the server's code in a disabled field, with the submit
                    // and both add buttons hidden.
                    if (userStatus == 1)//已审核
                    {
                        btnCl.setVisibility(View.GONE);
                        etHouseCode.setText(userInfo.getUserareacode());
                        //认证物业编码不可编辑
                        etHouseCode.setEnabled(false);
                        ivAdd1.setVisibility(View.GONE);
                        ivAdd2.setVisibility(View.GONE);

                        //显示已认证的性别
                        if (userInfo.getUsersex() == 0) {
                            // Moves the slider 70dp right and recolors the labels, the same as
                            // tapping the woman label.
                            ObjectAnimator.ofFloat(viewSex, "translationX", 0, CommonUtils.dip2px(RealNameActivity.this, 70)).setDuration(100).start();
                            tvMan.setTextColor(getResources().getColor(R.color.black));
                            tvWoman.setTextColor(getResources().getColor(R.color.white));
                            isMan = false;
                        }

                    }

                    // Auth is set from the presence of an area code alone, independent of
                    // userStatus.
                    String code = userInfo.getUserareacode();
                    if (code != null && !code.isEmpty() && !code.equals("null")) {
                        ((MyApplication) getApplication()).setAuth(true);
                    }
                }
            }
        });
    }

    private void findUI() {
        ivShow1 = (ImageView) findViewById(R.id.iv_real_name_pic_1);
        ivShow2 = (ImageView) findViewById(R.id.iv_real_name_pic_2);
        ivAdd1 = (ImageView) findViewById(R.id.iv_real_name_add_1);
        ivAdd2 = (ImageView) findViewById(R.id.iv_real_name_add_2);
        etName = (EditText) findViewById(R.id.et_real_name);
        vName = findViewById(R.id.view_name);
        btnCl = (Button) findViewById(R.id.btn_real_name_cl);
        ivHead = (RoundedImageView) findViewById(R.id.iv_real_name_head_pic);
        etHouseCode = (EditText) findViewById(R.id.et_real_name_house_code);
        btnScanCode = (Button) findViewById(R.id.btn_real_name_scan_code);
        llBack = (LinearLayout) findViewById(R.id.ll_real_name_back);
        viewSex = findViewById(R.id.view_real_name);
        tvMan = (TextView) findViewById(R.id.tv_real_name_man);
        tvWoman = (TextView) findViewById(R.id.tv_real_name_woman);
        tvSkip = (TextView) findViewById(R.id.tv_real_name_skip);
        view2 = findViewById(R.id.view_real_name_2);
        tv3 = (TextView) findViewById(R.id.tv_real_name_3);
        tv4 = (TextView) findViewById(R.id.tv_real_name_4);
        ll1 = (LinearLayout) findViewById(R.id.ll_real_name_include_1);
        ll2 = (LinearLayout) findViewById(R.id.ll_real_name_include_2);

        // The tab indicator is half of the screen width minus dip2px(30); for example, a 1080px
        // screen where dip2px gives 90 yields (1080-90)/2 = 495px. The tab taps slide it by
        // exactly this width.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view2.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels - CommonUtils.dip2px(this, 30);
        params.width = width / 2;
        view2.setLayoutParams(params);

        btnScanCode.setOnClickListener(this);
        llBack.setOnClickListener(this);
        tvMan.setOnClickListener(this);
        tvWoman.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        btnCl.setOnClickListener(this);
        ivAdd1.setOnClickListener(this);
        ivAdd2.setOnClickListener(this);
        findViewById(R.id.tv_example).setOnClickListener(this);

        // Outside mode 1 the back control is hidden, so the user leaves only by skipping or
        // submitting.
        if (isMain == 1) {
            tvSkip.setVisibility(View.GONE);
        } else {
            llBack.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A name is required; with a code, the code is validated first and edit runs only from
            // that check's success, while without a code edit runs directly.
            case R.id.btn_real_name_cl://提交编辑
                String n = etName.getText().toString().trim();
                String c = etHouseCode.getText().toString().trim();
                if (n.isEmpty()) {
                    CommonUtils.toast(this, "请将信息填写完整");
                    break;
                }
                if (!c.isEmpty()) {
                    editMode = 1;
                    checkAcode(c);
                    break;
                }
                edit();
                break;
            case R.id.btn_real_name_scan_code://扫描
                Intent intent = new Intent(this, ScanCodeActivity.class);
                // The scan result arrives as CODE_RESULT, and its "code" extra fills etHouseCode.
                startActivityForResult(intent, CODE_RESULT);
                break;
            case R.id.iv_real_name_add_1://物业证图片
                // The menu opens before the permission prompt; the tag is set now, and the result
                // arrives later and reads it.
                new BottomMenu(this, new MyListenner()).show();
                if (CommonUtils.lacksPermission(Manifest.permission.CAMERA, this)) {
                    ActivityCompat.requestPermissions(RealNameActivity.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
                // Routes the coming image to ivShow1 and bitmap1.
                tag = 1;
                break;
            case R.id.iv_real_name_add_2://身份证图片
                new BottomMenu(this, new MyListenner()).show();
                if (CommonUtils.lacksPermission(Manifest.permission.CAMERA, this)) {
                    ActivityCompat.requestPermissions(RealNameActivity.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                }
                tag = 2;
                break;
            case R.id.iv_real_name_head_pic://头像
                // The avatar uses the gallery only, so the camera path never sees tag 0.
                Intent intent4 = new Intent(Intent.ACTION_GET_CONTENT);
                intent4.addCategory(Intent.CATEGORY_OPENABLE);
                intent4.setType("image/*");
                Intent wrapperIntent = Intent.createChooser(intent4, "选择图片");
                startActivityForResult(wrapperIntent, IMAGE_REQUEST);
                tag = 0;
                break;
            case R.id.ll_real_name_back://返回
                finish();
                break;
            case R.id.tv_real_name_man://选择性别男
                if (!isMan) {
                    // Slides back from the 70dp offset used by the woman branch.
                    ObjectAnimator.ofFloat(viewSex, "translationX", CommonUtils.dip2px(this, 70), 0).setDuration(100).start();
                    tvMan.setTextColor(getResources().getColor(R.color.white));
                    tvWoman.setTextColor(getResources().getColor(R.color.black));
                    isMan = true;
                }
                // Assigned on every tap, even when already selected.
                sex = 1;
                break;
            case R.id.tv_real_name_woman://女
                if (isMan) {
                    ObjectAnimator.ofFloat(viewSex, "translationX", 0, CommonUtils.dip2px(this, 70)).setDuration(100).start();
                    tvMan.setTextColor(getResources().getColor(R.color.black));
                    tvWoman.setTextColor(getResources().getColor(R.color.white));
                    isMan = false;
                }
                sex = 0;
                break;
            case R.id.tv_real_name_3://选项卡选择证照
                if (!isCode) {
                    // view2.getWidth() is the half-width set in findUI, so the indicator moves
                    // exactly one tab.
                    ObjectAnimator.ofFloat(view2, "translationX", view2.getWidth(), 0).setDuration(100).start();
                    tv3.setTextColor(getResources().getColor(R.color.white));
                    tv4.setTextColor(getResources().getColor(R.color.black));
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.GONE);
                    isCode = true;
                }
                break;
            case R.id.tv_real_name_4://选择二维码
                if (isCode) {
                    ObjectAnimator.ofFloat(view2, "translationX", 0, view2.getWidth()).setDuration(100).start();
                    tv4.setTextColor(getResources().getColor(R.color.white));
                    tv3.setTextColor(getResources().getColor(R.color.black));
                    ll2.setVisibility(View.VISIBLE);
                    ll1.setVisibility(View.GONE);
                    isCode = false;
                }
                break;
            case R.id.tv_real_name_skip://跳过认证
                // An empty name shows a toast. With no saved name, editName stores it and its
                // editMode 3 callback opens MainActivity. Otherwise MainActivity opens at once.
                String name = etName.getText().toString();
                if (name.isEmpty()) {
                    CommonUtils.toast(this, "请输入昵称");
                } else if (shoudName) {
                    editName();
                } else {
                    Intent intent1 = new Intent(this, MainActivity.class);
                    startActivity(intent1);
                    finish();
                }
                break;
            case R.id.tv_example:

                Intent intent2 = new Intent(this, ExampleActivity.class);
                startActivity(intent2);

                break;
            default:
                break;
        }
    }

    //检测物业编码是否存在
    private void checkAcode(String code) {

        // edit is reached only from success, so a code the server rejects never leads to a
        // submission.
        apiUtils.request(apiUtils.getAPI().realNameCheckCode(code), this, new BaseObservable<String>(RealNameActivity.this) {
            @Override
            protected void success(String s) {
                edit();
            }
        });
    }

    //修改昵称
    private void editName() {
        // Name-only update; the other fields are sent as null. editMode is assigned after the
        // request starts, so the success callback must run after this method returns.
        realName(etName.getText().toString(), null, null, null, null, null, null);
        editMode = 3;
    }


    //认证
    private void edit() {
        // An empty string is sent when no new photo was picked; a picked one is sent as Base64
        // that is then URL-encoded with UTF-8.
        String housepic = "";
        if (bitmap1 != null) {
            housepic = ImageUtils.bitmapToBase64(bitmap1);
            try {
                housepic = URLEncoder.encode(housepic, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            postStatus = 2;
        }
        String idpic = "";
        if (bitmap2 != null) {
            idpic = ImageUtils.bitmapToBase64(bitmap2);
            try {
                idpic = URLEncoder.encode(idpic, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            postStatus = 2;
        }

        String houseCode = etHouseCode.getText().toString().trim();
        String status;
        // A typed code always sends "0". Otherwise postStatus decides: with no code and only an ID
        // photo picked, "2" is sent, and with no photos at all, "0".
        if (!houseCode.isEmpty()) {
            status = "0";
        } else {
            status = String.valueOf(postStatus);
        }
        realName(etName.getText().toString(), String.valueOf(sex), houseCode, housepic, idpic, headPic, status);
        // Shown after the request starts; the callback dismisses it on failure and in the editMode
        // 2 success branch.
        uploadingDialog.show();
        // Set after the request is issued, so the success callback sees 2.
        editMode = 2;

    }

    private void realName(String name, String sex, String areaCode, String housePic, String anidpic, String anuserpic, String status) {
        // Every submit path goes through this call. On success, mode 2 refreshes the profile,
        // shows a toast and either finishes (isMain 1) or opens MainActivity, while mode 3 always
        // opens MainActivity.
        apiUtils.request(apiUtils.getAPI().realName(userId, name, sex, areaCode, housePic, anidpic, anuserpic, status), this, new BaseObservable<String>(RealNameActivity.this) {

            @Override
            protected void success(String s) {
                if (editMode == 2) {
                    getPersonInfo();
                    CommonUtils.toast(RealNameActivity.this, "提交成功");

                    if (isMain == 1) {
                        finish();
                    } else {
                        Intent intent1 = new Intent(RealNameActivity.this, MainActivity.class);
                        startActivity(intent1);
                        finish();
                    }
                    uploadingDialog.dismiss();
                } else if (editMode == 3) {
                    Intent intent1 = new Intent(RealNameActivity.this, MainActivity.class);
                    startActivity(intent1);
                    finish();
                }
            }

            @Override
            protected void failed(String msg) {
                super.failed(msg);
                // Also runs for the name-only path, where the dialog was never shown.
                uploadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery results need data for the Uri; camera results do not, because the photo is
        // already in mFilePath.
        if ((requestCode == IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null) || (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK)) {
            Uri uri;
            if (requestCode == IMAGE_REQUEST && data != null) {
                uri = data.getData();

                Bitmap bitmap;
                switch (tag) {
                    // Glide shows the Uri at once, and a separate decode builds headPic; an
                    // IOException leaves the previous headPic in place.
                    case 0:
                        Glide.with(this).load(uri).into(ivHead);
                        try {
                            bitmap = ImageUtils.getBitmapFormUri(RealNameActivity.this, uri);
                            String s = ImageUtils.bitmapToBase64(bitmap);
                            try {
                                s = URLEncoder.encode(s, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            headPic = s;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        break;
                    // Decodes the full image, then stores the compressScale result for upload,
                    // while the preview loads from the Uri at 50x50.
                    case 1:
                        ContentResolver cr = getContentResolver();

                        try {
                            InputStream in = cr.openInputStream(uri);
                            bitmap = BitmapFactory.decodeStream(in);
                            closeQuietly(in);

                            ImageUtils.loadImage(this, uri, ivShow1, 50, 50);
                            bitmap1 = ImageUtils.compressScale(bitmap);

                        } catch (FileNotFoundException e) {
                            Log.e("Exception", e.getMessage(), e);
                        }
                        // Made visible even when opening the Uri failed.
                        ivShow1.setVisibility(View.VISIBLE);

                        break;
                    case 2:
                        ContentResolver cr1 = getContentResolver();

                        try {
                            InputStream in = cr1.openInputStream(uri);
                            bitmap = BitmapFactory.decodeStream(in);
                            closeQuietly(in);

                            ImageUtils.loadImage(this, uri, ivShow2, 50, 50);
                            bitmap2 = ImageUtils.compressScale(bitmap);

                        } catch (FileNotFoundException e) {
                            Log.e("Exception", e.getMessage(), e);
                        }
                        ivShow2.setVisibility(View.VISIBLE);

                        break;
                }

            }

            // Only tags 1 and 2 occur here, because the camera is offered only by the BottomMenu
            // from the two add buttons.
            if (requestCode == CAMERA_REQUEST) {
                try {
                    is = new FileInputStream(mFilePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                Bitmap bitmap = BitmapFactory.decodeStream(is);
                closeQuietly(is);

                switch (tag) {
                    case 1:
                        bitmap1 = ImageUtils.compressScale(bitmap);
                        ivShow1.setImageBitmap(bitmap1);
                        ivShow1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        bitmap2 = ImageUtils.compressScale(bitmap);
                        ivShow2.setImageBitmap(bitmap2);
                        ivShow2.setVisibility(View.VISIBLE);
                        break;
                }

            }
        } else if (requestCode == GET_PIC && resultCode == RESULT_OK && data != null) {
            // The Bitmap from the "data" extra is encoded the same way as a gallery avatar.
            Bitmap bmap = data.getParcelableExtra("data");
            String s = ImageUtils.bitmapToBase64(bmap);
            try {
                s = URLEncoder.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ivHead.setImageBitmap(bmap);
            headPic = s;
        } else if (data != null && requestCode == CODE_RESULT) {
            etHouseCode.setText(data.getStringExtra("code"));

        }
    }

    /**
     * Accepts null and only prints an IOException, so callers can close right after decoding.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent session tracking, paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Handles the two BottomMenu buttons: btn1 opens the gallery and btn2 opens the camera. Both
     * results are routed by the tag the caller set.
     */
    class MyListenner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn1:
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    Intent wrapperIntent = Intent.createChooser(intent, "选择图片");
                    startActivityForResult(wrapperIntent, IMAGE_REQUEST);
                    break;
                case R.id.btn2:
                    Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // A file Uri on mFilePath tells the camera where to save the full photo that
                    // onActivityResult later reads.
                    Uri uri = Uri.fromFile(new File(mFilePath));
                    imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                    startActivityForResult(imageIntent, CAMERA_REQUEST);
                    break;
            }
        }
    }
}
