/*
 * Runs the camera scanner and sends each decoded code to the server. On create it asks for the
 * camera permission if it is missing and builds the ScanManager. The ScanManager follows the
 * activity's onResume and onPause and reports decoded text to scanResult. scanResult sends that
 * text with the user id through CodeController.pushCode. The controller answers through setCode or
 * getFailed, which both show a dialog that closes the scanner, or through intent, which opens a
 * web page and closes the scanner.
 */
package com.lordatia.ishequ.main;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.Result;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.CodeCallBack;
import com.lordatia.ishequ.controller.CodeController;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.IntentUtils;
import com.lordatia.ishequ.utils.sacncode.utils.Constant;
import com.lordatia.ishequ.utils.sacncode.zxing.ScanListener;
import com.lordatia.ishequ.utils.sacncode.zxing.ScanManager;
import com.lordatia.ishequ.utils.view.ApplyDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * General scanner (home scan icon, points exchange, activity and course sign-in, charging). The
 * scanned text is sent to scan/scancode; the server's answer is shown in a dialog, or for result
 * 301 the page it names is opened.
 */
public class CodeActivity extends Activity implements ScanListener, CodeCallBack {
    /**
     * Created in onCreate; its onResume and onPause must be forwarded from the activity's own
     * callbacks.
     */
    ScanManager scanManager;
    private CodeController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scan_code);

        if ((CommonUtils.lacksPermission(Manifest.permission.CAMERA, this))) {
            // The permission request is asynchronous, so the scanner setup below goes on without
            // waiting for the user's answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,}, 0);
        }
        controller = new CodeController(this, ((MyApplication) getApplication()).getQueue());
        SurfaceView scanPreview = (SurfaceView) findViewById(R.id.capture_preview);
        View scanContainer = findViewById(R.id.activity_scan_code);
        View scanCropView = findViewById(R.id.capture_crop_view);
        ImageView scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        // This activity is passed as the ScanListener, so decoded results and scan errors come
        // back to the two methods below.
        scanManager = new ScanManager(this, scanPreview, scanContainer, scanCropView, scanLine, Constant.REQUEST_SCAN_MODE_ALL_MODE, this);
    }

    @Override
    public void scanResult(Result rawResult, Bundle bundle) {
        // Only the decoded text and the user id are sent; the extra Bundle is not used.
        controller.pushCode(rawResult.getText(), ((MyApplication) getApplication()).getUserId_2());
    }

    @Override
    public void scanError(Exception e) {
        CommonUtils.toast(this, "扫描失败");
    }

    @Override
    public void setCode(String url) {
        // The parameter is shown as dialog text, not opened as a page.
        showAnswer(url);
    }

    @Override
    public void getFailed(String dsc) {
        showAnswer(dsc);
    }

    @Override
    public void intent(String url) {
        // Closing the scanner here means Back from the web page does not return to the camera.
        IntentUtils.toWeb(this, url);
        finish();
    }

    /**
     * The dialog's button closes the scanner.
     */
    private void showAnswer(String text) {
        // A reply can arrive after the user has left the screen, and a dialog built on a finishing
        // activity has no window to attach to.
        if (isFinishing()) {
            return;
        }
        new ApplyDialog(this, text, new ApplyDialog.ApplyDialogCallBack() {
            @Override
            public void takeSure() {
                finish();
            }
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the scanner starts and stops with the visible activity.
        scanManager.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanManager.onPause();
        MobclickAgent.onPause(this);
    }
}
