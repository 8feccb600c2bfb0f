/*
 * Shows the user's shopping cart with per-item selection and quantity, the default delivery
 * address, a running total and a slide-up payment panel. Cart items, their checked flags and their
 * quantities are held in three parallel lists indexed by list position, and getList refills all
 * three together. Row checkboxes, the select-all checkbox and quantity changes update those lists
 * and call getAllPrice, which writes the sum for checked items to both the footer and the payment
 * panel. Deleting an item calls the server and then reloads the whole list, and the address is
 * fetched on creation and again on each restart.
 */
package com.lordatia.ishequ.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.AddressInfo;
import com.lordatia.ishequ.model.response.ShopCat;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.AmountView;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShopCatActivity extends RxActivity implements View.OnClickListener {
    private LinearLayout llBack;
    private RelativeLayout rlAddress;
    private TextView tvPerson, tvAddress, tvBuy;
    private ListView listView;
    private CheckBox cbAll;
    private RelativeLayout rlAll;
    private TextView tvAllPrice;
    String userId = "";

    private LinearLayout llBottom;
    private ImageView ivClose;
    private TextView tvPayWay;
    private RadioButton rbZhifubao, rbWeixin;
    private TextView tvPayMoneny;
    private Button btnPay;

    private ApiUtils apiUtils = ApiUtils.getInstance();
    private MyListAdapter myListAdapter;
    /**
     * Parallel to infoList: entry i says whether item i counts toward the total.
     */
    private List<Boolean> checkList;
    /**
     * Parallel to infoList: entry i is the quantity chosen for item i, starting at 1 after each
     * load.
     */
    private List<Integer> numberList;//数量
    private List<ShopCat> infoList;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cat);
        CommonUtils.setWindowStatusBarColor(this, R.color.red); // 更改状态栏颜色
        userId = ((MyApplication) getApplication()).getUserId_2();
        findUI();
        // The lists must exist before getList's callback and the select-all listener write into
        // them.
        checkList = new ArrayList<>();
        numberList = new ArrayList<>();
        infoList = new ArrayList<>();
        currentAddress();
        getList();
        myListAdapter = new MyListAdapter();
        listView.setAdapter(myListAdapter);
    }

    private void getList() {
        apiUtils.request(apiUtils.getAPI().shopCatList(1), this, new BaseObservable<List<ShopCat>>(this) {
            @Override
            protected void success(List<ShopCat> shopCats) {
                // All three lists are cleared and refilled together so their sizes stay equal,
                // because getView and getAllPrice index them by the same position.
                infoList.clear();
                checkList.clear();
                numberList.clear();
                // A null response leaves the cart empty.
                if (shopCats != null) {
                    infoList.addAll(shopCats);
                    // Each reload resets every item to unchecked with quantity 1, discarding
                    // earlier selections.
                    for (int i = 0; i < infoList.size(); i++) {
                        checkList.add(false);
                        numberList.add(1);
                    }
                }
                myListAdapter.notifyDataSetChanged();
                // Right after a reload no item is checked, so the total shown is 0.
                getAllPrice();
            }
        });
    }

    /*
        默认地址
     */
    private void currentAddress() {
        apiUtils.request(apiUtils.getAPI().currentAddress(), this, new BaseObservable<AddressInfo>(this) {
            @Override
            protected void success(AddressInfo info) {
                if (info != null) {
                    // Name and phone share one line, separated by four spaces; a null response
                    // leaves the previous text in place.
                    tvPerson.setText(info.getBuypersonname() + "    " + info.getBuypersonpho());
                    tvAddress.setText(info.getBuypersonarea());
                }
            }
        });
    }

    private void findUI() {
        llBottom = (LinearLayout) findViewById(R.id.ll_shop_cat_buy);
        ivClose = (ImageView) findViewById(R.id.iv_shop_cat_buy_close);
        tvPayWay = (TextView) findViewById(R.id.tv_shop_cat_way);
        rbZhifubao = (RadioButton) findViewById(R.id.rb_shop_cat_zhifubao);
        rbWeixin = (RadioButton) findViewById(R.id.rb_shop_cat_weixin);
        tvPayMoneny = (TextView) findViewById(R.id.tv_view_shop_cat_all_price);
        btnPay = (Button) findViewById(R.id.btn_shop_cat_buy_now);
        // Alipay starts selected; onClick keeps the two payment buttons exclusive by clearing the
        // other one on each click.
        rbZhifubao.setChecked(true);
        rbZhifubao.setOnClickListener(this);
        rbWeixin.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnPay.setOnClickListener(this);

        tvAllPrice = (TextView) findViewById(R.id.tv_shop_cat_all_price);
        cbAll = (CheckBox) findViewById(R.id.cb_all_check);
        rlAll = (RelativeLayout) findViewById(R.id.rl_all_check);
        llBack = (LinearLayout) findViewById(R.id.ll_shop_cat_back);
        tvAddress = (TextView) findViewById(R.id.tv_shop_cat_address);
        tvPerson = (TextView) findViewById(R.id.tv_shop_cat_person);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_shop_address);
        listView = (ListView) findViewById(R.id.lv_shop_cat_list);
        tvBuy = (TextView) findViewById(R.id.tv_shop_cat_buy);
        tvBuy.setOnClickListener(this);
        cbAll.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        llBack.setOnClickListener(this);
        rlAll.setOnClickListener(this);
        // Select-all acts through this checked-change listener: it sets every flag to the box's
        // state, recomputes the total and redraws the rows so their checkboxes match. With three
        // items and the box checked, all three flags become true and the total covers all three.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < checkList.size(); i++) {
                    checkList.set(i, isChecked);
                }
                getAllPrice();
                myListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Holds a row's views in the row's tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        CheckBox checkBox;
        ImageView ivPic, ivCancel;
        TextView tvName, tvDsc, tvPrice;
        AmountView amountView;
    }

    class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MyListAdapter() {
            inflater = LayoutInflater.from(ShopCatActivity.this);
        }

        @Override
        public int getCount() {
            // The row count follows infoList; checkList and numberList have the same length after
            // each load.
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
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_shop_cat_list, null);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_shop_cat);
                viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_shop_cat_pic);
                viewHolder.ivCancel = (ImageView) convertView.findViewById(R.id.iv_shop_cat_cancel);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_shop_cat_name);
                viewHolder.tvDsc = (TextView) convertView.findViewById(R.id.tv_shop_cat_number);
                viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_shop_cat_price);
                viewHolder.amountView = (AmountView) convertView.findViewById(R.id.av_shop_cat);
                convertView.setTag(viewHolder);
            } else viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.tvName.setText(infoList.get(position).getService_name());
            String description = infoList.get(position).getService_description();
            // Descriptions longer than 20 characters are cut: a 25-character text shows its first
            // 20 characters followed by three dots.
            if (description.length() > 20)
                description = description.substring(0, 20) + "...";
            viewHolder.tvDsc.setText(description);
            viewHolder.tvPrice.setText(infoList.get(position).getValue() + "元");
            // Every row's selector gets the same goods storage value of 50.
            viewHolder.amountView.setGoods_storage(50);
            viewHolder.amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChange(View view, int amount) {
                    // The new quantity is always stored, but the total only changes when the row
                    // is checked, since unchecked rows are left out of the sum.
                    numberList.set(position, amount);
                    if (checkList.get(position)) getAllPrice();
                }
            });
            viewHolder.ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCat(infoList.get(position).getUsercommodityid());
                }
            });
            // The box is set from checkList because a recycled view may still show another item's
            // state.
            if (checkList.get(position)) viewHolder.checkBox.setChecked(true);
            else viewHolder.checkBox.setChecked(false);
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is toggled in checkList, which is what getAllPrice and later
                    // redraws read; the row's own box already shows the new state, so no redraw is
                    // needed.
                    checkList.set(position, !checkList.get(position));
                    getAllPrice();
                }
            });
            ImageUtils.loadImage(ShopCatActivity.this, infoList.get(position).getPicpath(), viewHolder.ivPic);
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shop_cat_back:
                finish();
                break;
            case R.id.rl_shop_address:
                // Coming back from the address screen triggers onRestart, which reloads the
                // default address.
                startActivity(new Intent(ShopCatActivity.this, AddressActivity.class));
                break;
            case R.id.tv_shop_cat_buy:
                llBottom.setVisibility(View.VISIBLE);
                AnimationSet animationSet = new AnimationSet(true);
                // Slides the panel up from one panel height below its place to its final position
                // over 500 ms.
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                animation.setDuration(500);
                animationSet.addAnimation(animation);
                llBottom.startAnimation(animationSet);
                break;
            case R.id.rb_shop_cat_weixin:
                // Each payment button clears the other and sets the label naming the chosen
                // method.
                rbZhifubao.setChecked(false);
                tvPayWay.setText("微信");
                break;
            case R.id.rb_shop_cat_zhifubao:
                rbWeixin.setChecked(false);
                tvPayWay.setText("支付宝");
                break;
            case R.id.iv_shop_cat_buy_close:
                // The panel is given a downward slide by its own height, then hidden.
                TranslateAnimation animation1 = new TranslateAnimation(0.0f, 0.0f, 0.0f,
                        llBottom.getHeight());
                animation1.setDuration(500);
                llBottom.startAnimation(animation1);
                llBottom.setVisibility(View.GONE);
                break;
        }
    }

    /*
     获取全选金额
     */
    private void getAllPrice() {
        // Two checked items priced 30 at quantity 2 and 15 at quantity 1 give 30*2 + 15*1 = 75,
        // shown as 合计：75元 in the footer and 75元 in the payment panel.
        int price = 0;
        for (int i = 0; i < checkList.size(); i++) {
            if (checkList.get(i)) {
                int value = infoList.get(i).getValue();
                price += numberList.get(i) * value;
            }
        }
        tvAllPrice.setText("合计：" + price + "元");
        tvPayMoneny.setText(price + "元");
    }

    /*
      删除
     */
    private void deleteCat(int id) {
        // On success the list is reloaded rather than the row removed locally, which also resets
        // every check and quantity.
        apiUtils.request(apiUtils.getAPI().deleteShopCat(id), this, new BaseObservable<Object>(this) {
            @Override
            protected void success(Object result) {
                getList();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The default address may have changed in another screen, such as the address screen
        // opened from this one, so it is fetched again.
        currentAddress();
    }
}
