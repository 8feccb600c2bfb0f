/*
 * Confirms a reservation or purchase of one item and starts its payment. onCreate reads the item
 * id, mode tag, quantity, payment flag, remark and phone from the Intent, then asks
 * ReserveController for details. getSuccess shows those details with the delivery address and
 * stores its areaId. The reserve button calls buyIntegral, first through a payment-way popup when
 * payment is flagged. reserveSuccess broadcasts a refresh and then either opens PaySuccessActivity
 * when nothing is due or opens the returned payment page. isMoney makes onRestart go to the order
 * list after a payment page, and otherwise onRestart reloads the details.
 */
package com.lordatia.ishequ.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.ReserveCallBack;
import com.lordatia.ishequ.controller.ReserveController;
import com.lordatia.ishequ.model.response.ReserveResponse;
import com.lordatia.ishequ.model.response.ShopBuy;
import com.lordatia.ishequ.mypage.AddressActivity;
import com.lordatia.ishequ.mypage.ManageAddressActivity;
import com.lordatia.ishequ.mypage.MyOrderActivity;
import com.lordatia.ishequ.mypage.PaySuccessActivity;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.IntentUtils;
import com.lordatia.ishequ.utils.view.PopChooseWay;
import com.umeng.analytics.MobclickAgent;

/**
 * 预定页面
 */
public class ReserveActivity extends Activity implements ReserveCallBack {
    /**
     * Set to the most recently created instance in onCreate and never reset in this class.
     */
    public static ReserveActivity instance = null;

    private LinearLayout llBack;
    private ImageView ivPic;
    private TextView tvName, tvDsc, tvRemark, tvAll, tvTip, tvShopInfo, tvShopAddress;
    private Button btnReserve;

    private int id;
    /**
     * 0 selects the payment layout, which shows the remark and price. Any other value hides both
     * and shows the tip instead.
     */
    private int tag = 0;
    private RequestQueue queue;
    private ReserveController reserveController;

    private String userId = "";
    private String name, dsc, price, remark, phone;
    /**
     * Quantity sent to buyIntegral, defaulting to 1 when the "num" extra is missing.
     */
    private int buyNum;
    /**
     * Stays 0 until getSuccess copies the address area, so a purchase tapped before the details
     * arrive sends 0.
     */
    private int areaId = 0;

    /**
     * Limits the server message toast to once per activity instance, even though onRestart reloads
     * the details.
     */
    private boolean isReset = false;
    /**
     * Set when a payment page is opened, so the next onRestart goes to the order list instead of
     * reloading.
     */
    private boolean isMoney = false;
    private boolean isPayMoney = false;

    /**
     * Defaults to true and keeps the last popup choice. reserveSuccess reads this field, not the
     * value passed to buyIntegral, to pick how the payment page is opened.
     */
    private boolean isZhi = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve);

        CommonUtils.setWindowStatusBarColor(this, R.color.red);

        instance = this;
        userId = ((MyApplication)getApplication()).getUserId_2();
        id = getIntent().getIntExtra("id", 0);
        tag = getIntent().getIntExtra("tag", 0);
        buyNum = getIntent().getIntExtra("num", 1);
        isPayMoney = getIntent().getBooleanExtra("isPay", false);
        remark = getIntent().getStringExtra("remark");
        phone = getIntent().getStringExtra("phone");

        findUI();

        queue = Volley.newRequestQueue(this);
        reserveController = new ReserveController(this, queue);

        // Requests the details with the current user and item. The answer arrives in getSuccess,
        // or in getFailed, which closes the screen.
        reserveController.getReserveDetail(userId, id);
    }

    private void findUI() {
        llBack = (LinearLayout)findViewById(R.id.ll_reserve_back);
        ivPic = (ImageView)findViewById(R.id.iv_reserve_pic);
        tvName = (TextView)findViewById(R.id.tv_reserve_name);
        tvDsc = (TextView)findViewById(R.id.tv_reserve_dsc);
        tvRemark = (TextView)findViewById(R.id.tv_reserve_remark);
        tvAll = (TextView)findViewById(R.id.tv_reserve_all_price);
        tvTip = (TextView)findViewById(R.id.tv_reserve_tip);
        tvShopInfo = (TextView)findViewById(R.id.tv_reserve_shop_info);
        tvShopAddress = (TextView)findViewById(R.id.tv_reserve_shop_address);
        btnReserve = (Button)findViewById(R.id.btn_reserve);

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When payment is flagged, the way chosen in PopChooseWay is stored before the
                // purchase call so that reserveSuccess can open the matching page.
                if (isPayMoney) {
                    new PopChooseWay(ReserveActivity.this, new PopChooseWay.Callback() {
                        @Override
                        public void pay(boolean isZhi) {
                            ReserveActivity.this.isZhi = isZhi;
                            reserveController.buyIntegral(userId, id, buyNum, areaId, remark, isZhi);
                        }
                    }).show();
                } else {
                    reserveController.buyIntegral(userId, id, buyNum, areaId, remark, false);
                }
            }
        });

        findViewById(R.id.tv_to_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReserveActivity.this, ManageAddressActivity.class);
                startActivity(intent);
            }
        });

        // Price is read only in this mode. In the other mode it stays null and is passed to
        // PaySuccessActivity as such.
        if (tag == 0) {
            btnReserve.setText("确认支付");
            tvRemark.setText("备注：" + remark);
            price = getIntent().getStringExtra("price");
            tvAll.setText(price);
        } else {
            tvRemark.setVisibility(View.GONE);
            tvAll.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void getSuccess(ReserveResponse response) {
        if (response.getInfo() != null) {
            ImageUtils.loadImage(this, response.getInfo().getReserServiceInfo().getIconpath(), ivPic);
            name = response.getInfo().getReserServiceInfo().getService_name();
            tvName.setText(name);

            String s = response.getInfo().getReserServiceInfo().getService_description();
            dsc = s;
            // The full text is kept in dsc for the success screen, while the label gets at most 50
            // characters plus "...". An 80-character description shows its first 50 and the
            // ellipsis.
            if (s.length() > 50) {
                s = s.substring(0, 50) + "...";
            }
            tvDsc.setText(s);

            tvShopInfo.setText("收货人：" + response.getInfo().getReserAddressInfo().getBuypersonname() + "    手机号：" +
            response.getInfo().getReserAddressInfo().getBuypersonpho());

            tvShopAddress.setText(response.getInfo().getReserAddressInfo().getBuypersonarea());

            // Stored for the next buyIntegral call. It is refreshed on every reload.
            areaId = response.getInfo().getReserAddressInfo().getBuyareaid();

            String msg = response.getInfo().getMessage();
            // Skips an empty message or the literal text "null". isReset then keeps later reloads
            // from showing it again.
            if (!msg.isEmpty() && !msg.equals("null") && !isReset) {
                Toast.makeText(this, msg , Toast.LENGTH_LONG).show();
                isReset = true;
            }
        }
    }

    @Override
    public void getFailed(String msg) {
        CommonUtils.toast(this, msg);
        // A failure message containing the word for address opens AddressActivity. Every failure
        // then finishes this screen.
        if (msg.contains("地址")) {
            IntentUtils.toActivity(this, AddressActivity.class);
        }
        finish();
    }

    @Override
    public void reserveSuccess(ShopBuy info) {
        // The "refresh_person_info" broadcast is sent on every successful order, before either
        // branch below.
        Intent intent1 = new Intent();
        intent1.setAction("refresh_person_info");
        sendBroadcast(intent1);

        // Only the exact string "0" counts as nothing due. Any other value opens a payment page.
        if (info.getNeedmoney().equals("0")) {
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("dsc", dsc);
            intent.putExtra("price", price);
            intent.putExtra("phone", phone);
            startActivity(intent);
        } else {
            isMoney = true;
            if (isZhi) {
                // Opens the returned message as a web page. The other branch also passes a fixed
                // extra address to toWeb.
                IntentUtils.toWeb(this, info.getReturnmesg());
            } else {
                IntentUtils.toWeb(this, info.getReturnmesg(), "http://pay.shop.example");
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from a payment page goes to the order list once and clears the flag. Any
        // other return reloads the details, picking up an address changed in the meantime.
        if (isMoney) {
            IntentUtils.toActivity(this, MyOrderActivity.class);
            isMoney = false;
        } else {
            reserveController.getReserveDetail(userId, id);
        }
    }

    @Override
    public void toAuth() {
        // Passes the controller's request for authentication on to the shared helper.
        CommonUtils.toAuth(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because the queue is created only after findUI in onCreate.
        if (queue != null) {
            queue.stop();
        }
    }
}
