/*
 * Collects up to three images for a GridView. uriList holds the chosen image URIs, and its last
 * element is always the "add" icon URI, because new picks are inserted at index 0. Tapping the
 * last cell opens a BottomMenu that offers album selection or a camera capture. The host activity
 * must pass its onActivityResult arguments to update so that results are added to the grid. A
 * camera capture first creates a MediaStore record for a timestamped file, and that record is
 * deleted if the capture does not return RESULT_OK.
 */
package com.lordatia.ishequ.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.AddPicGridAdapter;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChoosePicUtils {
    private Context context;
    private List<Uri> uriList;
    private AddPicGridAdapter adapter;
    //    文件夹路径
    private String mBasePath;
    /**
     * mPath and mUri are the file path and MediaStore URI of the most recent camera request.
     * MyListener sets them and update reads them.
     */
    private String mPath;
    private Uri mUri;

    public ChoosePicUtils(Context context, GridView gridView) {
        this.context = context;
        // Folder for camera captures. It is created here if it does not exist.
        mBasePath = Environment.getExternalStorageDirectory().getPath() + "/aiishequ";
        File file = new File(mBasePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        uriList = new ArrayList<>();
        Resources r = context.getResources();
        // An android.resource URI for the add icon, built from the drawable's package, type and
        // entry names.
        Uri uri = Uri.parse("android.resource://" + r.getResourcePackageName(R.drawable.choose_pic_icon) + "/"
                + r.getResourceTypeName(R.drawable.choose_pic_icon) + "/"
                + r.getResourceEntryName(R.drawable.choose_pic_icon));
        uriList.add(uri);
        adapter = new AddPicGridAdapter(uriList, context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new MyItemClick());
    }

    /**
     * Returns the live list, with the add-icon URI still in the last position.
     */
    public List<Uri> getList() {
        return uriList;
    }

    public void update(int requestCode, int resultCode, Intent data) {
        // 101: album pick, 102: camera capture
        if (requestCode == Common.CHOOSE_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> pics = data.getStringArrayListExtra(Album.KEY_OUTPUT_IMAGE_PATH_LIST);
            // Each path is inserted at index 0, so the last returned path ends up first and the
            // add icon stays at the end.
            for (int i = 0; i < pics.size(); i++) {
                Uri uri = Uri.fromFile(new File(pics.get(i)));
                uriList.add(0, uri);
            }
            adapter.notifyDataSetChanged();
        }
        if (requestCode == Common.TAKE_IMAGE && resultCode == Activity.RESULT_OK && mPath != null) {
            uriList.add(0, Uri.fromFile(new File(mPath)));
            adapter.notifyDataSetChanged();
        } else if (requestCode == Common.TAKE_IMAGE && resultCode != Activity.RESULT_OK && mUri != null) {
            context.getContentResolver().delete(mUri, null, null);
            mUri = null;
        }
    }

    class MyItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Only the last cell, the add icon, reacts to a tap. A size of 4 means three images
            // plus the icon, so no more can be chosen.
            if (i == uriList.size() - 1) {
                if (uriList.size() >= 4) {
                    CommonUtils.toast(context, context.getString(R.string.most_in_3_pic));
                } else {
                    new BottomMenu((Activity) context, new MyListener()).show();
                    // The menu is shown first. Camera and storage-read permissions are then
                    // requested with request code 0 if camera permission is missing.
                    if (CommonUtils.lacksPermission(Manifest.permission.CAMERA, context)) {
                        ActivityCompat.requestPermissions(((Activity) context),
                                new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    }
                }
            }
        }
    }

    class MyListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn1:
                    // Limits the album picker to the free slots. With one image chosen, the size
                    // is 2, so 2 more can be picked.
                    Album.startAlbum((Activity) context, Common.CHOOSE_IMAGE, 4 - uriList.size(),
                            ContextCompat.getColor(context, R.color.red), ContextCompat.getColor(context, R.color.red));
                    break;
                case R.id.btn2:
                    // The file name has one-second resolution, IMG_ followed by date and time,
                    // placed under mBasePath.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    mPath = mBasePath + "/" + File.separator + "IMG_" + timeStamp
                            + ".jpg";
                    ContentValues contentValues = new ContentValues(1);
                    // The DATA column points the new MediaStore record at mPath, and passing the
                    // record's URI as EXTRA_OUTPUT has the camera write the image there.
                    contentValues.put(MediaStore.Images.Media.DATA, mPath);
                    Uri uri = context.getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    contentValues);
                    mUri = uri;
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    ((Activity) context).startActivityForResult(intent, Common.TAKE_IMAGE);
                    break;
                default:
                    break;
            }
        }
    }
}
