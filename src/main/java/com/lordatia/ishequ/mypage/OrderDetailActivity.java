/*
 * Shows the details of a single order. onCreate reads the order id from the "id" extra (0 if it is
 * missing) and asks OrderController for the details. The controller answers through OrderCallBack:
 * getDeatilSuccess copies the response fields into the text views and loads the merchant picture,
 * and getFailed shows the message as a toast. The other callbacks do nothing here. The Volley
 * queue created in onCreate is stopped in onDestroy.
 */
package com.lordatia.ishequ.mypage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.OrderCallBack;
import com.lordatia.ishequ.controller.OrderController;
import com.lordatia.ishequ.model.response.OrderDetailResponse;
import com.lordatia.ishequ.model.response.OrderListResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单详情
 */

public class OrderDetailActivity extends Activity implements OrderCallBack{

    private LinearLayout llBack,llTo;
    private TextView tvNumber,tvBWay,tvTime,tvCode,tvMAddress,tvGWay,tvPerson,
            tvPhone,tvAddress,tvRemark,tvMName,tvName,tvDsc,tvValue,tvNum,tvAllPrice;

    private OrderController orderController;
    private RequestQueue queue;
    private int id;
    private ImageView ivPic;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        CommonUtils.setWindowStatusBarColor(this,R.color.red);
        // The views must be looked up before the request is sent, because the success callback
        // writes into them.
        findUI();
        queue = Volley.newRequestQueue(this);
        // The same id is both the lookup key and the order number shown at the top of the screen.
        id = getIntent().getIntExtra("id",0);
        orderController = new OrderController(this,queue);
        orderController.getDetail(id);

    }

    private void findUI(){
        tvNumber = (TextView) findViewById(R.id.tv_order_detail_number);
        tvBWay = (TextView) findViewById(R.id.tv_order_detail_way);
        tvTime = (TextView) findViewById(R.id.tv_order_detail_time);
        tvCode = (TextView) findViewById(R.id.tv_order_detail_code);
        tvMAddress = (TextView) findViewById(R.id.tv_order_detail_address);
        tvGWay = (TextView) findViewById(R.id.tv_order_detail_get_way);
        tvPerson = (TextView) findViewById(R.id.tv_order_detail_person);
        tvPhone = (TextView) findViewById(R.id.tv_order_detail_phone);
        tvAddress = (TextView) findViewById(R.id.tv_order_detail_get_address);
        tvRemark = (TextView) findViewById(R.id.tv_order_detail_remark);
        tvMName = (TextView) findViewById(R.id.tv_order_detail_from);
        ivPic = (ImageView) findViewById(R.id.iv_order_detail_from_pic);
        tvName = (TextView) findViewById(R.id.tv_order_detail_name);
        tvDsc = (TextView) findViewById(R.id.tv_order_detail_dsc);
        tvValue = (TextView) findViewById(R.id.tv_order_detail_buy_integral);
        tvNum = (TextView) findViewById(R.id.tv_order_detail_buy_num);
        tvAllPrice = (TextView) findViewById(R.id.tv_order_detail_all_price);
        llBack = (LinearLayout) findViewById(R.id.ll_my_order_detail_back);
        llTo = (LinearLayout) findViewById(R.id.ll_order_detail_to_mer);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    @Override
    public void getSuccess() {

    }

    @Override
    public void getFailed(String msg) {
        CommonUtils.toast(this,msg);
    }

    @Override
    public void getDeatilSuccess(OrderDetailResponse orderDetailResponse) {
        // When the response has no info object, the views keep their layout defaults.
        if(orderDetailResponse.getInfo() != null){
            OrderDetailResponse.OrderDetailInfo info = orderDetailResponse.getInfo();
            // The order number shown is the int id from the intent, turned into a string by
            // concatenation, not a field of the response.
            tvNumber.setText(id+"");
            // The payment method is fixed text, whatever the response contains.
            tvBWay.setText("积分兑换");
            tvTime.setText(info.getUserbuytime());
            tvCode.setText(info.getAuth_code());
            tvMAddress.setText(info.getAddress());
            tvGWay.setText(info.getMessage());
            tvPerson.setText(info.getRequestusername());
            tvPhone.setText(info.getRequestuserphone());
            tvAddress.setText(info.getRequestarea());
            tvRemark.setText(info.getUserrequest());
            tvMName.setText(info.getService_provider_name());
            // The merchant picture is loaded from the response's picpath into ivPic through
            // ImageUtils.
            ImageUtils.loadImage(this,info.getPicpath(),ivPic);
            tvName.setText(info.getService_name());
            tvDsc.setText(info.getService_description());
            // The unit value, the quantity and the total are formatted separately. Example: an
            // exchangenum of 3 shows as "x3", and the total comes straight from exchangepoint
            // rather than being computed here.
            tvValue.setText(info.getValue()+"积分");
            tvNum.setText("x"+info.getExchangenum());
            tvAllPrice.setText(info.getExchangepoint()+"积分");

        }
    }

    @Override
    public void getListSuccess(OrderListResponse orderListResponse) {

    }
}
