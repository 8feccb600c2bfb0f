/*
 * Fills item_my_school_noti rows with statutes, and only the tv_title and tv_time views of that
 * layout are used. The ViewHolder finds both views once, and bindViewDatas writes the statute name
 * and its generation time exactly as given, without any formatting.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.RenRules;

import java.util.List;

/**
 * Statutes: name and date.
 */
public class RenRulesAdapter extends HolderAdapter<RenRules.ListBean, RenRulesAdapter.ViewHolder> {

    public RenRulesAdapter(Context context, List<RenRules.ListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, RenRules.ListBean info, int position) {
        return inflater.inflate(R.layout.item_my_school_noti, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, RenRules.ListBean info, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, RenRules.ListBean info, int position) {
        holder.tvTitle.setText(info.getStatutename());
        // generatetime is shown as the bean holds it; no date parsing is done here.
        holder.tvTime.setText(info.getGeneratetime());
    }

    class ViewHolder {
        TextView tvTitle, tvTime;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
