/*
 * Shows a list of items fetched from the server for one user, and opens DangV1DActivity with the
 * item's uuid when one is tapped. setParams appends the user id to the request URL and must be
 * called before the view is created, because onCreateView calls init, which sends the GET request
 * at once. The response's detail array is parsed with Gson into DangVoice1 objects, and that one
 * list backs both the adapter and the click handler.
 */
package com.lordatia.dangjian.zheng;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.adapter.DangVoice1Adapter;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.DangVoice1;
import com.lordatia.dangjian.utils.Config;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DangVoice1Fragment extends Fragment {

    private ListView loadView;
    /**
     * Built when the fragment is constructed and ends in userid=, so the id from setParams
     * completes it.
     */
    private String url = Config.getInstance().getBaseUrl()+"hsy/getPartythingsListApp?userid=";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_dang_just_list,container,false);
        loadView = (ListView) view.findViewById(R.id.load);
        init();
        return view;
    }

    public void setParams(String id){
        // Appends to the current URL, so a second call adds a second id after the first.
        url += id;
    }

    private void init() {
        new BaseController<Object>(getActivity(),Object.class){
            @Override
            public void success(Object o) {
                try {
                    // optJSONArray returns null when detail is absent or not an array; that case
                    // is parsed as an empty array, so the list becomes empty rather than null.
                    JSONArray array = new JSONObject(o.toString()).optJSONArray("detail");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<DangVoice1>>(){}.getType();
                    // Declared final so the click listener can read it; position indexes the same
                    // list the adapter shows.
                    final List<DangVoice1> ls = gson.fromJson(array == null ? "[]" : array.toString(),type);
                    DangVoice1Adapter adapter = new DangVoice1Adapter(DangVoice1Fragment.this.getActivity(),ls);
                    loadView.setAdapter(adapter);
                    loadView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(DangVoice1Fragment.this.getActivity(),DangV1DActivity.class);
                            intent.putExtra("id",ls.get(position).getUuid());
                            DangVoice1Fragment.this.startActivity(intent);
                        }
                    });
                } catch (JSONException e) {
                    // A response that is not a JSON object is only logged, leaving the list
                    // without an adapter.
                    e.printStackTrace();
                }
            }
        }.get(url);
    }
}
