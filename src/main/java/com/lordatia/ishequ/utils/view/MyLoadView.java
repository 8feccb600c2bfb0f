/*
 * A paginated list container: a pull-to-refresh layout around a MyListView with a loading footer
 * and an empty-data message. init or init2 binds a caller-owned list, adapter, URL template and
 * reply class, then sends the first request. Scrolling near the bottom or pulling to refresh calls
 * request again. Each reply is parsed with Gson into the given class, its items are appended to
 * the shared list, pageNum advances, and the last-page flag goes to the list view. The hosting
 * context must be an RxFragmentActivity or an RxActivity, because request binds each call to its
 * lifecycle.
 */
package com.lordatia.ishequ.utils.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.rerequest.ApiFunction;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseInfo;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.RxActivity;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.List;

import io.reactivex.functions.Predicate;

public class MyLoadView extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener{
    private MyListView listView;
    private LinearLayout llLoading;
    private BaseAdapter adapter;
    /**
     * Counts the pages already received. The next request asks for pageNum+1, so this starts at 0
     * and is reset to 0 by init and by refresh.
     */
    private int pageNum=0;
    /**
     * The caller's list, shared with its adapter; replies append to it and refresh clears it.
     */
    private List<?> list;
    /**
     * A format template with one integer slot, filled in request with the 1-based page number.
     */
    private String url;
    private SwipeRefreshLayout refreshLayout;
    private Context context;
    private ApiFunction apiFunction;
    private BaseObservable<JsonObject> observable;
    private TextView tvNoData;
    private Gson gson;
    private RefreshCallback refreshCallback;
    /**
     * Counts requests so that only the reply to the latest one is delivered.
     */
    private int requestSeq=0;

    public MyLoadView(Context context) {
        super(context);
    }

    public MyLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.view_my_load,this,true);
        tvNoData=(TextView) findViewById(R.id.tv_no_data);
        refreshLayout=(SwipeRefreshLayout)findViewById(R.id.sp);
        listView=(MyListView) findViewById(R.id.lv);

        // The footer holds the indicator shown during next-page loads. It is added here in the
        // constructor, so it is in place before init sets the adapter.
        View footerView=LayoutInflater.from(context).inflate(R.layout.view_rc_footer,null);
        listView.addFooterView(footerView);
        llLoading=(LinearLayout)footerView.findViewById(R.id.ll_loading);

        listView.setLoadListener(new MyListView.OnLoadListener() {
            @Override
            public void load() {
                request();
                llLoading.setVisibility(VISIBLE);
                listView.setLoading(true);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(itemClick!=null){
                    itemClick.onItemClick(position);
                }
            }
        });
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * T is the reply class Gson builds, which supplies the page items and the first and last
     * flags; E is the item type of the caller's list. This relies on the views bound by the
     * two-argument constructor.
     */
    public <T extends LoadInterFace,E> void init(final Class<T> cls, final List<E> list, String url, final BaseAdapter adapter){
        this.pageNum=0;
        this.list=list;
        this.url=url;
        this.adapter=adapter;
        // A new parser and observer are built on every call, so calling init again replaces the
        // earlier reply handling.
        gson=new Gson();
        apiFunction= ApiUtils.getInstance().getAPI();
        // success and failed both clear the refresh spinner, the loading flag and the footer, so
        // the next scroll or pull can request again.
        observable=new BaseObservable<JsonObject>(context) {
            @Override
            protected void success(JsonObject s) {
                T info = gson.fromJson(s.toString(), cls);
                refreshLayout.setRefreshing(false);
                listView.setLoading(false);
                listView.setLast(info.isLastPage());
                llLoading.setVisibility(GONE);
                // A non-empty page advances pageNum and appends its items. An empty or missing
                // list leaves pageNum unchanged and, on the first page, shows the no-data text.
                // For example, after pages 1 and 2 pageNum is 2, so the next request fills page 3.
                if(info.getList()!=null&&info.getList().size()>0){
                    pageNum++;
                    list.addAll(info.getList());
                    adapter.notifyDataSetChanged();
                    if(info.isFirstPage()&&tvNoData!=null){
                        tvNoData.setVisibility(GONE);
                    }
                }else {
                    if(info.isFirstPage()&&tvNoData!=null){
                        tvNoData.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            protected void failed() {
                super.failed();
                refreshLayout.setRefreshing(false);
                listView.setLoading(false);
                llLoading.setVisibility(GONE);
            }
        };
        listView.setAdapter(adapter);
        request();
    }


    /**
     * Works like init for replies that keep the paging data one level down: the parsed T hands it
     * out through getInfo.
     */
    public <T extends LoadDt,E> void init2(final Class<T> cls, final List<E> list, String url, final BaseAdapter adapter){
        this.pageNum=0;
        this.list=list;
        this.url=url;
        this.adapter=adapter;
        gson=new Gson();
        apiFunction= ApiUtils.getInstance().getAPI();
        observable=new BaseObservable<JsonObject>(context) {
            @Override
            protected void success(JsonObject s) {
                T data= gson.fromJson(s.toString(), cls);
                // From here on, handling matches the success method in init.
                LoadInterFace info = data.getInfo();
                refreshLayout.setRefreshing(false);
                listView.setLoading(false);
                listView.setLast(info.isLastPage());
                llLoading.setVisibility(GONE);
                if(info.getList()!=null&&info.getList().size()>0){
                    pageNum++;
                    list.addAll(info.getList());
                    adapter.notifyDataSetChanged();
                    if(info.isFirstPage()&&tvNoData!=null){
                        tvNoData.setVisibility(GONE);
                    }
                }else {
                    if(info.isFirstPage()&&tvNoData!=null){
                        tvNoData.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            protected void failed() {
                super.failed();
                refreshLayout.setRefreshing(false);
                listView.setLoading(false);
                llLoading.setVisibility(GONE);
            }
        };
        listView.setAdapter(adapter);
        request();
    }
    @Override
    public void onRefresh() {
        // pageNum and list are reset before request, so the reply is treated as page 1 and
        // appended to an empty list. Notifying the adapter first clears the old rows from view at
        // once.
        pageNum=0;
        list.clear();
        adapter.notifyDataSetChanged();
        llLoading.setVisibility(VISIBLE);
        request();
        // The callback runs right after the request is sent, not after its reply arrives.
        if(refreshCallback!=null){
            refreshCallback.onRefesh();
        }
    }

    public void addHaeder(View v){
        listView.addHeaderView(v);
    }

    private void request(){
        LifecycleTransformer<BaseInfo<JsonObject>> transformer;
        // The context must be one of these two activity types. The binding ends the subscription
        // according to that activity's lifecycle.
        if(context instanceof RxFragmentActivity) {
            transformer = ((RxFragmentActivity) context).bindToLifecycle();
        }else {
            transformer=((RxActivity)context).bindToLifecycle();
        }
        // Each call takes a new number, and the filter keeps a reply only if no later request has
        // started since. For example, a scroll load gets 3 and a pull refresh then gets 4; the
        // late reply to 3 fails the test and never reaches observable.
        final int seq=++requestSeq;
        // String.format fills the url slot with the 1-based page, so with pageNum 0 the first
        // request asks for page 1.
        apiFunction.loadList(String.format(url,pageNum+1))
                .compose(ApiUtils.getInstance().getSchedulersTransformer())
                .filter(new Predicate<BaseInfo<JsonObject>>() {
                    @Override
                    public boolean test(BaseInfo<JsonObject> info) throws Exception {
                        return seq==requestSeq;
                    }
                })
                .compose(transformer)
                .subscribe(observable);
    }

    /**
     * 设置分割线 类型1
     */
    public void setDiviverType1(){
        listView.setDivider(context.getResources().getDrawable(R.color.gray));//颜色或者drawable
        // setDividerHeight takes pixels, so the gap is 20 px whatever the screen density.
        listView.setDividerHeight(20);//高度
    }

    public void hideDivider(){
        // A null divider removes the line between rows.
        listView.setDivider(null);
    }
    /**
     * The contract a parsed reply must meet for init. isFirstPage decides whether an empty list
     * shows the no-data text.
     */
    public interface LoadInterFace<T>{
        List<T> getList();
        boolean isLastPage();
        boolean isFirstPage();
    }

    /**
     * The wrapper contract for init2, whose getInfo returns the paging object.
     */
    public interface LoadDt<T extends MyLoadView.LoadInterFace>{
        T getInfo();
    }
    private OnItemClick itemClick;
    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }
    public interface OnItemClick{
        void onItemClick(int position);
    }
    public void setLongClick(AdapterView.OnItemLongClickListener longClick) {
        listView.setOnItemLongClickListener(longClick);
    }
    public void setOnRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }
    public interface RefreshCallback{
        void onRefesh();
    }
}
