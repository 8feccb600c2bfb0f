/*
 * Binds course categories into a RecyclerView from a list held by reference, so the caller changes
 * that list and notifies the adapter itself. Each bind loads the picture, sets the name and
 * replaces the row's click listener with one that captures the category shown now.
 */
package com.lordatia.ishequ.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.ClassSid;
import com.lordatia.ishequ.school.PayClassActivity;
import com.lordatia.ishequ.school.SlAreaActivity;
import com.lordatia.ishequ.utils.ImageUtils;

import java.util.List;

/**
 * The course categories of the school home: picture and name. A tap opens the category with its
 * id and banner key, in PayClassActivity for a special (specialtype 1) category and in
 * SlAreaActivity otherwise.
 */
public class ClassTypeAdapter extends RecyclerView.Adapter<ClassTypeAdapter.VH> {

    private Context context;
    private List<ClassSid> list;

    public ClassTypeAdapter(Context context, List<ClassSid> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, as RecyclerView adds the view itself; the
        // parent only supplies layout params.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_volun_team, parent, false));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        final ClassSid info = list.get(position);
        ImageUtils.loadImage(context, info.getCtpicpic(), vh.iv);
        vh.tvName.setText(info.getCtname());
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a specialtype of exactly 1 picks PayClassActivity; 0, 2 or any other value
                // opens SlAreaActivity.
                Intent intent = new Intent(context, info.getSpecialtype() == 1 ? PayClassActivity.class : SlAreaActivity.class);
                // The category id goes under key "id" and the banner value under "b", the same for
                // both target screens.
                intent.putExtra("id", info.getCoursetypeid());
                intent.putExtra("b", info.getBannerurl());
                context.startActivity(intent);
            }
        });
    }

    static class VH extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tvName;

        VH(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv_pic);
            tvName = (TextView) view.findViewById(R.id.tv_main_gv_list);
        }
    }
}
