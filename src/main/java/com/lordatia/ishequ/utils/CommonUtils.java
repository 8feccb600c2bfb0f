package com.lordatia.ishequ.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.lordatia.ishequ.RealNameActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Small helpers shared by the screens: toasts, sizes, permissions, keyboard, web content and WeChat share.
 */
public class CommonUtils {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Colours the status bar with the colour resource colorResId (Android 5.0 and later).
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorResId));
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A file name made of the time, e.g. 20180305_141503.
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(time));
    }

    /**
     * The date days away from today as yyyy-MM-dd: 0 is today, -1 yesterday.
     */
    public static String getOldDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * Wraps server HTML so that its pictures fit the screen width.
     */
    public static String getNewContent(String html) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + html + "</body></html>";
    }

    /**
     * Address of a server picture: a path is put after the image base, a full address stays.
     */
    public static String setImage(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return Config.getInstance().getBaseImage() + path;
    }

    /**
     * Turns on JavaScript and makes each picture of the page open in the picture browser.
     */
    public static void setWebView(Activity activity, final WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++) " +
                        " {    objs[i].onclick=function()  " +
                        "    {          window.imagelistner.openImage(this.src);  " +
                        "    }  }" +
                        "})()");
            }
        });
        webView.addJavascriptInterface(new JavaScriptInterface(activity), "imagelistner");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when the permission is not granted.
     */
    public static boolean lacksPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the camera and storage permissions that are not granted yet.
     */
    public static void getPermission(Activity activity) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> lacks = new ArrayList<>();
        for (String permission : permissions) {
            if (lacksPermission(permission, activity)) {
                lacks.add(permission);
            }
        }
        if (!lacks.isEmpty()) {
            ActivityCompat.requestPermissions(activity, lacks.toArray(new String[lacks.size()]), 0);
        }
    }

    /**
     * Opens the real-name form, as the "您还未实名认证" gates do.
     */
    public static void toAuth(Activity activity) {
        Intent intent = new Intent(activity, RealNameActivity.class);
        intent.putExtra("main", 1);
        activity.startActivity(intent);
    }

    /**
     * True when v is an EditText and the touch is outside it.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1];
            return !(event.getX() > left && event.getX() < left + v.getWidth()
                    && event.getY() > top && event.getY() < top + v.getHeight());
        }
        return false;
    }

    /**
     * Hides the keyboard; true when it was showing.
     */
    public static boolean hideInputMethod(Activity activity, View v) {
        if (v == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void hideKeyboad(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Sets a ListView inside a ScrollView to the height of all its rows plus extra pixels.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int extra) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1) + extra;
        listView.setLayoutParams(params);
    }

    /**
     * Shares a web page to WeChat: type 0 to the moments (朋友圈), 1 to a friend.
     */
    public static void wxShare(Activity activity, IWXAPI iwxapi, String title, String url, int type) {
        if (!iwxapi.isWXAppInstalled()) {
            toast(activity, "您还未安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }
}
