/*
 * Shows a paged, pull-to-refresh list of posts for one user, with the isHelp flag passed to every
 * request. setTag must supply the request queue, flag and user id before the view is created,
 * because onCreateView at once asks PostController for page 1. Results come back through the
 * PostCallBack methods. isRefresh records whether the pending response replaces the list or is
 * appended to it, and pageNum counts the pages now shown, so load-more asks for pageNum+1. Tapping
 * a row opens ForumDetailActivity with that post's tid.
 */
package com.lordatia.ishequ.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.PostCallBack;
import com.lordatia.ishequ.controller.PostController;
import com.lordatia.ishequ.forum.ForumDetailActivity;
import com.lordatia.ishequ.model.response.CollectPostResponse;
import com.lordatia.ishequ.model.response.MyPostResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.view.XListView;

import java.util.ArrayList;
import java.util.List;

//我的发帖和我的收藏 fragment

public class MyPostFragment extends Fragment implements PostCallBack,XListView.IXListViewListener{

    /**
     * Created with this fragment as its callback, so getMyPostSuccess and getfailed receive its
     * results.
     */
    private PostController postController;
    /**
     * Supplied through setTag and null until then; used for every request and for cancelRequests.
     */
    private RequestQueue queue;
    private XListView listView;
    private MyListAdapter myListAdapter;
    private List<MyPostResponse.MyPostInfo> myPostInfoList;
    private boolean isHelp = false ;    //标志该页面是我的发帖还是发帖收藏
    private String userId = "";         //可以通过 setTag 设置
    private LinearLayout llNo;
    /**
     * Number of pages now in the list; reset on refresh and raised by one per non-null page.
     */
    private int pageNum = 1;
    /**
     * true when the pending response should replace the list (first load and pull-to-refresh),
     * false when it should be appended.
     */
    private boolean isRefresh = true;
    /**
     * Taken from the latest response's isLastPage; when true, load-more is disabled and sends no
     * request.
     */
    private boolean isFull = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xlistview,container,false);
        listView = (XListView) view.findViewById(R.id.xlv_fragment_list);
        llNo = (LinearLayout) view.findViewById(R.id.ll_no_post);
        myPostInfoList = new ArrayList<>();
        myListAdapter = new MyListAdapter();
        postController = new PostController(this);

        listView.setAdapter(myListAdapter);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        // The first load requests page 1; isRefresh starts as true, so the response replaces the
        // empty list.
        postController.getMypost(queue,userId,isHelp,1);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isHelp){
                    Intent intent = new Intent(getActivity(), ForumDetailActivity.class);
                    //传tid过去
                    intent.putExtra("tid", myPostInfoList.get(position-1).getTid());
                    // Only when isHelp is set are the extras type 3 and tag 1 added.
                    intent.putExtra("type", 3);
                    intent.putExtra("tag", 1);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), ForumDetailActivity.class);
                    //传tid过去
                    intent.putExtra("tid", myPostInfoList.get(position-1).getTid());
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    //根据登陆用户来设置请求中的 Queue 和 userId
    public void setTag(RequestQueue queue,boolean isHelp,String userId){
        // Must be called before onCreateView, because the first request reads these fields there.
        this.queue = queue;
        this.isHelp = isHelp;
        this.userId = userId;
    }

    @Override
    public void getCollectSuccess(CollectPostResponse collectPostResponse) {
    }

    @Override
    public void getMyPostSuccess(MyPostResponse myPostResponse) {
        // Worked sequence: a refresh sets pageNum to 0 and clears the list, and a non-null page
        // then makes it 1. A load-more asks for page 2 and, on success, raises it to 2.
        isFull = myPostResponse.isLastPage();
        listView.stopRefresh();
        listView.stopLoadMore();
        if(isRefresh){
            pageNum = 0;
            myPostInfoList.clear();
        }
        if(myPostResponse.getMyPostInfoList()!=null){
            pageNum++;
            myPostInfoList.addAll(myPostResponse.getMyPostInfoList());
        }else{
            // A null post list on a refresh swaps the list for the llNo placeholder; on a
            // load-more nothing is appended and pageNum stays the same.
            if(isRefresh){
                llNo.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
        myListAdapter.notifyDataSetChanged();
        // Load-more is enabled again after each non-last page, because a refresh can follow a full
        // list.
        if(isFull){
            listView.setPullLoadEnable(false);
        }else{
            listView.setPullLoadEnable(true);
        }
    }

    @Override
    public void publishSuccess() {
    }

    @Override
    public void getfailed(String tipMsg) {
        // Stops only the indicator that belongs to the pending request, then shows the server's
        // tip as a toast.
        if(isRefresh){
            listView.stopRefresh();
        }else{
            listView.stopLoadMore();
        }
        CommonUtils.toast(getActivity(),tipMsg);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Passes MyApplication.cancelRequests the queue and this user's list URL without its page
        // number, then stops any load-more spinner and asks for page 1.
        MyApplication.cancelRequests(queue, Config.getInstance().getBaseDomin() + "ocbbs/getUserBBSList?userinfoid=" + userId + "&bbshelp=" + isHelp + "&page=");
        listView.stopLoadMore();
        postController.getMypost(queue, userId, isHelp, 1);
    }

    @Override
    public void onLoadMore() {
        // Once the last page is loaded, no request is sent and the toast "已加载全部" is shown.
        if(isFull){
            listView.stopLoadMore();
            CommonUtils.toast(getActivity(),"已加载全部");
        }else{
            isRefresh = false;
            postController.getMypost(queue, userId, isHelp, pageNum+1);
        }
    }

    /**
     * Reads myPostInfoList directly; getItem and getItemId return null and 0, and the item click
     * handler indexes the list itself.
     */
    private class MyListAdapter extends BaseAdapter{

        private LayoutInflater inflater;

        MyListAdapter(){
            inflater = LayoutInflater.from(getActivity());
        }
        @Override
        public int getCount() {
            return myPostInfoList.size();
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

            MyListAdapter.ViewHolder viewHolder;
            // Holder pattern: the child views are looked up once per inflated row and reused
            // through the view's tag.
            if(convertView == null){
                viewHolder = new MyListAdapter.ViewHolder();
                convertView = inflater.inflate(R.layout.item_my_post_list,null);

                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_list_my_post_title);
                viewHolder.tvFrom = (TextView) convertView.findViewById(R.id.tv_list_my_post_from);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_list_my_post_time);
                viewHolder.ivPot = (ImageView) convertView.findViewById(R.id.iv_noti);

                convertView.setTag(viewHolder);
            }else{
                viewHolder = (MyListAdapter.ViewHolder) convertView.getTag();
            }
            viewHolder.tvTitle.setText(myPostInfoList.get(position).getContent());
            viewHolder.tvFrom.setText(myPostInfoList.get(position).getFrom());
            viewHolder.tvTime.setText(myPostInfoList.get(position).getTime());
            // cookiestatus 1 shows the dot and a red title; any other value hides the dot and uses
            // black. Both branches set both properties so a recycled row never keeps the previous
            // post's look.
            if(myPostInfoList.get(position).getCookiestatus()==1){
                viewHolder.ivPot.setVisibility(View.VISIBLE);
                viewHolder.tvTitle.setTextColor(getActivity().getResources().getColor(R.color.red));
            }else{
                viewHolder.ivPot.setVisibility(View.GONE);
                viewHolder.tvTitle.setTextColor(getActivity().getResources().getColor(R.color.black));
            }
            return convertView;
        }

        private class ViewHolder{
            TextView tvTitle;
            TextView tvFrom;
            TextView tvTime;
            ImageView ivPot;
        }
    }

}
