/*
 * Shows one history entry passed as the "info" extra, a TodayInfo.HistorysBean, under a fixed
 * header, filling in its title and content text; the back button closes the screen.
 */
package com.lordatia.dangjian.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.dangjian.R;
import com.lordatia.dangjian.request.TodayInfo;

public class ToadyDscActivity extends Activity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_dsc)
    TextView tvDsc;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toady_dsc);
        ButterKnife.bind(this);
        tvTitle.setText("党史上的今天");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra must be present: if it is missing, info is null and the next line throws.
        TodayInfo.HistorysBean info = (TodayInfo.HistorysBean) getIntent().getSerializableExtra("info");
        tvTitle2.setText(info.getTitle());
        tvDsc.setText(info.getContent());
    }
}
