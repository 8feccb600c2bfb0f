/*
 * Searchable, paged list of statutes. init builds a query template, wires the list, empty-state
 * view, refresh layout, adapter and shared list into a LoadController, and starts the first load
 * through onRefresh. The two click targets swap the template, with or without a keyword, and
 * refresh again. A tapped row opens RenRulesDActivity for that statute.
 */
package com.lordatia.ishequ.renda;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.RenRulesAdapter;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.model.response.RenRules;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.LoadController;
import com.lordatia.ishequ.utils.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class RenRulesActivity extends Activity {

    @BindView(R.id.sp_rules)
    SwipeRefreshLayout spRules;
    @BindView(R.id.lv_rules)
    MyListView lvRules;
    @BindView(R.id.ll_no)
    LinearLayout llNo;
    @BindView(R.id.et_search)
    EditText etSearch;

    private final String url = Config.getInstance().getRendaDemin() + "renda/getstatue";
    /**
     * After init this holds the query template userinfoid=<id>&page=%d&name=, ending in an empty
     * name so a keyword can be appended directly.
     */
    private String content = "userinfoid=";
    private String userId;
    private List<RenRules.ListBean> list;
    private RenRulesAdapter adapter;
    private int pageNum = 0;
    private MyController controller;
    private LinearLayout llLoading;
    /**
     * Drives loading for lvRules; setContent must come before each onRefresh so the refresh uses
     * the current query.
     */
    LoadController<RenRules, RenRules.ListBean> loadController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_rules);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        userId = ((MyApplication) getApplication()).getUserId_2();
        // %d is kept for the page number and is not filled in here. Example: userId "42" gives
        // userinfoid=42&page=%d&name=.
        content += (userId + "&page=%d&name=");

        list = new ArrayList<>();
        adapter = new RenRulesAdapter(this, list);
        // The adapter and LoadController share list, which the row click below also reads by
        // position.
        lvRules.setAdapter(adapter);
        loadController = new LoadController<>(
                this,
                lvRules,
                llNo,
                spRules,
                RenRules.class,
                list,
                adapter,
                url);
        loadController.setContent(content);
        loadController.onRefresh();
        lvRules.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RenRulesActivity.this, RenRulesDActivity.class);
                intent.putExtra("id", list.get(position).getStatuteid());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.iv_2, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_2:
                String key = etSearch.getText().toString().trim();
                // Clearing acts only when the trimmed box holds text; an empty or all-space box
                // leaves the current results as they are.
                if (!key.isEmpty()) {
                    etSearch.setText("");
                    // Restores the template without a keyword, so the refresh asks for the
                    // unfiltered list.
                    loadController.setContent(content);
                    loadController.onRefresh();
                }
                break;
            case R.id.tv_search:
                // The keyword is not trimmed, so surrounding spaces become part of the name value;
                // an empty box yields the same query as clearing.
                String keyword = etSearch.getText().toString();
                loadController.setContent(content + keyword);
                loadController.onRefresh();
                break;
        }
    }
}
