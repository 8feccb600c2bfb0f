/*
 * Loads a URL's image into an ImageView through Volley's ImageLoader with a fresh BitmapCache,
 * showing resource id while loading and on failure, and logs each call.
 */
package com.lordatia.ishequ.controller;

import android.util.Log;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.lordatia.ishequ.utils.BitmapCache;

public class PhotoController {
    public static void loadPhoto(RequestQueue mQueue, String url, ImageView imageView, int id) {
        ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCache());
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, id, id);
        imageLoader.get(url, listener);
        Log.e("123321","下载图片");
    }
}
