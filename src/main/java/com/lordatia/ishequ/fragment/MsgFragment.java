/*
 * Lists the user's in-app messages in an XListView that pages through cookie/getCookieList with
 * its own Volley requests. getList builds the request for one page: onCreateView asks for page 1,
 * onRefresh asks for page 1 again, and onLoadMore asks for the next page. Each reply stops the
 * list's indicators, then replaces or extends infoList depending on isRefresh. It also updates
 * load-more and toggles the empty-state view llNoMsg. A tapped message with a non-empty appvalue
 * is handed to Common.mainListIntent.
 */
package com.lordatia.ishequ.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.BaseController;
import com.lordatia.ishequ.model.response.MsgListResponse;
import com.lordatia.ishequ.utils.Common;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.MyTextUtils;
import com.lordatia.ishequ.utils.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's in-app messages (cookie/getCookieList), paged. A message that carries an appvalue
 * opens its target through Common.mainListIntent. Views are bound by the checked-in
 * MsgFragment_ViewBinding.
 */
public class MsgFragment extends Fragment implements XListView.IXListViewListener {
    LinearLayout llNoMsg;
    XListView xlvList;
    private Unbinder unbinder;
    private List<MsgListResponse.ListBean> infoList;
    private MyListAdapter listAdapter;
    /**
     * Counts the pages currently in infoList, and load-more asks for pageNum + 1.
     */
    private int pageNum = 0;
    /**
     * Set by onRefresh and onLoadMore before each request and read by the reply to choose between
     * replacing and appending. It starts as true for the first load.
     */
    private boolean isRefresh = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        unbinder = ButterKnife.bind(this, view);
        infoList = new ArrayList<>();
        listAdapter = new MyListAdapter();
        xlvList.setAdapter(listAdapter);
        // Load-more stays off until a reply says whether another page exists.
        xlvList.setPullLoadEnable(false);
        xlvList.setXListViewListener(this);
        xlvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the XListView header.
                int index = position - 1;
                if (index >= 0 && index < infoList.size()) {
                    String value = infoList.get(index).getInstationappvalue();
                    if (!MyTextUtils.isEmpty(value)) {
                        Common.mainListIntent(value, getActivity());
                    }
                }
            }
        });
        // isRefresh is still true here, so this first page fills an empty list.
        getList(1);
        return view;
    }

    private void getList(int page) {
        String url = Config.getInstance().getBaseDomin() + "cookie/getCookieList?page=" + page;
        StringRequest request = BaseController.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // A reply may arrive after onDestroyView; a null xlvList makes it return before it
                // touches any view.
                if (xlvList == null) {
                    return;
                }
                xlvList.stopRefresh();
                xlvList.stopLoadMore();
                MsgListResponse response = new MsgListResponse(s);
                // On a non-200 result, the list and pageNum are left as they were and only the
                // description is shown.
                if (200 != response.getResult()) {
                    CommonUtils.toast(getActivity(), response.getDsc());
                    return;
                }
                // Clearing waits for the reply, so the old messages stay visible during a refresh.
                // A refresh resets pageNum to 0, and the increment below makes it 1.
                if (isRefresh) {
                    pageNum = 0;
                    infoList.clear();
                }
                pageNum++;
                MsgListResponse.MsgListInfo info = response.getInfo();
                if (info != null && info.getList() != null) {
                    infoList.addAll(info.getList());
                }
                listAdapter.notifyDataSetChanged();
                // Load-more is turned off by a reply without info, and also by the last page.
                xlvList.setPullLoadEnable(info != null && !info.isLastPage());
                // The empty-state view shows whenever the list holds no message after this reply.
                llNoMsg.setVisibility(infoList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Same guard as in the success path. pageNum is unchanged, so the next load-more
                // asks for the same page again.
                if (xlvList == null) {
                    return;
                }
                xlvList.stopRefresh();
                xlvList.stopLoadMore();
                CommonUtils.toast(getActivity(), "网络出错，请再次尝试");
            }
        });
        ((MyApplication) getActivity().getApplication()).getQueue().add(request);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Pending page requests are cancelled by URL prefix. Otherwise a load-more reply arriving
        // after isRefresh became true would replace the list with that later page.
        MyApplication.cancelRequests(((MyApplication) getActivity().getApplication()).getQueue(), Config.getInstance().getBaseDomin() + "cookie/getCookieList?page=");
        getList(1);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        getList(pageNum + 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
    }

    private class MyListAdapter extends BaseAdapter {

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
            ViewHolder holder;
            // A new row finds its three views once and keeps them in its tag; a recycled row takes
            // them back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_msg, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_msg_name);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_msg_time);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_msg_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MsgListResponse.ListBean info = infoList.get(position);
            holder.tvName.setText(info.getInstationname());
            holder.tvTime.setText(info.getCookietime());
            holder.tvContent.setText(info.getInstationcontent());
            return convertView;
        }
    }

    private class ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
    }
}
