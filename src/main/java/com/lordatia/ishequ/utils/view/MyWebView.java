package com.lordatia.ishequ.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that shows an html fragment given as a String.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the html as UTF-8 text with no base URL, so Chinese text shows as written.
     */
    public void loadData(String html) {
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
