/*
 * Grid adapter that shows a list of image Uris with Glide, each with a close button that removes
 * its entry and refreshes the grid. The final entry is drawn at full size with no close button, as
 * the add tile; every other entry is a removable 50 by 50 center-cropped thumbnail. The list comes
 * from the caller and is changed in place, so removals are visible to the caller.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lordatia.ishequ.R;

import java.util.List;

public class AddPicGridAdapter extends BaseAdapter {

    private List<Uri> uriList;

    public AddPicGridAdapter(List<Uri> uriList , Context context){
        this.uriList = uriList;
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;
    private Context context;
    @Override
    public int getCount() {
        return uriList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_just_imageview ,null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_item_image);
            viewHolder.ivClose = (ImageView) convertView.findViewById(R.id.iv_item_close);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // the last item is the "add" image and cannot be removed
        if(position == uriList.size() -1){
            Glide.with(context).load(uriList.get(position)).into(viewHolder.imageView);
            viewHolder.ivClose.setVisibility(View.GONE);
        }else{
            Glide.with(context).load(uriList.get(position)).override(50 , 50).centerCrop().into(viewHolder.imageView);
            viewHolder.ivClose.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, so a recycled row removes the position it currently
        // shows.
        viewHolder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal shifts later entries down by one. With two photos and the add tile,
                // closing position 0 leaves one photo, then the add tile.
                uriList.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class ViewHolder{
        ImageView imageView;
        ImageView ivClose;
    }
}
