/*
 * Loads the news categories from the server and builds one tab per category, each holding a
 * NewsFragment set up with that category's uuid. The tab titles and the fragment list are filled
 * inside the response callback. The pager adapter is created only after both are complete, because
 * it copies titles when it is constructed. When the category list is empty, nothing is set on the
 * pager.
 */
package com.lordatia.dangjian.news;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.NewType;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯分类界面
 */

public class TypeActivity extends FragmentActivity {

    @BindView(R.id.tl_types)
    TabLayout tlTypes;
    @BindView(R.id.vp_news)
    ViewPager vpNews;
    private String url = Config.getInstance().getBaseUrl()+ "news/getNewsType";
    /**
     * One fragment per category in server order; index i matches titles[i].
     */
    private List<NewsFragment> fragmentList;
    private String[] titles;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type);
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        tvTitle.setText("资讯动态");
        fragmentList = new ArrayList<>();
        new BaseController<NewType>(this,NewType.class){

            @Override
            public void success(Object o) {
                try {
                    // The raw response is parsed again: the category array is read from its
                    // "detail" field and turned into a list of NewType with Gson.
                    JSONObject jsonObject = new JSONObject(o.toString());
                    JSONArray jsonArray = jsonObject.optJSONArray("detail");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<NewType>>(){}.getType();
                    List<NewType> list = gson.fromJson(jsonArray.toString(), type);
                    if (list !=null && list.size() > 0){
                        titles = new String[list.size()];
                        for (int i = 0; i< list.size();i++){
                            NewsFragment fragment = new NewsFragment();
                            // The category's uuid becomes the fragment's type, and the activity
                            // itself is passed as its context.
                            fragment.setParams(list.get(i).getUuid(),TypeActivity.this);
                            fragmentList.add(fragment);
                            titles[i] = list.get(i).getType_name();
                        }
                        vpNews.setAdapter(new MyFragAdapter(getSupportFragmentManager(), fragmentList)); //给ViewPager设置适配器
                        // Keeping as many offscreen pages as there are categories keeps each
                        // fragment's view, and the list it loaded, alive while switching tabs.
                        vpNews.setOffscreenPageLimit(list.size());
                        vpNews.setCurrentItem(0); //设置当前显示标签页为第一页
                        // Tabs are built from the adapter's page titles, so this call must follow
                        // setAdapter.
                        tlTypes.setupWithViewPager(vpNews);
                        tlTypes.setTabMode(TabLayout.MODE_SCROLLABLE); //设置标签可滚动
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.get(url);

    }

    private class MyFragAdapter extends FragmentPagerAdapter {
        private List<NewsFragment> fragmentList;
        /**
         * This field initializer reads the outer titles at construction, so titles must be filled
         * before new MyFragAdapter runs.
         */
        private String[] tabTitles = titles;  //每个页卡的标题内容

        public MyFragAdapter(FragmentManager fm, List<NewsFragment> list) {
            super(fm);
            fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position){
            // Relies on tabTitles having an entry for each fragment, which holds because both are
            // filled in the same loop.
            return tabTitles[position];
        }
    }
}
