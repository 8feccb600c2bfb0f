/*
 * Base for the adapters that show one bean per item_dang_row row. Through HolderAdapter it
 * inflates the row and builds a RowHolder once per view, and subclasses only bind fields with
 * setText and setPic. Views are reused, so each bind must set all five views; subclasses pass null
 * to hide the ones they do not use.
 */
package com.lordatia.dangjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.dangjian.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Base of the party-building lists whose rows are item_dang_row: a picture, a name, a description,
 * a time and a status on the right. A text left empty and a picture without an http address hide
 * their view.
 */
public abstract class RowAdapter<T> extends HolderAdapter<T, RowAdapter.RowHolder> {

    public RowAdapter(Context context, List<T> list) {
        super(context, list);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, T item, int position) {
        return inflater.inflate(R.layout.item_dang_row, null);
    }

    @Override
    public RowHolder buildHolder(View view, T item, int position) {
        return new RowHolder(view);
    }

    protected void setText(TextView textView, String text) {
        // Null or "" gives GONE and any other text gives VISIBLE, so a reused row never keeps the
        // visibility of its previous item.
        textView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    protected void setPic(ImageView imageView, String url) {
        // Only addresses starting with "http" are loaded; null, empty or other strings hide the
        // view.
        if (url != null && url.startsWith("http")) {
            imageView.setVisibility(View.VISIBLE);
            Picasso.with(context).load(url).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the five views once per inflated row. itemView is the row itself, which subclasses
     * use for row taps.
     */
    public static class RowHolder {
        View itemView;
        ImageView ivPic;
        TextView tvName;
        TextView tvDsc;
        TextView tvTime;
        TextView tvStatus;

        RowHolder(View view) {
            itemView = view;
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvDsc = (TextView) view.findViewById(R.id.tv_dsc);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
        }
    }
}
