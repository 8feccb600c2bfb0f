/*
 * Shows a feedback form where the user types text and can attach one image from the gallery or
 * camera, then posts both to the server. The bottom menu's handler starts the picker or camera,
 * and onActivityResult stores the chosen image in the shared uri field and shows a preview. submit
 * reads that same field and builds a form-encoded body that CommonController posts. The outcome
 * comes back through the CommonCallBack methods, which close the progress dialog and either finish
 * the screen or show the reason.
 */
package com.lordatia.ishequ.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.CommonCallBack;
import com.lordatia.ishequ.controller.CommonController;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.lordatia.ishequ.utils.view.UploadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FeedbackActivity extends Activity implements View.OnClickListener, CommonCallBack {

    /**
     * Built once, when the class loads, from the configured base domain plus the feedback path.
     */
    private static final String URL = Config.getInstance().getBaseDomin()+"ocbulletin/errormsg";
    private EditText editText;
    private RelativeLayout rlPic;
    private ImageView ivPic;
    private ImageView ivClose;
    private ImageView ivAdd;
    /**
     * The attached image, or null for none. onActivityResult sets it, the close icon clears it,
     * and submit reads it.
     */
    private Uri uri;
    /**
     * Request codes that tell the two picker results apart in onActivityResult.
     */
    private final static int IMAGE_REQUEST = 2;
    private final static int CAMERA_REQUEST = 3;
    private RequestQueue queue;
    private CommonController commonController;
    private String userId = "";
    private UploadingDialog uploadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);

        // Read once at creation and sent as userinfoid, so a later change in the application
        // object is not picked up here.
        userId = ((MyApplication)getApplication()).getUserId_2();

        // This activity owns the queue and stops it in onDestroy, so pending requests don't
        // outlive the screen.
        queue = Volley.newRequestQueue(this);
        commonController = new CommonController(this, queue);

        findUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    private void findUI(){
        editText = (EditText) findViewById(R.id.et);
        rlPic = (RelativeLayout) findViewById(R.id.rl_show_pic);
        ivPic = (ImageView) findViewById(R.id.iv_image);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        ivClose.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_close:
                // Clearing uri is what keeps the image out of the next submit; hiding the layout
                // only removes the preview.
                uri = null;
                rlPic.setVisibility(View.GONE);
                break;
            case R.id.iv_add:
                BottomMenu bottomMenu = new BottomMenu(this, new MyListenner());
                bottomMenu.show();
                break;
            case R.id.tv_submit:
                String content = editText.getText().toString().trim();
                // The text is trimmed first, so input made only of whitespace counts as empty and
                // is not sent.
                if (!content.isEmpty())
                    submit(content);
                else CommonUtils.toast(this, "请填写详细内容");
                break;
        }
    }


    /**
     * Builds the body "userinfoid=<id>&cont=<text>" and appends "&antpic=<image>" only when an
     * image is attached. For example, "a b" is sent as "a+b" after URL encoding.
     */
    private void submit(String content){

        String proveUrl = "";
        // The image is turned into Base64 and then URL-encoded, because Base64 may contain '+',
        // '/' and '=', which a form body would otherwise misread.
        if (uri != null) {
            Bitmap bitmap = null;
            try {
                bitmap = ImageUtils.getBitmapFormUri(this, uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String picBase64 = ImageUtils.bitmapToBase64(bitmap);
            try {
                // If encoding throws, proveUrl stays empty and the feedback goes out without the
                // picture.
                proveUrl = "&antpic=" + URLEncoder.encode(picBase64, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        // Starts as the raw text so that, if encoding throws, the unencoded text is still sent.
        String encodedContent = content;
        try {
            encodedContent = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        commonController.post(URL, "userinfoid=" + userId + "&cont=" + encodedContent + proveUrl);
        // The progress dialog is dismissed in commonSuccess or getFailed.
        uploadingDialog = new UploadingDialog(this);
        uploadingDialog.show();
    }

    @Override
    public void commonSuccess() {
        // The screen is finished only on success. On failure it stays open with the text intact so
        // the user can resend.
        uploadingDialog.dismiss();
        CommonUtils.toast(this, "提交成功");
        finish();
    }


    @Override
    public void getFailed(String failReason) {
        // Shows the server's failure reason as a toast and keeps the form open.
        if (uploadingDialog != null) uploadingDialog.dismiss();
        CommonUtils.toast(this, failReason);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick returns a content URI directly, which is stored and previewed at 50x50.
        if(requestCode == IMAGE_REQUEST && resultCode == RESULT_OK && data != null){
            uri = data.getData();
            ImageUtils.loadImage(this, uri, ivPic, 50,50);
            rlPic.setVisibility(View.VISIBLE);
        }
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && data != null) {
            // Without an output location, the camera returns only a bitmap in the "data" extra.
            // When there is no URI, the bitmap is saved to MediaStore so submit can read it by URI
            // like a gallery pick.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (data.getData() != null)
                uri = data.getData();
            else {
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                // insertImage returns null when saving fails. Returning here leaves the earlier
                // attachment and preview unchanged.
                if (path == null) return;
                uri = Uri.parse(path);
            }
            ImageUtils.loadImage(this, uri, ivPic, 50,50);
            rlPic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the two bottom-menu buttons: btn1 opens a gallery chooser and btn2 opens the camera.
     * Each result is routed by request code.
     */
    class MyListenner implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn1:
                    Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    // CATEGORY_OPENABLE limits the choice to content that can be opened as a
                    // stream, which is how the image is read back at submit time.
                    pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    pickIntent.setType("image/*");
                    startActivityForResult(Intent.createChooser(pickIntent, "选择图片"), IMAGE_REQUEST);
                    break;
                case R.id.btn2:
                    Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takeIntent, CAMERA_REQUEST);
                    break;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking. onResume and onPause must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
