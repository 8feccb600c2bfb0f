/*
 * Fetches a reading list from the server for one user and shows it in a three-column grid, reusing
 * the voice2 grid layout. Because onCreateView sends the request immediately, setParams has to add
 * the user id before the view is created. Gson turns the response's detail array into DVoice3
 * objects for DangV3Adapter.
 */
package com.lordatia.dangjian.zheng;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.adapter.DangV3Adapter;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.DVoice3;
import com.lordatia.dangjian.utils.Config;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DangVoice3Fragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * The trailing userid= is completed by the id passed to setParams.
     */
    private String url = Config.getInstance().getBaseUrl()+"hsy/getReaderListApp?userid=";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_dang_fragment_voice2,container,false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rc);
        init();
        return view;
    }

    public void setParams(String id){
        // Appends, so it should be called once per fragment instance.
        url += id;
    }

    private void init() {
        // Three spans per row; the manager must be in place before the adapter is attached in the
        // callback.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),3);
        recyclerView.setLayoutManager(manager);
        new BaseController<Object>(getActivity(),Object.class){
            @Override
            public void success(Object o) {
                try {
                    // A missing or non-array detail is parsed as an empty array, so the adapter
                    // always gets a list.
                    JSONArray array = new JSONObject(o.toString()).optJSONArray("detail");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<DVoice3>>(){}.getType();
                    List<DVoice3> list = gson.fromJson(array == null ? "[]" : array.toString(),type);
                    recyclerView.setAdapter(new DangV3Adapter(DangVoice3Fragment.this.getActivity(),list));
                } catch (JSONException e) {
                    // Parsing failures are only logged, and the grid stays empty.
                    e.printStackTrace();
                }

            }
        }.get(url);
    }
}
