/*
 * Shows a volunteer screen with a horizontal RecyclerView of teams, fed by VoluntSidAdapter, and a
 * paged ListView of activities under a scroll view. onCreate builds the views and adapters, then
 * asks VolunController for the team list and the first activity page. The controller answers
 * through the VolunCallBack methods getTeam, getActivity and getFailed, which fill the shared
 * lists and refresh the adapters. Paging state lives in page, isLoading and isLast: a scroll event
 * requests page+1 only while no request is pending and the last page has not been reached. Tapping
 * an activity row opens its detail screen with that activity's id.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.adapter.VoluntSidAdapter;
import com.lordatia.ishequ.controller.VolunCallBack;
import com.lordatia.ishequ.controller.VolunController;
import com.lordatia.ishequ.main.ActivityDetailActivity;
import com.lordatia.ishequ.model.response.TeamDetailResponse;
import com.lordatia.ishequ.model.response.VActivityResponse;
import com.lordatia.ishequ.model.response.VolunteerResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.lordatia.ishequ.utils.view.ControlableScrollView;
import com.lordatia.ishequ.utils.view.SpaceItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own VolunCallBack for the controller and as the click listener for the back and
 * help views.
 */
public class VoluntActivity extends Activity implements VolunCallBack, View.OnClickListener{

    private LinearLayout llBack;
    private VolunController controller;
    private RequestQueue queue ;
    private RecyclerView rcl;
    private ImageView ivHelp;
    private ListView listView;
    private ControlableScrollView scrollView;

    /**
     * Team entries shown by sidAdapter; the adapter receives this same list instance, so getTeam
     * refills it in place rather than assigning a new list.
     */
    private List<VolunteerResponse.VolunInfo> infoList;
    /**
     * Activities gathered across all loaded pages; MyListAdapter and the row click handler both
     * index into it by position.
     */
    private List<VActivityResponse.VActivityInfo> vActivityInfos;

    private MyListAdapter myListAdapter;
    private VoluntSidAdapter sidAdapter;

    private String userId = "";

    /**
     * Count of activity pages loaded so far: 0 before any reply, 1 after the first successful
     * page, and the next request asks for page+1.
     */
    private int page = 0;
    /**
     * True while an activity request is outstanding; cleared only by a getActivity reply with a
     * non-null list or by getFailed.
     */
    private boolean isLoading = false;
    /**
     * Copied from the server's last-page flag; once true, scroll events send no further requests.
     */
    private boolean isLast = false;

    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy only if it still
     * points here, so an older instance being destroyed does not clear a newer one.
     */
    public static VoluntActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setWindowStatusBarColor(this , R.color.red);
        setContentView(R.layout.activity_volunt);
        // Read before any request, because both controller calls pass it.
        userId = ((MyApplication)getApplication()).getUserId_2();

        // Must run before the adapters are attached, since it assigns listView and rcl.
        findUI();
        instance = this;
        infoList = new ArrayList<>();
        vActivityInfos =  new ArrayList<>();

        myListAdapter = new MyListAdapter();
        listView.setAdapter(myListAdapter);

        sidAdapter = new VoluntSidAdapter(this, infoList);
        rcl.setAdapter(sidAdapter);

        queue = Volley.newRequestQueue(this);
        controller = new VolunController(this ,queue);
        // Requests the team list; the reply arrives later in getTeam.
        controller.getTeam(userId);
        // Set before the first page is requested, so a scroll event arriving before the reply
        // sends no duplicate request; page 1 is asked for directly while page is still 0.
        isLoading = true;
        controller.getActivity(userId , 1);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VoluntActivity.this , ActivityDetailActivity.class);
                // position indexes vActivityInfos directly, the same list whose size MyListAdapter
                // reports.
                intent.putExtra("id" ,vActivityInfos.get(position).getTeam_activity_id());
                startActivity(intent);
            }
        });

        // load the next page when the scroll view reaches its end
        scrollView.setOnScrollListener(new ControlableScrollView.OnScrollListener() {
            @Override
            public void onScroll(ControlableScrollView v) {
                // Example: after two pages, page is 2, so the next request asks for page 3, but
                // only if no reply is pending and isLast is false.
                if(!isLoading &&  !isLast){
                    controller.getActivity(userId ,page+1);
                }
                // Runs on every scroll event, whether or not a request was sent.
                isLoading = true;
            }
        });

    }


    /**
     * Renders vActivityInfos as rows. getItem and getItemId return null and 0, so callers use the
     * position itself to index the list.
     */
    private class MyListAdapter extends BaseAdapter{

        private LayoutInflater inflater;

        public MyListAdapter(){
            inflater = LayoutInflater.from(VoluntActivity.this);
        }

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
            Viewholder viewholder = null;
            // Inflates and looks up the child views only for a new row; a recycled row reuses the
            // Viewholder stored in its tag.
            if(convertView == null){
                viewholder = new Viewholder();
                convertView = inflater.inflate(R.layout.item_main_select ,null);
                viewholder.ivPic = (ImageView) convertView.findViewById(R.id.riv_main_select_pic);

                viewholder.tvTitle = (TextView) convertView.findViewById(R.id.tv_main_select_title);
                viewholder.tvContent = (TextView) convertView.findViewById(R.id.tv_main_select_content);

                viewholder.tvFrom = (TextView) convertView.findViewById(R.id.tv_main_select_plant);
                viewholder.tvComment = (TextView) convertView.findViewById(R.id.tv_main_select_p_num);
                viewholder.tvCollect = (TextView) convertView.findViewById(R.id.tv_main_select_c_num);
                convertView.setTag(viewholder);

            }else{
                viewholder = (Viewholder) convertView.getTag();
            }

            ImageUtils.loadImage(VoluntActivity.this ,vActivityInfos.get(position).getShowpic() ,viewholder.ivPic , 110 ,80);

            viewholder.tvTitle.setText(vActivityInfos.get(position).getActivity_name());
            viewholder.tvContent.setText(vActivityInfos.get(position).getActivity_description());

            String teamName = vActivityInfos.get(position).getTeam_name();
            // Names longer than five characters are cut to their first five characters plus "...".
            // A seven-character name shows as five characters and the dots.
            if(teamName.length() >5){
                teamName = teamName.substring(0 , 5)+"...";

            }
            viewholder.tvFrom.setText("来自："+teamName);
            // Concatenating with an empty string turns each count into text before setText.
            viewholder.tvComment.setText(""+vActivityInfos.get(position).getRemarknum());
            viewholder.tvCollect.setText(""+vActivityInfos.get(position).getGoodnum());



            return convertView;
        }

    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    private class Viewholder{
        RoundedImageView imageView;
        TextView tvTitle;
        TextView tvContent;
        TextView tvFrom;
        TextView tvComment;
        TextView tvCollect;

        ImageView ivPic;

    }


    private void findUI() {
        rcl = (RecyclerView) findViewById(R.id.rcl);
        // Teams scroll horizontally, with SpaceItemDecoration(50) spacing the items.
        rcl.setLayoutManager(new LinearLayoutManager(this ,LinearLayoutManager.HORIZONTAL ,false));
        rcl.addItemDecoration(new SpaceItemDecoration(50));

        scrollView = (ControlableScrollView) findViewById(R.id.csl_activity);

        llBack = (LinearLayout) findViewById(R.id.ll_volunteer_back);
        ivHelp = (ImageView) findViewById(R.id.iv_volunteer_help);

        listView = (ListView) findViewById(R.id.lv_volunteer_activity);




        llBack.setOnClickListener(this);
        ivHelp.setOnClickListener(this);
    }

    @Override
    public void getTeam(VolunteerResponse response) {
        // A null list leaves the teams already shown; otherwise the shared list is replaced in
        // place and the adapter refreshed.
        if(response.getInfoList() != null){
            infoList.clear();
            infoList.addAll(response.getInfoList());
            sidAdapter.notifyDataSetChanged();

        }
    }



    @Override
    public void getActivity(VActivityResponse response) {
        // On a non-null page, the last-page flag is stored, page advances and the new rows are
        // appended to the ones already loaded.
        if(response.getInfoList() != null){
            isLast = response.getLast();
            page++;

            vActivityInfos.addAll(response.getInfoList());
            myListAdapter.notifyDataSetChanged();
            // Called after notifyDataSetChanged so that the new rows count in the height it sets
            // on the ListView.
            CommonUtils.setListViewHeightBasedOnChildren(listView ,0);
            isLoading = false;

        }
        // The scroll view returns to the top only when the first page is in; later pages keep the
        // reader's scroll position.
        if(page==1){
            scrollView.smoothScrollTo(0,0);
        }
    }

    @Override
    public void getDetail(TeamDetailResponse response) {

    }

    @Override
    public void getFailed(String msg) {
        // page is not advanced on failure, so once isLoading is cleared, a later scroll requests
        // the same page again.
        CommonUtils.toast(VoluntActivity.this , msg);
        isLoading = false;
    }

    @Override
    public void onClick(View v) {
        // Help opens WebActivity with a page address carrying userId and tag 1; back closes this
        // screen.
        switch (v.getId()){
            case R.id.iv_volunteer_help:
                Intent intent = new Intent(this , WebActivity.class);
                intent.putExtra("url",
                        "http://res.volunteer.example/webmanage?htmlkey=teaminfo&userinfoid=" + userId);
                intent.putExtra("tag",1);
                startActivity(intent);
                break;
            case R.id.ll_volunteer_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Volley queue's dispatchers, so queued requests are not sent after the screen
        // is gone.
        queue.stop();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent.onResume and onPause calls are paired across the two lifecycle methods
        // for Umeng session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
