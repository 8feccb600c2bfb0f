/*
 * Plugs the street list into HolderAdapter's three hooks. Each row inflates the platform's
 * one-line item, and the holder is that row's text1 TextView itself, so the holder type is
 * TextView rather than a holder class. Binding writes the street name into it; no click handling
 * is set here.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordatia.ishequ.model.request.AddressList;

import java.util.List;

/**
 * The communities (streets) to choose from, one name a row.
 */
public class AddressListAdapter extends HolderAdapter<AddressList, TextView> {

    public AddressListAdapter(Context context, List<AddressList> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, AddressList info, int position) {
        return inflater.inflate(android.R.layout.simple_list_item_1, null);
    }

    @Override
    public TextView buildHolder(View convertView, AddressList info, int position) {
        return (TextView) convertView.findViewById(android.R.id.text1);
    }

    @Override
    public void bindViewDatas(TextView holder, AddressList info, int position) {
        holder.setText(info.getStreet_name());
    }
}
