/*
 * Shows the community forum screen: a paged list of posts, a grid of community tags that can
 * replace the list, an auto-scrolling advert carousel, and buttons for writing posts. Network work
 * goes through three controllers that call back into this fragment; success(ForumListResponse)
 * merges each page into forumListInfos, getPlantSuccess fills the tag grid, and
 * success(AdvertResponse) builds the carousel pages. Pull-to-refresh, load-more and a local
 * broadcast all lead back to a list request, and the isRefresh flag decides whether the answer
 * replaces or extends the list. A background scheduler advances the carousel, and page changes are
 * handed to the main thread through a Handler.
 */
package com.lordatia.ishequ.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.RealNameActivity;
import com.lordatia.ishequ.WebActivity;
import com.lordatia.ishequ.adapter.PicPageAdapter;
import com.lordatia.ishequ.controller.AdvertCallback;
import com.lordatia.ishequ.controller.AdvertController;
import com.lordatia.ishequ.controller.ForumListCallBack;
import com.lordatia.ishequ.controller.ForumListController;
import com.lordatia.ishequ.controller.PostCallBack;
import com.lordatia.ishequ.controller.PostController;
import com.lordatia.ishequ.find.MerDetailActivity;
import com.lordatia.ishequ.find.ShopDetailActivity;
import com.lordatia.ishequ.find.ShopListActivity;
import com.lordatia.ishequ.forum.CommonPostActivity;
import com.lordatia.ishequ.forum.ForumDetailActivity;
import com.lordatia.ishequ.forum.ForumListActivity;
import com.lordatia.ishequ.forum.RewardActivity;
import com.lordatia.ishequ.model.response.AdvertResponse;
import com.lordatia.ishequ.model.response.CollectPostResponse;
import com.lordatia.ishequ.model.response.ForumListResponse;
import com.lordatia.ishequ.model.response.ForumPlantResponse;
import com.lordatia.ishequ.model.response.MyPostResponse;
import com.lordatia.ishequ.mypage.ExplainActivity;
import com.lordatia.ishequ.repair.ContactProActivity;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.lordatia.ishequ.utils.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 论坛模块
*
* */

public class ForumFragment extends Fragment implements XListView.IXListViewListener,ForumListCallBack,
        PostCallBack,View.OnClickListener,AdvertCallback{

    /**
     * Broadcast action this fragment listens for; any broadcast with this action reloads the list
     * from page 1 through onRefresh.
     */
    private static final String REFRESH="forum_refresh";                                    //刷新论坛列表广播

    private XListView listView;
    private GridView gridView;
    private TextView tvPlant,tvSend,tvCommon,tvHelp;                                        //标签和发帖按钮

    private List<ForumListResponse.ForumListInfo> forumListInfos;                            //帖子列表
    private List<ImageView> imageViewList;                                                    //轮播广告
    private List<ForumPlantResponse.ForumPlantInfo> plantInfoList;                            //所属小区列表

    /**
     * Number of the last page merged into the list; it changes only in the list success callback,
     * never when a request is sent.
     */
    private int pageNum=1;
    /**
     * True while a pull-to-refresh (or the first load) is pending, false during load-more; it
     * decides whether the next result replaces or appends and which spinner a failure stops.
     */
    private boolean isRefresh=true;
    /**
     * Set once the server's total page count has been reached, after which load-more only shows a
     * toast instead of requesting.
     */
    private boolean isFull=false;                                                            //是否加载完全部
    /**
     * Read once when the view is created, so a change in verification status is seen only after
     * the view is rebuilt.
     */
    private boolean isAuth=true;

    private MyReceiver receiveBroadCast;
    private MyListAdapter adapter;
    private MyGridAdapter myGridAdapter;
    private ForumListController forumListController;
    private PostController postController;
    private AdvertController advertController;
    private RequestQueue mQueue;

    private ViewPager viewPager;
    private PicPageAdapter picPageAdapter;
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Index of the carousel page to show next; written by the scroll thread and by the page
     * listener, both inside a lock on viewPager.
     */
    private int currentItem=0;

    private String userId="";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_forum,container,false);
        // The user id is captured here and later appended to advert web links and sent with
        // collect requests.
        userId=((MyApplication)getActivity().getApplication()).getUserId_2();
        isAuth=((MyApplication)getActivity().getApplication()).isAuth();

        listView= (XListView) view.findViewById(R.id.lv_forum_list);
        gridView= (GridView) view.findViewById(R.id.gv_forum_plant_list);
        viewPager= (ViewPager) view.findViewById(R.id.vp_forum_ad);

        listView.setPullLoadEnable(true);

        forumListInfos=new ArrayList<>();
        plantInfoList=new ArrayList<>();

        // The controllers get mQueue when they are built, so setParam has to be called before this
        // view is created.
        forumListController=new ForumListController(this,mQueue);
        // The first load runs with isRefresh still true, so its result takes the replace branch
        // and resets pageNum to 1.
        forumListController.getList(pageNum);
        //列表初始化数据加载
        postController=new PostController(this);

        adapter=new MyListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(getActivity(),ForumDetailActivity.class);
                //帖子详情
                intent.putExtra("tid",forumListInfos.get(i-1).getTid());
                intent.putExtra("type",forumListInfos.get(i-1).getTbtype());
                startActivity(intent);
            }
        });

        imageViewList=new ArrayList<>();
        picPageAdapter=new PicPageAdapter(imageViewList);
        viewPager.setAdapter(picPageAdapter);

        advertController=new AdvertController(this);
        //请求广告
        advertController.advert(mQueue,"bbspichtml");
        viewPager.addOnPageChangeListener(new MyPagerListener());

        //小区标签
        myGridAdapter=new MyGridAdapter();
        gridView.setAdapter(myGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //跳转小区帖子
                Intent intent=new Intent(getActivity(),ForumListActivity.class);
                // Grid positions map straight onto plantInfoList with no offset, unlike the post
                // list.
                intent.putExtra("sid",plantInfoList.get(i).getSid());
                startActivity(intent);
            }
        });

        // Loads the community tags; they stay hidden until the tag label toggles the grid on.
        forumListController.getPlant();

        listView.setXListViewListener(this);

        tvPlant= (TextView) view.findViewById(R.id.tv_forum_plant);
        tvSend= (TextView) view.findViewById(R.id.tv_forum_send_post);
        tvCommon= (TextView) view.findViewById(R.id.tv_forum_send_common_post);
        tvHelp= (TextView) view.findViewById(R.id.tv_forum_send_help_post);
        tvPlant.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvCommon.setOnClickListener(this);
        tvHelp.setOnClickListener(this);

        //注册广播
        if(receiveBroadCast!=null){
            getActivity().unregisterReceiver(receiveBroadCast);
        }
        receiveBroadCast=new MyReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(REFRESH);
        getActivity().registerReceiver(receiveBroadCast,intentFilter);
        return view;
    }

    /**
     * Stores the shared Volley queue used by every controller call in this fragment.
     */
    public void setParam(RequestQueue mQueue){
        this.mQueue=mQueue;
    }

    @Override
    public void onRefresh() {
        //下拉刷新数据
        isRefresh=true;
        // Cancels list requests still queued under the list URL prefix, so a slow load-more reply
        // cannot append onto the freshly refreshed list.
        MyApplication.cancelRequests(mQueue, Config.getInstance().getBaseDomin()+"ocbbs/getBBSIndexLogin?page=");
        // The load-more footer is stopped too, because the cancelled load-more will never call
        // back to stop it.
        listView.stopLoadMore();
        forumListController.getList(1);
    }

    @Override
    public void onLoadMore() {
        //上拉加载数据
        if(isFull){
            listView.stopLoadMore();
            CommonUtils.toast(getActivity(),"已加载全部");
        }
        else{
            isRefresh=false;
            // Asks for the page after the last merged one; a failure leaves pageNum unchanged, so
            // the next load-more asks for the same page again.
            forumListController.getList(pageNum+1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_forum_plant:
                //显示标签页面
                if(gridView.getVisibility()==View.VISIBLE){
                    gridView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                else{
                    gridView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_forum_send_post:
                //显示发帖选项
                if(tvCommon.getVisibility()==View.VISIBLE){
                    tvCommon.setVisibility(View.GONE);
                    tvHelp.setVisibility(View.GONE);
                }
                else {
                    tvCommon.setVisibility(View.VISIBLE);
                    tvHelp.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_forum_send_common_post:
                //普通发帖
                if(isAuth){
                    Intent intent=new Intent(getActivity(),CommonPostActivity.class);
                    startActivity(intent);
                }
                else{
                    Intent intent=new Intent(getActivity(), RealNameActivity.class);
                    intent.putExtra("main",1);
                    startActivity(intent);
                    CommonUtils.toast(getActivity(), "您还未实名认证");
                }
                break;
            case R.id.tv_forum_send_help_post:
                //悬赏发帖
                if (isAuth) {
                    Intent intent0=new Intent(getActivity(),RewardActivity.class);
                    startActivity(intent0);
                }else{
                    Intent intent0=new Intent(getActivity(),RealNameActivity.class);
                    intent0.putExtra("main",1);
                    startActivity(intent0);
                    CommonUtils.toast(getActivity(), "您还未实名认证");
                }
                break;
        }
    }

    @Override
    public void success(ForumListResponse response) {
        // Copies the page into a fresh list, so a null or empty page adds nothing but still runs
        // the bookkeeping below.
        List<ForumListResponse.ForumListInfo> items=new ArrayList<>();
        if(response.getList()!=null&&response.getList().size()>0){
            for(int i=0;i<response.getList().size();i++){
                items.add(response.getList().get(i));
            }
        }

        if(isRefresh){
            pageNum=1;
            forumListInfos.clear();
            forumListInfos.addAll(items);
            listView.stopRefresh();
            // With totalPage 3 a refresh leaves pageNum 1 and isFull false; with totalPage 1 or 0
            // isFull becomes true at once.
            isFull=response.getTotalPage()<=pageNum;
        }
        else{
            pageNum++;
            forumListInfos.addAll(items);
            listView.stopLoadMore();

            // Continuing totalPage 3: the first load-more makes pageNum 2, the second makes it 3
            // and sets isFull, and later pulls only show the toast.
            if(response.getTotalPage()==pageNum){
                isFull=true;
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void getMyPostSuccess(MyPostResponse response) {

    }

    @Override
    public void getCollectSuccess(CollectPostResponse response) {

    }

    @Override
    public void getPlantSuccess(ForumPlantResponse response) {
        // Tags are appended rather than replaced; they are requested once, from onCreateView.
        if(response.getInfoList()!=null){
            plantInfoList.addAll(response.getInfoList());
            myGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void success(final AdvertResponse resonse) {
        // Adverts are turned into one full-size ImageView each and added to the list the
        // PicPageAdapter was built with.
        List<AdvertResponse.Advert> adverts=resonse.getAdverts();
        if(adverts!=null&&adverts.size()>0){
            for(int i=0;i<adverts.size();i++){
                // A final copy of the loop index is kept so that each click handler routes its own
                // advert.
                final int p=i;
                ImageView imageView=new ImageView(getActivity());
                ImageUtils.loadImage(getActivity(),adverts.get(i).getScanfile_url(),imageView);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //广告列表跳转
                        advertIntent(resonse.getAdverts().get(p));
                    }
                });
                imageViewList.add(imageView);
            }

            picPageAdapter.notifyDataSetChanged();

            // Auto-scroll starts only when there are at least two pages; a single advert stays
            // still.
            if(adverts.size()>1){
                startAd();
            }
        }
    }

    private void advertIntent(AdvertResponse.Advert advert) {
        // An urlopen of 1 overrides the anurl routing: the link opens in the web screen with the
        // user id added as the userinfoid query value.
        if (advert.getUrlopen() == 1) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", advert.getOpenUrl() + "?userinfoid=" + userId);
            intent.putExtra("tag", 1);
            startActivity(intent);
            return;
        }
        String id;
        String type;
        Intent intent;
        // anurl picks the target screen; values outside 1 to 8 make the tap do nothing.
        switch (advert.getAnurl()) {
            case 1:
                //查看小区论坛页面
                intent = new Intent(getActivity(), ForumListActivity.class);
                id = "";
                // Target ids come from the JSON in ankey; if it does not parse, the id stays empty
                // and the screen still opens with that empty id.
                try {
                    id = new JSONObject(advert.getAnkey()).optString("sid");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                intent.putExtra("sid", id);
                startActivity(intent);
                return;
            case 2:
                intent = new Intent(getActivity(), ContactProActivity.class);
                startActivity(intent);
                return;
            case 3:
                intent = new Intent(getActivity(), ShopListActivity.class);
                intent.putExtra("tag", 1);
                startActivity(intent);
                return;
            case 4:
                intent = new Intent(getActivity(), ExplainActivity.class);
                intent.putExtra("tag", 1);
                startActivity(intent);
                return;
            case 5:
                intent = new Intent(getActivity(), ExplainActivity.class);
                startActivity(intent);
                return;
            case 6:
                id = "";
                type = "";
                try {
                    JSONObject object = new JSONObject(advert.getAnkey());
                    id = object.optString("tid");
                    type = object.optString("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent = new Intent(getActivity(), ForumDetailActivity.class);
                intent.putExtra("tid", id);
                intent.putExtra("type", type);
                startActivity(intent);
                return;
            case 7:
                id = "";
                try {
                    // Case 7 reads the id field but passes it as the tid extra, the key the
                    // merchant detail screen receives here.
                    id = new JSONObject(advert.getAnkey()).optString("id");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                intent = new Intent(getActivity(), MerDetailActivity.class);
                intent.putExtra("tid", id);
                startActivity(intent);
                return;
            case 8:
                id = "";
                type = "";
                try {
                    JSONObject object = new JSONObject(advert.getAnkey());
                    // Case 8 maps the JSON tag field to the type extra next to the id.
                    id = object.optString("id");
                    type = object.optString("tag");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("tid", id);
                intent.putExtra("type", type);
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    @Override
    public void publishSuccess() {
        //收藏成功
        CommonUtils.toast(getActivity(), "收藏成功");
    }

    @Override
    public void failed(String msg) {
        // Stops only the spinner of the running request type, and pageNum is not touched, so a
        // retry asks for the same page.
        if(isRefresh){
            listView.stopRefresh();
        }
        else{
            listView.stopLoadMore();
        }

        CommonUtils.toast(getActivity(),msg);
    }

    @Override
    public void getfailed(String msg) {
        // Failures reported through the post and advert callbacks only show the message; no
        // spinner state depends on them.
        CommonUtils.toast(getActivity(), msg);
    }

    /**
     * Adapter over forumListInfos; rows are read from that list directly by position, so getItem
     * and getItemId are not used for lookups.
     */
    private class MyListAdapter extends BaseAdapter{

        private LayoutInflater inflater;

        public MyListAdapter(){
            inflater=LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return forumListInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are recycled: a new view gets a holder stored in its tag, and a reused view
            // gets its holder back from there.
            if(view==null){
                viewHolder=new ViewHolder();
                view=inflater.inflate(R.layout.item_forum_list,null);
                viewHolder.ivHead= (ImageView) view.findViewById(R.id.iv_forum_list_head_pic);
                viewHolder.ivPic= (ImageView) view.findViewById(R.id.iv_forum_list_show_pic);
                viewHolder.tvName= (TextView) view.findViewById(R.id.tv_forum_list_name);
                viewHolder.tvFrom= (TextView) view.findViewById(R.id.tv_forum_list_from);
                viewHolder.tvTag= (TextView) view.findViewById(R.id.tv_forum_list_tag);
                viewHolder.tvTime= (TextView) view.findViewById(R.id.tv_forum_list_time);
                viewHolder.tvTitle= (TextView) view.findViewById(R.id.tv_forum_list_title);
                viewHolder.tvContent= (TextView) view.findViewById(R.id.tv_forum_list_content);
                viewHolder.tvReply= (TextView) view.findViewById(R.id.tv_forum_list_reply);
                viewHolder.rlCollect= (RelativeLayout) view.findViewById(R.id.rl_forum_list_collect);
                viewHolder.rlShare= (RelativeLayout) view.findViewById(R.id.rl_share);
                
                view.setTag(viewHolder);
            }
            else{
                viewHolder= (ViewHolder) view.getTag();
            }

            //加载数据
            ImageUtils.loadImage(getActivity(),forumListInfos.get(i).getScanfile_url(),viewHolder.ivHead);
            viewHolder.tvTitle.setText("主题："+forumListInfos.get(i).getTtopic());
            viewHolder.tvName.setText(forumListInfos.get(i).getUsername());
            viewHolder.tvFrom.setText("来自  "+forumListInfos.get(i).getSname());
            viewHolder.tvTag.setText(forumListInfos.get(i).getTbtypename()+" "+forumListInfos.get(i).getTstypename());
            viewHolder.tvTime.setText(forumListInfos.get(i).getTtime());
            viewHolder.tvContent.setText(forumListInfos.get(i).getTcontents());
            // The picture field is checked against the text "null" and the image hidden when it
            // matches; reused rows must reset visibility each time, or a stale picture would show.
            if(!forumListInfos.get(i).getTpiclist().equals("null")){
                //加载贴图
                ImageUtils.loadImage(getActivity(),forumListInfos.get(i).getTpiclist(),viewHolder.ivPic,150,150);
                viewHolder.ivPic.setVisibility(View.VISIBLE);
            }
            else{
                viewHolder.ivPic.setVisibility(View.GONE);
            }
            viewHolder.tvReply.setText("评论("+forumListInfos.get(i).getReplynum()+")");
            //收藏帖子
            viewHolder.rlCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //收藏帖子
                    postController.collectPost(mQueue,userId,forumListInfos.get(i).getTid());
                }
            });
            //分享
            viewHolder.rlShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //分享帖子
                    final String url=Config.getInstance().getBaseShareDomin()
                            +"tid="+forumListInfos.get(i).getTid()+"&flag=1";
                    BottomMenu bottomMenu=new BottomMenu(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The first menu button (labelled for Moments) gives flag 0 and the
                            // second (friends) gives flag 1; any other id keeps 0.
                            int flag=0;
                            switch (view.getId()){
                                case R.id.btn1:
                                    flag=0;
                                    break;
                                case R.id.btn2:
                                    flag=1;
                                    break;
                            }
                            //微信分享
                            CommonUtils.wxShare(getActivity(),((MyApplication)(getActivity().getApplication())).getIwxapi(),
                                    forumListInfos.get(i).getTtopic(),url,flag);
                        }
                    });
                    bottomMenu.setText("微信朋友圈","微信好友");
                    bottomMenu.show();
                }
            });
            return view;
        }
    }

    /**
     * Holder shared by both adapters: post rows fill the first three lines of fields, and tag
     * cells use only tvPlant and ivPlant.
     */
    private class ViewHolder{
        TextView tvTitle,tvName,tvFrom,tvTag,tvTime,tvContent,tvReply;
        ImageView ivHead,ivPic;
        RelativeLayout rlCollect,rlShare;
        TextView tvPlant;
        ImageView ivPlant;
    }

    /**
     * Adapter over plantInfoList for the tag grid, showing each community's picture and name.
     */
    private class MyGridAdapter extends BaseAdapter{

        private LayoutInflater inflater;

        public MyGridAdapter(){
            inflater= LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return plantInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if(view==null){
                viewHolder=new ViewHolder();
                view=inflater.inflate(R.layout.item_forum_plant,null);
                viewHolder.ivPlant= (ImageView) view.findViewById(R.id.iv_item_forum_plant);
                viewHolder.tvPlant= (TextView) view.findViewById(R.id.tv_item_forum_plant);
                view.setTag(viewHolder);
            }
            else{
                viewHolder=(ViewHolder)view.getTag();
            }

            ImageUtils.loadImage(getActivity(),plantInfoList.get(i).getSspicpath(),viewHolder.ivPlant);
            viewHolder.tvPlant.setText(plantInfoList.get(i).getSname());
            return view;
        }
    }



    //轮播广告相关
    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            // Locks on the same object as onPageSelected, so a manual swipe and a timed step
            // cannot interleave their updates to currentItem.
            synchronized (viewPager) {
                // Steps forward and wraps: with 3 adverts, index 2 becomes 0.
                currentItem=(currentItem+1)%imageViewList.size();
                // The page change is posted to the main thread, because this runs on the
                // scheduler's own thread.
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    private void startAd(){
        scheduledExecutorService= Executors.newSingleThreadScheduledExecutor();
        // First step after 5 seconds, then every 5 seconds, on one background thread.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),5,5,TimeUnit.SECONDS);
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, where changing the ViewPager page is allowed.
            viewPager.setCurrentItem(currentItem);
        }
    };

    class MyPagerListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            synchronized (viewPager) {
                // A manual swipe resets the counter, so the next timed step moves on from the page
                // the user chose.
                currentItem=position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }



    //刷新论坛列表广播
    private class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            //刷新论坛列表
            onRefresh();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the scheduler and clearing queued messages keeps the carousel from changing
        // pages on a view that no longer exists.
        if(scheduledExecutorService!=null){
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService=null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreateView, using the activity it was registered
        // on.
        getActivity().unregisterReceiver(receiveBroadCast);
    }
}
