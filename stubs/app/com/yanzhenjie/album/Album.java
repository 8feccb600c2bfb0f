/*
 * Stand-in for the album picker of com.yanzhenjie:album 1.x, whose API (Album.startAlbum,
 * Album.KEY_OUTPUT_IMAGE_PATH_LIST) Maven Central does not serve. Own small code, not the library:
 * only the members the app calls, with AlbumActivity as the picker screen.
 */
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

public class Album {

    /** Result extra: the picked pictures' file paths, an ArrayList&lt;String&gt;. */
    public static final String KEY_OUTPUT_IMAGE_PATH_LIST = "KEY_OUTPUT_IMAGE_PATH_LIST";

    static final String KEY_INPUT_LIMIT_COUNT = "KEY_INPUT_LIMIT_COUNT";
    static final String KEY_INPUT_TOOLBAR_COLOR = "KEY_INPUT_TOOLBAR_COLOR";
    static final String KEY_INPUT_STATUS_COLOR = "KEY_INPUT_STATUS_COLOR";

    /**
     * Opens the picker for result requestCode; the user may tick up to limitCount pictures. On "完成" the
     * result is RESULT_OK with KEY_OUTPUT_IMAGE_PATH_LIST.
     */
    public static void startAlbum(Activity activity, int requestCode, int limitCount, int toolbarColor, int statusBarColor) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(KEY_INPUT_LIMIT_COUNT, limitCount);
        intent.putExtra(KEY_INPUT_TOOLBAR_COLOR, toolbarColor);
        intent.putExtra(KEY_INPUT_STATUS_COLOR, statusBarColor);
        activity.startActivityForResult(intent, requestCode);
    }
}
