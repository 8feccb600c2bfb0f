/*
 * Shows a full-screen, swipeable gallery of images and saves the shown one to external storage on
 * request. The intent extras "list" (image paths or URLs) and "position" (start index) fill the
 * fields that SamplePagerAdapter reads to build one PhotoView page per entry. A long press on a
 * page opens a CommonDialog, and its confirm button passes a timestamped file name and that page's
 * entry to savePicture. savePicture has Glide fetch the image as bytes, then hands them to
 * savaFileToSD, which writes them under an "aiishequ" folder and reports the outcome in a toast.
 */
package com.lordatia.ishequ.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.utils.view.CommonDialog;
import com.lordatia.ishequ.utils.view.photo.HackyViewPager;
import com.lordatia.ishequ.utils.view.photo.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PicBrowseActivity extends Activity {
    private HackyViewPager hackyViewPager;
    private ArrayList<String> picList;
    /**
     * Index of the page shown first. It comes from the "position" extra and defaults to 0 when the
     * extra is absent.
     */
    private int position;//第几张

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen window flags are set before any content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pic_browse);
        hackyViewPager = (HackyViewPager)findViewById(R.id.hv_browse);
        setContentView(hackyViewPager);
        // Must not be null, since getCount and every page read from this list.
        picList = getIntent().getStringArrayListExtra("list");
        position = getIntent().getIntExtra("position",0);
        hackyViewPager.setAdapter(new SamplePagerAdapter());
        // Runs after setAdapter, because the pager needs the page count to move to this index.
        hackyViewPager.setCurrentItem(position);
    }

    /**
     * Pages are built and removed on demand by the pager. The object returned for each page is the
     * view itself.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(PicBrowseActivity.this);
            photoView.setAdjustViewBounds(true);
            // Loads this page's entry from picList into the view through ImageUtils.
            ImageUtils.loadImage(PicBrowseActivity.this,picList.get(position),photoView,0.1f);
            // A final copy lets the long-press listener read this page's index after
            // instantiateItem has returned.
            final int index = position;
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new CommonDialog(PicBrowseActivity.this, "确认保存图片", new CommonDialog.CommonDialogCallBack() {
                        @Override
                        public void sure() {
                            // The name has second precision, for example "IMG_" + date +
                            // "_140509.jpg" for a save at 14:05:09. Two saves within the same
                            // second produce the same name, and the second save overwrites the
                            // first file.
                            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                            savePicture("IMG_"+timeStamp+".jpg",picList.get(index));
                        }
                    }).show();
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The returned view serves as the page key that isViewFromObject compares against.
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page keys are the views themselves, so an identity check is enough.
            return view == object;
        }
    }

    //保存图片
    public void savePicture(final String fileName, final String url){
        String imageUrl = url;
        // A relative path is joined onto the configured base domain, so "/upload/a.jpg" becomes
        // base + "/upload/a.jpg". Any string that starts with "http", including "https", is used
        // unchanged.
        if(!url.startsWith("http")){
            imageUrl = Config.getInstance().getBaseDomin() + url;
        }
        // Glide loads the image asynchronously, decodes it to a bitmap and re-encodes it to bytes.
        // onResourceReady runs only once those bytes are ready.
        Glide.with(this)
                .load(imageUrl)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        // A write failure is printed and the failure toast is shown.
                        try {
                            savaFileToSD(fileName,resource);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.toast(PicBrowseActivity.this,"保存失败");
                        }
                    }
                });
    }

    /**
     * Writes the bytes to <external storage>/aiishequ/<filename> and shows a toast with the full
     * path. When storage is not mounted, nothing is written and only the failure toast appears.
     * Write errors propagate to the caller, which catches them in savePicture.
     */
    public void savaFileToSD(String filename, byte[] bytes) throws Exception {
        //如果手机已插入sd卡
        String filePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/aiishequ";
            File file = new File(filePath);
            if (!file.exists()) {
                // On the first save this creates the folder along with any missing parent folders.
                file.mkdirs();
            }
            //这里将bytes写入文件
            filePath = filePath + "/" + filename;
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                fos.write(bytes);
            } finally {
                // Closing the stream in finally releases it even when write throws, and the
                // exception still reaches savePicture's catch.
                fos.close();
            }
            CommonUtils.toast(this,"图片已保存到"+filePath);
        } else{
            CommonUtils.toast(this,"保存失败");
        }
    }
}
