/*
 * Registers a person through a form with a name, home address, service address, an optional
 * number, a time range and exactly one work photo. The photo comes from the gallery or the camera:
 * the add icon opens a BottomMenu whose buttons MyListenner turns into startActivityForResult
 * calls, and onActivityResult stores the image in bitmapPost and shows the preview. The time
 * dialog's callback writes startTime and stopTime. submit validates the fields, builds a
 * URL-encoded form body with a Base64 photo and hands it to SendPostController. Its callbacks
 * either broadcast a refresh and close the screen, or show the error.
 */
package com.lordatia.ishequ.main;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.SendPostCallBack;
import com.lordatia.ishequ.controller.SendPostController;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.ServiceTimeCallBack;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.lordatia.ishequ.utils.view.ServiceTimeDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApNengActivity extends Activity implements View.OnClickListener,
        SendPostCallBack {
    /**
     * Request codes that onActivityResult uses to tell a gallery result from a camera result; they
     * must differ.
     */
    private static final int IMAGE_REQUEST =2;
    private static final int CAMERA_REQUEST = 3;

    /**
     * Relative endpoint handed unchanged to sendCommon as its first argument.
     */
    private static final String URL = "ablep/RegisterAblePerson";
    private SendPostController controller;
    private RequestQueue queue;
    private EditText etName, etAdddress, etService, etNumber;
    private TextView tvSetTime;
    /**
     * Both bounds stay 0 until the time dialog reports a choice, and they are sent as
     * disturbingbegin/disturbingend even if the dialog was never opened.
     */
    private int startTime = 0;
    private int stopTime = 0;
    private String userId = "";
    /**
     * Null means no photo is chosen. It blocks adding a second photo and blocks submit, and the
     * close icon resets it to null.
     */
    private Bitmap bitmapPost;
    private RelativeLayout rlShow;
    private ImageView ivShow, ivClose, ivAdd;
    private LinearLayout llBack;
    private Button btn;
    /**
     * Broadcast action sent after a successful registration so any receiver listening for it can
     * reload its data.
     */
    private static final String REFRESH="refresh_person_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_neng);
        CommonUtils.setWindowStatusBarColor(this,R.color.red);
        // Sent unencoded as userinfoid in the request body.
        userId = ((MyApplication) getApplication()).getUserId_2();
        // Each screen owns its own queue, and onDestroy stops it.
        queue = Volley.newRequestQueue(this);
        controller = new SendPostController(this, queue);
        findUI();
    }

    private void findUI() {
        etName = (EditText) findViewById(R.id.et_name);
        etAdddress = (EditText) findViewById(R.id.et_address);
        etService = (EditText) findViewById(R.id.et_service_address);
        etNumber = (EditText) findViewById(R.id.et_person_number);
        tvSetTime = (TextView) findViewById(R.id.tv_set_time);
        ivShow = (ImageView) findViewById(R.id.iv_show_pic);
        ivClose = (ImageView) findViewById(R.id.iv_close_pic);
        ivAdd = (ImageView) findViewById(R.id.iv_add_pic);
        rlShow = (RelativeLayout) findViewById(R.id.rl_show_pic);
        llBack = (LinearLayout) findViewById(R.id.ll_address_back);
        btn = (Button) findViewById(R.id.btn_submit);
        tvSetTime.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        llBack.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set_time:
                // The dialog opens with the current bounds, and its callback overwrites both of
                // them at once.
                new ServiceTimeDialog(this, startTime, stopTime, new ServiceTimeCallBack() {
                    @Override
                    public void getTime(int start, int stop) {
                        startTime = start;
                        stopTime = stop;
                    }
                }).show();
                break;
            case R.id.iv_add_pic:
                // Only one photo is allowed; the user must close the current one before picking
                // another.
                if(bitmapPost==null){
                    new BottomMenu(this,new MyListenner()).show();
                    // The menu is already showing while permissions are requested. Request code 0
                    // is not handled anywhere in this class.
                    if (CommonUtils.lacksPermission(Manifest.permission.CAMERA, this)) {
                        ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE},0);
                    }
                }else{
                    CommonUtils.toast(this,"最多上传1张");
                }
                break;
            case R.id.iv_close_pic:
                bitmapPost=null;
                rlShow.setVisibility(View.GONE);
                break;
            case R.id.ll_address_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit(){
        String name=etName.getText().toString();
        String address=etAdddress.getText().toString();
        String service=etService.getText().toString();
        String number=etNumber.getText().toString();
        // The number field is left out of this check because it is optional.
        if(name.isEmpty() || address.isEmpty() || service.isEmpty()){
            CommonUtils.toast(this,"请补全信息");
            return;
        }
        if(bitmapPost==null){
            CommonUtils.toast(this,"请上传工作照片");
            return;
        }
        // ablepersonnum 仅在填写时附加
        if(!number.isEmpty()){
            // The separator and key are added only here, so an empty number adds nothing to the
            // body; for example "5" becomes "&ablepersonnum=5".
            number="&ablepersonnum="+number;
        }
        // The name, home and service address fields and the picture are URL-encoded
        // before they go into the body.
        String content="ablepersonname="+encodeField(name)+"&userinfoid="+userId +
                "&ablepersonhome="+encodeField(address)+"&disturbingbegin="+startTime+
                "&disturbingend="+stopTime+"&workaddress="+encodeField(service)+number;
        // Base64 text can contain '+', '/' and '=', which carry meaning in a form body, so the
        // string is URL-encoded before it is appended.
        String s= ImageUtils.bitmapToBase64(bitmapPost);
        try{
            s= URLEncoder.encode(s,"UTF-8");
        } catch (UnsupportedEncodingException e){
            // If encoding fails, the raw Base64 string is sent.
            e.printStackTrace();
        }
        content=content+"&ablepersonpic="+s;
        controller.sendCommon(URL,content);
    }

    /**
     * URL-encodes one value as UTF-8; if that throws, the value is returned unchanged.
     */
    private static String encodeField(String value){
        try{
            return URLEncoder.encode(value,"UTF-8");
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
            return value;
        }
    }

    /**
     * 自定义按钮点击事件
     */
    class MyListenner implements View.OnClickListener {

        /**
         * Handles the two BottomMenu buttons; btn1 opens the gallery and btn2 the camera, and both
         * results come back through onActivityResult.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn1:// 跳转相册
                    Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    pickIntent.setType("image/*");
                    // The chooser lets the user pick which app supplies the image; the result
                    // arrives under IMAGE_REQUEST.
                    startActivityForResult(Intent.createChooser(pickIntent, "选择图片"), IMAGE_REQUEST);
                    break;
                case R.id.btn2:// 跳转照相
                    Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // No output URI is given, so the camera app returns its image in the "data"
                    // extra read under CAMERA_REQUEST.
                    startActivityForResult(takeIntent, CAMERA_REQUEST);
                    break;
                default:
                    break;
            }
        }
    }

    //选择相册或拍照的返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从相册选取图片
        if (requestCode == IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();
            try {
                InputStream in = cr.openInputStream(uri);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                        Log.e("Exception", e.getMessage(), e);
                    }
                }
                // The compressScale result, not the decoded original, is kept, previewed and later
                // uploaded.
                bitmapPost = ImageUtils.compressScale(bitmap);
                ivShow.setImageBitmap(bitmapPost);
                rlShow.setVisibility(View.VISIBLE);
            } catch (FileNotFoundException e) {
                Log.e("Exception", e.getMessage(), e);
            }
        }
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && data != null) {
            // The camera image from the extras is stored as is, without the compressScale step
            // that gallery images go through.
            bitmapPost = (Bitmap) data.getExtras().get("data");
            ivShow.setImageBitmap(bitmapPost);
            rlShow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void commonSuccess() {
        CommonUtils.toast(this,"认证成功");
        Intent intent=new Intent();
        intent.setAction(REFRESH);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void getFailed(String s) {
        CommonUtils.toast(this,s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this screen's queue so it processes no further requests once the activity is
        // destroyed.
        queue.stop();
    }
}
