/*
 * Full-screen camera screen that reads a code with ScanManager and passes its text back to the
 * caller. The result Intent carries the text under "code" with result code 1, not RESULT_OK, so
 * callers have to check for 1. ScanManager is built in findUI and is told about each resume and
 * pause of the activity.
 */
package com.lordatia.ishequ.mypage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.Result;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.sacncode.utils.Constant;
import com.lordatia.ishequ.utils.sacncode.zxing.ScanListener;
import com.lordatia.ishequ.utils.sacncode.zxing.ScanManager;
import com.umeng.analytics.MobclickAgent;

public class ScanCodeActivity extends Activity implements ScanListener {
    ScanManager scanManager;

    SurfaceView scanPreview = null;
    View scanContainer;
    View scanCropView;
    ImageView scanLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scan_code);

        // Camera permission is requested only when it is missing, and setup continues without
        // waiting for the answer.
        if ((CommonUtils.lacksPermission(Manifest.permission.CAMERA, this))) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,}, 0);
        }
        findUI();
    }

    private void findUI() {

        scanPreview = (SurfaceView) findViewById(R.id.capture_preview);
        scanContainer = findViewById(R.id.activity_scan_code);
        scanCropView = findViewById(R.id.capture_crop_view);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        // Scans in the all-modes setting and uses this activity as the listener that receives
        // scanResult.
        scanManager = new ScanManager(this, scanPreview, scanContainer, scanCropView, scanLine, Constant.REQUEST_SCAN_MODE_ALL_MODE, this);
    }

    @Override
    public void scanResult(Result rawResult, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtra("code", rawResult.getText());
        setResult(1, intent);
        // The first decoded result closes the screen, so one launch returns at most one code.
        finish();
    }

    @Override
    public void scanError(Exception e) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // ScanManager is created in onCreate, which always runs before the first onResume, so it
        // is never null here or in onPause.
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
