/*
 * Loads one goods item by id from goods/goodsDetail and fills in its name, price, text, seller
 * line and picture column. The result is kept in info, which the report and contact buttons read
 * later, so both do nothing until the load has succeeded. Pictures are built as views in code, and
 * each one opens the picture browser at its own position. Share parameters reach the share view
 * only after the detail arrives.
 */
package com.lordatia.ishequ.second;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.forum.ReportActivity;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.model.response.PbDetail;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.PicBrowseActivity;
import com.lordatia.ishequ.utils.ShareTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Second-hand / rental item. "id" is the goods id (the lists pass it as text, the home entry as a
 * number); "type" 1 comes from 我的发布, where report and contact are hidden. Report opens
 * ReportActivity with tag 1, contact dials the seller, share goes through ShareTextView.
 */
public class PDetailActivity extends Activity implements View.OnClickListener {
    private static final int SHARE_FLAG = 6;

    private String id;
    /**
     * Null until the detail request succeeds; the click handlers check it before use.
     */
    private PbDetail info;
    private LinearLayout llPics;
    private TextView tvName, tvPrice, tvContent, tvUser;
    private ShareTextView shareView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_p_detail);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        // The extra is read as an Object and converted with String.valueOf, so both a text id and
        // a numeric id work: an Integer 42 and the String "42" both give "42".
        id = String.valueOf(getIntent().getExtras().get("id"));
        findUI();
        if (getIntent().getIntExtra("type", 0) == 1) {
            findViewById(R.id.ll_p_detail_bottom).setVisibility(View.GONE);
        }
        getDetail();
    }

    private void findUI() {
        llPics = (LinearLayout) findViewById(R.id.ll_p_detail_pics);
        tvName = (TextView) findViewById(R.id.tv_p_detail_name);
        tvPrice = (TextView) findViewById(R.id.tv_p_detail_price);
        tvContent = (TextView) findViewById(R.id.tv_p_detail_content);
        tvUser = (TextView) findViewById(R.id.tv_p_detail_user);
        shareView = (ShareTextView) findViewById(R.id.stv_p_detail_share);
        findViewById(R.id.ll_p_detail_back).setOnClickListener(this);
        findViewById(R.id.tv_p_detail_report).setOnClickListener(this);
        findViewById(R.id.tv_p_detail_contact).setOnClickListener(this);
    }

    private void getDetail() {
        new MyController<PbDetail>(this, PbDetail.class) {
            @Override
            public void success(Object o) {
                info = (PbDetail) o;
                tvName.setText(info.getGoodsname());
                tvPrice.setText("¥" + info.getGoodsprice());
                tvContent.setText(info.getGoodsconent());
                // Seller name, street and creation time, joined by four spaces.
                tvUser.setText(info.getUsername() + "    " + info.getStreet_name() + "    " + info.getCreatetime());
                shareView.setShareParams(info.getGoodsname(), id, SHARE_FLAG);
                showPics();
            }
        }.get(Config.getInstance().getBaseDomin() + "goods/goodsDetail?goodsid=" + id);
    }

    private void showPics() {
        // Cleared first so that a repeated load would not append duplicate pictures.
        llPics.removeAllViews();
        if (info.getPiclist() == null) {
            return;
        }
        final ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < info.getPiclist().size(); i++) {
            // The browser gets full addresses, while ImageUtils.loadImage below gets the raw path
            // and lets CommonUtils.setImage add the image base.
            urls.add(Config.getInstance().getBaseImage() + info.getPiclist().get(i));
            ImageView imageView = new ImageView(this);
            // Each picture fills the width at 240 dp high with a 5 dp gap above; at density 2 that
            // is 480 px and 10 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonUtils.dip2px(this, 240));
            params.topMargin = CommonUtils.dip2px(this, 5);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtils.loadImage(this, info.getPiclist().get(i), imageView);
            // The index is copied into a final local because the anonymous listener can capture
            // only final values, so each picture opens the browser at its own position.
            final int p = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PDetailActivity.this, PicBrowseActivity.class);
                    // Clicks only run after the loop has finished, so urls already holds every
                    // picture when it is sent.
                    intent.putStringArrayListExtra("list", urls);
                    intent.putExtra("position", p);
                    startActivity(intent);
                }
            });
            llPics.addView(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_p_detail_back:
                finish();
                break;
            case R.id.tv_p_detail_report:
                if (info != null) {
                    Intent intent = new Intent(this, ReportActivity.class);
                    intent.putExtra("tag", 1);
                    // The report uses the goods id from the server response, not the id extra.
                    intent.putExtra("id", info.getGoodsid());
                    startActivity(intent);
                }
                break;
            case R.id.tv_p_detail_contact:
                // Dials only with a non-empty phone number. ACTION_DIAL opens the dialer with the
                // number filled in and needs no call permission.
                if (info != null && info.getUserphone() != null && !info.getUserphone().isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.getUserphone()));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
