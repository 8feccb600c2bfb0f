/*
 * Ties the camera to the activity's onResume and onPause. Resume starts the scan line and a decode
 * thread, then opens the camera once the preview surface exists; pause releases the camera and the
 * thread. Frames are taken one at a time with a one-shot preview callback. Each frame is decoded
 * on the decode thread, then the main thread either hands the result to the listener or asks for
 * the next frame, so at most one frame is being decoded at once. hasSurface, set by the
 * SurfaceHolder callbacks, decides whether resume can open the camera directly.
 */
package com.lordatia.ishequ.utils.sacncode.zxing;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lordatia.ishequ.utils.sacncode.utils.Constant;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Drives a camera scan: shows the camera preview in the SurfaceView, moves the scan line over the crop
 * box, decodes preview frames with zxing on a background thread (the part under the crop box) and hands
 * the first decoded code to the listener on the main thread. Without a camera it reports scanError.
 */
public class ScanManager implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Activity activity;
    private SurfaceView scanPreview;
    private View scanContainer;
    private View scanCropView;
    private ImageView scanLine;
    private ScanListener listener;
    /**
     * Shared by all frames; used only on the decode thread, one frame at a time.
     */
    private MultiFormatReader reader = new MultiFormatReader();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private Camera camera;
    private boolean hasSurface;

    /**
     * scanMode is Constant.REQUEST_SCAN_MODE_QRCODE_MODE, _BARCODE_MODE or _ALL_MODE (768).
     */
    public ScanManager(Activity activity, SurfaceView scanPreview, View scanContainer, View scanCropView,
                       ImageView scanLine, int scanMode, ScanListener listener) {
        this.activity = activity;
        this.scanPreview = scanPreview;
        this.scanContainer = scanContainer;
        this.scanCropView = scanCropView;
        this.scanLine = scanLine;
        this.listener = listener;
        List<BarcodeFormat> formats = new ArrayList<>();
        // Modes are bit flags: the QR flag adds QR codes, the barcode flag adds five
        // one-dimensional formats, and a mode with both bits gets all six.
        if ((scanMode & Constant.REQUEST_SCAN_MODE_QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((scanMode & Constant.REQUEST_SCAN_MODE_BARCODE_MODE) != 0) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.UPC_A);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The reader tries only these formats.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
    }

    public void onResume() {
        // Moves the line from the top of its parent to 90% of the parent's height every 3 seconds,
        // repeating until onPause clears it.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        scanLine.startAnimation(animation);
        // A new thread on each resume, because onPause quits the old one.
        decodeThread = new HandlerThread("scan-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // If the surface is still there, the camera opens at once; otherwise opening waits for
        // surfaceCreated.
        if (hasSurface) {
            openCamera(scanPreview.getHolder());
        } else {
            scanPreview.getHolder().addCallback(this);
        }
    }

    public void onPause() {
        // Clearing the callback first keeps a pending frame from being delivered for a camera that
        // is being released.
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        decodeThread.quit();
        scanLine.clearAnimation();
        if (!hasSurface) {
            scanPreview.getHolder().removeCallback(this);
        }
    }

    private void openCamera(SurfaceHolder holder) {
        // A second call while the camera is open does nothing.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no camera");
            }
            // The screen is portrait; the camera sensor is landscape.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only where the camera lists it; otherwise the camera's
            // current focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Asks for a single frame; later frames are asked for from decode after a miss.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // Releases a half-opened camera so a later open can try again, then reports the cause.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            listener.scanError(e);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // The size is read here, before the work moves to the decode thread.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, size.width, size.height);
            }
        });
    }

    /**
     * Decodes the part of the frame under the crop box. The frame is landscape, so the box's top and
     * height on screen are its left and width in the frame.
     */
    private void decode(byte[] data, int width, int height) {
        // The whole frame is used until both views have been laid out. Example: a 1280x720 frame,
        // a container 1080 wide and 1920 high, and a 600x600 crop box at left 240, top 480: left =
        // 480*1280/1920 = 320, top = 240*720/1080 = 160, and the crop is 400x400. The min calls
        // keep the area inside the frame.
        int left = 0, top = 0, cropWidth = width, cropHeight = height;
        if (scanContainer.getWidth() > 0 && scanContainer.getHeight() > 0 && scanCropView.getWidth() > 0) {
            left = scanCropView.getTop() * width / scanContainer.getHeight();
            top = scanCropView.getLeft() * height / scanContainer.getWidth();
            cropWidth = Math.min(scanCropView.getHeight() * width / scanContainer.getHeight(), width - left);
            cropHeight = Math.min(scanCropView.getWidth() * height / scanContainer.getWidth(), height - top);
        }
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    left, top, cropWidth, cropHeight, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // No code in this frame: try the next one.
        } finally {
            // Reset after each frame, found or not, so no decoding state carries over to the next
            // one.
            reader.reset();
        }
        final Result found = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread: after onPause, or while the activity is finishing,
                // both the result and the next-frame request are dropped.
                if (camera == null || activity.isFinishing()) {
                    return;
                }
                if (found != null) {
                    // No further frame is requested after a result, so scanning stops until the
                    // camera is opened again.
                    listener.scanResult(found, new Bundle());
                } else {
                    camera.setOneShotPreviewCallback(ScanManager.this);
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // hasSurface keeps a repeated create from opening the camera again.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for a new surface before opening the camera.
        hasSurface = false;
    }
}
