package com.lordatia.ishequ.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Loads server pictures into views (Glide) and turns picked pictures into Base64 text for upload.
 */
public class ImageUtils {

    /** Longest side, in pixels, of a picture read for upload. */
    private static final int MAX_SIDE = 800;

    public static void loadImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(CommonUtils.setImage(path)).into(imageView);
    }

    public static void loadImage(Context context, String path, ImageView imageView, int width, int height) {
        Glide.with(context).load(CommonUtils.setImage(path)).override(width, height).into(imageView);
    }

    /**
     * A picture picked on the device.
     */
    public static void loadImage(Context context, Uri uri, ImageView imageView, int width, int height) {
        Glide.with(context).load(uri).override(width, height).into(imageView);
    }

    public static void loadImage(Context context, String path, ImageView imageView, Transformation<Bitmap> transformation) {
        Glide.with(context).load(CommonUtils.setImage(path)).asBitmap().transform(transformation).into(imageView);
    }

    /**
     * Shows a thumbnail of the given size multiplier first, then the full picture.
     */
    public static void loadImage(Context context, String path, ImageView imageView, float thumbnail) {
        Glide.with(context).load(CommonUtils.setImage(path)).thumbnail(thumbnail).into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Reads the picture at uri, scaled down so that its longest side is at most 800 pixels.
     */
    public static Bitmap getBitmapFormUri(Activity activity, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream input = activity.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(input, null, options);
        input.close();
        int side = Math.max(options.outWidth, options.outHeight);
        options = new BitmapFactory.Options();
        options.inSampleSize = side > MAX_SIDE ? side / MAX_SIDE : 1;
        input = activity.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        return bitmap == null ? null : compressScale(bitmap);
    }

    /**
     * Scales the bitmap down so that its longest side is at most 800 pixels.
     */
    public static Bitmap compressScale(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * JPEG bytes of the bitmap as Base64 text; null for a null bitmap.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The pictures of a picker grid as Base64 texts joined by ","; the last entry (the add icon) is left out.
     */
    public static String toBase64(Activity activity, List<Uri> uriList) throws IOException {
        StringBuilder pics = new StringBuilder();
        for (int i = 0; i < uriList.size() - 1; i++) {
            if (i > 0) {
                pics.append(",");
            }
            pics.append(bitmapToBase64(getBitmapFormUri(activity, uriList.get(i))));
        }
        return pics.toString();
    }
}
