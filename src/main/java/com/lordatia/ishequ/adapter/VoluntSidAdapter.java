/*
 * A RecyclerView adapter that shows volunteer teams in item_volun_team cells with a logo and a
 * name. It reads the caller's list directly, so getItemCount follows that list's current size.
 * Each bind loads the logo through ImageUtils, sets the name and attaches a click listener. That
 * listener starts TeamDetailActivity with the team's id under the "teamId" extra.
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
import com.lordatia.ishequ.main.TeamDetailActivity;
import com.lordatia.ishequ.model.response.VolunteerResponse;
import com.lordatia.ishequ.utils.ImageUtils;

import java.util.List;

/**
 * The volunteer teams as chips: logo and name. A tap opens the team in TeamDetailActivity.
 */
public class VoluntSidAdapter extends RecyclerView.Adapter<VoluntSidAdapter.VH> {

    private Context context;
    private List<VolunteerResponse.VolunInfo> list;

    public VoluntSidAdapter(Context context, List<VolunteerResponse.VolunInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the parent's layout params but
        // leaves attaching the view to RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_volun_team, parent, false));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        // info is final, so the click listener opens the team of this position. The listener is
        // replaced on every bind, so a recycled cell never opens its old team.
        final VolunteerResponse.VolunInfo info = list.get(position);
        ImageUtils.loadImage(context, info.getLogopic(), vh.iv);
        vh.tvName.setText(info.getTeam_name());
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TeamDetailActivity.class);
                intent.putExtra("teamId", info.getTeam_id());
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
