/*
 * Fetches the subject types once in onCreate, keeps them in list and shows only their names in
 * lvType through a plain ArrayAdapter. A tap reads the type at the same position from list, so
 * names and list must keep the same order. It then passes that type's uuid as "id" and its name as
 * "title" to SListActivity.
 */
package com.lordatia.dangjian.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教育学习: the subject types; a tap lists the type's subjects in SListActivity.
 */
public class StudyActivity extends Activity {

    private String url = Config.getInstance().getBaseUrl() + "jy/getsubjecttype";
    private ListView lvType;
    /**
     * Replaced as a whole on success; its indexes match the adapter rows built from it.
     */
    private List<TypeInfo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        ((TextView) findViewById(R.id.tv_title)).setText("教育学习");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvType = (ListView) findViewById(R.id.lv_type);
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps can only happen once the adapter is set, and by then list already holds the
                // types behind the rows.
                Intent in = new Intent(StudyActivity.this, SListActivity.class);
                in.putExtra("id", list.get(position).uuid);
                in.putExtra("title", list.get(position).name);
                startActivity(in);
            }
        });
        new BaseController<String>(this, String.class) {
            @Override
            public void success(Object o) {
                try {
                    // The types come as the "detail" array, so the raw response is read here.
                    JSONArray array = new JSONObject(o.toString()).optJSONArray("detail");
                    Type type = new TypeToken<List<TypeInfo>>() {
                    }.getType();
                    // Gson fills the private fields of TypeInfo by reflection, so uuid and name
                    // must match the JSON keys.
                    list = new Gson().fromJson(array.toString(), type);
                    List<String> names = new ArrayList<>();
                    for (TypeInfo info : list) {
                        names.add(info.name);
                    }
                    lvType.setAdapter(new ArrayAdapter<>(StudyActivity.this, android.R.layout.simple_list_item_1, names));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.get(url);
    }

    /**
     * One subject type; its uuid is the uuid of the subject list request.
     */
    private static class TypeInfo {
        /**
         * These fields are never assigned in code; only the Gson mapping sets them.
         */
        private String uuid;
        private String name;
    }
}
