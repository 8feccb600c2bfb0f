/*
 * Shows one volunteer team: its header, up to three time photos, a member preview grid and a paged
 * list of the team's activities. onCreate reads the team id from the intent and fires two requests
 * through VolunController: the team detail and the first activity page. The controller answers
 * through the VolunCallBack methods getDetail, getActivity and getFailed, which fill the shared
 * lists and refresh the adapters. The page, isLoading and isLast fields gate the scroll listener,
 * so another page is requested only when none is pending and the server has not flagged the last
 * page. Clicks open the member list, an activity's detail, the photo browser or the apply screen.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.PicBrowseActivity;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.lordatia.ishequ.utils.view.ControlableScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TeamDetailActivity extends Activity implements VolunCallBack,View.OnClickListener{
    /**
     * Static pointer to the live screen; set in onCreate and cleared in onDestroy only if it still
     * refers to that same activity.
     */
    public static TeamDetailActivity instance = null;
    private ControlableScrollView scrollView;
    private ImageView iv1,iv2,iv3;
    private TextView tvName,tvTime,tvDsc,tvNum;
    private RequestQueue queue;
    private VolunController controller;
    private int teamId;
    private ListView listView;
    private GridView gridView;
    private MyListAdapter myListAdapter;
    private MyGrideAdapter myGrideAdapter;
    private RelativeLayout rlApply;
    private LinearLayout llBack;
    private RoundedImageView rivPic;
    private TextView tvMain;
    private String userId = "";
    private List<TeamDetailResponse.Teamuser> teamuserList;
    private List<VActivityResponse.VActivityInfo> vActivityInfos;
    private TeamDetailResponse.TeamDetailInfo teamDetailInfo;
    /**
     * Number of activity pages received so far; starts at 0, so the first request asks for page 1
     * and each later scroll asks for page + 1.
     */
    private int page = 0;
    /**
     * URLs of the time photos that are actually shown, in iv1..iv3 order; passed whole to the
     * photo browser, so its indices count only shown photos.
     */
    private ArrayList<String> picList;
    /**
     * True while an activity page request is outstanding; cleared by getActivity after a page is
     * stored, or by getFailed on an error.
     */
    private boolean isLoading = false;
    /**
     * Copied from the server's last-page flag in getActivity; once true, scrolling requests no
     * more pages.
     */
    private boolean isLast = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detail);
        findUI();
        CommonUtils.setWindowStatusBarColor(this,R.color.red);
        instance = this;
        userId = ((MyApplication)getApplication()).getUserId_2();
        teamId = getIntent().getIntExtra("teamId",0);
        picList = new ArrayList<String>();
        teamuserList = new ArrayList<TeamDetailResponse.Teamuser>();
        vActivityInfos = new ArrayList<VActivityResponse.VActivityInfo>();
        // Replaced by getDetail's result; until then click handlers hold this empty object rather
        // than null.
        teamDetailInfo = new TeamDetailResponse.TeamDetailInfo();
        myGrideAdapter = new MyGrideAdapter();
        myListAdapter = new MyListAdapter();
        listView.setAdapter(myListAdapter);
        gridView.setAdapter(myGrideAdapter);
        queue = Volley.newRequestQueue(this);
        controller = new VolunController(this, queue);
        controller.getTeamDetail(userId,teamId);
        // Marks the first page as in flight so a scroll before it returns does not request it
        // again.
        isLoading = true;
        controller.getTeamActivity(userId,1,teamId);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 4 exists only when the team has more than four members, and it is then
                // the "more" placeholder added in getDetail. It opens the full member list,
                // passing the whole detail object.
                if(position == 4){
                    Intent intent = new Intent(TeamDetailActivity.this,TeamUserActivity.class);
                    intent.putExtra("info",teamDetailInfo);
                    startActivity(intent);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TeamDetailActivity.this,ActivityDetailActivity.class);
                // Click positions index vActivityInfos directly, matching MyListAdapter, which
                // draws row n from the same list.
                intent.putExtra("id",vActivityInfos.get(position).getTeam_activity_id());
                startActivity(intent);
            }
        });
        scrollView.setOnScrollListener(new ControlableScrollView.OnScrollListener() {
            @Override
            public void onScroll(ControlableScrollView v) {
                // Example: after the first response page is 1, so the next scroll asks for page 2;
                // while that request is pending, isLoading blocks duplicate requests.
                if(!isLoading && !isLast) {
                    controller.getTeamActivity(userId, page + 1, teamId);
                }
                isLoading = true;
            }
        });
    }
    private void findUI(){
        scrollView = (ControlableScrollView) findViewById(R.id.csl_activity);
        llBack = (LinearLayout)findViewById(R.id.ll_volunteer_back);
        rivPic = (RoundedImageView)findViewById(R.id.iv_pic);
        tvName = (TextView)findViewById(R.id.tv_team_name);
        tvTime = (TextView)findViewById(R.id.tv_team_time);
        tvDsc = (TextView)findViewById(R.id.tv_team_dsc);
        tvNum = (TextView)findViewById(R.id.tv_team_num);
        iv1 = (ImageView)findViewById(R.id.iv_team_1);
        iv2 = (ImageView)findViewById(R.id.iv_team_2);
        iv3 = (ImageView)findViewById(R.id.iv_team_3);
        gridView = (GridView)findViewById(R.id.gv_team_person);
        listView = (ListView)findViewById(R.id.lv_team_activity);
        rlApply = (RelativeLayout)findViewById(R.id.rl_bottom);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        llBack.setOnClickListener(this);
        rlApply.setOnClickListener(this);
    }
    @Override
    public void getDetail(TeamDetailResponse response) {
        // Without an info object nothing is drawn and the grid stays empty.
        if(response.getInfo()!=null){
            teamDetailInfo = response.getInfo();
            ImageUtils.loadImage(TeamDetailActivity.this,teamDetailInfo.getTeaminfo().getLogopic(),rivPic);
            tvName.setText(teamDetailInfo.getTeaminfo().getTeam_name());
            tvTime.setText(teamDetailInfo.getTeaminfo().getCreatetime());
            tvDsc.setText(teamDetailInfo.getTeaminfo().getTeam_description());
            String pic1 = teamDetailInfo.getTeaminfo().getTimepic1();
            String pic2 = teamDetailInfo.getTeaminfo().getTimepic2();
            String pic3 = teamDetailInfo.getTeaminfo().getTimepic3();
            // A photo counts as present only if it is non-empty and not the literal text "null".
            // An absent photo's view is made INVISIBLE, which keeps its layout space, and the
            // photo is not added to picList.
            if(!pic1.isEmpty()&&!pic1.equals("null")) {
                ImageUtils.loadImage(TeamDetailActivity.this,pic1,iv1);
                picList.add(pic1);
            }else{
                iv1.setVisibility(View.INVISIBLE);
            }
            if(!pic2.isEmpty()&&!pic2.equals("null")) {
                ImageUtils.loadImage(TeamDetailActivity.this,pic2,iv2);
                picList.add(pic2);
            }else{
                iv2.setVisibility(View.INVISIBLE);
            }
            if(!pic3.isEmpty()&&!pic3.equals("null")) {
                ImageUtils.loadImage(TeamDetailActivity.this,pic3,iv3);
                picList.add(pic3);
            }else{
                iv3.setVisibility(View.INVISIBLE);
            }
            // The count label always shows the full member total, but the grid gets at most five
            // cells. With more than four members it takes the first four plus a placeholder at
            // index 4; e.g. 7 members shows "7" and cells 0–3 plus "更多...". With four or fewer,
            // every member is copied and no placeholder is added.
            if(teamDetailInfo.getTeamuserList()!=null){
                tvNum.setText(""+teamDetailInfo.getTeamuserList().size());
                if(teamDetailInfo.getTeamuserList().size()>4){
                    TeamDetailResponse.Teamuser teamuser = new TeamDetailResponse.Teamuser();
                    // A relative path, so MyGrideAdapter prefixes the image base to it just as it
                    // does for real members.
                    teamuser.setScanfile_url("/static/upload/moren.jpg");
                    teamuser.setUsername("更多...");
                    for(int i=0;i<4;i++){
                        teamuserList.add(teamDetailInfo.getTeamuserList().get(i));
                    }
                    teamuserList.add(teamuser);
                }else{
                    for(int i=0;i<teamDetailInfo.getTeamuserList().size();i++){
                        teamuserList.add(teamDetailInfo.getTeamuserList().get(i));
                    }
                }

            }else{
                tvNum.setText("0");
            }
            // Only the grid is refreshed here; the activity list is refreshed in getActivity.
            myGrideAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_bottom:
                // The detail may not have arrived yet, so the apply screen opens only once
                // teaminfo is present.
                if(teamDetailInfo.getTeaminfo()!=null) {
                    Intent intent = new Intent(TeamDetailActivity.this, ApplyActivity.class);
                    intent.putExtra("teamId", teamDetailInfo.getTeaminfo().getTeam_id());
                    startActivity(intent);
                }
                break;
            case R.id.ll_volunteer_back:
                finish();
                break;
            case R.id.iv_team_1:
                Intent intent1 = new Intent(this,PicBrowseActivity.class);
                intent1.putStringArrayListExtra("list",picList);
                intent1.putExtra("position",0);
                startActivity(intent1);
                break;
            case R.id.iv_team_2:
                Intent intent2 = new Intent(this,PicBrowseActivity.class);
                intent2.putStringArrayListExtra("list",picList);
                // picList skips hidden photos, so a view's index in it equals the number of
                // visible photo views before it. Example: with pic1 missing and pic2, pic3
                // present, picList is [pic2, pic3] and iv2 opens at 0.
                intent2.putExtra("position",iv1.getVisibility()==View.VISIBLE?1:0);
                startActivity(intent2);
                break;
            case R.id.iv_team_3:
                Intent intent3 = new Intent(this,PicBrowseActivity.class);
                intent3.putStringArrayListExtra("list",picList);
                // Same rule with two views before it; in the example above iv3 opens at 0 + 1 = 1.
                intent3.putExtra("position",(iv1.getVisibility()==View.VISIBLE?1:0)+(iv2.getVisibility()==View.VISIBLE?1:0));
                startActivity(intent3);
                break;
        }

    }

    /**
     * Member preview grid drawn from teamuserList. Cells are read by position, so getItem and
     * getItemId are stubs.
     */
    private class MyGrideAdapter extends BaseAdapter{
        private LayoutInflater inflater = LayoutInflater.from(TeamDetailActivity.this);
        @Override
        public int getCount() {
            return teamuserList.size();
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
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_volun_team,null);
                viewHolder.roundedImageView = (RoundedImageView)convertView.findViewById(R.id.iv_pic);
                viewHolder.textView = (TextView)convertView.findViewById(R.id.tv_main_gv_list);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }
            // Member image paths are relative and get the configured image base prefixed,
            // including the placeholder's path.
            String pic = Config.getInstance().getBaseImage()+teamuserList.get(position).getScanfile_url();
            ImageUtils.loadImage(TeamDetailActivity.this,pic,viewHolder.roundedImageView);
            viewHolder.textView.setText(teamuserList.get(position).getUsername());
            // Index 4 is only ever the "more" placeholder, so its label is drawn in red.
            if(position == 4){
                viewHolder.textView.setTextColor(getResources().getColor(R.color.red));
            }
            return convertView;
        }
    }
    /**
     * One holder type is shared by both adapters: the grid fills roundedImageView and textView,
     * and the list fills the other six fields.
     */
    private class ViewHolder{
        RoundedImageView roundedImageView;
        TextView textView;
        ImageView ivPic;
        TextView tvTitle;
        TextView tvContent;
        TextView tvFrom;
        TextView tvComment;
        TextView tvCollect;
    }

    /**
     * Required by VolunCallBack; this screen does nothing with team list results.
     */
    @Override
    public void getTeam(VolunteerResponse response) {

    }

    @Override
    public void getActivity(VActivityResponse response) {
        if(response.getInfoList()!=null){
            isLast = response.getLast();
            // Each stored page advances the counter by one, so the next scroll asks for the
            // following page.
            page++;
            vActivityInfos.addAll(response.getInfoList());
            myListAdapter.notifyDataSetChanged();
            CommonUtils.setListViewHeightBasedOnChildren(listView,0);
            // Cleared only after the page is appended, so a scroll during the update cannot
            // request the same page twice.
            isLoading = false;
        }
    }

    /**
     * List of the team's activities from vActivityInfos, which grows by one page with each
     * getActivity call.
     */
    private class MyListAdapter extends BaseAdapter{
        private LayoutInflater inflater = LayoutInflater.from(TeamDetailActivity.this);
        @Override
        public int getCount() {
            return vActivityInfos.size();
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
            ViewHolder viewholder;
            // Inflates the row layout only for a fresh view and caches its six child views in the
            // tag, so recycled rows skip the lookups.
            if(convertView == null){
                viewholder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_main_select,null);
                viewholder.ivPic = (ImageView)convertView.findViewById(R.id.riv_main_select_pic);
                viewholder.tvTitle = (TextView)convertView.findViewById(R.id.tv_main_select_title);
                viewholder.tvContent = (TextView)convertView.findViewById(R.id.tv_main_select_content);
                viewholder.tvFrom = (TextView)convertView.findViewById(R.id.tv_main_select_plant);
                viewholder.tvComment = (TextView)convertView.findViewById(R.id.tv_main_select_p_num);
                viewholder.tvCollect = (TextView)convertView.findViewById(R.id.tv_main_select_c_num);
                convertView.setTag(viewholder);
            }else{
                viewholder = (ViewHolder)convertView.getTag();
            }
            String pic = vActivityInfos.get(position).getShowpic();
            ImageUtils.loadImage(TeamDetailActivity.this,pic,viewholder.ivPic,110,80);
            viewholder.tvTitle.setText(vActivityInfos.get(position).getActivity_name());
            viewholder.tvContent.setText(vActivityInfos.get(position).getActivity_description());
            String from = vActivityInfos.get(position).getTeam_name();
            // Team names longer than five characters are cut to their first five characters plus
            // "..."; e.g. a seven-character name loses its last two characters.
            if(from.length()>5){
                from = from.substring(0,5)+"...";
            }
            viewholder.tvFrom.setText("来自："+from);
            viewholder.tvComment.setText(""+vActivityInfos.get(position).getRemarknum());
            viewholder.tvCollect.setText(""+vActivityInfos.get(position).getGoodnum());
            return convertView;
        }
    }

    @Override
    public void getFailed(String s) {
        // Shows the error text and clears isLoading so a later scroll can retry; page is not
        // advanced, so the retry asks for the same page.
        CommonUtils.toast(this,s);
        isLoading = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this screen's Volley queue so pending requests are not dispatched after the screen
        // is gone.
        queue.stop();
        // Leaves the static pointer alone if a newer TeamDetailActivity has already replaced it.
        if(instance == this){
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics needs onResume and onPause paired in each activity to track the session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
