/*
 * Lets the user pick which months of a year to pay a per-month amount for, keeps a running total,
 * and hands the link the server returns to an ACTION_VIEW intent. init reads the amount, year,
 * preselected index and charge list from the launching Intent. setView then keeps the entries
 * whose getIfPay() is 1 in unList, with a parallel list of check flags, and addView builds one
 * checkbox per kept entry. Each toggle updates its flag and setList redraws the total. The next
 * button runs pay, which sends the selected months and the amount, opens the returned link and
 * finishes.
 */
package com.lordatia.dangjian.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.PayListInfo;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PayDActivity extends Activity {

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_moth)
    TextView tvMoth;
    @BindView(R.id.ll_moth)
    LinearLayout llMoth;

    private String year;
    private int position;
    /**
     * Amount for a single month; each checked month adds exactly this much, so any total is need
     * times the number of checked months.
     */
    private BigDecimal need;
    private List<PayListInfo.ChargesBean> list;
    /**
     * Holds only the base and path here; init appends the application's getDangId value, the year
     * and a trailing "&month=", so pay only adds the month list and the amount.
     */
    private String url = Config.getInstance().getBaseUrl() + "fee/payApp?openid=";
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * unList and checkList are parallel: checkList.get(i) is the state of the checkbox built for
     * unList.get(i).
     */
    private List<PayListInfo.ChargesBean> unList;
    private List<Boolean> checkList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_d);
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        tvTitle.setText("金额合计");
        // Passing through Double.toString gives BigDecimal the short decimal text, so 12.5 prints
        // as 12.5 and not as a long binary expansion; a missing extra becomes 0.0.
        need = new BigDecimal(Double.toString(getIntent().getDoubleExtra("need", 0)));
        year = getIntent().getStringExtra("year");
        // p indexes the full list, not unList.
        position = getIntent().getIntExtra("p", 0);
        list = (List<PayListInfo.ChargesBean>) getIntent().getSerializableExtra("list");
        url = url + ((MyApplication) getApplication()).getDangId() + "&year=" + year + "&month=";
        tvNum.setText("￥" + need);
        // The label assumes exactly one month starts checked.
        tvMoth.setText("共1个月");
        setView();
    }

    private void setView() {
        unList = new ArrayList<>();
        checkList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PayListInfo.ChargesBean info = list.get(i);
            if (info.getIfPay() == 1) {
                unList.add(info);
                // The flag compares i, an index into the full list, with position, so the entry at
                // position is marked true only if it passed the getIfPay() filter.
                if (i != position) {
                    checkList.add(false);
                } else {
                    checkList.add(true);
                }
            }
        }
        addView();
    }

    private void addView() {
        for (int i = 0; i < unList.size(); i++) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(year + "年" + unList.get(i).getMonth() + "月");
            checkBox.setTextSize(15);
            // The initial tick comes from month text equality with list.get(position), and it is
            // set before the listener is attached, so it does not call setList.
            if (list.get(position).getMonth().equals(unList.get(i).getMonth())) {
                checkBox.setChecked(true);
            }
            // Copied into a local so that each anonymous listener captures its own slot in
            // checkList.
            int index = i;
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    checkList.set(index, isChecked);
                    setList();
                }
            });
            llMoth.addView(checkBox);
        }
    }

    /**
     * Recounts from scratch on every toggle: with need 12.5 and three flags true it shows ￥37.5
     * and 共3个月.
     */
    private void setList() {
        BigDecimal num = new BigDecimal(0);
        int allMoth = 0;
        for (int i = 0; i < checkList.size(); i++) {
            if (checkList.get(i)) {
                num = num.add(need);
                allMoth++;
            }
        }
        tvNum.setText("￥" + num);
        tvMoth.setText("共" + allMoth + "个月");
    }

    @OnClick(R.id.bt_next)
    public void onViewClicked() {
        pay();
    }

    /**
     * Months are joined with a leading comma: months 3 and 5 give ",3,5", which substring(1) trims
     * to "3,5", with amount 2 × need.
     */
    private void pay() {
        String moths = "";
        BigDecimal allNum = new BigDecimal(0);
        for (int i = 0; i < checkList.size(); i++) {
            if (checkList.get(i)) {
                moths = moths + "," + unList.get(i).getMonth();
                allNum = allNum.add(need);
            }
        }
        // With nothing checked, a toast is shown and no request is sent.
        if (moths.isEmpty()) {
            CommonUtils.toast(this, "至少选择一个");
            return;
        }
        String urlPay = url + moths.substring(1) + "&amount=" + allNum;
        // BaseController.get appends clienttype and userid; success receives whatever paresOb
        // returned, and its text is parsed again here.
        new BaseController<String>(this, String.class) {
            @Override
            public void success(Object o) {
                try {
                    // Any failure while parsing or while starting the intent reaches the catch,
                    // shows a toast, and leaves the activity open.
                    String url = new JSONObject(o.toString()).optString("detail");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.toast(PayDActivity.this, "支付失败");
                }
            }
        }.get(urlPay);
    }
}
