/*
 * Shows the user's own posts. A horizontally scrolling strip of groups sits above a ViewPager with
 * three tabs: normal posts, help posts and collected posts. onCreate starts GAController.myGroup.
 * Its reply arrives in the myGroup callback, which either fills plantInfos and lays the grid out
 * as one row or hides the strip when the list is null. The two MyPostFragment pages share the
 * Volley queue and userId and differ only in the boolean passed to setTag; CPFragment gets just
 * the queue. The queue is stopped in onDestroy, and getAreaStatus and getFailed do nothing.
 */
package com.lordatia.ishequ.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.GAController;
import com.lordatia.ishequ.forum.GAListActivity;
import com.lordatia.ishequ.forum.MyBlackListActivity;
import com.lordatia.ishequ.fragment.CPFragment;
import com.lordatia.ishequ.fragment.MyPostFragment;
import com.lordatia.ishequ.model.response.ForumPlantResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.IntentUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyPostActivity extends FragmentActivity implements View.OnClickListener,GAController.GACallback{

    private LinearLayout llBack;
    private RequestQueue queue;
    private TabLayout tabLayout;
    private GridView gridView;
    private HorizontalScrollView hsl;
    private ViewPager viewPager;
    private GAController gaController;
    private MyPostFragment normalPostFragment;
    private MyPostFragment helpPostFragment;
    private CPFragment collectPostFragment;
    private List<Fragment> fragmentList;
    private String userId="";
    private MyGridAdapter gridAdapter;
    /**
     * Starts empty so MyGridAdapter can count it before any reply. myGroup replaces the whole list
     * rather than appending to it.
     */
    private List<ForumPlantResponse.ForumPlantInfo> plantInfos;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        CommonUtils. setWindowStatusBarColor(this,R.color.red);
        // Looks up the views before anything else touches them, including the hsl that myGroup may
        // hide.
        finUI();
        userId=((MyApplication)getApplication()).getUserId_2();
        queue= Volley.newRequestQueue(this);
        plantInfos=new ArrayList<>();
        gaController=new GAController(this,queue);
        // Asynchronous. The group list arrives later in myGroup on this activity.
        gaController.myGroup();
        fragmentList=new ArrayList<Fragment>();
        normalPostFragment=new MyPostFragment();
        helpPostFragment=new MyPostFragment();
        collectPostFragment=new CPFragment();
        // The normal and help pages differ only in this boolean, false for the normal tab and true
        // for the help tab, matching the order of tabTitles.
        normalPostFragment.setTag(queue,false,userId);
        helpPostFragment.setTag(queue,true,userId);
        collectPostFragment.setQueue(queue);
        fragmentList.add(normalPostFragment);
        fragmentList.add(helpPostFragment);
        fragmentList.add(collectPostFragment);
        viewPager.setAdapter(new MyFragAdapter(getSupportFragmentManager(),fragmentList));
        // Three keeps all pages alive, because there are only three.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void finUI(){
        hsl=(HorizontalScrollView)findViewById(R.id.hsl);
        gridView=(GridView)findViewById(R.id.gridView);
        tabLayout=(TabLayout)findViewById(R.id.tl_my_post);
        llBack=(LinearLayout)findViewById(R.id.ll_my_post_back);
        viewPager=(ViewPager)findViewById(R.id.vp_my_post);
        llBack.setOnClickListener(this);
        // The iv_black view opens MyBlackListActivity.
        findViewById(R.id.iv_black).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_my_post_back:
                finish();
                break;
            case R.id.iv_black:
                IntentUtils.toActivity(MyPostActivity.this,MyBlackListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void myGroup(ForumPlantResponse response) {
        // A non-null list goes to setGridView even when it is empty. Only a null list hides the
        // group strip.
        if(response.getInfoList()!=null){
            plantInfos=response.getInfoList();
            setGridView();
        }else{
            hsl.setVisibility(View.GONE);
        }
    }

    @Override
    public void getAreaStatus(int mark1, int mark2, String picUrl) {

    }

    @Override
    public void getFailed(String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared queue, which the fragments were also given, so their queued requests
        // stop too.
        queue.stop();
    }

    private void setGridView(){
        int itemWidth = 80; // 每个item的宽度dp
        int itemWidth2= 84; // 每个item占用的宽度dp
        // The item count is used both to size the grid and as the column count.
        int itemCount = plantInfos.size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Worked example at density 2.0 with 5 groups: the grid is 5*84*2 = 840 px wide, and each
        // column is 80*2 = 160 px.
        int gridWidth = (int) (itemCount * (itemWidth2) * density);
        int columnWidth = (int) ((itemWidth) * density);
        // A fixed pixel width lets the HorizontalScrollView scroll across the grid. With
        // NO_STRETCH and one column per item, the columns keep columnWidth and form a single row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.FILL_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(columnWidth);
        gridView.setHorizontalSpacing(5);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(itemCount);
        gridAdapter=new MyGridAdapter();
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i=new Intent(MyPostActivity.this,GAListActivity.class);
                i.putExtra("sid",plantInfos.get(position).getSid());
                i.putExtra("name",plantInfos.get(position).getSname());
                startActivity(i);
            }
        });

    }


    private class ViewHolder {
        RoundedImageView riv;
        TextView tvArea;
    }

    private class MyGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MyGridAdapter(){
            this.inflater=LayoutInflater.from(MyPostActivity.this);
        }

        @Override
        public int getCount() {
            return plantInfos.size();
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
            ViewHolder viewHolder;
            if(convertView==null){
                viewHolder=new ViewHolder();
                convertView=inflater.inflate(R.layout.item_group_area_grid,null);
                viewHolder.riv=(RoundedImageView)convertView.findViewById(R.id.iv_head);
                viewHolder.tvArea=(TextView)convertView.findViewById(R.id.tv_area);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)convertView.getTag();
            }
            // The image is loaded again through ImageUtils on every bind, because recycled cells
            // show a different group.
            ImageUtils.loadImage(MyPostActivity.this,plantInfos.get(position).getSspicpath(),viewHolder.riv);
            viewHolder.tvArea.setText(plantInfos.get(position).getSname());
            return convertView;
        }
    }

    private class MyFragAdapter extends FragmentPagerAdapter {


        private List<Fragment> fragmentList;
         /**
          * Titles are read by the same position as fragmentList, so the two must stay in the same
          * order.
          */
         private String[] tabTitles = {"普通帖","求助帖","收藏帖"};

        public MyFragAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
