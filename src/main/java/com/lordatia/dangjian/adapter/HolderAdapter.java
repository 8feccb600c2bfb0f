package com.lordatia.dangjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of T that keeps one holder H per row view: a subclass builds the row
 * view and its holder once, and binds an item to a holder for every row shown. The list is held by
 * reference, so changes to it show after notifyDataSetChanged.
 */
public abstract class HolderAdapter<T, H> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    private LayoutInflater inflater;

    public HolderAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = list.get(position);
        H holder;
        if (convertView == null) {
            convertView = buildConvertView(inflater, item, position);
            holder = buildHolder(convertView, item, position);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        bindViewDatas(holder, item, position);
        return convertView;
    }

    public abstract View buildConvertView(LayoutInflater inflater, T item, int position);

    public abstract H buildHolder(View view, T item, int position);

    public abstract void bindViewDatas(H holder, T data, int position);
}
