/*
 * Shows picked picture Uris as centre-cropped thumbnails in a grid built through HolderAdapter.
 * Each cell's close button removes its Uri from the list passed in and redraws the grid, so the
 * caller sees the shorter list.
 */
package com.lordatia.dangjian.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lordatia.dangjian.R;

import java.util.List;

/**
 * A grid of picked picture Uris shown as thumbnails; each can be removed with its close button,
 * which changes the caller's list.
 */
public class AddPicGridAdapter extends HolderAdapter<Uri, AddPicGridAdapter.ViewHolder> {

    public AddPicGridAdapter(List<Uri> uriList, Context context) {
        super(context, uriList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, Uri item, int position) {
        return inflater.inflate(R.layout.item_just_imageview, null);
    }

    @Override
    public ViewHolder buildHolder(View view, Uri item, int position) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, Uri data, final int position) {
        // Glide loads the Uri into the reused image view, replacing whatever the recycled cell
        // showed before.
        Glide.with(context).load(data).centerCrop().into(holder.imageView);
        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time. HolderAdapter holds the caller's
                // list by reference, so the removal changes that list. notifyDataSetChanged then
                // rebinds every cell with fresh positions: removing index 0 of three leaves two
                // cells bound as 0 and 1.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    static class ViewHolder {
        ImageView imageView;
        ImageView ivClose;

        ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.iv_item_image);
            ivClose = (ImageView) view.findViewById(R.id.iv_item_close);
        }
    }
}
