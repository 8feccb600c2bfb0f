/*
 * Shows one shop item's detail screen. The item id and a tag arrive in the launching Intent,
 * onCreate sends one detail request through the controller, and getDetailSuccess fills the name,
 * price line, stock, picture pager, review list and HTML detail from the returned info. The info
 * field stays null until that callback, so the click handlers that read it check for null first.
 * Buying either slides up a bottom panel where quantity and remark are chosen before
 * ReserveActivity opens with the computed price text, or, when tag is non-zero, opens
 * ReserveActivity directly. Price text comes from changeNum, which joins up to three nonzero cost
 * parts with "+".
 */
package com.lordatia.ishequ.find;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.RealNameActivity;
import com.lordatia.ishequ.adapter.PicPageAdapter;
import com.lordatia.ishequ.controller.ShopMallCallBack;
import com.lordatia.ishequ.controller.ShopMallController;
import com.lordatia.ishequ.model.response.ShopDetailResponse;
import com.lordatia.ishequ.model.response.ShopListResponse;
import com.lordatia.ishequ.mypage.ExplainActivity;
import com.lordatia.ishequ.mypage.ShopCatActivity;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.MyTextUtils;
import com.lordatia.ishequ.utils.PicBrowseActivity;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.lordatia.ishequ.utils.view.AmountView;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.lordatia.ishequ.utils.view.CommonDialog;
import com.lordatia.ishequ.utils.view.MyWebView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopDetailActivity extends Activity implements View.OnClickListener, ShopMallCallBack {

    /**
     * Holds the most recently created instance; it is assigned in onCreate.
     */
    public static ShopDetailActivity instance = null;

    private LinearLayout llBack, llShare;
    private TextView tvEvNum, tvName, tvCount, tvDsc, tvNeed;
    private ListView lvEv;
    private LinearLayout llBottom, llShow;
    private RelativeLayout rlSer, rlCollect;
    private Button btnBuy, btnBuyNow;
    private ImageView ivShopCat, ivHelp, ivClose;
    private TextView tvWay, tvWay1;
    private MyWebView mWebview;
    private ScrollView scrollView;

    private EditText etRemark;
    private AmountView amountView;

    private ViewPager viewPager;
    private PicPageAdapter picPageAdapter;
    private List<ImageView> imageViews;

    private RequestQueue queue;
    private ShopMallController shopMallController;
    /**
     * Detail returned by the server; it is null until getDetailSuccess receives a non-null info,
     * which is why several handlers test it before use.
     */
    private ShopDetailResponse.ShopDetailInfo info;

    private int id;
    private String userId = "";
    /**
     * Extra "tag": 0 buys through the bottom panel, any other value goes straight to
     * ReserveActivity, and 3 also hides the bottom layout in findUI.
     */
    private int tag = 0;
    /**
     * Quantity chosen in the AmountView. It starts at 1 and is only updated after info has loaded,
     * and buy() passes it on.
     */
    private int buyNum = 1;

    /**
     * Read from the application in onCreate. When false, the buy button redirects to real-name
     * verification unless the item's getAllownocode() returns 1.
     */
    private boolean isAuth = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        instance = this;
        // Missing extras default to 0, so the panel purchase flow (tag 0) is the default.
        id = getIntent().getIntExtra("id", 0);
        tag = getIntent().getIntExtra("tag", 0);
        userId = ((MyApplication) getApplication()).getUserId_2();
        isAuth = ((MyApplication) getApplication()).isAuth();
        // findUI reads tag, so tag must be set before this call.
        findUI();

        // The pager adapter starts over an empty list; getDetailSuccess appends the images later
        // and then notifies the adapter.
        imageViews = new ArrayList<>();
        picPageAdapter = new PicPageAdapter(imageViews);
        viewPager.setAdapter(picPageAdapter);

        // Each screen gets its own Volley queue, which is stopped in onDestroy. The controller
        // reports back through the ShopMallCallBack methods implemented below.
        queue = Volley.newRequestQueue(this);
        shopMallController = new ShopMallController(this, queue);
        // The request is asynchronous, so info remains null until getDetailSuccess runs.
        shopMallController.getDetail(id);
    }

    private void findUI() {
        scrollView = (ScrollView) findViewById(R.id.sl_shop);
        tvEvNum = (TextView) findViewById(R.id.tv_shop_detail_com_title);
        lvEv = (ListView) findViewById(R.id.lv_shop_detail_ev_list);
        llBottom = (LinearLayout) findViewById(R.id.ll_shop_detail_buy);
        llShow = (LinearLayout) findViewById(R.id.ll_shop_detail_bottom);
        tvWay = (TextView) findViewById(R.id.tv_pay_way);
        tvWay1 = (TextView) findViewById(R.id.tv_pay_way1);
        mWebview = (MyWebView) findViewById(R.id.web_view);
        viewPager = (ViewPager) findViewById(R.id.vp_shop_detail_pic);
        llBack = (LinearLayout) findViewById(R.id.ll_shop_detail_back);
        ivShopCat = (ImageView) findViewById(R.id.iv_shop_detail_to_cat);
        tvName = (TextView) findViewById(R.id.tv_shop_detail_name);
        tvCount = (TextView) findViewById(R.id.tv_shop_detail_count);
        llShare = (LinearLayout) findViewById(R.id.ll_shop_detail_share);
        tvDsc = (TextView) findViewById(R.id.tv_shop_detail_dsc);
        rlSer = (RelativeLayout) findViewById(R.id.rl_shop_detail_cus_ser);
        rlCollect = (RelativeLayout) findViewById(R.id.rl_shop_detail_collect);
        btnBuy = (Button) findViewById(R.id.btn_shop_detail_buy);
        llBack.setOnClickListener(this);
        ivShopCat.setOnClickListener(this);
        llShare.setOnClickListener(this);
        rlSer.setOnClickListener(this);
        rlCollect.setOnClickListener(this);
        btnBuy.setOnClickListener(this);

        ivHelp = (ImageView) findViewById(R.id.iv_integral_buy_help);
        ivClose = (ImageView) findViewById(R.id.iv_integral_buy_close);
        etRemark = (EditText) findViewById(R.id.et_buy_remark);
        amountView = (AmountView) findViewById(R.id.av_buy_number);
        tvNeed = (TextView) findViewById(R.id.tv_buy_need_integral);
        btnBuyNow = (Button) findViewById(R.id.btn_buy_now);
        // This initial cap of 50 on the quantity picker is replaced by getMaxbuy() once the detail
        // arrives.
        amountView.setGoods_storage(50);
        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // Quantity changes made before the detail loads are ignored, because changeNum
                // reads fields of info.
                if (info != null) {
                    buyNum = amount;
                    tvNeed.setText(changeNum(amount));
                }
            }
        });
        ivHelp.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnBuyNow.setOnClickListener(this);

        // Tag 3 hides the bottom layout and the view whose id is view.
        if (tag == 3) {
            llShow.setVisibility(View.GONE);
            findViewById(R.id.view).setVisibility(View.GONE);
        }
    }

    /**
     * 计算价格
     */
    private String changeNum(int num) {
        // Each nonzero unit cost (points, honor points, money) is multiplied by num and followed
        // by its unit, in that fixed order. Example: realpoint 100, realgold 20, realmoney 0 and
        // num 3 give "300积分+60荣誉积分". If all three costs are 0, the result is an empty string.
        StringBuilder payWay = new StringBuilder();
        if (info.getRealpoint() != 0) {
            payWay.append(info.getRealpoint() * num).append("积分");
        }

        if (info.getRealgold() != 0) {
            String s = "";
            // The "+" separator is written only when an earlier part already exists, so a single
            // part never starts with "+".
            if (!payWay.toString().isEmpty()) {
                s = "+";
            }
            payWay.append(s).append(info.getRealgold() * num).append("荣誉积分");
        }

        if (info.getRealmoney() != 0) {
            String s = "";
            if (!payWay.toString().isEmpty()) {
                s = "+";
            }
            // The money product is computed as a BigDecimal, so the text shows the decimal product
            // rather than a double-arithmetic result.
            BigDecimal money = BigDecimal.valueOf(info.getRealmoney());
            payWay.append(s).append(money.multiply(BigDecimal.valueOf(num))).append("元");

        }
        return payWay.toString();
    }

    /**
     * Uses the same order and "+" joining as changeNum but lists only the names of the nonzero
     * payment kinds. For example, points and money give "积分+现金". The result is shown in both
     * pay-way labels.
     */
    private String payWay() {
        StringBuilder payWay = new StringBuilder();
        if (info.getRealpoint() != 0) {
            payWay.append("积分");
        }

        if (info.getRealgold() != 0) {
            String s = "";
            if (!payWay.toString().isEmpty()) {
                s = "+";
            }
            payWay.append(s).append("荣誉积分");
        }

        if (info.getRealmoney() != 0) {
            String s = "";
            if (!payWay.toString().isEmpty()) {
                s = "+";
            }
            payWay.append(s).append("现金");
        }
        return payWay.toString();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on view id. Cases that need item data do nothing while info is still null.
        switch (v.getId()) {
            case R.id.ll_shop_detail_back:
                finish();
                break;
            case R.id.ll_shop_detail_share:
                if (info != null) {
                    // The share link is the configured share domain followed by the item's service
                    // id and flag=2.
                    String url = Config.getInstance().getBaseShareDomin() + "tid=" + info.getService_id() + "&flag=2";
                    BottomMenu bottomMenu = new BottomMenu(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // btn1 selects type 0 and btn2 selects type 1, matching the order of
                            // the two labels set below; any other id keeps 0.
                            int type = 0;
                            switch (v.getId()) {
                                case R.id.btn1:
                                    type = 0;
                                    break;
                                case R.id.btn2:
                                    type = 1;
                                    break;
                            }
                            CommonUtils.wxShare(ShopDetailActivity.this, ((MyApplication) getApplication()).getIwxapi(), info.getService_name(), url, type);
                        }
                    });
                    bottomMenu.setText("微信朋友圈", "微信好友");
                    bottomMenu.show();
                }
                break;
            case R.id.rl_shop_detail_collect:
                // Collecting needs only id and userId, so it works before the detail loads;
                // success arrives in getSuccess.
                shopMallController.collectM(id, userId);
                break;
            case R.id.rl_shop_detail_cus_ser:
                if (info != null) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + info.getMobilephone());
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            case R.id.btn_shop_detail_buy:
                if (info != null) {
                    // Users who are not verified are sent to RealNameActivity with extra main=1,
                    // and the method returns early. Items whose getAllownocode() is 1 skip this
                    // check.
                    if (!isAuth && info.getAllownocode() != 1) {
                        intent = new Intent(this, RealNameActivity.class);
                        intent.putExtra("main", 1);
                        startActivity(intent);
                        CommonUtils.toast(this, "您还未实名认证");
                        return;
                    }
                    // With tag 0, the panel becomes visible and slides up from one full own-height
                    // below its place over 500 ms. Other tags skip the panel and send tag 1 to
                    // ReserveActivity with no quantity, remark or price.
                    if (tag == 0) {
                        llBottom.setVisibility(View.VISIBLE);
                        AnimationSet animationSet = new AnimationSet(true);
                        TranslateAnimation animation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                        animation.setDuration(500);
                        animationSet.addAnimation(animation);
                        llBottom.startAnimation(animationSet);
                    } else {
                        intent = new Intent(this, ReserveActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("tag", 1);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_integral_buy_close:
                // The panel is hidden first, then given a 500 ms downward translation by its
                // current height.
                llBottom.setVisibility(View.GONE);
                TranslateAnimation animation1 = new TranslateAnimation(0, 0,
                        0, llBottom.getHeight());
                animation1.setDuration(500);
                llBottom.setAnimation(animation1);
                animation1.start();
                break;
            case R.id.iv_integral_buy_help:
                intent = new Intent(this, ExplainActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_shop_detail_to_cat:
                intent = new Intent(this, ShopCatActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_buy_now:
                // Buying proceeds immediately when there is no info, the sell-hint flag is 0 or
                // the hint text is empty. Otherwise the hint is shown in a dialog, and buy() runs
                // only from its sure() callback.
                if (info == null || info.getIssellhint() == 0 || MyTextUtils.isEmpty(info.getSellhint())) {
                    buy();
                } else {
                    CommonDialog commonDialog = new CommonDialog(this, info.getSellhint(), new CommonDialog.CommonDialogCallBack() {
                        @Override
                        public void sure() {
                            buy();
                        }
                    });
                    commonDialog.show();
                }
                break;
        }
    }

    /**
     * Opens ReserveActivity with tag 0 and passes the remark, the chosen quantity, the price text
     * recomputed for that quantity, the contact phone, and isPay, which is true when the money
     * part is nonzero.
     */
    private void buy() {
        Intent intent;
        intent = new Intent(this, ReserveActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("tag", 0);
        intent.putExtra("remark", etRemark.getText().toString());
        intent.putExtra("num", buyNum);
        intent.putExtra("price", changeNum(buyNum));
        intent.putExtra("phone", info.getMobilephone());
        intent.putExtra("isPay", info.getRealmoney() != 0);
        startActivity(intent);
    }

    /**
     * The list and class callbacks belong to the shared callback interface. This screen only
     * requests detail and collect, so these callbacks do nothing here.
     */
    @Override
    public void getListSuccess(ShopListResponse response) {
    }

    @Override
    public void getFailed(String s) {
        // The controller's failure message is shown as a toast.
        CommonUtils.toast(this, s);
    }

    @Override
    public void getDetailSuccess(ShopDetailResponse response) {
        // A response without info leaves every view unchanged apart from the scroll reset at the
        // end.
        if (response.getInfo() != null) {
            info = response.getInfo();
            tvName.setText(info.getService_name());
            // Remaining stock is getLmt() minus getSellcount(). For example, a limit of 100 with
            // 30 sold shows "库存：70" after the price for one unit.
            tvCount.setText(changeNum(1) + "  库存：" + (info.getLmt() - info.getSellcount()));
            tvNeed.setText(changeNum(1));
            tvDsc.setText(info.getService_description());

            // One FIT_XY ImageView is appended to the pager's list for each detail picture, and
            // the adapter is notified once after the loop.
            if (info.getDetailpic() != null && info.getDetailpic().size() > 0) {
                for (int i = 0; i < info.getDetailpic().size(); i++) {
                    ImageView imageView = new ImageView(this);
                    ImageUtils.loadImage(this, info.getDetailpic().get(i), imageView);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageViews.add(imageView);
                }
                picPageAdapter.notifyDataSetChanged();
            }

            if (info.getEvListInfos() != null) {
                // The title shows the review count, e.g. "商品评价(4)" for four reviews.
                tvEvNum.setText("商品评价(" + info.getEvListInfos().size() + ")");

                MyListAdapter adapter = new MyListAdapter(info.getEvListInfos());
                lvEv.setAdapter(adapter);
                CommonUtils.setListViewHeightBasedOnChildren(lvEv, 0);
            }

            // When HTML detail exists it is loaded into the web view and hides the plain
            // description; otherwise the web view is hidden and the description stays visible.
            if (MyTextUtils.isEmpty(info.getServicedetail())) {
                mWebview.setVisibility(View.GONE);
            } else {
                mWebview.loadData(info.getServicedetail());
                tvDsc.setVisibility(View.GONE);
            }
            tvWay.setText(payWay());
            tvWay1.setText(payWay());
            // The quantity cap changes from the initial 50 to the item's own maximum.
            amountView.setGoods_storage(info.getMaxbuy());
        }
        // Returns the view to the top after the content above has been filled in.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void getSuccess() {
        CommonUtils.toast(this, "收藏成功");
    }

    @Override
    public void getClassSuccess(List<ShopListResponse.ShopClassInfo> infos) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the screen is destroyed.
        queue.stop();
    }

    /**
     * Review list adapter that reads reviews by position directly; getItem returns null and
     * getItemId returns 0.
     */
    private class MyListAdapter extends BaseAdapter {

        private LayoutInflater inflater = LayoutInflater.from(ShopDetailActivity.this);
        private List<ShopDetailResponse.EvListInfo> evListInfos;

        public MyListAdapter(List<ShopDetailResponse.EvListInfo> evListInfos) {
            this.evListInfos = evListInfos;
        }

        @Override
        public int getCount() {
            return evListInfos.size();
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
            ViewHolder viewHolder = null;
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_shop_ev, null);
                viewHolder.ivHead = (RoundedImageView) convertView.findViewById(R.id.riv_shop_ev_head);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_shop_ev_name);
                viewHolder.tvIsGood = (TextView) convertView.findViewById(R.id.tv_shop_ev_is_good);
                viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_shop_ev_num);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_shop_ev_time);
                viewHolder.tvDsc = (TextView) convertView.findViewById(R.id.tv_shop_ev_content);
                viewHolder.tvReply = (TextView) convertView.findViewById(R.id.tv_reply);
                viewHolder.llPic = (LinearLayout) convertView.findViewById(R.id.ll_shop_ev_pic_list);
                viewHolder.iv1 = (ImageView) convertView.findViewById(R.id.iv_shop_ev_pic_1);
                viewHolder.iv2 = (ImageView) convertView.findViewById(R.id.iv_shop_ev_pic_2);
                viewHolder.iv3 = (ImageView) convertView.findViewById(R.id.iv_shop_ev_pic_3);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Avatar at 80 by 80, then the name, the score followed by "分", the time and the text
            // of the review at this position.
            ImageUtils.loadImage(ShopDetailActivity.this, evListInfos.get(position).getScanfile_url(), viewHolder.ivHead, 80, 80);//头像
            viewHolder.tvName.setText(evListInfos.get(position).getUsername());//用户名
            viewHolder.tvNum.setText(evListInfos.get(position).getCommodityscore() + "分");//分数
            viewHolder.tvTime.setText(evListInfos.get(position).getCommodityrequest());//时间
            viewHolder.tvDsc.setText(evListInfos.get(position).getCommoditybbsdescribe());//内容

            // A goodorbad value of 0 shows the good-review label on red; any other value shows the
            // bad-review label on gray.
            if (evListInfos.get(position).getGoodorbad() == 0) {
                viewHolder.tvIsGood.setText("好评");
                viewHolder.tvIsGood.setBackgroundColor(getResources().getColor(R.color.red));
            } else {
                viewHolder.tvIsGood.setText("差评");
                viewHolder.tvIsGood.setBackgroundColor(getResources().getColor(R.color.line_gray));
            }

            if (evListInfos.get(position).getPjpic() != null) {
                // The browser receives full URLs built by prefixing the base domain to every
                // picture path, while the thumbnails below load the paths as given.
                ArrayList<String> picList = new ArrayList<>();
                for (int j = 0; j < evListInfos.get(position).getPjpic().size(); j++) {
                    String url = Config.getInstance().getBaseDomin() + evListInfos.get(position).getPjpic().get(j);
                    picList.add(url);
                }

                ImageView[] iv = {viewHolder.iv1, viewHolder.iv2, viewHolder.iv3};
                viewHolder.llPic.setVisibility(View.VISIBLE);
                // At most three thumbnails are filled, limited by both the picture count and the
                // three slots. Tapping one opens the browser at that picture's index.
                for (int i = 0; i < evListInfos.get(position).getPjpic().size() && i < iv.length; i++) {
                    ImageUtils.loadImage(ShopDetailActivity.this, evListInfos.get(position).getPjpic().get(i), iv[i], 100, 100);
                    // Copies the loop index into a final local so the click listener can capture
                    // it.
                    final int p = i;
                    iv[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ShopDetailActivity.this, PicBrowseActivity.class);
                            intent.putStringArrayListExtra("list", picList);
                            intent.putExtra("position", p);
                            startActivity(intent);
                        }
                    });
                }
            } else {
                viewHolder.llPic.setVisibility(View.GONE);
            }

            // The merchant reply row appears only when the reply text is non-empty, prefixed with
            // "商家回复：".
            if (!MyTextUtils.isEmpty(evListInfos.get(position).getMerchantreply())) {
                viewHolder.tvReply.setVisibility(View.VISIBLE);
                viewHolder.tvReply.setText(String.format("商家回复：%s", evListInfos.get(position).getMerchantreply()));
            } else {
                viewHolder.tvReply.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches the row views of one review item: avatar, name, good/bad label, score, time, text,
     * merchant reply and up to three pictures.
     */
    private class ViewHolder {
        RoundedImageView ivHead;
        TextView tvName;
        TextView tvIsGood;
        TextView tvNum;
        TextView tvTime;
        TextView tvDsc;
        TextView tvReply;
        LinearLayout llPic;
        ImageView iv1;
        ImageView iv2;
        ImageView iv3;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
