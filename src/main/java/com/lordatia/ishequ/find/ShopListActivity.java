/*
 * Shows the mall products of one type in an XListView with pull-to-refresh and load-more, plus a
 * row of category chips above the list. onCreate adds the 全部 chip, then asks ShopMallController
 * for the categories and for page 1; the controller answers through the ShopMallCallBack methods.
 * getClassSuccess appends one chip for each category. A chip tap stores the chip's id in classId,
 * recolors the chips and refreshes. onRefresh and onLoadMore set isRefresh before they ask for a
 * page, and getListSuccess reads it to replace or append rows.
 */
package com.lordatia.ishequ.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.ShopMallCallBack;
import com.lordatia.ishequ.controller.ShopMallController;
import com.lordatia.ishequ.model.response.ShopDetailResponse;
import com.lordatia.ishequ.model.response.ShopListResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Mall product list. The "tag" extra is the product type asked for, the strip on top filters by
 * category. A row opens ShopDetailActivity. instance lets PaySuccessActivity close the whole
 * buying flow.
 */
public class ShopListActivity extends Activity implements ShopMallCallBack, XListView.IXListViewListener {

    /**
     * Assigned in onCreate to the activity being created.
     */
    public static ShopListActivity instance = null;

    private XListView listView;
    private LinearLayout llClass;
    private List<ShopListResponse.ShopListInfo> infoList;
    private MyListAdapter listAdapter;
    private ShopMallController controller;
    /**
     * The product type comes from the "tag" extra, 0 when absent; it stays fixed for this activity
     * and is sent with every page request.
     */
    private int type;
    /**
     * Category id of the selected chip, "" for all.
     */
    private String classId = "";
    /**
     * Counts the pages currently in infoList, and load-more asks for pageNum + 1. For example,
     * after page 1 it is 1, a load-more asks for page 2, and success raises it to 2.
     */
    private int pageNum = 0;
    /**
     * True for the first load and for refreshes, false for load-more; it tells getListSuccess
     * whether to clear infoList first.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shop_list);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        instance = this;
        type = getIntent().getIntExtra("tag", 0);
        findViewById(R.id.ll_shop_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llClass = (LinearLayout) findViewById(R.id.ll_shop_class);
        listView = (XListView) findViewById(R.id.xlv_shop_list);
        infoList = new ArrayList<>();
        listAdapter = new MyListAdapter();
        listView.setAdapter(listAdapter);
        // Load-more stays off until the first reply says whether more pages exist.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the XListView header.
                int index = position - 1;
                if (index >= 0 && index < infoList.size()) {
                    Intent intent = new Intent(ShopListActivity.this, ShopDetailActivity.class);
                    intent.putExtra("id", infoList.get(index).getService_id());
                    intent.putExtra("tag", 0);
                    startActivity(intent);
                }
            }
        });
        controller = new ShopMallController(this, ((MyApplication) getApplication()).getQueue());
        // Added before the categories arrive, so 全部 is always the first chip and, with classId "",
        // starts out highlighted.
        addClass(null);
        controller.getClassList();
        controller.getList(type, 1, classId);
    }

    /**
     * Adds one chip; null is the "全部" chip.
     */
    private void addClass(final ShopListResponse.ShopClassInfo info) {
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_shop_list_class, llClass, false);
        textView.setText(info == null ? "全部" : info.getValue());
        // The tag is the id as a String, so selectClass can compare it with classId using equals;
        // 全部 uses "" to match the starting classId.
        textView.setTag(info == null ? "" : String.valueOf(info.getId()));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classId = (String) v.getTag();
                selectClass();
                onRefresh();
            }
        });
        llClass.addView(textView);
        // Recoloring after each addition gives a chip added later the right color at once.
        selectClass();
    }

    private void selectClass() {
        for (int i = 0; i < llClass.getChildCount(); i++) {
            TextView tv = (TextView) llClass.getChildAt(i);
            // The chip whose tag equals classId is red, and every other chip is black.
            tv.setTextColor(getResources().getColor(classId.equals(tv.getTag()) ? R.color.red : R.color.black));
        }
    }

    @Override
    public void getListSuccess(ShopListResponse response) {
        listView.stopRefresh();
        listView.stopLoadMore();
        if (isRefresh) {
            pageNum = 0;
            // The list is cleared only when the reply arrives, so the old rows stay visible while
            // a refresh is pending.
            infoList.clear();
        }
        pageNum++;
        // A page with no list is still counted in pageNum.
        if (response.getInfoList() != null) {
            infoList.addAll(response.getInfoList());
        }
        listAdapter.notifyDataSetChanged();
        // isLast turns load-more off, so no request goes past the last page.
        listView.setPullLoadEnable(!response.isLast());
    }

    @Override
    public void getClassSuccess(List<ShopListResponse.ShopClassInfo> info) {
        // Server categories follow 全部 in the order they are received.
        for (ShopListResponse.ShopClassInfo classInfo : info) {
            addClass(classInfo);
        }
    }

    /**
     * The detail and generic success callbacks belong to ShopMallCallBack but have no use on this
     * screen.
     */
    @Override
    public void getDetailSuccess(ShopDetailResponse response) {
    }

    @Override
    public void getSuccess() {
    }

    @Override
    public void getFailed(String des) {
        listView.stopRefresh();
        listView.stopLoadMore();
        CommonUtils.toast(this, des);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // A page request still in flight, also one for the previous category, is cancelled, so its
        // rows are not taken as the new first page.
        MyApplication.cancelRequests(((MyApplication) getApplication()).getQueue(), Config.getInstance().getBaseDomin() + "newmservice/getProductDetailList?type=" + type + "&page=");
        controller.getList(type, 1, classId);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // Unlike onRefresh, this does not cancel any pending request.
        controller.getList(type, pageNum + 1, classId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so that Umeng analytics can track time spent on this
        // page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(ShopListActivity.this);

        @Override
        public int getCount() {
            // Reads infoList live; getItem and getItemId are not used for clicks, since the click
            // handler indexes infoList itself.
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
            // A new row finds its views once and keeps them in its tag; a recycled row gets them
            // back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_shop_list, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv_shop_list_pic);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_shop_list_name);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_shop_list_price);
                holder.tvCount = (TextView) convertView.findViewById(R.id.tv_shop_list_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ShopListResponse.ShopListInfo info = infoList.get(position);
            ImageUtils.loadImage(ShopListActivity.this, info.getPicpath(), holder.iv);
            holder.tvName.setText(info.getService_name());
            // Points are always shown, and money only when it is above 0. For example, 200 points
            // with 15 money give 200积分 + ¥15, and 200 points alone give 200积分.
            String price = info.getRealpoint() + "积分";
            if (info.getRealmoney() > 0) {
                price = price + " + ¥" + info.getRealmoney();
            }
            holder.tvPrice.setText(price);
            // The sold count follows 已售, so 12 shows as 已售12.
            holder.tvCount.setText("已售" + info.getSellcount());
            return convertView;
        }
    }

    private class ViewHolder {
        ImageView iv;
        TextView tvName;
        TextView tvPrice;
        TextView tvCount;
    }
}
