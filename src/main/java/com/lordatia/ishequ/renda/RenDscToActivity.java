/*
 * Nested department list: opened with a department id, it requests that department's entries and
 * shows them in lvDsc. A tapped row either opens RenDetailActivity for a leaf department or starts
 * another RenDscToActivity one level down, so one screen of this class stacks per level. It uses
 * the same URL and click rules as the list part of RenDscActivity, without the carousel.
 */
package com.lordatia.ishequ.renda;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.RenDscAdapter;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.model.response.RenDscInfo;
import com.lordatia.ishequ.utils.Config;

public class RenDscToActivity extends Activity {

    private String url = Config.getInstance().getRendaDemin() + "renda/getrendadetail?userinfoid=";
    @BindView(R.id.lv_dsc)
    ListView lvDsc;
    private String userId;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_dsc_to);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        userId = ((MyApplication) getApplication()).getUserId_2();
        url = url + userId;
        id = getIntent().getIntExtra("id", 0);
        // With no id extra, the departmentid parameter is left off entirely instead of being sent
        // as 0.
        if (id != 0) {
            url += ("&departmentid=" + id);
        }

        getList();
    }

    private void getList() {
        new MyController(this, RenDscInfo.class) {
            @Override
            public void success(Object o) {
                final RenDscInfo info = (RenDscInfo) o;
                RenDscAdapter adapter = new RenDscAdapter(RenDscToActivity.this, info.getInfo());
                lvDsc.setAdapter(adapter);
                lvDsc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Class c;
                        // A departmentchild of 0 means no sub-departments, so the row opens the
                        // HTML detail; otherwise this same activity is launched again for the
                        // child department.
                        if (info.getInfo().get(position).getDepartmentchild() == 0) {
                            c = RenDetailActivity.class;
                        } else {
                            c = RenDscToActivity.class;
                        }
                        Intent intent = new Intent(RenDscToActivity.this, c);
                        // The department id comes from the list entry at the tapped position; the
                        // listener's id argument is ignored.
                        intent.putExtra("id", info.getInfo().get(position).getDepartmentid());
                        startActivity(intent);
                    }
                });
            }
        }.get(url);
    }
}
