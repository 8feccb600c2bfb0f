/*
 * Shows one charging station and lets the user buy a charge with money or points. Opening the
 * screen fetches the station details by the id extra, places a map marker and builds a list of
 * choices: one money entry and one points entry for each count from 1 to showcount. Tapping charge
 * opens a confirm dialog, and charge() then builds a request URL from the first checked choice.
 * Points purchases go straight to payController, while money purchases first go through a popup
 * that picks the payment way. The pay URL is assembled in stages across initController, charge and
 * the popup callback.
 */
package com.lordatia.ishequ.charge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.ChooseCAdapter;
import com.lordatia.ishequ.model.ChooseCahrge;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.model.response.ChargeDetail;
import com.lordatia.ishequ.model.response.ChargePay;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.IntentUtils;
import com.lordatia.ishequ.utils.MyTextUtils;
import com.lordatia.ishequ.utils.view.CommonDialog;
import com.lordatia.ishequ.utils.view.PopChooseWay;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ChaDtActivity extends Activity {

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_dsc)
    TextView tvDsc;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;

    /**
     * Detail endpoint; the station id is appended at call time.
     */
    private String url = Config.getInstance().getBaseDomin()
            + "com/lordatia/ishequ/chargepail/chargeInfo?userinfoid="
            + Config.getInstance().getUserId() + "&chargercode=";
    /**
     * Accumulates query parameters: initController adds the station id and the chargertype key,
     * and charge copies it into pay with the chosen count and payway.
     */
    private String pay_url = Config.getInstance().getBaseDomin() + "com/lordatia/ishequ/chargepail/addcharge?userinfoid=" + Config.getInstance().getUserId() + "&chargercode=";
    /**
     * Full pay request URL for the current attempt; charge resets it to empty before rebuilding
     * it.
     */
    private String pay;

    /**
     * Station contact phone, null until the details load, so the contact button does nothing
     * before then.
     */
    private String phone;
    private List<ChooseCahrge> list;
    /**
     * Payment way picked in the popup; the pay callback reads it later to choose how the returned
     * page opens.
     */
    private boolean isZhi = true;
    private MyController payController;
    private CommonDialog dialog;
    private PopChooseWay chooseWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cha_dt);
        ButterKnife.bind(this);
        // MapView must have each lifecycle call forwarded to it; onCreate comes after bind because
        // bind is what assigns mapView.
        mapView.onCreate(savedInstanceState);
        initController();
    }

    private void initController() {
        String id = getIntent().getStringExtra("id");
        tvIntegral.setText("" + ((MyApplication) getApplication()).getPoint());
        // Done once here so that later pay URLs carry the station id; charge must not run before
        // this.
        pay_url += id + "&chargertype=";

        new MyController<ChargeDetail>(this, ChargeDetail.class) {
            @Override
            public void success(Object o) {
                ChargeDetail info = (ChargeDetail) o;
                phone = info.getManphone();
                tvName.setText(info.getName());
                tvDsc.setText(info.getMark());
                // The coordinate is longitude then latitude separated by a comma, so index 1
                // becomes the latitude; any other split count leaves the map without a marker.
                String[] str = info.getCoordinate().split(",");
                if (str.length == 2) {
                    AMap aMap = mapView.getMap();
                    LatLng latLng = new LatLng(Float.valueOf(str[1]),Float.valueOf(str[0]));
                    aMap.addMarker(new MarkerOptions().position(latLng).title("爱社区").snippet("DefaultMarker"));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
                }
                list = new ArrayList<>();
                // Money entries come first, then points entries, each covering counts 1 to
                // showcount. With hours 2, showcount 3 and a unit price of 5, the money entries
                // get times 2, 4 and 6 and prices 5, 10 and 15 with the currency suffix; a unit
                // price of zero skips that group.
                if (info.getNeedmoney() > 0) {
                    for (int i = 1; i <= info.getShowcount(); i++) {
                        ChooseCahrge charge = new ChooseCahrge();
                        charge.setCheck(false);
                        charge.setNum(i);
                        charge.setType(1);
                        charge.setTime(info.getHours() * i);
                        BigDecimal price = BigDecimal.valueOf(info.getNeedmoney());
                        charge.setPrice(price.multiply(BigDecimal.valueOf(i)) + "元");
                        list.add(charge);
                    }
                }
                if (info.getNeedpoint() > 0) {
                    for (int i = 1; i <= info.getShowcount(); i++) {
                        ChooseCahrge charge = new ChooseCahrge();
                        charge.setCheck(false);
                        charge.setNum(i);
                        charge.setType(0);
                        charge.setTime(info.getHours() * i);
                        BigDecimal price = BigDecimal.valueOf(info.getNeedpoint());
                        charge.setPrice(price.multiply(BigDecimal.valueOf(i)) + "    积分兑换");
                        list.add(charge);
                    }
                }
                lvList.setAdapter(new ChooseCAdapter(ChaDtActivity.this,list));
                // Resets the scroll so the page starts at the top after the list is filled.
                scrollView.scrollTo(0, 0);
            }
        }.get(url + id);

        payController = new MyController<ChargePay>(this, ChargePay.class) {
            @Override
            public void success(Object o) {
                Intent intent = new Intent();
                intent.setAction("refresh_person_info");
                // After any successful pay response, asks listeners of this action to reload the
                // person info before deciding where to go next.
                sendBroadcast(intent);
                // A response whose text contains "detail" is treated as an immediate success
                // without reading any ChargePay fields.
                if (o.toString().contains("detail")) {
                    CommonUtils.toast(ChaDtActivity.this, "充电成功");
                    IntentUtils.toActivity(ChaDtActivity.this, ChargeRActivity.class);
                    finish();
                } else {
                    ChargePay info = (ChargePay) o;
                    // When money is needed, the returned message is opened as a web page, using
                    // the two-argument overload for the default way and the three-argument one for
                    // the other way; otherwise the charge succeeded and the record screen opens.
                    if (info.getIsneedmoney().equals("1")) {
                        if (isZhi) {
                            IntentUtils.toWeb(ChaDtActivity.this, info.getReturnmesg());
                        } else {
                            IntentUtils.toWeb(ChaDtActivity.this, info.getReturnmesg(),"http://pay.example");
                        }

                        finish();
                    } else {
                        CommonUtils.toast(ChaDtActivity.this, "充电成功");
                        IntentUtils.toActivity(ChaDtActivity.this, ChargeRActivity.class);
                        ChaDtActivity.this.finish();
                    }
                }
            }
        };

        chooseWay = new PopChooseWay(this, new PopChooseWay.Callback() {
            @Override
            public void pay(boolean isZhi) {
                ChaDtActivity.this.isZhi = isZhi;
                // Appends the paytype value, 0 for the default way and 1 for the other, then sends
                // the request.
                pay += isZhi ? 0 : 1;
                payController.get(pay);
            }
        });

        dialog = new CommonDialog(this, "确认充电？", new CommonDialog.CommonDialogCallBack() {
            @Override
            public void sure() {
                charge();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    @OnClick({R.id.btn_charge, R.id.tv_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_charge:
                // Charging always passes through the confirm dialog, whose sure callback calls
                // charge.
                dialog.show();
                break;
            case R.id.tv_contact:

                if (!MyTextUtils.isEmpty(phone)) {
                    // 跳转到拨号
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void charge() {
        boolean isChoose = false;
        boolean isMoney = false;
        pay = "";
        // A null list, as before the details have loaded, is treated as empty and leads to the
        // select prompt.
        for (ChooseCahrge info : list == null ? new ArrayList<ChooseCahrge>() : list) {
            // Only the first checked entry is used; the loop stops there.
            if (info.isCheck()) {
                isChoose = true;
                if (info.getType() == 1) {
                    isMoney = true;
                }else {
                    isMoney = false;
                }
                // For example, num 2 with type 1 appends "2&payway=1&paytype=", leaving paytype
                // for the popup to fill; for points nothing is added after paytype= before the
                // request is sent.
                pay = pay_url + info.getNum() + "&payway=" + info.getType() + "&paytype=";
                break;
            }
        }
        if (!isChoose) {
            CommonUtils.toast(this, "请选择支付方式");
        } else {
            // Money needs a payment way, so the popup is shown; points go straight to the server.
            if (isMoney) {
                chooseWay.show();
            }else {
                payController.get(pay);
            }

        }
    }
}
