package com.lordatia.ishequ;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lordatia.ishequ.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the web page of the "url" extra. Without a "title" extra the title bar follows the page's
 * own title. With "tag" 1 (server-configured pages) Back first steps back through the page
 * history. An optional "referer" extra is sent as the Referer header (WeChat H5 payment).
 */
public class WebActivity extends Activity {

    protected WebView webView;
    protected TextView tvTitle;
    private int tag;
    private boolean isFixedTitle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        tag = getIntent().getIntExtra("tag", 0);
        findUI();
        loadPage();
    }

    private void findUI() {
        tvTitle = (TextView) findViewById(R.id.tv_web_title);
        webView = (WebView) findViewById(R.id.wv_web);
        findViewById(R.id.ll_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Web links open inside this screen, with the Referer extra again; any other scheme (a
        // payment app's) goes to the app that handles it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    load(null, url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!isFixedTitle && title != null) {
                    tvTitle.setText(title);
                }
            }
        });
    }

    /**
     * Reads title and url from the extras. Subclasses that build their own page override it.
     */
    protected void loadPage() {
        load(getIntent().getStringExtra("title"), getIntent().getStringExtra("url"));
    }

    /**
     * An empty title keeps the page's own title; an empty url loads nothing.
     */
    protected void load(String title, String url) {
        if (!TextUtils.isEmpty(title)) {
            isFixedTitle = true;
            tvTitle.setText(title);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String referer = getIntent().getStringExtra("referer");
        if (!TextUtils.isEmpty(referer)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", referer);
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && tag == 1 && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
