/*
 * Shows a course's catalogue in a ListView and reloads it from the server every time the fragment
 * resumes. setParams supplies the course id and the activity, and init uses both to build the
 * request. The reply is read as a JSON object whose "detail" array Gson turns into CatalogInfo
 * items for a new CatalogAdapter.
 */
package com.lordatia.dangjian.study;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.adapter.CatalogAdapter;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.CatalogInfo;
import com.lordatia.dangjian.utils.Config;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class S2Fragment extends Fragment {
    private ListView listView;
    private Activity activity;
    /**
     * Defaults to empty, so a request made without setParams ends in "uuid=" with no id.
     */
    private String id = "";
    private List<CatalogInfo> list;
    private CatalogAdapter adapter;
    private String url = Config.getInstance().getBaseUrl() + "jy/getsubjectchepeterApp?uuid=";
    private String userId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragemnet_s2, container, false);
        listView = view.findViewById(R.id.lv_s2);
        return view;
    }

    /**
     * Must be called before the fragment resumes, because init reads activity for the application
     * and the adapter.
     */
    public void setParams(String id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }

    private void init() {
        // Read again on every load, so a changed user id shows up on the next resume.
        userId = ((MyApplication) activity.getApplication()).getDangId();
        new BaseController<String>(activity, String.class) {
            @Override
            public void success(Object o) {
                // Empties the previous list, which the old adapter still shows, before a new list
                // and adapter replace it.
                if (list != null)
                    list.clear();
                try {
                    JSONArray array = new JSONObject(o.toString()).optJSONArray("detail");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<CatalogInfo>>() {
                    }.getType();
                    // Builds a fresh list from the array's JSON text, so each load replaces the
                    // items instead of appending to them.
                    list = gson.fromJson(array.toString(), type);
                    adapter = new CatalogAdapter(activity, list);
                    listView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.get(url + id + "&openid=" + userId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreateView refetches the catalogue every time the user
        // comes back to this screen.
        init();
    }
}
