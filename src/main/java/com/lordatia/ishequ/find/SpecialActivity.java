/*
 * Shows a grid of people loaded page by page through SpecialController, with a right-hand drawer
 * of type filters and a keyword search, either of which restarts the list at page 1. The
 * controller is built with this activity as its SpecialCallBack, and its results arrive in
 * getFilterSuccess and getListSuccess, which refill the lists behind MyListAdapter and
 * MyGridAdapter. The isFirst flag is set before each request and tells getListSuccess whether to
 * replace the grid or append to it. pageNum, currentFilter and currentKeyword let the "more" link
 * ask for the next page of the same query, and tapping a cell opens NengrenActivity for that
 * person.
 */
package com.lordatia.ishequ.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.SpecialCallBack;
import com.lordatia.ishequ.controller.SpecialController;
import com.lordatia.ishequ.model.response.NengrenDetailResponse;
import com.lordatia.ishequ.model.response.SpecialFilterResponse;
import com.lordatia.ishequ.model.response.SpecialListResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 能人小帮手
 */
public class SpecialActivity extends Activity implements View.OnClickListener, SpecialCallBack {

    /**
     * Filter types shown in the drawer; replaced as a whole on each filter response with a
     * non-null list, and read by position in the drawer click handler.
     */
    private List<SpecialFilterResponse.SpecialFInfo> specialFInfoList;
    private GridView gridView;
    private TextView tvName;
    private LinearLayout llBack;
    private RelativeLayout rlMenu;
    private DrawerLayout drawerLayout;
    private TextView tvTitle;
    private Button btnClose;
    private ListView lvFilter;
    private EditText editText;
    private Button button;
    private MyListAdapter myListAdapter;
    private MyGridAdapter myGridAdapter;
    private TextView tvMore;
    private SpecialController specialController;
    /**
     * Pages loaded for the current query; getListSuccess resets it to 0 on a fresh query and then
     * increments it, so after the first page it is 1 and "more" asks for page 2.
     */
    private int pageNum = 0;
    /**
     * Backs MyGridAdapter; a grid position is used directly as an index into this list.
     */
    private List<SpecialListResponse.SpecialListInfo> specialListInfoList;
    private RequestQueue queue;
    /**
     * True when the next list response should replace the grid, false when it should be appended;
     * every caller sets it just before issuing its request.
     */
    private boolean isFirst = true;
    /**
     * Filter and keyword of the current list, reused by "more". A null filter means type 0.
     */
    private SpecialFilterResponse.SpecialFInfo currentFilter = null;
    private String currentKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_special);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        findUI();
        specialListInfoList = new ArrayList<>();
        specialFInfoList = new ArrayList<>();
        myListAdapter = new MyListAdapter();
        myGridAdapter = new MyGridAdapter();
        gridView.setAdapter(myGridAdapter);
        lvFilter.setAdapter(myListAdapter);
        // One Volley queue for this activity, shared with the controller and stopped in onDestroy.
        queue = Volley.newRequestQueue(this);
        specialController = new SpecialController(this, queue);
        // Initial load: the drawer filters plus page 1 with type 0 and an empty keyword, which
        // matches the starting null currentFilter and empty currentKeyword.
        specialController.getFilter();
        specialController.getList(1, 0, "");
        lvFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a filter starts a fresh query: the keyword is cleared, page 1 of that
                // type id is requested and the type name becomes the heading.
                isFirst = true;
                currentFilter = specialFInfoList.get(position);
                currentKeyword = "";
                specialController.getList(1, specialFInfoList.get(position).getTypeid(), "");
                tvName.setText(specialFInfoList.get(position).getTypename());
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The person's id goes in the "id" extra; indexing by position works because the
                // grid and specialListInfoList share positions.
                Intent intent = new Intent(SpecialActivity.this, NengrenActivity.class);
                intent.putExtra("id", specialListInfoList.get(position).getAblepersonid());
                startActivity(intent);
            }
        });
    }

    private void findUI() {
        tvMore = (TextView) findViewById(R.id.tv_nengren_more);
        editText = (EditText) findViewById(R.id.et_special);
        button = (Button) findViewById(R.id.btn_special);
        tvName = (TextView) findViewById(R.id.tv_special_filter_name);
        gridView = (GridView) findViewById(R.id.gv_special_list);
        llBack = (LinearLayout) findViewById(R.id.ll_special_back);
        rlMenu = (RelativeLayout) findViewById(R.id.rl_special_menu);
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_special);
        // A transparent scrim leaves the grid undimmed while the drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        tvTitle = (TextView) findViewById(R.id.tv_dl_title);
        tvTitle.setText("能人小帮手");
        lvFilter = (ListView) findViewById(R.id.lv_ayb_plant);
        btnClose = (Button) findViewById(R.id.btn_ayb_close);
        btnClose.setOnClickListener(this);
        llBack.setOnClickListener(this);
        rlMenu.setOnClickListener(this);
        button.setOnClickListener(this);
        tvMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_special_back:
                finish();
                break;
            case R.id.rl_special_menu:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.btn_ayb_close:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.btn_special:
                // An empty search only shows a toast; otherwise the search drops any filter (type
                // 0) and shows the keyword as the heading.
                String search = editText.getText().toString();
                if (TextUtils.isEmpty(search)) {
                    CommonUtils.toast(this, "搜索内容不能为空");
                } else {
                    isFirst = true;
                    currentFilter = null;
                    currentKeyword = search;
                    specialController.getList(1, 0, search);
                    tvName.setText(search);
                }
                break;
            case R.id.tv_nengren_more:
                // Appends instead of replacing: requests page pageNum + 1 of the stored query. For
                // example, after two pages under a filter whose type id is 5, it calls getList(3,
                // 5, "").
                isFirst = false;
                specialController.getList(pageNum + 1, currentFilter == null ? 0 : currentFilter.getTypeid(), currentKeyword);
                break;
            default:
                break;
        }
    }

    @Override
    public void getFilterSuccess(SpecialFilterResponse response) {
        // A null info list leaves the current filters and the drawer adapter untouched.
        if (response.getInfoList() != null) {
            specialFInfoList.clear();
            specialFInfoList.addAll(response.getInfoList());
            myListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getListSuccess(SpecialListResponse response) {
        // With a null info list nothing changes, pageNum included, so the next "more" tap asks for
        // the same page again; the grid is still notified below.
        if (response.getInfoList() != null) {
            if (isFirst) {
                specialListInfoList.clear();
                pageNum = 0;
            }
            pageNum++;
            specialListInfoList.addAll(response.getInfoList());
            // The "more" link is hidden once the response is marked last, and shown again for any
            // later response that is not.
            if (response.isLast()) {
                tvMore.setVisibility(View.GONE);
            } else {
                tvMore.setVisibility(View.VISIBLE);
            }
        }
        myGridAdapter.notifyDataSetChanged();
    }

    /**
     * Detail responses and failures get no handling here, so a failed list request leaves the grid
     * and pageNum as they were.
     */
    @Override
    public void getDetailSuccess(NengrenDetailResponse response) {

    }

    @Override
    public void getFailed(String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the request queue created in onCreate.
        queue.stop();
    }

    /**
     * Drawer list adapter over specialFInfoList, one type name per row. getItem and getItemId
     * return null and 0, so click handlers index specialFInfoList directly.
     */
    private class MyListAdapter extends BaseAdapter {

        LayoutInflater inflater = LayoutInflater.from(SpecialActivity.this);

        @Override
        public int getCount() {
            return specialFInfoList.size();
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
            // A recycled row brings its ViewHolder as its tag; the layout is inflated only when no
            // view is given to reuse.
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_ayb_plant_list, null);
                viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_list_ayb_plant);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_list_ayb_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(specialFInfoList.get(position).getTypename());
            return convertView;
        }
    }

    /**
     * Grid adapter over specialListInfoList, showing each person's first list picture, name and
     * type name.
     */
    private class MyGridAdapter extends BaseAdapter {

        LayoutInflater inflater = LayoutInflater.from(SpecialActivity.this);

        @Override
        public int getCount() {
            return specialListInfoList.size();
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
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_gv_special_list, null);
                viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_special_gv_pic);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_special_gv_name);
                viewHolder.tvDsc = (TextView) convertView.findViewById(R.id.tv_special_gv_dsc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Only the first picture is used, and only when the picture list is non-null and
            // non-empty.
            if (specialListInfoList.get(position).getAblepersonlistpic() != null && specialListInfoList.get(position).getAblepersonlistpic().size() > 0) {
                ImageUtils.loadImage(SpecialActivity.this, specialListInfoList.get(position).getAblepersonlistpic().get(0), viewHolder.ivPic);
            }
            viewHolder.tvName.setText(specialListInfoList.get(position).getAblepersonname());
            viewHolder.tvDsc.setText(specialListInfoList.get(position).getTypename());
            return convertView;
        }
    }

    /**
     * Shared by both adapters: drawer rows fill rl and textView, while grid cells fill ivPic,
     * tvName and tvDsc.
     */
    private class ViewHolder {
        RelativeLayout rl;
        TextView textView;
        ImageView ivPic;
        TextView tvName;
        TextView tvDsc;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
