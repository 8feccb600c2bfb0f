/*
 * Stand-in for the picker screen of com.yanzhenjie:album 1.x (not served by Maven Central in that API).
 * Own small code: lists the device's pictures (MediaStore, else the Pictures folder) in a grid, lets the
 * user tick up to the limit Album.startAlbum passed and returns their file paths.
 */
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lordatia.ishequ.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the tick limit (default 1) and toolbar colour from the launching intent, then fills paths
 * once, before the adapter is set: MediaStore image paths newest first, or, when that gives
 * nothing, image files of the public Pictures folder. The grid holds the ticks, and PicAdapter and
 * showCount read them from it. A tap that goes past the limit is unticked again and a toast is
 * shown. Done returns RESULT_OK with the ticked paths in list order. Back finishes without setting
 * a result, so the caller gets RESULT_CANCELED.
 */
public class AlbumActivity extends Activity {
    private List<String> paths = new ArrayList<>();
    private GridView gridView;
    private TextView tvTitle;
    private BaseAdapter adapter;
    private int limit;
    private int color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.album_activity);
        limit = getIntent().getIntExtra(Album.KEY_INPUT_LIMIT_COUNT, 1);
        color = getIntent().getIntExtra(Album.KEY_INPUT_TOOLBAR_COLOR, Color.DKGRAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getIntent().getIntExtra(Album.KEY_INPUT_STATUS_COLOR, color));
        }
        findViewById(R.id.album_toolbar).setBackgroundColor(color);
        tvTitle = (TextView) findViewById(R.id.album_title);
        findViewById(R.id.album_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.album_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        loadPaths();
        findViewById(R.id.album_empty).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        gridView = (GridView) findViewById(R.id.album_grid);
        gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        adapter = new PicAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has already ticked or unticked the cell.
                if (gridView.getCheckedItemCount() > limit) {
                    gridView.setItemChecked(position, false);
                    Toast.makeText(AlbumActivity.this, "最多选择" + limit + "张", Toast.LENGTH_SHORT).show();
                }
                showCount();
                adapter.notifyDataSetChanged();
            }
        });
        showCount();
    }

    /**
     * The pictures of MediaStore, newest first; without any, the files of the Pictures folder.
     */
    private void loadPaths() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        if (paths.isEmpty()) {
            File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)")) {
                        paths.add(file.getPath());
                    }
                }
            }
        }
    }

    private void showCount() {
        tvTitle.setText("选择图片 " + gridView.getCheckedItemCount() + "/" + limit);
    }

    private void done() {
        ArrayList<String> picked = new ArrayList<>();
        SparseBooleanArray checked = gridView.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (checked.get(i)) {
                picked.add(paths.get(i));
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(Album.KEY_OUTPUT_IMAGE_PATH_LIST, picked);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Square cells; a ticked cell gets a frame in the toolbar colour and is dimmed.
     */
    class PicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                int side = getResources().getDisplayMetrics().widthPixels / 3;
                imageView = new ImageView(AlbumActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            boolean checked = gridView.isItemChecked(position);
            int frame = checked ? dp(6) : 0;
            imageView.setPadding(frame, frame, frame, frame);
            imageView.setBackgroundColor(checked ? color : Color.TRANSPARENT);
            imageView.setAlpha(checked ? 0.6f : 1f);
            Glide.with(AlbumActivity.this).load(new File(paths.get(position))).centerCrop().into(imageView);
            return imageView;
        }

        private int dp(int dp) {
            return (int) (dp * getResources().getDisplayMetrics().density);
        }
    }
}
