/*
 * News list screen built on MyLoadView. init creates one list shared by the adapter, mvNews and
 * the click handler, and hands mvNews the response class, that list, the request URL and the
 * adapter. A tap opens RenNewsActivity for the entry at that position in the shared list.
 */
package com.lordatia.ishequ.renda;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.RenNewAdapter;
import com.lordatia.ishequ.model.response.RenNews;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.view.MyLoadView;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.ArrayList;
import java.util.List;

public class RenNewActivity extends RxActivity {

    @BindView(R.id.mv_news)
    MyLoadView mvNews;
    /**
     * The %d page placeholder is left unformatted here; the string goes to mvNews as it is.
     */
    private final String url = Config.getInstance().getRendaDemin() + "renda/getactivity?page=%d";
    private String userId;
    private List<RenNews.ListBean> list;
    private RenNewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_new);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        userId = ((MyApplication) getApplication()).getUserId_2();
        // The same list instance reaches the adapter, mvNews and onItemClick, so a clicked
        // position indexes the entries the adapter shows.
        list = new ArrayList<>();
        adapter = new RenNewAdapter(this, list);
        mvNews.init(RenNews.class, list, url, adapter);
        mvNews.setItemClick(new MyLoadView.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(RenNewActivity.this, RenNewsActivity.class);
                intent.putExtra("id", list.get(position).getActivityid());
                startActivity(intent);
            }
        });
    }
}
