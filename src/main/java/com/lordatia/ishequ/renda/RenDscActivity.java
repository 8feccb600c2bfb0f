/*
 * Department list screen with a picture carousel on top. init finishes the request URL, then
 * getList and getPic issue two independent requests. The list response fills lvDsc and decides
 * where a tap goes, while the picture response is parsed by hand and passed to setPic to build the
 * pager pages and caption. Both callbacks write only to views bound by ButterKnife.bind, which
 * onCreate runs before init.
 */
package com.lordatia.ishequ.renda;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.PicPageAdapter;
import com.lordatia.ishequ.adapter.RenDscAdapter;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.model.response.RenDscInfo;
import com.lordatia.ishequ.model.response.RenPicInfo;
import com.lordatia.ishequ.utils.CarouselUtils;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenDscActivity extends Activity {

    private String url = Config.getInstance().getRendaDemin() + "renda/getrendadetail?userinfoid=";
    /**
     * The picture request carries only the user id, never the department id.
     */
    private String url_pic = Config.getInstance().getRendaDemin() + "renda/indexshow?userinfoid=";
    @BindView(R.id.vp_image)
    ViewPager vpImage;
    @BindView(R.id.tv_dsc)
    TextView tvDsc;
    @BindView(R.id.lv_dsc)
    ListView lvDsc;
    private String userId;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_dsc);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        userId = ((MyApplication) getApplication()).getUserId_2();
        url = url + userId;
        id = getIntent().getIntExtra("id", 0);
        // An id of 0 (extra missing) leaves departmentid off, so only userinfoid is sent; a
        // nonzero id, as passed from a tapped row, narrows the request to that department.
        if (id != 0) {
            url += ("&departmentid=" + id);
        }

        getList();
        // The two calls are not chained, so either response may arrive first; each writes to
        // different views.
        getPic();
    }

    private void getList() {
        new MyController(this, RenDscInfo.class) {
            @Override
            public void success(Object o) {
                final RenDscInfo info = (RenDscInfo) o;
                RenDscAdapter adapter = new RenDscAdapter(RenDscActivity.this, info.getInfo());
                lvDsc.setAdapter(adapter);
                lvDsc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Class c;
                        // A departmentchild of 0 marks a row with no sub-departments, so it opens
                        // the HTML detail page; any other value opens another list level in
                        // RenDscToActivity.
                        if (info.getInfo().get(position).getDepartmentchild() == 0) {
                            c = RenDetailActivity.class;
                        } else {
                            c = RenDscToActivity.class;
                        }
                        Intent intent = new Intent(RenDscActivity.this, c);
                        // The list entry at the tapped position supplies the department id; the
                        // listener's own id parameter is not used.
                        intent.putExtra("id", info.getInfo().get(position).getDepartmentid());
                        startActivity(intent);
                    }
                });
            }
        }.get(url);
    }

    private void getPic() {
        new MyController(RenDscActivity.this, Object.class) {
            @Override
            public void success(Object o) {
                try {
                    // Object.class is passed, so the raw response is taken through toString and
                    // parsed here as a JSON object.
                    JSONObject object = new JSONObject(o.toString());
                    JSONArray detail = object.optJSONArray("detail");
                    // A missing or empty detail array leaves the carousel untouched.
                    if (detail != null && detail.length() > 0) {
                        Gson gson = new Gson();
                        // The TypeToken subclass keeps the List<RenPicInfo> element type that
                        // erasure would drop, so Gson builds RenPicInfo objects instead of maps.
                        Type type = new TypeToken<List<RenPicInfo>>() {
                        }.getType();

                        List<RenPicInfo> picList = gson.fromJson(detail.toString(), type);
                        setPic(picList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.get(url_pic);
    }

    /**
     * Page i of the pager is built from picList entry i, and the page listener relies on that to
     * pick the caption.
     */
    private void setPic(final List<RenPicInfo> picList) {
        if (picList == null || picList.size() <= 0) {
            return;
        }

        List<ImageView> list = new ArrayList<>();
        for (final RenPicInfo info : picList) {
            ImageView iv = new ImageView(RenDscActivity.this);
            // This local url shadows the request URL field; it is the image address built from the
            // picture path.
            String url = CommonUtils.setImage(info.getPicpath());
            Glide.with(RenDscActivity.this).load(url).into(iv);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RenDscActivity.this, RenNewsActivity.class);
                    // Each page opens the news detail for its own picture's activityid, captured
                    // through the final loop variable.
                    intent.putExtra("id", info.getActivityid());
                    startActivity(intent);
                }
            });
            list.add(iv);
        }
        vpImage.setAdapter(new PicPageAdapter(list));
        // onPageSelected is not called for the initial page, so the first caption is set directly.
        tvDsc.setText(picList.get(0).getActivityname());
        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvDsc.setText(picList.get(position).getActivityname());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        new CarouselUtils(vpImage, list);
    }
}
