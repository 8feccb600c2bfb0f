/*
 * Lists charging stations page by page and shows the user's current points. MyLoadView receives
 * the response class, the shared list, the paged URL and the adapter, so loading fills the same
 * list that the adapter and item clicks read. Tapping a station opens its detail screen. The
 * header buttons open scanning or the charge record, refresh the list, or close the screen.
 */
package com.lordatia.ishequ.charge;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.ChargeAdapter;
import com.lordatia.ishequ.main.CodeActivity;
import com.lordatia.ishequ.model.response.ChargeList;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.IntentUtils;
import com.lordatia.ishequ.utils.view.MyLoadView;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.ArrayList;
import java.util.List;

public class ChargeActivity extends RxActivity {

    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.load_view)
    MyLoadView loadView;

    /**
     * The %d page placeholder is left unformatted and handed to loadView.
     */
    private String url = Config.getInstance().getBaseDomin()
            + "com/lordatia/ishequ/chargepail/getallcharge?page=%d";
    private ChargeAdapter adapter;
    private List<ChargeList.ListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The same list instance goes to both the adapter and loadView, so item click positions
        // index the loaded rows.
        list = new ArrayList<>();
        adapter = new ChargeAdapter(this, list);
        loadView.init(ChargeList.class, list, url, adapter);

        loadView.setItemClick(new MyLoadView.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Passes the tapped station's charger code on to the detail screen.
                IntentUtils.toActivity(ChargeActivity.this, ChaDtActivity.class, list.get(position).getChargercode());
            }
        });

        loadView.setOnRefreshCallback(new MyLoadView.RefreshCallback() {
            @Override
            public void onRefesh() {
                // Refreshing the list also rereads the points from the application object.
                tvIntegral.setText("" + ((MyApplication) getApplication()).getPoint());
            }
        });

    }

    @OnClick({R.id.iv_scan, R.id.record, R.id.ll_back, R.id.tv_refesh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                IntentUtils.toActivity(this, CodeActivity.class);
                break;
            case R.id.record:
                IntentUtils.toActivity(this, ChargeRActivity.class);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_refesh:
                loadView.onRefresh();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the points each time the screen resumes, so a charge paid on another screen
        // shows up here.
        tvIntegral.setText("" + ((MyApplication) getApplication()).getPoint());
    }
}
