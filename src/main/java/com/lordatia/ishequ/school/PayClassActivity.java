/*
 * Lists the paid courses of one course type and shows a banner carousel above them. init builds
 * the list URL from the "id" extra and hands it, with the backing list and adapter, to MyLoadView.
 * setBanner then fetches banner images for the "b" extra. If that banner request returns nothing,
 * getMain asks for the "aischoolindex" banner instead. Each successful fetch turns every
 * BunderInfo into a FIT_XY ImageView and starts a CarouselUtils on the ViewPager.
 */
package com.lordatia.ishequ.school;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.PicPageAdapter;
import com.lordatia.ishequ.adapter.SPClassAdapter;
import com.lordatia.ishequ.model.response.BunderInfo;
import com.lordatia.ishequ.model.response.SpClassList;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CarouselUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.MyTextUtils;
import com.lordatia.ishequ.utils.view.MyLoadView;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.ArrayList;
import java.util.List;

public class PayClassActivity extends RxActivity {
  @BindView(R.id.view_pager)
  ViewPager viewPager;
  @BindView(R.id.mv_load)
  MyLoadView mvLoad;
  private List<ImageView> imageList;
  private List<SpClassList.ListBean> list;
  private ApiUtils apiUtils = ApiUtils.getInstance();
  /**
   * The %d page slot is left unformatted here, and init appends the course type id after it.
   */
  private String url = Config.getInstance().getBaseDomin() + "school/coursetypePage?page=%d";
  private String banner;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_class);
    ButterKnife.bind(this);
    init();
  }

  private void init() {
    // A missing extra yields 0, which is still sent as coursetypeid=0.
    int id = getIntent().getIntExtra("id", 0);
    banner = getIntent().getStringExtra("b");
    url = url + "&coursetypeid=" + id;
    imageList = new ArrayList<>();
    list = new ArrayList<>();
    SPClassAdapter adapter = new SPClassAdapter(this, list);
    mvLoad.init(SpClassList.class, list, url, adapter);
    mvLoad.setItemClick(new MyLoadView.OnItemClick() {
      @Override
      public void onItemClick(int position) {
        Intent intent = new Intent(PayClassActivity.this, ClassDetailActivity.class);
        // position indexes list directly, the same list that MyLoadView was given.
        intent.putExtra("id", list.get(position).getCourseid());
        startActivity(intent);
      }
    });
    setBanner();
  }

  private void setBanner() {
    // An empty or missing "b" extra falls back to the "aischoolindex" banner key.
    if (MyTextUtils.isEmpty(banner)) {
      banner = "aischoolindex";
    }
    apiUtils.getBunder(banner, this, new BaseObservable<List<BunderInfo>>(this) {
      @Override
      protected void success(List<BunderInfo> bunderInfos) {
        if (bunderInfos != null && !bunderInfos.isEmpty()) {
          for (BunderInfo info : bunderInfos) {
            ImageView iv = new ImageView(PayClassActivity.this);
            ImageUtils.loadImage(PayClassActivity.this, info.getScanfile_url(), iv);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            imageList.add(iv);
          }
          viewPager.setAdapter(new PicPageAdapter(imageList));
          new CarouselUtils(viewPager, imageList);
        } else {
          // This falls back only once. getMain has no further fallback, so an empty second reply
          // leaves the pager without an adapter.
          getMain();
        }
      }
    });
  }

  private void getMain() {
    apiUtils.getBunder("aischoolindex", this, new BaseObservable<List<BunderInfo>>(this) {
      @Override
      protected void success(List<BunderInfo> bunderInfos) {
        if (bunderInfos != null && !bunderInfos.isEmpty()) {
          for (BunderInfo info : bunderInfos) {
            ImageView iv = new ImageView(PayClassActivity.this);
            ImageUtils.loadImage(PayClassActivity.this, info.getScanfile_url(), iv);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            imageList.add(iv);
          }
          viewPager.setAdapter(new PicPageAdapter(imageList));
          new CarouselUtils(viewPager, imageList);
        }
      }
    });
  }
}
