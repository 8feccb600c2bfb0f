/*
 * Shows one course category screen: a header with a banner carousel, a horizontal strip of course
 * types and a follow button, above a paged list of courses for the current type id. The type id
 * and banner key come from the launching intent; init wires the views, then getAreas loads the
 * types and setAdvert loads the banners. Binding the type row whose id matches the current id
 * stores it in classAreaInfo and updates the follow button, so following and the header name
 * depend on that binding having run. Picking another type changes id, restarts the course list and
 * reloads the banners. Banner auto-scroll runs on a background scheduler that passes page changes
 * to the main thread through handler.
 */
package com.lordatia.ishequ.school;

import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.PicPageAdapter;
import com.lordatia.ishequ.model.response.BunderInfo;
import com.lordatia.ishequ.model.response.ClassList;
import com.lordatia.ishequ.model.response.ClassSid;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CarouselUtils;
import com.lordatia.ishequ.utils.Common;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.MyTextUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.lordatia.ishequ.utils.view.CommonDialog;
import com.lordatia.ishequ.utils.view.MyLoadView;
import com.lordatia.ishequ.utils.view.SpaceItemDecoration;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlAreaActivity extends RxActivity {

    private static final String URL =Config.getInstance().getBaseDomin()+ "school/attentionType?userinfoid=";
    /**
     * Request path for the course list. The %d page placeholder is not filled here; the course
     * type id is appended at the end, so id 7 gives "...page=%d&coursetypeid=7".
     */
    private String url = "school/coursetypePage?page=%d&coursetypeid=";

    private RecyclerView recyclerView;
    private TextView tvName;
    private TextView tvFollow;
    private MyLoadView listView;
    private MyListAdapter listAdapter;

    private List<ImageView> imageViewList;
    private List<ClassSid> areaInfos;
    private List<ClassList.ListBean> classInfos;

    private MyTypeAdapter typeAdapter;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Index of the banner page in view. ScrollTask and MyPagerListener both write it, each holding
     * the lock on viewPager.
     */
    private int currentItem = 0;
    private PicPageAdapter picPageAdapter;
    private ViewPager viewPager;
    private ImageView ivGo;
    /**
     * The course type whose id equals id, set in MyTypeAdapter.onBindViewHolder; it stays null
     * until that row has been bound.
     */
    private ClassSid classAreaInfo;
    /**
     * Current course type id, 0 when the intent has no "id" extra; changed when another type is
     * picked in the strip.
     */
    private int id;
    /**
     * Attention id handed to follow: the existing id when unfollowing, null when asking for a new
     * follow.
     */
    String aid = "";
    /**
     * Whether the current type is followed. Binding sets it from classAreaInfo, and a successful
     * follow call flips it.
     */
    private boolean isFollow = false;


    private ApiUtils apiUtils = ApiUtils.getInstance();
    /**
     * Banner key from the "b" intent extra; setAdvert replaces an empty value with the default
     * key.
     */
    String banner;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sl_area);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        // Both extras are read before init, because init builds the course list URL from id and
        // setAdvert reads banner.
        id = getIntent().getIntExtra("id", 0);
        banner = getIntent().getStringExtra("b");
        init();
    }


    private void init() {
        listView = (MyLoadView) findViewById(R.id.lv_area);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //header
        View headerView = getLayoutInflater().inflate(R.layout.view_sl_area_header, null);
        ivGo = (ImageView) headerView.findViewById(R.id.iv_go);
        recyclerView = (RecyclerView) headerView.findViewById(R.id.ry_list);
        tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvFollow = (TextView) headerView.findViewById(R.id.tv_follow);
        viewPager = (ViewPager) headerView.findViewById(R.id.vp_area);
        // The header sits inside the list, which is why item clicks below shift the position by
        // one.
        listView.addHaeder(headerView);

        areaInfos = new ArrayList<>();
        classInfos = new ArrayList<>();
        listAdapter = new MyListAdapter();
        typeAdapter = new MyTypeAdapter();
        // Horizontal layout so the course types scroll sideways under the banner.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(50));
        recyclerView.setAdapter(typeAdapter);

        // Loads courses for the starting type into classInfos, which listAdapter shows.
        listView.init(ClassList.class, classInfos, url + id, listAdapter);

        listView.setItemClick(new MyLoadView.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(SlAreaActivity.this, ClassDetailActivity.class);
                // The position is lowered by one before indexing classInfos, matching the single
                // header view added above.
                intent.putExtra("id", classInfos.get(position-1).getCourseid());
                startActivity(intent);
            }
        });

        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until the current type's row has been bound and classAreaInfo is
                // set.
                if (classAreaInfo != null) {
                    String str;
                    // A non-empty attention id means the type is already followed, so the dialog
                    // asks to unfollow and passes that id; otherwise aid is null, which asks for a
                    // follow.
                    if (classAreaInfo.getAttentionid() != null && !classAreaInfo.getAttentionid().isEmpty()) {
                        str = "确认取消关注？";
                        aid = String.valueOf(classAreaInfo.getAttentionid());
                    } else {
                        str = "确认关注？";
                        aid = null;
                    }
                    new CommonDialog(SlAreaActivity.this, str, new CommonDialog.CommonDialogCallBack() {
                        @Override
                        public void sure() {
                            follow(aid);
                        }
                    }).show();

                }
            }
        });


        // Types and banners are requested separately, and their replies can arrive in either
        // order.
        getAreas();
        setAdvert();
    }

    /**
     * Sends the type id plus the attention id from the tvFollow dialog. On success the toast text
     * depends on isFollow before it is flipped. getAreas then reloads the types, so binding sets
     * classAreaInfo, the button text and isFollow again from the server data.
     */
    private void follow(String attentionid) {
        apiUtils.request(apiUtils.getAPI().followClass(String.valueOf(classAreaInfo.getCoursetypeid()), attentionid),
                this, new BaseObservable<String>(this) {
                    @Override
                    protected void success(String s) {
                        if (isFollow) {
                            CommonUtils.toast(SlAreaActivity.this, "取消成功");
                            isFollow = false;
                        } else {
                            CommonUtils.toast(SlAreaActivity.this, "关注成功");
                            isFollow = true;
                        }
                        getAreas();
                    }
                });
    }

    /**
     * Replaces areaInfos with the server's course types and refreshes the strip; a null reply
     * leaves the old list untouched.
     */
    private void getAreas() {

        apiUtils.request(apiUtils.getAPI().classSid(),
                this, new BaseObservable<List<ClassSid>>(this) {
                    @Override
                    protected void success(List<ClassSid> classSids) {
                        if (classSids != null) {
                            areaInfos.clear();
                            areaInfos.addAll(classSids);
                            if (areaInfos.size() < 5) {
                                // With fewer than five types the strip fits without scrolling, so
                                // the scroll hint arrow is hidden; it is never shown again once
                                // hidden.
                                ivGo.setVisibility(View.GONE);
                            }
                            typeAdapter.notifyDataSetChanged();

                            // Scrolls the strip to the type matching id; if several match, the
                            // last one wins.
                            for (int i = 0; i < areaInfos.size(); i++) {
                                if (id == areaInfos.get(i).getCoursetypeid()) {
                                    recyclerView.scrollToPosition(i);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sets an empty adapter first so the pager is attached before any banner arrives, then loads
     * the banner key from the intent or the default key.
     */
    private void setAdvert() {
        imageViewList = new ArrayList<>();
        picPageAdapter = new PicPageAdapter(imageViewList);
        viewPager.setAdapter(picPageAdapter);
        viewPager.addOnPageChangeListener(new MyPagerListener());
        if (MyTextUtils.isEmpty(banner)) {
            banner = "aischoolindex";
        }
        advert(banner);
    }

    /**
     * Builds one full-size ImageView per banner, each of which opens its appvalue through
     * Common.mainListIntent when tapped. A null or empty reply falls back to getMain with the
     * default key.
     */
    private void advert(String banner) {
        apiUtils.getBunder(banner, this, new BaseObservable<List<BunderInfo>>(this) {
            @Override
            protected void success(List<BunderInfo> adverts) {
                if (adverts != null && adverts.size() > 0) {
                    imageViewList.clear();
                    for (int i = 0; i < adverts.size(); i++) {
                        ImageView imageView = new ImageView(SlAreaActivity.this);
                        // Copies the loop index so the click listener can capture it; the listener
                        // reads adverts at that index when tapped.
                        int p = i;
                        ImageUtils.loadImage(SlAreaActivity.this, adverts.get(i).getScanfile_url(), imageView);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Common.mainListIntent(adverts.get(p).getAppvalue(), SlAreaActivity.this);

                            }
                        });
                        imageViewList.add(imageView);

                    }
                    // A new adapter is set so the pager picks up the rebuilt list of views.
                    picPageAdapter = new PicPageAdapter(imageViewList);
                    viewPager.setAdapter(picPageAdapter);
                    // Auto-scroll starts only when there are at least two banners; a single banner
                    // stays still.
                    if (adverts.size() > 1) {
                        startAd();
                    }
                } else {
                    getMain();
                }
            }
        });
    }


    /**
     * Fallback banner load with the default key. It adds views only while the activity is not
     * destroyed, and hands rotation to CarouselUtils instead of startAd.
     */
    private void getMain() {
        apiUtils.getBunder("aischoolindex", this, new BaseObservable<List<BunderInfo>>(this) {
            @Override
            protected void success(List<BunderInfo> bunderInfos) {
                if (bunderInfos != null && !bunderInfos.isEmpty() && !isDestroyed()) {
                    for (BunderInfo info : bunderInfos) {
                        ImageView iv = new ImageView(SlAreaActivity.this);
                        ImageUtils.loadImage(SlAreaActivity.this, info.getScanfile_url(), iv);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Common.mainListIntent(info.getAppvalue(), SlAreaActivity.this);
                            }
                        });
                        imageViewList.add(iv);
                    }

                    viewPager.setAdapter(new PicPageAdapter(imageViewList));
                    new CarouselUtils(viewPager, imageViewList);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the auto-scroll scheduler so ScrollTask no longer posts page changes after the
        // screen closes.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * Called on every banner reload, so each call shuts down any earlier scheduler before starting
     * one that calls ScrollTask every five seconds, first after five seconds.
     */
    private void startAd() {
        // stop the previous auto-scroll before starting a new one
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there, where
     * changing the ViewPager's page is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }
    };

    /**
     * Runs on the scheduler thread. It moves currentItem to the next banner, wrapping to 0 after
     * the last, so with three banners 2 becomes 0. It then posts a message so the page change
     * happens on the main thread.
     */
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {
                currentItem = (currentItem + 1) % imageViewList.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * Keeps currentItem matching manual swipes, so auto-scroll continues from the page the user
     * picked.
     */
    class MyPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            synchronized (viewPager) {
                currentItem = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Adapter for the course list, backed directly by classInfos; getItem and getItemId are not
     * used by this screen.
     */
    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MyListAdapter() {
            inflater = LayoutInflater.from(SlAreaActivity.this);
        }

        @Override
        public int getCount() {
            return classInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and caches the row's views on first use; reused rows get them back from the
            // tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_class_list, null);
                viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title_1);
                viewHolder.tvFrom = (TextView) convertView.findViewById(R.id.tv_from_1);
                viewHolder.tvLook = (TextView) convertView.findViewById(R.id.tv_look_1);
                viewHolder.tvAttend = (TextView) convertView.findViewById(R.id.tv_look_12);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_class);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ClassList.ListBean info = classInfos.get(position);
            ImageUtils.loadImage(SlAreaActivity.this, info.getPicurl(), viewHolder.ivPic, 200, 150);
            viewHolder.tvTitle.setText(info.getCoursename());
            viewHolder.tvFrom.setText("来自：" + info.getCtname());
            viewHolder.tvLook.setText(" " + info.getLooknum());
            viewHolder.tvAttend.setText(" " + info.getNowjoinnum() + "/" + info.getJoinnum());
            String time = info.getAutoshowtime();
            // Keeps only the first ten characters of the display time, so a 16-character value is
            // cut to 10; shorter values are shown as they are.
            if (time.length() > 10) {
                time = time.substring(0, 10);
            }
            viewHolder.tvTime.setText(time);
            // A mean point of -1 hides the rating bar; any other value is shown as the star
            // rating.
            if (info.getMeanpoint() == -1) {
                viewHolder.ratingBar.setVisibility(View.GONE);
            } else {
                viewHolder.ratingBar.setVisibility(View.VISIBLE);
                viewHolder.ratingBar.setRating(Float.valueOf(info.getMeanpoint()));
            }

            return convertView;
        }
    }

    /**
     * Caches the course row's views so getView skips findViewById on reused rows.
     */
    private class ViewHolder {
        ImageView ivPic;
        TextView tvTitle;
        TextView tvFrom;
        TextView tvLook;
        TextView tvAttend;
        TextView tvTime;
        RatingBar ratingBar;

    }

    /**
     * Adapter for the horizontal course type strip. It shows the selected type and drives the
     * activity's selection state.
     */
    private class MyTypeAdapter extends RecyclerView.Adapter<MyViewHolder> {

        private ColorFilter filterGray;
        private ColorFilter filterNormal;

        public MyTypeAdapter() {
            // One matrix builds both filters: saturation 0 gives a grayscale filter for the
            // selected type, and saturation 1 gives the normal colour filter for the rest.
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            filterGray = new ColorMatrixColorFilter(matrix);
            matrix.setSaturation(1);
            filterNormal = new ColorMatrixColorFilter(matrix);

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_volun_team, null);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Binding the selected row also updates activity state: classAreaInfo, the follow
            // button text, isFollow and the header name. These change only when that row is bound.
            if (id == areaInfos.get(position).getCoursetypeid()) {
                classAreaInfo = areaInfos.get(position);
                if (classAreaInfo.getAttentionid() != null && !classAreaInfo.getAttentionid().isEmpty()) {
                    tvFollow.setText("取消关注");
                    isFollow = true;
                } else {
                    tvFollow.setText("关注");
                    isFollow = false;
                }

                holder.riv.setColorFilter(filterGray);
                ImageUtils.loadImage(SlAreaActivity.this, areaInfos.get(position).getCtpicpic(), holder.riv);
                tvName.setText(areaInfos.get(position).getCtname());
            } else {
                holder.riv.setColorFilter(filterNormal);
                ImageUtils.loadImage(SlAreaActivity.this, areaInfos.get(position).getCtpicpic(), holder.riv);
            }
            holder.tvName.setText(areaInfos.get(position).getCtname());

            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types with specialtype 1 open PayClassActivity with their id and banner key
                    // instead of switching this screen.
                    if (areaInfos.get(position).getSpecialtype()==1){
                        Intent intent = new Intent(SlAreaActivity.this, PayClassActivity.class);
                        intent.putExtra("id", areaInfos.get(position).getCoursetypeid());
                        intent.putExtra("b",areaInfos.get(position).getBannerurl());
                        startActivity(intent);
                    }else if (id != areaInfos.get(position).getCoursetypeid()) {
                        id = areaInfos.get(position).getCoursetypeid();
                        // The list is cleared and redrawn before init reloads it, so the old
                        // type's courses are not shown under the new id.
                        classInfos.clear();
                        listAdapter.notifyDataSetChanged();
                        listView.init(ClassList.class, classInfos, url + id, listAdapter);
                        // Rebinds every row so the grey highlight and the header details move to
                        // the new type.
                        typeAdapter.notifyDataSetChanged();

                        String ban = areaInfos.get(position).getBannerurl();
                        // Types without a banner key fall back to the default key, as setAdvert
                        // does.
                        if (MyTextUtils.isEmpty(ban)){
                            ban = "aischoolindex";
                        }
                        advert(ban);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return areaInfos.size();
        }
    }

    /**
     * Holds the icon, label and root view of one course type tile; the root takes the click
     * listener.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView riv;
        TextView tvName;
        View item;

        public MyViewHolder(View itemView) {
            super(itemView);
            riv = (RoundedImageView) itemView.findViewById(R.id.iv_pic);
            tvName = (TextView) itemView.findViewById(R.id.tv_main_gv_list);
            item = itemView;
        }
    }
}
