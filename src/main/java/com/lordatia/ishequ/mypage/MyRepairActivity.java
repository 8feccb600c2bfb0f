/*
 * Lists the user's repair requests or complaints one page at a time. The "type" extra picks the
 * mode: 1 means repair, anything else means complaint. onCreate asks MyRepairController for page
 * 1. The controller answers through the MyRepairCallBack methods of this activity: repairList on
 * success and getFailed on error. Scrolling to the last row asks for pageNum + 1, guarded by
 * isLast and isLoading. repairList either replaces infoList (when isRefresh is set) or appends to
 * it, and the adapter reads infoList directly. The button opens the new-request screen for result,
 * and a result carrying "isRefresh" reloads page 1.
 */
package com.lordatia.ishequ.mypage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.RealNameActivity;
import com.lordatia.ishequ.controller.MyRepairCallBack;
import com.lordatia.ishequ.controller.MyRepairController;
import com.lordatia.ishequ.model.response.ComplaintDetailResponse;
import com.lordatia.ishequ.model.response.RepairListResponse;
import com.lordatia.ishequ.model.response.RepairProResponse;
import com.lordatia.ishequ.repair.ComplaintActivity;
import com.lordatia.ishequ.repair.RepairActivity;
import com.lordatia.ishequ.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的报修/投诉
 */

public class MyRepairActivity extends Activity implements MyRepairCallBack{

    private ListView listView;
    private TextView tvTitle;
    private Button btn;
    private LinearLayout llBack;
    private MyListAdapter myListAdapter;
    private MyRepairController myRepairController;
    private List<RepairListResponse.RepairListInfo> infoList;
    private RequestQueue queue;
    private String userId = "";
    /**
     * Tells repairList whether the next non-empty page replaces the list and resets pageNum, or is
     * appended. It starts true so the first page from onCreate replaces the list. The scroll
     * listener sets it false and onActivityResult sets it back to true.
     */
    private boolean isRefresh = true;
    /**
     * Copied from every non-empty response; once it is true, scrolling to the bottom stops
     * requesting pages.
     */
    private boolean isLast = false;
    /**
     * The last page that has been shown, 0 until the first response arrives. Example: after page 1
     * arrives pageNum is 1, the scroll listener asks for page 2, and the appended response raises
     * it to 2.
     */
    private int pageNum = 0;
    /**
     * True while a next-page request is waiting for its response, so scrolling does not ask again.
     */
    private boolean isLoading = false;

    // 1-报修  其他-投诉
    private int type;
    /**
     * Empty-state image, hidden as soon as a non-empty page arrives.
     */
    private ImageView ivNo;
    /**
     * Overwritten in onCreate from the application; the button handler reads it at click time.
     */
    private boolean isAuth = true;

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
        setContentView(R.layout.activity_my_repair);
        CommonUtils.setWindowStatusBarColor(this,R.color.red);
        // Without the extra the screen defaults to repair mode. type must be set before findUI,
        // because findUI picks the title and button text from it.
        type = getIntent().getIntExtra("type",1);
        userId = ((MyApplication)getApplication()).getUserId_2();
        isAuth = ((MyApplication)getApplication()).isAuth();
        findUI();
        // Created before the adapter because getCount reads infoList.size() as soon as the adapter
        // is attached.
        infoList = new ArrayList<>();
        myListAdapter = new MyListAdapter();
        listView.setAdapter(myListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyRepairActivity.this,RepairDetailActivity.class);
                // The position indexes infoList directly, so the detail screen receives that row's
                // maintain id plus the current type as "tag".
                intent.putExtra("id",infoList.get(position).getMaintain_id());
                intent.putExtra("tag",type);
                startActivity(intent);
            }
        });

        queue = Volley.newRequestQueue(this);
        myRepairController = new MyRepairController(this,queue);
        // Marked as loading before the first request so that a scroll event cannot fire a second
        // request for a page in flight.
        isLoading = true;
        myRepairController.repairList(userId,type,1);
    }

    private void findUI(){
        ivNo = (ImageView) findViewById(R.id.iv_my_repair_noting);
        listView = (ListView) findViewById(R.id.lv_my_repair);
        llBack = (LinearLayout) findViewById(R.id.ll_my_reapir_back);
        tvTitle = (TextView) findViewById(R.id.tv_my_repair_title);
        btn = (Button) findViewById(R.id.btn_my_repair);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if(type == 1){
            tvTitle.setText("我的报修");
            btn.setText("我要报修");
        }else{
            tvTitle.setText("我的投诉");
            btn.setText("我要投诉");
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAuth){
                    Intent intent;
                    if(type == 1){
                        intent = new Intent(MyRepairActivity.this,RepairActivity.class);
                    }else{
                        intent = new Intent(MyRepairActivity.this,ComplaintActivity.class);
                    }
                    // Request code 0 is the one that onActivityResult checks for a refresh.
                    startActivityForResult(intent,0);
                }else{
                    // Users who are not verified are sent to RealNameActivity with "main" = 1 and
                    // shown a toast, instead of opening the form.
                    Intent intent = new Intent(MyRepairActivity.this, RealNameActivity.class);
                    intent.putExtra("main",1);
                    startActivity(intent);
                    CommonUtils.toast(MyRepairActivity.this,"您还未实名认证");
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滚至最底部
                if(view.getLastVisiblePosition() == (view.getCount() - 1)){
                    if(!isLast && !isLoading){
                        // Cleared so the coming response is appended rather than replacing the
                        // rows already shown.
                        isRefresh = false;
                        isLoading = true;
                        myRepairController.repairList(userId,type,pageNum + 1);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void repairList(RepairListResponse response) {
        // Cleared before the content check, so even an empty page lets a later scroll try again.
        isLoading = false;
        // A null or empty list changes nothing: pageNum, isLast, the rows and the empty-state
        // image all stay as they were.
        if(response.getInfoList() != null && response.getInfoList().size()>0){
            ivNo.setVisibility(View.GONE);
            isLast = response.isLast();
            if(isRefresh){
                pageNum = 1;
                // Swaps the field to the response's list; the adapter reads the field on every
                // call, so it picks up the new list after notifyDataSetChanged.
                infoList = response.getInfoList();
            }else{
                pageNum++;
                infoList.addAll(response.getInfoList());
            }
            myListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDetail(ComplaintDetailResponse response) {

    }

    @Override
    public void getPro(RepairProResponse response) {

    }

    @Override
    public void getWrite(String time, String dsc) {

    }

    @Override
    public void getFailed(String msg) {
        // Clearing the flag lets the next scroll retry, and since pageNum did not change, the
        // retry asks for the same page.
        isLoading = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Volley queue created in onCreate, together with the requests still pending for
        // this screen.
        queue.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0){
            if(data != null){
                // The repair or complaint form reports through this extra whether something was
                // submitted; without the extra, nothing reloads.
                boolean isResh = data.getBooleanExtra("isRefresh",false);
                if(isResh){
                    // Marks the coming response as a replacement, so the list restarts from page 1
                    // and pageNum resets to 1.
                    isRefresh = true;
                    myRepairController.repairList(userId,type,1);
                }
            }
        }
    }

    private class MyListAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        public MyListAdapter(){
            inflater = LayoutInflater.from(MyRepairActivity.this);
        }
        @Override
        public int getCount() {
            return infoList.size();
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
                convertView = inflater.inflate(R.layout.item_repair_list,null);
                viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv_repair_list_1);
                viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv_repair_list_2);
                viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv_repair_list_3);
                viewHolder.iv1 = (ImageView) convertView.findViewById(R.id.iv_circle_1);
                viewHolder.iv2 = (ImageView) convertView.findViewById(R.id.iv_circle_2);
                viewHolder.iv3 = (ImageView) convertView.findViewById(R.id.iv_circle_3);
                viewHolder.iv4 = (ImageView) convertView.findViewById(R.id.iv_circle_4);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Repair rows fill two lines and hide the third; complaint rows use all three lines,
            // starting with the recipient.
            if(type == 1){
                viewHolder.tv1.setText("报修问题："+infoList.get(position).getDescription());
                viewHolder.tv2.setText("报修时间："+infoList.get(position).getData_time());
                viewHolder.tv3.setVisibility(View.GONE);
            }else{
                String title = "";
                // see_status values 0, 1 and 2 map to the three recipient labels; any other value
                // leaves the label empty.
                switch (infoList.get(position).getSee_status()){
                    case 0:
                        title = "物业";
                        break;
                    case 1:
                        title = "业委会";
                        break;
                    case 2:
                        title = "社区";
                        break;
                }
                viewHolder.tv1.setText("投诉至："+title);
                viewHolder.tv2.setText("投诉问题："+infoList.get(position).getDescription());
                viewHolder.tv3.setText("投诉时间："+infoList.get(position).getData_time());
            }
            // Four dots show progress up to the item's status. Example: status 2 with cookiestatus
            // 0 fills dots 0 to 2 and leaves dot 3 hollow. With cookiestatus 1, dot 2 uses
            // or_circle instead. A status of 3 or more fills all four dots, and a negative status
            // fills none.
            List<ImageView> imageViews = new ArrayList<>();
            imageViews.add(viewHolder.iv1);
            imageViews.add(viewHolder.iv2);
            imageViews.add(viewHolder.iv3);
            imageViews.add(viewHolder.iv4);
            for(int i = 0;i<imageViews.size();i++){
                if(i <= infoList.get(position).getStatus()){
                    imageViews.get(i).setImageResource(R.drawable.red_circle_h);
                }else{
                    imageViews.get(i).setImageResource(R.drawable.hollow_ciecle);
                }
                // Runs after the fill/hollow choice so that it overrides the image of the dot at
                // the current status.
                if(i == infoList.get(position).getStatus() && infoList.get(position).getCookiestatus() == 1){
                    imageViews.get(i).setImageResource(R.drawable.or_circle);
                }
            }

            return convertView;
        }
    }

    /**
     * Cached in each row view's tag so that recycled rows skip the findViewById lookups.
     */
    private class ViewHolder{
        TextView tv1,tv2,tv3;
        ImageView iv1,iv2,iv3,iv4;
    }
}
