/*
 * Binds the my-page menu into a RecyclerView from a list held by reference. Each bind loads the
 * icon, sets the name and badge, and replaces the click listener with one that captures the
 * current menu entry; that listener hands the entry's opentype and the context to
 * Common.mainListIntent, which decides what opens.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.MyPageMenu;
import com.lordatia.ishequ.utils.Common;
import com.lordatia.ishequ.utils.ImageUtils;

import java.util.List;

/**
 * The server-configured menu rows of the my page: icon, name and the count of new items (hidden
 * at 0). A tap opens the row's opentype through Common.mainListIntent.
 */
public class MyPageListAdapter extends RecyclerView.Adapter<MyPageListAdapter.VH> {

    private Context context;
    private List<MyPageMenu> list;

    public MyPageListAdapter(Context context, List<MyPageMenu> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, as RecyclerView adds the view itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_my_page_menu, parent, false));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        final MyPageMenu info = list.get(position);
        ImageUtils.loadImage(context, info.getScanfile_url(), vh.iv);
        vh.tvName.setText(info.getClassname());
        vh.tvNum.setText(String.valueOf(info.getNewnum()));
        // Only values above 0 show: newnum 3 shows "3", while 0 or any negative value hides the
        // badge but still leaves its text set.
        vh.tvNum.setVisibility(info.getNewnum() > 0 ? View.VISIBLE : View.GONE);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.mainListIntent(info.getOpentype(), context);
            }
        });
    }

    static class VH extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tvName, tvNum;

        VH(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv_icon);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
        }
    }
}
