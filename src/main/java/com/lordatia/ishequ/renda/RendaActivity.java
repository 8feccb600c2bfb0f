/*
 * Shows the current user's picture carousel with a caption that follows the selected page, and
 * three buttons that open other screens. onCreate binds the views, then init completes the request
 * URL with the user id and calls getPic. The async success callback parses the "detail" array into
 * RenPicInfo items and passes them to setPic, which builds one clickable ImageView per item,
 * installs the pager adapter and caption listener, and starts the carousel.
 */
package com.lordatia.ishequ.renda;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.PicPageAdapter;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.model.response.RenPicInfo;
import com.lordatia.ishequ.utils.CarouselUtils;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.IntentUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RendaActivity extends Activity {

    @BindView(R.id.vp_image)
    ViewPager vpImage;
    @BindView(R.id.tv_dsc)
    TextView tvDsc;

    /**
     * Only the prefix is built here; init appends the user id once, so calling init a second time
     * would append it again.
     */
    private String url =  Config.getInstance().getRendaDemin()+"renda/indexshow?userinfoid=";
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renda);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        userId = ((MyApplication) getApplication()).getUserId_2();
        url = url + userId;
        getPic();
    }

    @OnClick({R.id.v_dsc, R.id.v_news, R.id.v_rules})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_dsc:
                IntentUtils.toActivity(this , RenDscActivity.class);
                break;
            case R.id.v_news:
                IntentUtils.toActivity(this , RenNewActivity.class);
                break;
            case R.id.v_rules:
                IntentUtils.toActivity(this , RenRulesActivity.class);
                break;
        }
    }

    private void getPic() {
        new MyController(this , Object.class){
            @Override
            public void success(Object o) {
               try {
                   // The response object is parsed from its string form. A missing or empty
                   // "detail" array leaves the pager with no adapter, and a JSONException is only
                   // printed.
                   JSONObject obj = new JSONObject(o.toString());
                   JSONArray array = obj.optJSONArray("detail");
                   if (array != null && array.length() > 0) {
                       Gson gson = new Gson();
                       // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                       // RenPicInfo objects instead of generic maps.
                       Type type = new TypeToken<List<RenPicInfo>>(){}.getType();
                       List<RenPicInfo> picList = gson.fromJson(array.toString(), type);
                       setPic(picList);
                   }
               }catch (JSONException e) {
                   e.printStackTrace();
               }
            }
        }.get(url);
    }

    private void setPic(final List<RenPicInfo> picList) {
        if (picList != null && picList.size() > 0) {
            List<ImageView> list = new ArrayList<>();
            // Each listener captures its own loop item, so a tap opens RenNewsActivity with that
            // picture's activity id.
            for (final RenPicInfo info : picList) {
                ImageView iv = new ImageView(this);
                String url = CommonUtils.setImage(info.getPicpath());
                Glide.with(this).load(url).into(iv);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RendaActivity.this, RenNewsActivity.class);
                        intent.putExtra("id", info.getActivityid());
                        startActivity(intent);
                    }
                });
                list.add(iv);
            }
            vpImage.setAdapter(new PicPageAdapter(list));
            // onPageSelected fires only on a page change, so the caption for the first page is set
            // here.
            tvDsc.setText(picList.get(0).getActivityname());
            vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The position indexes picList directly because the view list was built from
                    // it in the same order and with the same size.
                    tvDsc.setText(picList.get(position).getActivityname());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            new CarouselUtils(vpImage , list);
        }
    }
}
