/*
 * Builds a titleless dialog from a TodayInfo. The history list's titles fill a plain one-line
 * list. The same list is captured as final, so a tapped row maps back to its bean, which travels
 * to the next screen in the "info" extra. A tap on a row dismisses the dialog only after starting
 * that screen; the close view just dismisses it.
 */
package com.lordatia.dangjian.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lordatia.dangjian.R;
import com.lordatia.dangjian.mine.ToadyDscActivity;
import com.lordatia.dangjian.request.TodayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * "党史上的今天": the titles of today's history entries; a tap opens the entry in
 * ToadyDscActivity.
 */
public class DangTodayDialog extends Dialog {

    public DangTodayDialog(final Activity activity, TodayInfo info) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_today_dang);
        // A null history list becomes an empty one, so the loop and the adapter show an empty list
        // instead of failing.
        final List<TodayInfo.HistorysBean> list = info.getHistorys() == null
                ? new ArrayList<TodayInfo.HistorysBean>() : info.getHistorys();
        List<String> titles = new ArrayList<>();
        for (TodayInfo.HistorysBean bean : list) {
            titles.add(bean.getTitle());
        }
        ListView lvToday = (ListView) findViewById(R.id.lv_today);
        lvToday.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
        lvToday.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, ToadyDscActivity.class);
                // Row positions equal list indexes because titles was filled in the same order and
                // this list has no header row.
                intent.putExtra("info", list.get(position));
                activity.startActivity(intent);
                dismiss();
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
