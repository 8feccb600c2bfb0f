/*
 * Shows one of two collection lists, commodities or merchants, chosen by the tag passed to setTag
 * together with the request queue. setTag must be called before onCreateView, which picks the
 * adapter and sends the first request. ShopCatController reports back through the ShopCatCallBack
 * methods: getListSuccess and getMerListSuccess replace the matching list and refresh its adapter,
 * and getFailed shows the message as a toast. Row buttons in the two adapters add a commodity to
 * the cart, delete a commodity or delete a merchant, each first storing a code in witchClick so
 * that getSuccess knows which message to show and which list, if any, to reload. Tapping a row
 * opens the commodity or merchant detail screen.
 */
package com.lordatia.ishequ.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.ShopCatCallBack;
import com.lordatia.ishequ.controller.ShopCatController;
import com.lordatia.ishequ.find.MerDetailActivity;
import com.lordatia.ishequ.find.ShopDetailActivity;
import com.lordatia.ishequ.model.response.CollectMerResponse;
import com.lordatia.ishequ.model.response.ShopCatListResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonListFragment extends Fragment implements ShopCatCallBack {

    /**
     * Read only in onCreateView, so changing it after the view exists does not switch the list.
     */
    private int tag = 0;
    private ListView listView;
    private TextView tvNo ;
    private List<ShopCatListResponse.ShopCatListInfo> commodityList ;
    private List<CollectMerResponse.CollectMerInfo> merchantList ;
    private CollectAdapter1 commodityAdapter;
    private CollectAdapter2 merchantAdapter;
    private RequestQueue queue;
    private String userId = "";
    private ShopCatController shopCatController;

    /**
     * 0 for add
     * 1 for del
     * 2 for del merchant
     * */
    private int witchClick = 0;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_listview,container,false);
        listView = (ListView) v.findViewById(R.id.lv_fragment_list);
        tvNo = (TextView) v.findViewById(R.id.tv_no_collect);

        // The user id comes from the application object's getUserId_2 and is used for loading the
        // lists and for adding to the cart.
        userId = ((MyApplication)getActivity().getApplication()).getUserId_2();

        commodityList = new ArrayList<>();
        merchantList = new ArrayList<>();
        shopCatController = new ShopCatController(this);
        // tag 0 selects the commodity list and commodityAdapter; any other value selects merchants
        // and merchantAdapter. The other adapter stays null, so only the matching list's callback
        // may arrive.
        if (tag == 0){
            commodityAdapter = new CollectAdapter1();
            listView.setAdapter(commodityAdapter);
            // Starts the commodity fetch with userId and a third argument of 0; getSuccess repeats
            // this same call after a commodity delete.
            shopCatController.getList(queue,userId,0);
        }else {
            merchantAdapter = new CollectAdapter2();
            listView.setAdapter(merchantAdapter);
            shopCatController.getMerList(queue,userId);
        }

        return v;
    }

    public void setTag(int tag,RequestQueue queue) {
        this.tag = tag;
        this.queue = queue;
    }

    @Override
    public void getListSuccess(ShopCatListResponse response) {
        // The list is cleared and refilled rather than appended, so each reload after a delete
        // shows only the entries in the latest response.
        commodityList.clear();
        if (response.getInfoList() != null) {
            commodityList.addAll(response.getInfoList());
        }else {
            // A response with no list leaves commodityList empty and shows tvNo.
            tvNo.setVisibility(View.VISIBLE);
        }
        commodityAdapter.notifyDataSetChanged();
    }

    @Override
    public void getMerListSuccess(CollectMerResponse response) {
        merchantList.clear();
        if (response.getInfoList() != null) {
            merchantList.addAll(response.getInfoList());
        }else {
            tvNo.setVisibility(View.VISIBLE);
        }
        merchantAdapter.notifyDataSetChanged();
    }

    @Override
    public void getFailed(String info) {
        CommonUtils.toast(getActivity(),info);
    }

    @Override
    public void getSuccess() {
        // witchClick holds the code of the latest click, so when two actions overlap, each success
        // is reported with the last stored code. Case 0 only shows a toast, since adding to the
        // cart does not change this list; cases 1 and 2 reload the list that the delete came from.
        switch (witchClick){
            case 0:
                CommonUtils.toast(getActivity(), "添加成功");
                break;
            case 1:
                CommonUtils.toast(getActivity(), "删除成功");
                shopCatController.getList(queue, userId, 0);
                break;
            case 2:
                CommonUtils.toast(getActivity(), "删除成功");
                shopCatController.getMerList(queue, userId);
        }
    }

    /**
     * Shared by both adapters: CollectAdapter1 fills only the first group of fields and
     * CollectAdapter2 only the fields ending in 2. A fragment instance uses just one adapter, so
     * the other group stays null.
     */
    private class ViewHolder{
        ImageView ivPic;
        ImageView ivShopCat;
        TextView tvName;
        TextView tvDsc;
        Button btnDel;
        RelativeLayout rlCom;

        ImageView ivPic2;
        TextView tvName2;
        TextView tvDsc2;
        Button btnDel2;
        RelativeLayout rlMer;
    }

    /**
     * 商品收藏
     */
    class CollectAdapter1 extends BaseAdapter{
        private LayoutInflater inflater = LayoutInflater.from(getActivity());
        @Override
        public int getCount() {
            return commodityList.size();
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
            if (convertView == null){
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_collect_commodity,null);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_collect_commodity_pic);
                holder.ivShopCat = (ImageView) convertView.findViewById(R.id.iv_collect_shop_cat);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_collect_f1_name);
                holder.tvDsc = (TextView) convertView.findViewById(R.id.tv_collect_f1_dsc);
                holder.btnDel = (Button) convertView.findViewById(R.id.btn_collect_f1_del);
                holder.rlCom = (RelativeLayout) convertView.findViewById(R.id.rl_collect_commodity);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageUtils.loadImage(getActivity(),commodityList.get(position).getPicpath(),holder.ivPic);
            holder.tvName.setText(commodityList.get(position).getService_name());
            String dsc = commodityList.get(position).getService_description();
            // Descriptions over ten characters are cut to their first ten plus an ellipsis: a
            // 14-character text shows 10 characters and "...", while a 10-character one is shown
            // whole.
            if (dsc.length() > 10){
                dsc = dsc.substring(0,10)+"...";
            }
            holder.tvDsc.setText(dsc);
            // Listeners are reassigned on every bind because rows are recycled; each one reads
            // commodityList at the captured position when clicked.
            holder.ivShopCat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /** add shop cat */
                    witchClick = 0;
                    // Sends the commodity's service id for this user through addCat; with
                    // witchClick at 0, getSuccess only shows a toast.
                    shopCatController.addCat(queue,userId,commodityList.get(position).getService_id());
                }
            });
            holder.btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting reuses addCat, but with an empty user id and the usercommodityid in
                    // place of the service id; witchClick 1 makes getSuccess reload the commodity
                    // list.
                    witchClick = 1;
                    /** del*/
                    shopCatController.addCat(queue,"",commodityList.get(position).getUsercommodityid());
                }
            });
            holder.rlCom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),ShopDetailActivity.class);
                    intent.putExtra("id",commodityList.get(position).getService_id());
                    // Entries of type 3 also send a tag extra of 1 to the detail screen; other
                    // types send only the id.
                    if (commodityList.get(position).getType() == 3){
                        intent.putExtra("tag",1);
                    }
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }


    /**
     * 商家收藏
     */
    class CollectAdapter2 extends BaseAdapter{
        private LayoutInflater inflater = LayoutInflater.from(getActivity());
        @Override
        public int getCount() {
            return merchantList.size();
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
            if (convertView == null){
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_collect_merchant_list,null);
                holder.ivPic2 = (ImageView) convertView.findViewById(R.id.iv_collect_merchant_pic);
                holder.tvName2 = (TextView) convertView.findViewById(R.id.tv_collect_mer_name);
                holder.tvDsc2 = (TextView) convertView.findViewById(R.id.tv_collect_mer_dsc);
                holder.btnDel2 = (Button) convertView.findViewById(R.id.btn_collect_mer_del);
                holder.rlMer = (RelativeLayout) convertView.findViewById(R.id.rl_collect_merchant);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageUtils.loadImage(getActivity(), merchantList.get(position).getShort_icon_pic(), holder.ivPic2);
            holder.tvName2.setText(merchantList.get(position).getName());
            String dsc = merchantList.get(position).getDescription();
            // Merchant descriptions longer than eight characters are cut to seven plus an
            // ellipsis: a 9-character text shows 7 characters and "...", while an 8-character one
            // is shown whole.
            if (dsc.length() > 8){
                dsc = dsc.substring(0,7)+"...";
            }
            holder.tvDsc2.setText(dsc);
            holder.btnDel2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    witchClick = 2;
                    // Deletion sends commodityproviderid, whereas the detail screen below is
                    // opened with providerid; witchClick 2 makes getSuccess reload the merchant
                    // list.
                    shopCatController.delMer(queue,merchantList.get(position).getCommodityproviderid());
                }
            });

            holder.rlMer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),MerDetailActivity.class);
                    intent.putExtra("id", merchantList.get(position).getProviderid());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
