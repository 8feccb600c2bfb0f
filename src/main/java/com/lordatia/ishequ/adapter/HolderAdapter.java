package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter with the ViewHolder pattern: a subclass builds a row view and its holder once, and
 * binds an item to a holder each time the row is shown.
 *
 * @param <T> the item type
 * @param <H> the holder type
 */
public abstract class HolderAdapter<T, H> extends BaseAdapter {
    protected Context context;
    protected List<T> dataList;

    public HolderAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        H holder;
        if (convertView == null) {
            convertView = buildConvertView(LayoutInflater.from(context), item, position);
            holder = buildHolder(convertView, item, position);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        bindViewDatas(holder, item, position);
        return convertView;
    }

    public abstract View buildConvertView(LayoutInflater inflater, T t, int position);

    public abstract H buildHolder(View convertView, T t, int position);

    public abstract void bindViewDatas(H holder, T t, int position);
}
