/*
 * Shows the user's points as two lists, common points and honor points, and switches between them
 * with two tab labels. onCreate reads the user id and point total from MyApplication, puts
 * adapters over two ArrayLists and asks IntegralController for page 1 of each list. Replies come
 * back through the IntegralCallBack methods, which append rows and move the page counters forward.
 * Each list's scroll listener asks for the next page once its last row is visible, as long as that
 * list is neither on its last page nor already loading. The Volley queue is made in onCreate and
 * stopped in onDestroy.
 */
package com.lordatia.ishequ.mypage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.IntegralCallBack;
import com.lordatia.ishequ.controller.IntegralController;
import com.lordatia.ishequ.model.response.HonorResponse;
import com.lordatia.ishequ.model.response.IntegralListResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends Activity implements IntegralCallBack,View.OnClickListener{

    /**
     * listView holds the common rows and lvHonor the honor rows; onClick keeps exactly one of them
     * visible.
     */
    private ListView listView;
    private ListView lvHonor;
    private LinearLayout llBack;
    private TextView tvCommon;
    private TextView tvHonor;
    private RequestQueue queue;
    private IntegralController integralController;
    private List<IntegralListResponse.IntegralListInfo> commonList;
    private List<HonorResponse.HonorInfo> honorList;
    private MyListAdapter commonAdapter;
    private MyListAdapter2 honorAdapter;
    /**
     * Read once in onCreate. It is passed to every controller request and into the honor
     * explanation URL.
     */
    private String userId="";
    /**
     * Copied from the reply in the success callbacks. Once a flag is true, that list's scroll
     * listener stops asking for pages.
     */
    private boolean isCommonLast=false;
    private boolean isHonorLast=false;
    /**
     * Counts pages taken into the list. It starts at 0, onCreate asks for page 1, and each
     * scroll-to-end asks for commonPageNumber+1.
     */
    private int commonPageNumber=0;
    /**
     * Unlike commonPageNumber, this moves forward on every non-null honor reply, even one with no
     * rows.
     */
    private int honorPageNumber=0;
    /**
     * Each flag is set just before a request for its list and cleared in a callback, so the scroll
     * listeners keep at most one request per list in flight.
     */
    private boolean isCommonLoading=false;
    private boolean isHonorLoading=false;
    private TextView tvIntegral;
    /**
     * commonNum is the string from MyApplication.getPoint. honorNum stays 0 until the first honor
     * reply arrives.
     */
    private String commonNum="";
    private int honorNum=0;
    private Button btnCommon;
    private Button btnHonor;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the session for this screen is opened
        // and closed.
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
        setContentView(R.layout.activity_my_integral);
        CommonUtils.setWindowStatusBarColor(this,R.color.red);
        userId=((MyApplication)getApplication()).getUserId_2();
        tvIntegral=(TextView)findViewById(R.id.tv_my_integral);
        commonNum=((MyApplication)getApplication()).getPoint();
        tvIntegral.setText("积分数  "+commonNum);
        findUI();
        commonList=new ArrayList<IntegralListResponse.IntegralListInfo>();
        honorList=new ArrayList<HonorResponse.HonorInfo>();
        commonAdapter=new MyListAdapter();
        honorAdapter=new MyListAdapter2();
        listView.setAdapter(commonAdapter);
        lvHonor.setAdapter(honorAdapter);
        // The queue must exist before the controller, which takes it along with this activity as
        // the callback target.
        queue= Volley.newRequestQueue(this);
        integralController=new IntegralController(this,queue);
        // Set before the request so a scroll-to-end before page 1 arrives cannot send a second
        // request.
        isCommonLoading=true;
        integralController.getList(userId,1);
        isHonorLoading=true;
        integralController.getHonorList(userId,1);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last row on screen. With 20 rows
                // loaded, position 19 equals 20-1, and after page 1 this asks for page 2.
                if(scrollState == SCROLL_STATE_IDLE&&view.getLastVisiblePosition()==(view.getCount()-1)){
                    if(isCommonLast==false&&!isCommonLoading){
                        isCommonLoading=true;
                        // The counter is not moved here. getListSuccess moves it only when a reply
                        // brings rows.
                        integralController.getList(userId,commonPageNumber+1);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        lvHonor.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Same trigger as the common list, using the honor flags and honorPageNumber.
                if(scrollState == SCROLL_STATE_IDLE&&view.getLastVisiblePosition()==(view.getCount()-1)){
                    if(isHonorLast==false&&!isHonorLoading){
                        isHonorLoading=true;
                        integralController.getHonorList(userId,honorPageNumber+1);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void findUI(){
        listView=(ListView)findViewById(R.id.lv_my_integral);
        lvHonor=(ListView)findViewById(R.id.lv_my_honor_integral);
        llBack=(LinearLayout)findViewById(R.id.ll_my_integral_back);
        tvCommon=(TextView)findViewById(R.id.tv_common);
        tvHonor=(TextView)findViewById(R.id.tv_honor);
        btnCommon=(Button)findViewById(R.id.btn_integral_ex);
        btnHonor=(Button)findViewById(R.id.btn_honor_integral_ex);
        llBack.setOnClickListener(this);
        tvCommon.setOnClickListener(this);
        tvHonor.setOnClickListener(this);
        btnCommon.setOnClickListener(this);
        btnHonor.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_my_integral_back:
                finish();
                break;
            // Highlights the common tab, shows its explanation button and list, and puts commonNum
            // into the header.
            case R.id.tv_common:
                tvCommon.setTextColor(getResources().getColor(R.color.red));
                tvHonor.setTextColor(getResources().getColor(R.color.black));
                btnHonor.setVisibility(View.GONE);
                btnCommon.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                lvHonor.setVisibility(View.GONE);
                tvIntegral.setText("积分数："+commonNum);
                break;
            // Mirror of the common case. It shows honorNum as it stands after the latest honor
            // reply.
            case R.id.tv_honor:
                tvCommon.setTextColor(getResources().getColor(R.color.black));
                tvHonor.setTextColor(getResources().getColor(R.color.red));
                btnCommon.setVisibility(View.GONE);
                btnHonor.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                lvHonor.setVisibility(View.VISIBLE);
                tvIntegral.setText("积分数："+honorNum);
                break;
            case R.id.btn_honor_integral_ex:
                // The honor explanation is a web page, opened with a title and a URL that carries
                // userId.
                Intent intent=new Intent(MyIntegralActivity.this,ExhibitionActivity.class);
                intent.putExtra("title","荣誉积分说明");
                intent.putExtra("url","http://res.app.example/webmanage?htmlkey=points"+ "&userinfoid="+userId);
                startActivity(intent);
                break;
            case R.id.btn_integral_ex:
                // The common explanation screen takes no extras.
                startActivity(new Intent(MyIntegralActivity.this,ExplainActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void getListSuccess(IntegralListResponse response) {
        // The page counts only when it has rows. A null or empty reply leaves commonPageNumber and
        // isCommonLast as they were, so the next scroll-to-end asks for the same page again.
        isCommonLoading=false;
        if(response.getInfoList()!=null&&response.getInfoList().size()>0){
            commonPageNumber++;
            // The last-page flag is only refreshed by a reply that has rows.
            isCommonLast=response.isLastPage();
            commonList.addAll(response.getInfoList());
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getHonor(HonorResponse response) {
        isHonorLoading=false;
        if(response.getInfoList()!=null){
            honorPageNumber++;
            honorNum=response.getHonorNum();
            isHonorLast=response.isLast();
            honorList.addAll(response.getInfoList());
            honorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFailed(String message) {
        isCommonLoading=false;
        isHonorLoading=false;
        CommonUtils.toast(this,message);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Volley dispatchers so requests still queued are no longer processed once the
        // screen is gone.
        queue.stop();
    }

    /**
     * Rows come straight from commonList. getItem and getItemId return placeholder values, so
     * anything needing a row must index commonList itself.
     */
    private class MyListAdapter extends BaseAdapter{

        private LayoutInflater inflater;

        public MyListAdapter(){
            this.inflater=LayoutInflater.from(MyIntegralActivity.this);
        }
        @Override
        public int getCount() {
            return commonList.size();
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
                convertView=inflater.inflate(R.layout.item_my_integral_list,null);
                viewHolder.tvTime=(TextView)convertView.findViewById(R.id.tv_integral_list_time);
                viewHolder.tvTime2=(TextView)convertView.findViewById(R.id.tv_integral_list_time2);
                viewHolder.tvContent=(TextView)convertView.findViewById(R.id.tv_integral_list_content);
                viewHolder.tvDsc=(TextView)convertView.findViewById(R.id.tv_integral_list_dsc);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)convertView.getTag();
            }
            // The time string must have at least 10 characters, or substring throws
            // StringIndexOutOfBoundsException. For a 16-character value, tvTime gets characters 0
            // to 9 and tvTime2 gets the remaining 6.
            String str=commonList.get(position).getPointtime();
            viewHolder.tvTime.setText(str.substring(0,10));
            viewHolder.tvTime2.setText(str.substring(10,str.length()));
            viewHolder.tvContent.setText(commonList.get(position).getPointdescribe());
            viewHolder.tvDsc.setText("积分："+commonList.get(position).getPointnum());
            return convertView;
        }
    }

    /**
     * Same row layout and holder as MyListAdapter, filled from the honor fields of honorList.
     */
    private class MyListAdapter2 extends BaseAdapter{

        private LayoutInflater inflater;

        public MyListAdapter2(){
            this.inflater=LayoutInflater.from(MyIntegralActivity.this);
        }
        @Override
        public int getCount() {
            return honorList.size();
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
                convertView=inflater.inflate(R.layout.item_my_integral_list,null);
                viewHolder.tvTime=(TextView)convertView.findViewById(R.id.tv_integral_list_time);
                viewHolder.tvTime2=(TextView)convertView.findViewById(R.id.tv_integral_list_time2);
                viewHolder.tvContent=(TextView)convertView.findViewById(R.id.tv_integral_list_content);
                viewHolder.tvDsc=(TextView)convertView.findViewById(R.id.tv_integral_list_dsc);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)convertView.getTag();
            }
            // Split the same way as the common rows, so add_point_time needs at least 10
            // characters too.
            String str=honorList.get(position).getAdd_point_time();
            viewHolder.tvTime.setText(str.substring(0,10));
            viewHolder.tvTime2.setText(str.substring(10,str.length()));
            viewHolder.tvContent.setText(honorList.get(position).getActivity_name());
            viewHolder.tvDsc.setText("积分："+honorList.get(position).getNicepoint());
            return convertView;
        }
    }

    /**
     * Holds the four text views of item_my_integral_list. Both adapters use this one holder type
     * because they inflate the same layout.
     */
    private class ViewHolder {
        TextView tvTime;
        TextView tvTime2;
        TextView tvContent;
        TextView tvDsc;
    }
}
