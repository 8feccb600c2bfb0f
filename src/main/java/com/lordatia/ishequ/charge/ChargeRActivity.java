/*
 * Shows the user's charging records in a MyLoadView, with a back view that finishes the activity.
 * The same list instance is given to loadView and to ChargeRecordAdapter, so both work on one
 * list.
 */
package com.lordatia.ishequ.charge;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.ChargeRecordAdapter;
import com.lordatia.ishequ.model.response.ChargeRecord2;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.view.MyLoadView;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Charging records of the older charging flow (ChargeActivity, ChaDtActivity), paged like
 * ChargeRecordActivity. loadView is bound by the checked-in ChargeRActivity_ViewBinding.
 */
public class ChargeRActivity extends RxActivity {
    MyLoadView loadView;

    /**
     * %d takes the page number.
     */
    private String url = Config.getInstance().getBaseDomin() + "charge/chargeUsrLog?page=%d";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_r);
        // Must run before loadView.init, because loadView is only assigned by the binding.
        ButterKnife.bind(this);
        // The back view closes the screen without setting a result.
        findViewById(R.id.ll_charge_r_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<ChargeRecord2.ListBean> list = new ArrayList<>();
        loadView.init(ChargeRecord2.class, list, url, new ChargeRecordAdapter(this, list));
    }
}
