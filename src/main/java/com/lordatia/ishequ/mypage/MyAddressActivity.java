/*
 * Shows the list of communities (小区) fetched for the current user and lets the user narrow it by
 * name. After the user confirms a choice, it posts that choice to the server. Two BaseController
 * instances share one Volley queue: one loads the list into both list and sList, and the other
 * saves the selection. On a result of 200 the street name goes into MyApplication, and tag decides
 * the next step: tag 0 starts MainActivity, and any other tag hands the name back as a result.
 */
package com.lordatia.ishequ.mypage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordatia.ishequ.MainActivity;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.AddressListAdapter;
import com.lordatia.ishequ.controller.BaseCallBack;
import com.lordatia.ishequ.controller.BaseController;
import com.lordatia.ishequ.model.request.AddressList;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.view.CommonDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAddressActivity extends Activity implements BaseCallBack {

    /**
     * Read from the "tag" extra, defaulting to 0. With 0 the back button is hidden and a saved
     * choice opens MainActivity; any other value returns the choice to the caller.
     */
    private int tag;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    /**
     * Full unfiltered result, used to rebuild sList when searching or clearing the search box.
     */
    private List<AddressList> list; //小区列表
    /**
     * Backing list of the adapter, so every position in lvAddress indexes this list rather than
     * list.
     */
    private List<AddressList> sList; //搜索后显示的小区列表
    private AddressListAdapter adapter;

    private BaseController controller;
    private BaseController postController;
    private RequestQueue queue;
    /**
     * init appends userId once, so a user id of 42 gives "ocuser/getList?userinfoid=42".
     */
    private String url = "ocuser/getList?userinfoid=";
    private String userId;
    private String url_save = "ocuser/getStreet";
    private MyApplication application;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_address)
    ListView lvAddress;

    /**
     * Set when the user confirms a row, before the save request returns, so the success handler
     * can store and return it.
     */
    private String streetName;
    @BindView(R.id.et_search)
    EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        tag = getIntent().getIntExtra("tag", 0);
        application = (MyApplication) getApplication();
        // An empty stored name shows the placeholder text instead of a blank label.
        tvMine.setText((application.getStreetName().isEmpty() ? "暂无小区" : application.getStreetName()));

        if (tag == 0) {
            llBack.setVisibility(View.GONE);
        }
        tvTitle.setText("选择小区");
        userId = ((MyApplication) getApplication()).getUserId_2();
        url += userId;

        queue = Volley.newRequestQueue(this);
        list = new ArrayList<>();
        sList = new ArrayList<>();
        adapter = new AddressListAdapter(this, sList);
        lvAddress.setAdapter(adapter);

        // Parses the "detail" array with Gson into AddressList items and appends them to both
        // lists. A missing or empty array leaves the list unchanged, and malformed JSON is only
        // logged.
        controller = new BaseController(this, queue) {
            @Override
            public void getContent(String content) {
                super.getContent(content);
                JSONObject object;
                try {
                    object = new JSONObject(content);
                    JSONArray array = object.optJSONArray("detail");
                    if (array != null && array.length() > 0) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<AddressList>>() {
                        }.getType();
                        List<AddressList> s_list = gson.fromJson(array.toString(), type);
                        list.addAll(s_list);
                        sList.addAll(s_list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        controller.get(url);

        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Row i is read from sList, so after a search the dialog and the saved street
                // match the row the user tapped.
                new CommonDialog(MyAddressActivity.this, sList.get(i).getStreet_name() + ",确认选择当前小区？", new CommonDialog.CommonDialogCallBack() {
                    @Override
                    public void sure() {
                        StringBuilder builder = new StringBuilder();
                        // Builds a form body such as "userinfoid=42&streetid=7&streetname=X" from
                        // the tapped row.
                        builder.append("userinfoid=").append(userId)
                                .append("&streetid=").append(sList.get(i).getStreet_id())
                                .append("&streetname=").append(sList.get(i).getStreet_name());
                        // postController is assigned later in init, but this only runs on a tap,
                        // after init has returned.
                        postController.post(url_save, builder.toString());
                        streetName = sList.get(i).getStreet_name();

                    }
                }).show();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    setEtSearch();
                    return true;
                }
                return false;
            }
        });

        // Handles the save response. Only result 200 changes anything; any other result leaves the
        // screen open with no message.
        postController = new BaseController(this, queue) {
            @Override
            public void getContent(String content) {
                super.getContent(content);
                JSONObject object;
                try {
                    object = new JSONObject(content);
                    int result = object.optInt("result");
                    if (200 == result) {

                        application.setStreetName(streetName);
                        Intent intent = new Intent();
                        if (tag == 0) {
                            intent.setClass(MyAddressActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else {
                            intent.putExtra("address", streetName);
                            // Returns result code 0 with the chosen name under "address".
                            setResult(0, intent);
                        }

                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue shared by both controllers when the screen is destroyed.
        queue.stop();
    }

    @Override
    public void getFailed(String msg) {
        CommonUtils.toast(this, msg);
    }

    @OnClick({R.id.iv_search,  R.id.ll_back, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                setEtSearch();
                break;
            case R.id.ll_back:
                finish();
                break;
            // Clearing the search box restores the full list in sList.
            case R.id.iv_delete:
                etSearch.setText("");
                sList.clear();
                sList.addAll(list);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Keeps only the streets whose name contains the raw, untrimmed text, with a case-sensitive
     * match; for example "花园" keeps "阳光花园". Text that is blank after trimming leaves the current
     * results unchanged.
     */
    private void setEtSearch() {
        String search = etSearch.getText().toString();
        if (!search.trim().isEmpty()) {
            sList.clear();
            for (AddressList info : list) {
                if (info.getStreet_name().contains(search)) {
                    sList.add(info);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

}
