/*
 * Lists special-offer products page by page for the model id passed in the launching intent, lets
 * the user tick rows and quantities through SpShopAdapter, keeps a running total, and sends the
 * ticked rows to a purchase request. init starts the first page request and the description
 * request, and builds buyController for later use. list and chooseList are parallel lists that
 * share indexes, and the adapter, change() and buy() all read them that way. pageNum counts the
 * non-empty pages received. onRefresh cancels pending page requests, clears both lists and loads
 * page 1 again.
 */
package com.lordatia.ishequ.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.SpShopAdapter;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.model.response.ShopBuy;
import com.lordatia.ishequ.model.response.ShopDsc;
import com.lordatia.ishequ.model.response.SpecialShop;
import com.lordatia.ishequ.mypage.ManageAddressActivity;
import com.lordatia.ishequ.mypage.MyOrderActivity;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.IntentUtils;
import com.lordatia.ishequ.utils.MyTextUtils;
import com.lordatia.ishequ.utils.view.CommonDialog;
import com.lordatia.ishequ.utils.view.MyListView;
import com.lordatia.ishequ.utils.view.PopChooseWay;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SpecialOfferActivity extends Activity implements SpShopAdapter.ChangedCallback,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.m_list)
    MyListView mList;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_no_msg)
    TextView tvNoMsg;
    @BindView(R.id.tv_dsc)
    TextView tvDsc;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_all)
    TextView tvAll;
    private SpShopAdapter adapter;
    /**
     * Products loaded so far, in page order. Index i refers to the same row as chooseList index i.
     */
    private List<SpecialShop.ListBean> list;
    /**
     * Per-row tick and quantity state. success appends one entry per product, so this list stays
     * the same length as list.
     */
    private List<Choose> chooseList;
    private MyController controller;
    private MyController buyController;
    /**
     * Page template. %d is the page number, and onCreate appends the model id and user id.
     * String.format is only used on it after that.
     */
    private String url = Config.getInstance().getBaseDomin() + "newmservice/getProductDetailList?type=0&page=%d&modelid=";
    /**
     * Ticked service ids are appended to this, followed by buynums and, for paid items, paytype.
     */
    private String buyUrl = Config.getInstance().getBaseDomin() + "newmservice/buyspecial?userinfoid="
            + Config.getInstance().getUserId() + "&serviceids=";
    private String dsc_url = Config.getInstance().getBaseDomin() + "newmservice/getmodelmax?modelid=";
    /**
     * Count of non-empty pages received. The next page requested is pageNum + 1.
     */
    private int pageNum = 0;
    /**
     * Set when the buy response opens a payment web page. onRestart reads it to move on to the
     * order list.
     */
    private boolean isPay = false;
    /**
     * Payment choice made in PopChooseWay. true sends paytype 0 and opens the returned page with
     * the one-argument toWeb.
     */
    private boolean isZhi = true;
    /**
     * 是否需要地址信息
     */
    private boolean isNeedAddress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_offer);
        ButterKnife.bind(this);
        // The id defaults to 0 when the extra is absent. With id 7, url ends
        // "modelid=7&userinfoid=" plus the user id, and its page placeholder is still unfilled.
        int id = getIntent().getIntExtra("id", 0);
        url += id + "&userinfoid=" + Config.getInstance().getUserId();
        dsc_url += id;
        init();
    }

    private void init() {
        list = new ArrayList<>();
        chooseList = new ArrayList<>();
        adapter = new SpShopAdapter(this, list, chooseList, this);
        mList.setAdapter(adapter);

        controller = new MyController<SpecialShop>(this, SpecialShop.class) {
            @Override
            public void success(Object o) {
                tvNoMsg.setVisibility(View.GONE);
                SpecialShop info = (SpecialShop) o;
                mList.setLoading(false);
                // Tells the list view whether another page can be loaded when it is scrolled to
                // the end.
                mList.setLast(info.isLastPage());
                // An empty page does not advance pageNum. The "no message" view appears only when
                // the very first page comes back empty.
                if (info.getList() != null && !info.getList().isEmpty()) {
                    pageNum++;
                    for (int i = 0; i < info.getList().size(); i++) {
                        // Each new product gets an unticked Choose with quantity 1. These are
                        // added before list.addAll so that the indexes of the two lists line up.
                        Choose choose = new Choose();
                        choose.setCheck(false);
                        choose.setNum(1);
                        chooseList.add(choose);
                    }
                    list.addAll(info.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    if (pageNum == 0) {
                        tvNoMsg.setVisibility(View.VISIBLE);
                    }
                }
                // The refresh spinner is stopped only for the first page (pageNum 1) or an empty
                // first page (pageNum 0). Later pages are loaded by scrolling and do not use it.
                if (pageNum <= 1) {
                    refresh.setRefreshing(false);
                }
            }

            @Override
            public void failed() {
                super.failed();
                mList.setLoading(false);
                refresh.setRefreshing(false);
            }
        };
        controller.get(String.format(url, 1));

        buyController = new MyController<ShopBuy>(this, ShopBuy.class) {
            @Override
            public void success(Object o) {
                ShopBuy info = (ShopBuy) o;
                // If needmoney is "1", the returned value is opened as a web page and isPay is
                // set. Any other value is treated as a finished purchase: the code shows a toast,
                // opens the orders screen and finishes this activity.
                if (info.getNeedmoney().equals("1")) {
                    isPay = true;
                    if (isZhi) {
                        IntentUtils.toWeb(SpecialOfferActivity.this, info.getReturnmesg());
                    } else {
                        IntentUtils.toWeb(SpecialOfferActivity.this, info.getReturnmesg(), "http://pay.example");
                    }
                } else {
                    isPay = false;
                    CommonUtils.toast(SpecialOfferActivity.this, "购买成功");
                    IntentUtils.toActivity(SpecialOfferActivity.this, MyOrderActivity.class);
                    finish();
                }
            }

            @Override
            public void failed() {
                super.failed();
                // A failed purchase reloads the list through onRefresh, which also clears every
                // tick and quantity.
                onRefresh();
            }
        };

        mList.setLoadListener(new MyListView.OnLoadListener() {
            @Override
            public void load() {
                // Requests the page after the last non-empty one. After two pages have loaded,
                // this asks for page 3.
                controller.get(String.format(url, pageNum + 1));
            }
        });

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNeedAddress comes from the description response. After returning from the
                // address screen, onActivityResult clears it, so the next tap goes to the
                // confirmation dialog.
                if (isNeedAddress) {
                    CommonUtils.toast(SpecialOfferActivity.this, "请选择默认地址");
                    Intent intent = new Intent(SpecialOfferActivity.this, ManageAddressActivity.class);
                    // request code for address management
                    startActivityForResult(intent, 292);
                } else {
                    // buy() runs only when the user confirms this dialog.
                    new CommonDialog(SpecialOfferActivity.this, "购买后积分不予退还，确认购买？", new CommonDialog.CommonDialogCallBack() {
                        @Override
                        public void sure() {
                            buy();
                        }
                    }).show();
                }
            }
        });

        //描述
        new MyController<ShopDsc>(this, ShopDsc.class) {
            @Override
            public void success(Object o) {
                // Handles the model description. If the text is empty, both the label and the
                // description are hidden. If the whole response is null, the same two views are
                // hidden.
                ShopDsc info = (ShopDsc) o;
                if (info != null) {
                    tvDsc.setText(info.getModelcontent());
                    if (MyTextUtils.isEmpty(info.getModelcontent())) {
                        tv3.setVisibility(View.GONE);
                        tvDsc.setVisibility(View.GONE);
                    }
                    // When middleweb is 1, the total, the buy button, the divider view and the row
                    // checkboxes are hidden, which leaves the list display-only.
                    if (info.getMiddleweb() == 1) {
                        tvAll.setVisibility(View.GONE);
                        btnBuy.setVisibility(View.GONE);
                        findViewById(R.id.view).setVisibility(View.GONE);
                        adapter.setShowCheck(false);
                    }
                    // Any nonzero needaddress makes the buy button send the user to address
                    // management first.
                    isNeedAddress = info.getNeedaddress() != 0;
                } else {
                    tv3.setVisibility(View.GONE);
                    tvDsc.setVisibility(View.GONE);
                }
            }
        }.get(dsc_url);
        refresh.setOnRefreshListener(this);
    }

    /**
     * Builds two comma-separated strings, service ids and quantities, from the ticked rows. For
     * example, rows 0 and 2 ticked with ids 11 and 15 and quantities 1 and 3 give "11,15" and
     * "1,3".
     */
    private void buy() {
        StringBuilder id = new StringBuilder();
        StringBuilder num = new StringBuilder();
        boolean isMoney = false;
        for (int i = 0; i < chooseList.size(); i++) {
            if (chooseList.get(i).isCheck()) {
                String s = "";
                // A comma is added only once an id is already present, so neither string starts
                // with a separator.
                if (!id.toString().isEmpty()) {
                    s = ",";
                }
                id.append(s).append(list.get(i).getService_id());
                num.append(s).append(chooseList.get(i).getNum());
                // If any ticked item has a nonzero realmoney, the payment-way popup is shown
                // before the request is sent.
                if (list.get(i).getRealmoney() != 0) {
                    isMoney = true;
                }
            }
        }
        // When nothing is ticked, only a toast is shown and no request is sent.
        if (id.toString().isEmpty()) {
            CommonUtils.toast(this, "请选择至少一件");
        } else {
            // These copies are what the anonymous PopChooseWay callback captures.
            String id1 = id.toString();
            String num1 = num.toString();
            if (isMoney) {
                new PopChooseWay(this, new PopChooseWay.Callback() {
                    @Override
                    public void pay(boolean isZhi) {
                        SpecialOfferActivity.this.isZhi = isZhi;
                        buyController.get(buyUrl + id1 + "&buynums=" + num1 + "&paytype=" + (isZhi ? 0 : 1));
                    }
                }).show();
            } else {
                buyController.get(buyUrl + id1 + "&buynums=" + num1);
            }
        }
    }

    /**
     * Called by the adapter whenever a tick or a quantity changes. It recomputes quantity × unit
     * price for money, points and honor points over the ticked rows, using the passed list's
     * indexes against the field list.
     */
    @Override
    public void change(List<Choose> chooseList) {
        int allPoint = 0;
        int allGold = 0;
        BigDecimal money = BigDecimal.valueOf(0);
        for (int i = 0; i < chooseList.size(); i++) {
            if (chooseList.get(i).isCheck()) {
                SpecialShop.ListBean info = list.get(i);
                if (info.getRealgold() != 0) {
                    int realgold = info.getRealgold();
                    allGold += chooseList.get(i).getNum() * realgold;
                }
                if (info.getRealpoint() != 0) {
                    int realpoint = info.getRealpoint();
                    allPoint += chooseList.get(i).getNum() * realpoint;
                }
                if (info.getRealmoney() != 0) {
                    // Money is summed as BigDecimal, with each price multiplied by its quantity
                    // before it is added.
                    money = money.add(BigDecimal.valueOf(info.getRealmoney()).multiply(BigDecimal.valueOf(chooseList.get(i).getNum())));
                }
            }
        }
        // Parts are joined in the order money, points, honor points, with "+" only between
        // non-empty parts. Money 20, no points and 50 gold give "20元+50荣誉积分". If every total is
        // zero, only the label is shown.
        StringBuilder all = new StringBuilder();
        if (money.doubleValue() != 0) {
            all.append(money).append("元");
        }
        if (allPoint != 0) {
            StringBuilder s = new StringBuilder();
            if (!all.toString().isEmpty()) {
                s.append("+");
            }
            all.append(s).append(allPoint).append("积分");
        }
        if (allGold != 0) {
            StringBuilder s = new StringBuilder();
            if (!all.toString().isEmpty()) {
                s.append("+");
            }
            all.append(s).append(allGold).append("荣誉积分");
        }
        tvAll.setText(String.format("合计：%s", all));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the payment web page leads to the order list and closes this screen. If
        // no payment page was opened, nothing happens.
        if (isPay) {
            IntentUtils.toActivity(this, MyOrderActivity.class);
            finish();
        }
    }

    /**
     * Selection state for one product row: whether it is ticked and the quantity to buy.
     */
    public static class Choose {
        private int num;
        private boolean isCheck;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared for any result code from the address screen, including a cancel.
        if (requestCode == 292) {
            isNeedAddress = false;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting pageNum and clearing both lists together keeps their indexes aligned for the
        // reload of page 1.
        pageNum = 0;
        // A page request still in flight is cancelled, so its items are not added after the clear.
        ((MyApplication) getApplication()).getQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Matches queued URLs that start with the text before %d and contain the text
                // after it, which holds the model and user ids. Description and buy requests do
                // not match this pattern, so they are left alone.
                return request.getUrl() != null && request.getUrl().startsWith(url.substring(0, url.indexOf("%d")))
                        && request.getUrl().contains(url.substring(url.indexOf("%d") + 2));
            }
        });
        list.clear();
        chooseList.clear();
        adapter.notifyDataSetChanged();
        controller.get(String.format(url, 1));
        // The total is reset to "合计：0" because every selection was just cleared.
        tvAll.setText(String.format("合计：%s", 0));
    }

}
