/*
 * Lists exam papers for the current user from a server endpoint, filtered by a type chosen in the
 * spinner. onCreateView completes the URL with the user id and "&ifdo=", and each init appends the
 * current type. The "detail" array of the response is parsed with Gson into TestListInfo items;
 * when it is missing or empty, a placeholder is shown instead. Type 0 uses TestUnAdapter with no
 * click action, while other types use TestAlAdapter, where a click opens TestActivity. init is
 * public so the host's broadcast receiver can trigger a reload.
 */
package com.lordatia.dangjian.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.adapter.TestAlAdapter;
import com.lordatia.dangjian.adapter.TestUnAdapter;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.TestListInfo;
import com.lordatia.dangjian.test.TestActivity;
import com.lordatia.dangjian.utils.Config;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestFragment extends Fragment {

    private Activity activity;
    private int type = 0;
    private ListView lv;
    private List<TestListInfo> list;
    private LinearLayout llNoList;
    private Spinner sp;

    /**
     * Grows in onCreateView to "...userid=<id>&ifdo=", and init appends the type, so type 1
     * requests "...&ifdo=1".
     */
    private String url = Config.getInstance().getBaseUrl() + "exam/getExamPaperListApp?userid=";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fl_list, container, false);
        lv = (ListView) view.findViewById(R.id.lv_list);
        llNoList = (LinearLayout) view.findViewById(R.id.ll_no_list);
        sp = (Spinner) view.findViewById(R.id.sp);
        // Falls back to the attached activity when setParams was not called first.
        if (activity == null) {
            activity = getActivity();
        }
        url += ((MyApplication) activity.getApplication()).getDangId() + "&ifdo=";
        init();
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is used directly as the ifdo value, so the order of the
                // spinner entries must match the server's type codes.
                type = position;
                init();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    public void setParams(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void init() {
        BaseController<TestListInfo> getList = new BaseController<TestListInfo>(activity, TestListInfo.class) {
            @Override
            public void success(Object o) {
                try {
                    JSONArray array = new JSONObject(o.toString()).optJSONArray("detail");
                    // A missing or empty array only shows the placeholder; the adapter from an
                    // earlier load stays attached to lv.
                    if (array == null || array.length() <= 0) {
                        llNoList.setVisibility(View.VISIBLE);
                    } else {
                        llNoList.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        // A TypeToken is needed because the element type of a generic List is
                        // erased at runtime.
                        Type type = new TypeToken<List<TestListInfo>>() {
                        }.getType();
                        list = gson.fromJson(array.toString(), type);
                        // The outer field is qualified because the local variable named type
                        // shadows it.
                        if (TestFragment.this.type == 0) {
                            lv.setAdapter(new TestUnAdapter(activity, list));
                        } else {
                            lv.setAdapter(new TestAlAdapter(activity, list));
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(getActivity(), TestActivity.class);
                                    // Reads the list field at click time; each successful load
                                    // replaces that field.
                                    intent.putExtra("id", list.get(position).getUuid());
                                    intent.putExtra("title", list.get(position).getTitle());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, and the views keep their previous
                    // state.
                    e.printStackTrace();
                }
            }
        };
        getList.get(url + type);
    }
}
