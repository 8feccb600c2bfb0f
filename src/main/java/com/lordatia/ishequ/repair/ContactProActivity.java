/*
 * Shows the property management contact page: on creation it requests the property data for the
 * current user, and this activity's own callback methods receive the answer. A successful response
 * fills the address and phone fields, replaces the staff list that the inner adapter reads, and
 * centers the map on a marker when coordinates are present. Tapping the main number or any staff
 * number opens the dialer with that number filled in. Each lifecycle event is passed on to the
 * MapView, which needs these calls to render and to release its resources.
 */
package com.lordatia.ishequ.repair;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.PropertyCallBack;
import com.lordatia.ishequ.controller.PropertyController;
import com.lordatia.ishequ.model.response.PropertyShowResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PropertyCallBack itself, so the controller created in onCreate reports its results
 * straight to this activity.
 */
public class ContactProActivity extends Activity implements View.OnClickListener, PropertyCallBack {
    private LinearLayout llBack;
    private TextView tvAddress;
    private TextView tvNumber;
    private ListView listView;
    private MylistAdapter adapter;
    private MapView mapView;
    private RequestQueue queue;
    private PropertyController propertyController;
    /**
     * Staff rows shown by the list; the adapter reads this field through the outer instance rather
     * than keeping its own copy, so replacing it and notifying is enough to refresh.
     */
    private List<PropertyShowResponse.PropertyInfo> propertyInfoList;
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
        setContentView(R.layout.activity_contact_pro);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);

        // Read before the request below, which sends it as the user identifier.
        userId = ((MyApplication) getApplication()).getUserId_2();

        findUI();
        // The map widget must get onCreate with the saved state after findUI has found it and
        // before the response handler calls getMap.
        mapView.onCreate(savedInstanceState);
        queue = Volley.newRequestQueue(this);
        propertyController = new PropertyController(this);
        // The request is issued before the list and adapter below exist; the callback writes to
        // both, so it depends on the response arriving after onCreate returns.
        propertyController.getProperty(queue, userId);

        propertyInfoList = new ArrayList<>();
        adapter = new MylistAdapter();
        listView.setAdapter(adapter);
    }

    private void findUI() {
        llBack = (LinearLayout) findViewById(R.id.ll_contact_pro_back);
        tvAddress = (TextView) findViewById(R.id.tv_property_name);
        tvNumber = (TextView) findViewById(R.id.tv_property_number);
        listView = (ListView) findViewById(R.id.lv_property_list);
        mapView = (MapView) findViewById(R.id.mv_contact_pro);

        tvNumber.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_contact_pro_back:
                finish();
                break;
            case R.id.tv_property_number:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Dials whatever the number field shows at tap time, either the phone set from the
                // response or the field's initial layout text.
                Uri data = Uri.parse("tel:" + tvNumber.getText().toString());
                intent.setData(data);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void getPropertySuccess(PropertyShowResponse response) {
        // A null staff list leaves the previous rows in place, while the address, phone and map
        // below are still updated.
        if (response.getPropertyInfoList() != null) {
            propertyInfoList.clear();
            // Assigning the response's list replaces the reference the adapter reads; the clear
            // above only empties the previous list object.
            propertyInfoList = response.getPropertyInfoList();
            adapter.notifyDataSetChanged();
        }
        tvAddress.setText(response.getStreetInfo().getPmcaddress());
        tvNumber.setText(response.getStreetInfo().getPmc_tel());

        AMap aMap = mapView.getMap();

        // The coordinates arrive as strings: gpsy is taken as latitude and gpsx as longitude,
        // matching the LatLng argument order below.
        String lat = response.getStreetInfo().getGpsy();
        String lon = response.getStreetInfo().getGpsx();
        // Both must be non-empty and not the literal text null; otherwise no marker is added and
        // the map keeps its default view.
        if (lat != null && !lat.isEmpty() && !lat.equals("null") && lon != null && !lon.isEmpty() && !lon.equals("null")) {
            LatLng latLng = new LatLng(Float.valueOf(lat), Float.valueOf(lon));
            aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title("爱社区")
                    .snippet("DefaultMarker"));
            aMap.moveCamera(CameraUpdateFactory
                    .changeLatLng(latLng));
            // Centering first and then zooming to level 20 leaves the marker in the middle at
            // close detail.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
        }
    }

    @Override
    public void getFailed(String msg) {
        CommonUtils.toast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatch threads once the page closes.
        queue.stop();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private class MylistAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public MylistAdapter() {
            this.inflater = LayoutInflater.from(ContactProActivity.this);
        }

        @Override
        public int getCount() {
            return propertyInfoList.size();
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
            // Rows are inflated once and their child views cached in a ViewHolder tag, so recycled
            // rows skip the findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_property_list, null);

                viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_item_property_pic);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_item_property_name);
                viewHolder.tvJob = (TextView) convertView.findViewById(R.id.tv_item_property_job);
                viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_item_property_number);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ImageUtils.loadImage(ContactProActivity.this, propertyInfoList.get(position).getPicurl(), viewHolder.ivHead);
            viewHolder.tvName.setText(propertyInfoList.get(position).getName());
            viewHolder.tvJob.setText(propertyInfoList.get(position).getJobname());
            viewHolder.tvNumber.setText(propertyInfoList.get(position).getTel());
            // The listener is set again on every bind, so a recycled row dials the number of the
            // position it now shows, not the one it was first built for.
            final int i = position;
            viewHolder.tvNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + propertyInfoList.get(i).getTel());
                    intent.setData(data);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    /**
     * Holds one row's child views and is stored as that row's tag.
     */
    private class ViewHolder {
        public ImageView ivHead;
        public TextView tvName;
        public TextView tvJob;
        public TextView tvNumber;
    }
}
