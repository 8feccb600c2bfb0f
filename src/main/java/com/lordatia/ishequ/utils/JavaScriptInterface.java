/*
 * Exposes a JavaScript-callable method that opens a tapped image in PicBrowseActivity.
 */
package com.lordatia.ishequ.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;

public class JavaScriptInterface {
    private Context context;
    private ArrayList<String> picList;

    public JavaScriptInterface(Context context) {
        this.context = context;
        picList = new ArrayList<>();
    }


    /**
     * Callable from page script once registered. The list is cleared first, so each call sends
     * just the one latest image.
     */
    @JavascriptInterface
    public void openImage(String img) {
        picList.clear();
        picList.add(img);
        Intent intent = new Intent(context, PicBrowseActivity.class);
        intent.putStringArrayListExtra("list", picList);
        context.startActivity(intent);
    }
}
