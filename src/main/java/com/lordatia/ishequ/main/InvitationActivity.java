/*
 * Shows the user's invitation link as a QR code and as text, with actions to copy it, share it
 * through WeChat, and open the rule and list pages. InvitationController fetches the link, rule
 * and list asynchronously and answers through getUrl or getFailed. The share button stays
 * disabled, and the copy button has no listener, until getUrl has stored the link, so neither can
 * act on the empty default.
 */
package com.lordatia.ishequ.main;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.InvitationController;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.IntentUtils;
import com.lordatia.ishequ.utils.QRCodeUtil;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.umeng.analytics.MobclickAgent;

public class InvitationActivity extends Activity implements InvitationController.InvitationCallBack, View.OnClickListener {

    private ImageView iv;
    private TextView tv;
    private Button btn;
    private TextView tvRule, tvList;
    /**
     * Start empty and are filled only by the getUrl callback. Until then, the rule and list links
     * open an empty address.
     */
    private String url = "";
    private String rule = "";
    private String list = "";
    private RequestQueue queue;
    private InvitationController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        init();
    }

    private void init() {
        iv = (ImageView) findViewById(R.id.iv_code);
        tv = (TextView) findViewById(R.id.tv_iv);
        btn = (Button) findViewById(R.id.btn_iv);
        tvRule = (TextView) findViewById(R.id.tv_rule);
        tvList = (TextView) findViewById(R.id.tv_list);
        // Disabled until the link arrives, so sharing can't send an empty URL.
        btn.setEnabled(false);
        btn.setOnClickListener(this);
        tvRule.setOnClickListener(this);
        tvList.setOnClickListener(this);
        // setFlags replaces all paint flags, which clears anti-aliasing. That is why it is turned
        // back on in the next line.
        tvRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRule.getPaint().setAntiAlias(true);
        tvList.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvList.getPaint().setAntiAlias(true);
        queue = Volley.newRequestQueue(this);
        controller = new InvitationController(this, queue);
        // Asynchronous request. The answer arrives later in getUrl or getFailed.
        controller.getUrl();
    }

    @Override
    public void getUrl(String url, String rule, String list) {
        // Encodes the link as a 400x400 QR bitmap. If that fails, the image stays empty but the
        // text link is still shown.
        Bitmap bmp = QRCodeUtil.createQRImage(url, 400, 400, null);
        if (bmp != null) {
            iv.setImageBitmap(bmp);
        }
        tv.setText(url);
        // The copy listener is attached here, capturing the received link. Before this callback,
        // the copy button does nothing.
        final String copyUrl = url;
        findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(copyUrl);
            }
        });
        this.url = url;
        this.rule = rule;
        this.list = list;
        btn.setEnabled(true);
    }

    /**
     * Puts the text on the clipboard on the UI thread. The toast is shown right after posting,
     * without waiting for the copy to run.
     */
    public void copy(final String text) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                mClipboardManager.setText(text);
            }
        };
        runOnUiThread(r);
        CommonUtils.toast(this, "已复制");
    }

    @Override
    public void getFailed(String failReason) {
        CommonUtils.toast(this, failReason);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    @Override
    public void onClick(View v) {
        // Each link opens whatever the rule and list fields hold at click time.
        switch (v.getId()) {
            case R.id.tv_rule:
                IntentUtils.toWeb(this, rule);
                break;

            case R.id.tv_list:
                IntentUtils.toWeb(this, list);
                break;

            case R.id.btn_iv:
                BottomMenu bottomMenu = new BottomMenu(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // btn1 maps to share type 0 and btn2 to type 1; any other id keeps 0. The
                        // labels set below follow the same button order.
                        int type_wx = 0;
                        switch (v.getId()) {
                            case R.id.btn1:
                                type_wx = 0;
                                break;

                            case R.id.btn2:
                                type_wx = 1;
                                break;
                        }

                        // Reads the url field at click time, so the link shared is always the one
                        // stored by getUrl.
                        CommonUtils.wxShare(InvitationActivity.this,
                                ((MyApplication) getApplication()).getIwxapi(),
                                "yapqing",
                                url, type_wx);
                    }
                });
                bottomMenu.setText("微信朋友圈", "微信好友");
                bottomMenu.show();
                break;
        }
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
}
