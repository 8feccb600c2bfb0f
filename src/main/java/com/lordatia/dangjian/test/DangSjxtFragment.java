/*
 * When its view is created, loads a list of items from the getLessonsNewsListApp endpoint and
 * opens DSjxtDetailActivity for the tapped item. The reply is turned into a string and parsed as a
 * JSON object. Gson maps its "detail" array to DangSixt objects, and the success callback sets
 * both the adapter and the click listener. A reply without a "detail" array leaves the list empty,
 * and invalid JSON is only logged.
 */
package com.lordatia.dangjian.test;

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
import com.lordatia.dangjian.adapter.DangSjxtAdapter;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.DangSixt;
import com.lordatia.dangjian.utils.Config;
import com.lordatia.dangjian.zheng.DSjxtDetailActivity;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DangSjxtFragment extends Fragment {

	private ListView lv;
	private String url = Config.getInstance().getBaseUrl() + "jy/getLessonsNewsListApp";

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.view_dang_just_list, container, false);
		// The list view is found before init because the success callback writes to lv.
		lv = (ListView) v.findViewById(R.id.load);
		init();
		return v;
	}

	private void init() {
		BaseController controller = new BaseController<Object>(getActivity(), Object.class) {
			@Override
			public void success(Object obj) {

				try {
					// optJSONArray returns null instead of throwing when "detail" is missing or is
					// not an array.
					JSONArray array = new JSONObject(obj.toString()).optJSONArray("detail");
					if (array == null) {
						return;
					}
					Gson gson = new Gson();
					// The TypeToken subclass keeps the List<DangSixt> type, so Gson builds
					// DangSixt elements instead of generic maps.
					Type type = new TypeToken<List<DangSixt>>() {
					}.getType();
					// Declared final so the click listener below can read it; the listener uses
					// click positions directly as indices.
					final List<DangSixt> list = gson.fromJson(array.toString(), type);
					lv.setAdapter(new DangSjxtAdapter(DangSjxtFragment.this.getActivity(), list));
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent in = new Intent(DangSjxtFragment.this.getActivity(), DSjxtDetailActivity.class);
							in.putExtra("id", list.get(position).getUuid());
							DangSjxtFragment.this.startActivity(in);
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		controller.get(url);
	}
}
