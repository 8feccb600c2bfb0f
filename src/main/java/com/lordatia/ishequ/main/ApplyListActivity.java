/*
 * Shows the user's volunteer teams in a list. onCreate binds an empty adapter and asks
 * VolunController for the teams, and the getTeam callback swaps in the returned list and refreshes
 * the adapter. Tapping a row opens TeamDetailActivity, and tapping a row's join icon opens
 * ApplyActivity; both pass the team's id as "teamId". Of the VolunCallBack methods, only getTeam
 * and getFailed act. Umeng analytics sessions follow onResume and onPause.
 */
package com.lordatia.ishequ.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.VolunCallBack;
import com.lordatia.ishequ.controller.VolunController;
import com.lordatia.ishequ.model.response.TeamDetailResponse;
import com.lordatia.ishequ.model.response.VActivityResponse;
import com.lordatia.ishequ.model.response.VolunteerResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请加入志愿者team
 */

public class ApplyListActivity extends Activity implements VolunCallBack {

    private ListView listView;
    private VolunController volunController;
    private String userId = "";
    private RequestQueue queue;
    /**
     * Backing data for the adapter; it is replaced as a whole when the teams arrive, not added to.
     */
    private List<VolunteerResponse.VolunInfo> infoList;
    private MyListAdapter myListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_list);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        userId = ((MyApplication) getApplication()).getUserId_2();
        queue = Volley.newRequestQueue(this);
        volunController = new VolunController(this, queue);
        listView = (ListView) findViewById(R.id.lv_team_list);
        findViewById(R.id.ll_address_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must be set before the adapter is attached, because getCount reads its size; until the
        // reply arrives the count is 0.
        infoList = new ArrayList<>();
        myListAdapter = new MyListAdapter();
        listView.setAdapter(myListAdapter);
        // Sent after the adapter is attached, so the getTeam callback can refresh it.
        volunController.getTeam(userId);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(ApplyListActivity.this,TeamDetailActivity.class);
                // position maps straight to an index in infoList because the list has no header
                // rows.
                intent.putExtra("teamId",infoList.get(position).getTeam_id());
                startActivity(intent);
            }
        });
    }

    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MyListAdapter() {
            inflater = LayoutInflater.from(ApplyListActivity.this);
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        /**
         * getItem and getItemId hold no data; the click handlers read infoList directly.
         */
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
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder stored in their tag, which avoids repeating the
            // findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_apply_volunteer, null);
                viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.ivJion = (ImageView) convertView.findViewById(R.id.iv_apply);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tvDsc = (TextView) convertView.findViewById(R.id.tv_dsc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ImageUtils.loadImage(ApplyListActivity.this, infoList.get(position).getLogopic(), viewHolder.ivPic);
            viewHolder.tvName.setText(infoList.get(position).getTeam_name());
            String s = infoList.get(position).getTeam_description();
            // Descriptions longer than 10 characters are cut; a 14-character text shows its first
            // 10 characters plus "...".
            if (s.length() > 10) {
                s = s.substring(0, 10) + "...";
            }
            viewHolder.tvDsc.setText(s);
            // Both branches set the enabled state and the image, because a recycled row may still
            // carry another team's joined state.
            if (infoList.get(position).isTeamperson()) {
                viewHolder.ivJion.setEnabled(false);
                viewHolder.ivJion.setImageResource(R.drawable.yijiaru);
            } else {
                viewHolder.ivJion.setEnabled(true);
                viewHolder.ivJion.setImageResource(R.drawable.jiaru);
            }

            // The listener is replaced on every bind so it captures this row's position, not the
            // one the recycled view had before.
            viewHolder.ivJion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ApplyListActivity.this, ApplyActivity.class);
                    intent.putExtra("teamId", infoList.get(position).getTeam_id());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    @Override
    public void getTeam(VolunteerResponse response) {
        // A null list is ignored, so the teams already shown stay on screen.
        if (response.getInfoList() != null) {
            infoList = response.getInfoList();
            myListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Not used by this screen.
     */
    @Override
    public void getActivity(VActivityResponse response) {

    }

    /**
     * Not used by this screen.
     */
    @Override
    public void getDetail(TeamDetailResponse response) {

    }

    @Override
    public void getFailed(String s) {
        CommonUtils.toast(this, s);
    }

    private class ViewHolder {
        ImageView ivPic, ivJion;
        TextView tvName, tvDsc;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause so analytics count the time this screen is in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops this screen's request queue before the activity is torn down.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
}
