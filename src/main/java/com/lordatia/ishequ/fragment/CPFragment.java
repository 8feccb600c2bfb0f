/*
 * Lists the posts the current user has collected, loaded page by page through PostController into
 * an XListView with pull-to-refresh and load-more. The user id comes from Config when the view is
 * created, but the request queue must be supplied through setQueue beforehand, since the first
 * request for page 1 is sent from onCreateView. isRefresh records which kind of request was
 * started last, and getCollectSuccess and getfailed use it to replace or extend infoList and to
 * stop the matching indicator. Tapping a row opens the post, and each row's close icon asks the
 * controller to cancel that collection; publishSuccess then shows a toast and refreshes.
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

/**
 * collect post list
 */
public class CPFragment extends Fragment implements XListView.IXListViewListener, PostCallBack {

    private XListView listView;
    private RequestQueue queue;
    private List<CollectPostResponse.CollectPostInfo> infoList;
    private MyListAdapter adapter;
    private PostController postController;
    private LinearLayout llNo;

    private String userId = "";
    /**
     * Count of pages appended since the last refresh; load-more requests pageNum + 1.
     */
    private int pageNum = 1;
    private boolean isRefresh = true;
    private boolean isFull = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_xlistview, container, false);
        userId = Config.getInstance().getUserId();
        listView = (XListView) v.findViewById(R.id.xlv_fragment_list);
        llNo = (LinearLayout) v.findViewById(R.id.ll_no_post);
        infoList = new ArrayList<>();
        adapter = new MyListAdapter();
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ForumDetailActivity.class);
                // The click position is reduced by one before indexing infoList, so position 3
                // opens element 2; the same offset is used for both the tid and the tbtype extras.
                intent.putExtra("tid",infoList.get(position-1).getTid());
                intent.putExtra("type",infoList.get(position-1).getTbtype());
                startActivity(intent);
            }
        });

        postController = new PostController(CPFragment.this);
        postController.getCollect(queue,userId,1);

        return v;
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Before page 1 is requested again, MyApplication.cancelRequests is given the collect-list
        // URL up to the page parameter, and the load-more indicator is stopped.
        MyApplication.cancelRequests(queue, Config.getInstance().getBaseDomin() + "ocbbs/getMyBbsCollect?id=" + userId + "&page=");
        listView.stopLoadMore();
        postController.getCollect(queue,userId,1);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        postController.getCollect(queue, userId, pageNum+1);
    }

    public void setQueue(RequestQueue queue) {
        this.queue = queue;
    }

    @Override
    public void getCollectSuccess(CollectPostResponse response) {
        isFull = response.isLast();
        listView.setVisibility(View.VISIBLE);
        llNo.setVisibility(View.GONE);
        listView.stopRefresh();
        listView.stopLoadMore();
        if (isRefresh){
            // pageNum drops to 0 here and rises to 1 below only if the page has data; a refresh
            // that returns no list leaves it at 0 and shows llNo instead, so the next load-more
            // asks for page 1.
            pageNum = 0;
            infoList.clear();
        }
        if (response.getInfoList() != null) {
            pageNum++;
            infoList.addAll(response.getInfoList());
        }else if(isRefresh){
            listView.setVisibility(View.GONE);
            llNo.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();

        // Load-more stays enabled whenever the server does not mark the page as last, even when
        // that page returned no list.
        if (isFull) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    @Override
    public void getMyPostSuccess(MyPostResponse response) {

    }

    @Override
    public void publishSuccess() {
        CommonUtils.toast(getActivity(),"已取消");
        // Reloads from page 1 after the cancellation message is shown.
        onRefresh();
    }

    @Override
    public void getfailed(String info) {
        // pageNum is left unchanged, so retrying load-more requests the same page.
        if (isRefresh){
            listView.stopRefresh();
        }else {
            listView.stopLoadMore();
        }
    }

    /**
     * Caches a row's child views on the recycled row view; they are looked up once per inflate and
     * read back from the tag afterwards.
     */
    private class ViewHolder {
        private TextView tvTitle;
        private TextView tvFrom;
        private ImageView ivClose;
        private TextView tvTime;
    }

    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(getActivity());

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null){
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_my_collect_post,null);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_collect_post_title);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_collect_post_time);
                holder.tvFrom = (TextView) convertView.findViewById(R.id.tv_collect_post_from);
                holder.ivClose = (ImageView) convertView.findViewById(R.id.iv_collect_post_close);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvTitle.setText(infoList.get(position).getTitle());
            holder.tvTime.setText(infoList.get(position).getTime());
            holder.tvFrom.setText("来自  "+infoList.get(position).getFrom()+"|回帖数"+infoList.get(position).getReplynum());
            // The listener is replaced on every bind, so a recycled row cancels the post at its
            // current position, passing both the tid and the collectid of that entry.
            holder.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postController.cancelCollect(queue,userId,infoList.get(position).getTid(),infoList.get(position).getCollectid());
                }
            });
            return convertView;
        }
    }
}
