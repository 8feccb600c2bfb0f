/*
 * Lists every member of a team, using the TeamDetailInfo that TeamDetailActivity passes as a
 * Serializable extra under "info". The screen also lets the user go back or open the apply screen.
 * onCreate must read that extra before findUI, since findUI fills the header views from it.
 * MyGrideAdapter then draws its cells straight from the same object's member list. No network
 * request is made, so all data on this screen comes from the intent.
 */
package com.lordatia.ishequ.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.TeamDetailResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

public class TeamUserActivity extends Activity implements View.OnClickListener{
    private LinearLayout llBack;
    /**
     * Set once in onCreate from the intent; read by findUI, onClick and the adapter.
     */
    private TeamDetailResponse.TeamDetailInfo teamDetailInfo;
    private GridView gridView;
    private MyGrideAdapter myGrideAdapter;
    private RoundedImageView rivPic;
    private TextView tvMain,tvTitle,tvNum,tvTime,tvManager;
    private RelativeLayout rl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_user);
        CommonUtils.setWindowStatusBarColor(this,R.color.red);
        teamDetailInfo = (TeamDetailResponse.TeamDetailInfo)getIntent().getSerializableExtra("info");
        myGrideAdapter = new MyGrideAdapter();
        // The adapter exists before findUI, and it is attached afterwards because gridView is only
        // looked up inside findUI.
        findUI();
        gridView.setAdapter(myGrideAdapter);
    }
    private void findUI(){
        rl = (RelativeLayout)findViewById(R.id.rl_bottom);
        llBack = (LinearLayout)findViewById(R.id.ll_volunteer_back);
        rivPic = (RoundedImageView)findViewById(R.id.iv_pic);
        tvTitle = (TextView)findViewById(R.id.tv_team_users);
        tvNum = (TextView)findViewById(R.id.tv_user_num);
        tvManager = (TextView)findViewById(R.id.tv_user_manager);
        tvTime = (TextView)findViewById(R.id.tv_user_time);
        gridView = (GridView)findViewById(R.id.gv_team_users);
        llBack.setOnClickListener(this);
        rl.setOnClickListener(this);
        ImageUtils.loadImage(TeamUserActivity.this,teamDetailInfo.getTeaminfo().getLogopic(),rivPic);
        tvManager.setText("负责人："+teamDetailInfo.getTeaminfo().getTeam_manage());
        tvTime.setText("创建时间："+teamDetailInfo.getTeaminfo().getCreatetime());
        // Shows the full member count, matching the number of grid cells here.
        tvNum.setText(""+teamDetailInfo.getTeamuserList().size());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_bottom:
                Intent intent = new Intent(TeamUserActivity.this,ApplyActivity.class);
                // Passes the team id under "teamId", the same key TeamDetailActivity uses when it
                // opens ApplyActivity.
                intent.putExtra("teamId",teamDetailInfo.getTeaminfo().getTeam_id());
                startActivity(intent);
                break;
            case R.id.ll_volunteer_back:
                finish();
                break;
        }
    }
    /**
     * Grid of every member, with no cap or placeholder. getCount reads the list size on each call,
     * and getItem and getItemId are stubs because cells are read by position.
     */
    private class MyGrideAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(TeamUserActivity.this);
        @Override
        public int getCount() {
            return teamDetailInfo.getTeamuserList().size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflates item_volun_team only for a fresh view and caches its two child views in the
            // tag, so recycled cells skip the lookups.
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_volun_team,null);
                viewHolder.roundedImageView = (RoundedImageView)convertView.findViewById(R.id.iv_pic);
                viewHolder.textView = (TextView)convertView.findViewById(R.id.tv_main_gv_list);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }
            ImageUtils.loadImage(TeamUserActivity.this,teamDetailInfo.getTeamuserList().get(position).getScanfile_url(),viewHolder.roundedImageView,80,80);
            viewHolder.textView.setText(teamDetailInfo.getTeamuserList().get(position).getUsername());
            return convertView;
        }
    }
    /**
     * Holds the two child views of one grid cell.
     */
    private class ViewHolder{
        RoundedImageView roundedImageView;
        TextView textView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired Umeng analytics calls, as in TeamDetailActivity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
