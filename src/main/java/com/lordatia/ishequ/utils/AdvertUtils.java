/*
 * Builds an image banner from ad records. Each record gets a FIT_XY ImageView loaded from its
 * image URL, and a click on it passes the record's appvalue to Common.mainListIntent. The views go
 * into the ViewPager through PicPageAdapter. With more than one ad, a callback that moves the
 * pager forward one page is registered in BannerUtils and returned. Otherwise the method returns
 * null.
 */
package com.lordatia.ishequ.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lordatia.ishequ.adapter.PicPageAdapter;
import com.lordatia.ishequ.model.response.BunderInfo;

import java.util.ArrayList;
import java.util.List;

public class AdvertUtils {
    /**
     * 广告图的处理
     */
    public static BannerUtils.Callback getAdvert(Context context, final List<BunderInfo> adverts, ViewPager viewPager) {
        BannerUtils.Callback callback = null;
        if (adverts != null && adverts.size() > 0) {
            List<ImageView> imageViewList = new ArrayList<>();
            for (int i = 0; i < adverts.size(); i++) {
                // Each click listener needs its own final copy of the index.
                final int p = i;
                ImageView imageView = new ImageView(context);
                ImageUtils.loadImage(context, adverts.get(i).getScanfile_url(), imageView);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Common.mainListIntent(adverts.get(p).getAppvalue(), context);
                    }
                });
                imageViewList.add(imageView);
            }
            viewPager.setAdapter(new PicPageAdapter(imageViewList));
            if (adverts.size() > 1) {
                final int size = imageViewList.size();
                callback = new BannerUtils.Callback() {
                    @Override
                    public void start() {
                        // Wraps past the end. With 3 images and item 2 showing, (2 + 1) % 3 moves
                        // the pager to 0.
                        int currentItem = (viewPager.getCurrentItem() + 1) % size;
                        viewPager.setCurrentItem(currentItem);
                    }
                };
                BannerUtils.getInstance().add(callback);
            }
        }
        return callback;
    }
}
