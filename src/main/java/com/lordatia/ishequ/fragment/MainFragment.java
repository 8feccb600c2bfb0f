/*
 * Drives the app's home screen. Each pull-to-refresh, first display or address change runs
 * refreshMain(), which resets the feed and fires one request per screen area: the function grid,
 * notices, adverts, activity tiles, the holiday banner, the grid's "more" icons, the banner pager,
 * the forum headlines and the first feed page. Each response only fills its own views and click
 * targets, most of which open content through Common.mainListIntent. The feed is paged as the
 * scroll view scrolls, and a sequence counter drops stale replies. A BannerUtils callback rotates
 * the banner and the headline ticker in step. A six-image first-run guide is overlaid on the
 * hosting activity.
 */
package com.lordatia.ishequ.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.forum.ForumDetailActivity;
import com.lordatia.ishequ.main.CAActivity;
import com.lordatia.ishequ.main.CodeActivity;
import com.lordatia.ishequ.model.response.BunderInfo;
import com.lordatia.ishequ.model.response.IndexBbs;
import com.lordatia.ishequ.model.response.IndexList;
import com.lordatia.ishequ.mypage.MyAddressActivity;
import com.lordatia.ishequ.rerequest.ApiFunction;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseInfo;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.BannerUtils;
import com.lordatia.ishequ.utils.Common;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.IntentUtils;
import com.lordatia.ishequ.utils.MyTextUtils;
import com.lordatia.ishequ.utils.view.RLScrollView;
import com.lordatia.ishequ.utils.view.VerticalTextView;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the home page; it is its own pull-to-refresh listener and the click listener for
 * the address picker.
 */
public class MainFragment extends RxFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Opened in a web page by the help icon in the title bar.
     */
    private final String ABOUT_URL = "http://res.app.example/webmanage?htmlkey=aboutus";
    private final static int CODE_RESULT = 1;     //扫码
    /**
     * First argument to api.indexBbs when sid() fetches the headlines shown in the vertical
     * ticker.
     */
    private final static String SID_2 = "022";
    private List<ImageView> imageViews;
    private MyPageAdapter myPageAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout rlTitle, rlFoot;
    private VerticalTextView tvVertical;
    private List<IndexBbs.ListBean> forumListInfos;
    /**
     * Image paths for the grid's "more" toggle cell: openPic is shown while the grid is collapsed
     * and closePic while it is expanded.
     */
    private String openPic = "";
    private String closePic = "";
    /**
     * Index into forumListInfos of the headline the ticker shows; a tap on the ticker opens this
     * entry.
     */
    private int currentVertical = 0;
    private ListView lvSelect;
    private GridView gridView;
    private RLScrollView scrollView;
    /**
     * Index into guides of the guide image now on screen; it runs from 0 to 5, and a value of 6
     * means the guide is finished.
     */
    private int showGuide = 0;
    /**
     * Guide overlays shown in this order, one per tap, the first time the page opens.
     */
    private static final int[] guides = {
            R.drawable.guide_forum, R.drawable.guide_find, R.drawable.guide_property, R.drawable.guide_my, R.drawable.guide_up, R.drawable.guide_about
    };
    private LinearLayout llBtn;
    private String userId = "";
    /**
     * isExceed is set once the menu has more than eight buttons and a toggle cell sits at grid
     * position 7; isShowAll says whether the grid shows every cell or only the first eight.
     */
    private boolean isShowAll = true, isExceed = false;
    private List<BunderInfo> adButtons;
    private MainGridAdapter mainGridAdapter;
    private List<IndexList.ListBean> mainListInfos;
    private MyListAdapter myListAdapter;
    /**
     * Feed paging state: pageNum counts pages already appended (0 means none yet), isLoading
     * blocks overlapping page loads, and isLast stops paging after the server reports the last
     * page.
     */
    private int pageNum = 0;
    private boolean isLoading = false;
    private boolean isLast = false;
    /**
     * Counts indexList requests so that only the reply to the latest one is delivered.
     */
    private int requestSeq = 0;
    private TextView tvAddress;
    private ApiFunction api;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private MyApplication application;
    private ImageView ivHistory, ivVol, ivPlant, ivAyi, ivA1, ivA2, ivA3, ivMain, ivNengren;
    private ViewPager vpAd;
    private BannerUtils.Callback adCallback;
    private ImageView[] ivAdverts;
    private ImageView ivHelp;

    /**
     * The API object is fetched once here and reused by every request except indexList, which
     * looks it up again.
     */
    public MainFragment() {
        api = ApiUtils.getInstance().getAPI();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup order matters: findUI binds the views and the application, and the lists and
        // adapters must exist before refreshMain clears and fills them.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        findUI(view);
        userId = ((MyApplication) getActivity().getApplication()).getUserId_2();
        sharedPreferences = getActivity().getSharedPreferences("guide", Context.MODE_PRIVATE);
        adButtons = new ArrayList<>();
        mainGridAdapter = new MainGridAdapter();
        gridView.setAdapter(mainGridAdapter);
        gridView.setOnItemClickListener(new MyItemClick());
        imageViews = new ArrayList<>();
        forumListInfos = new ArrayList<>();
        mainListInfos = new ArrayList<>();
        myPageAdapter = new MyPageAdapter();
        vpAd.setAdapter(myPageAdapter);
        myListAdapter = new MyListAdapter();
        lvSelect.setAdapter(myListAdapter);
        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer view adds one row past the data, so a tap on it gives position ==
                // size and is ignored here.
                if (position < mainListInfos.size())
                    Common.mainListIntent(mainListInfos.get(position).getAppvalue(), getActivity());
            }
        });
        scrollView.setOnScrollListener(new RLScrollView.OnScrollListener() {
            @Override
            public void onScroll(RLScrollView v) {
                // Loads the next page only once the first page has arrived (pageNum != 0), and not
                // during a load or after the last page; isLoading is then set whatever the branch.
                if (!isLoading && !isLast && pageNum != 0) {
                    indexList(pageNum + 1);
                }
                isLoading = true;
            }
        });
        // Starts the first load of every area; swipe refresh later runs the same method.
        refreshMain();
        swipeRefreshLayout.setOnRefreshListener(this);
        // Shows guide image 0; addGuideImage does nothing once the "isguide" preference has been
        // saved.
        addGuideImage(guides[showGuide]);
        // Starts the timed banner and ticker rotation.
        startOb();
        return view;
    }

    /**
     * Binds views and static click handlers; it also stores the application object that
     * refreshMain reads.
     */
    private void findUI(View view) {
        application = (MyApplication) getActivity().getApplication();
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl);
        llBtn = (LinearLayout) view.findViewById(R.id.ll_ad_btn);
        ivHistory = (ImageView) view.findViewById(R.id.iv_main_history);
        ivVol = (ImageView) view.findViewById(R.id.iv_main_v);
        scrollView = (RLScrollView) view.findViewById(R.id.sl_main_fg);
        rlTitle = (RelativeLayout) view.findViewById(R.id.rl_main_fg_title);
        // The title bar starts fully transparent and fades in as the page scrolls, see the
        // listener below.
        rlTitle.setAlpha(0);
        ivHelp = (ImageView) view.findViewById(R.id.iv_main_fg_help);
        tvVertical = (VerticalTextView) view.findViewById(R.id.tv_main_auto_vertical);
        lvSelect = (ListView) view.findViewById(R.id.lv_main_select);
        gridView = (GridView) view.findViewById(R.id.gv_main_button);
        vpAd = (ViewPager) view.findViewById(R.id.vp_main_ad);
// 广告
        ivPlant = (ImageView) view.findViewById(R.id.iv_planting);
        ivAyi = (ImageView) view.findViewById(R.id.iv_ayib);
        ivA1 = (ImageView) view.findViewById(R.id.iv_a1);
        ivA2 = (ImageView) view.findViewById(R.id.iv_a2);
        ivA3 = (ImageView) view.findViewById(R.id.iv_a3);
        ivMain = (ImageView) view.findViewById(R.id.iv_main);
        tvAddress = (TextView) view.findViewById(R.id.tv_choose_address);
        tvAddress.setOnClickListener(this);
        ivNengren = (ImageView) view.findViewById(R.id.iv_nengren);
        // Order matches the first three items of the "indexGuanggao" response, which ad() assigns
        // by index.
        ivAdverts = new ImageView[]{ivPlant, ivAyi, ivNengren};
        // The footer is always attached, but getListSuccess shows its content only after the last
        // page.
        View footView = getActivity().getLayoutInflater().inflate(R.layout.view_sl_foot, null);
        rlFoot = (RelativeLayout) footView.findViewById(R.id.rl_foot);
        ((TextView) footView.findViewById(R.id.tv_bottom)).setText("我已经到底啦！");
        lvSelect.addFooterView(footView);
        tvVertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to open before sid() has loaded the headlines.
                if (forumListInfos.isEmpty()) return;
                Intent intent = new Intent(getActivity(), ForumDetailActivity.class);
                intent.putExtra("tid", forumListInfos.get(currentVertical).getTid());
                intent.putExtra("type", forumListInfos.get(currentVertical).getTbtype());
                startActivity(intent);
            }
        });
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toWeb(getActivity(), ABOUT_URL);
            }
        });
        view.findViewById(R.id.tv_to_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CAActivity.class);
                startActivity(intent);
            }
        });
        // Alpha rises by 0.1 for every 50 px scrolled: y = 275 falls in [250, 300) and gives 0.5,
        // y of 500 or more gives 1, and any y below 50 gives 0.
        scrollView.setOnScrollListener(new RLScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int x, int y, int oldxX, int oldY) {
                if (y >= 500) {
                    rlTitle.setAlpha(1.0f);// 透明度0~1，完全透明~完全不透明
                } else if (y >= 450 && y < 500) {
                    rlTitle.setAlpha(0.9f);
                } else if (y >= 400 && y < 450) {
                    rlTitle.setAlpha(0.8f);
                } else if (y >= 350 && y < 400) {
                    rlTitle.setAlpha(0.7f);
                } else if (y >= 300 && y < 350) {
                    rlTitle.setAlpha(0.6f);
                } else if (y >= 250 && y < 300) {
                    rlTitle.setAlpha(0.5f);
                } else if (y >= 200 && y < 250) {
                    rlTitle.setAlpha(0.4f);
                } else if (y >= 150 && y < 200) {
                    rlTitle.setAlpha(0.3f);
                } else if (y >= 100 && y < 150) {
                    rlTitle.setAlpha(0.2f);
                } else if (y >= 50 && y < 100) {
                    rlTitle.setAlpha(0.1f);
                } else {
                    rlTitle.setAlpha(0f);
                }
            }
        });
        view.findViewById(R.id.iv_main_fg_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CodeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests one feed page and passes the reply to getListSuccess, or clears isLoading on error.
     */
    private void indexList(int page) {
        // Each call takes a new number, so only the latest call matches requestSeq when its reply
        // arrives.
        final int seq = ++requestSeq;
        ApiUtils.getInstance().getAPI().indexList(page).compose(ApiUtils.getInstance().getSchedulersTransformer())
                .filter(new Predicate<BaseInfo<IndexList>>() {
                    @Override
                    public boolean test(BaseInfo<IndexList> info) throws Exception {
                        // Drops stale replies: if page 3 is loading as seq 5 and a refresh sends
                        // page 1 as seq 6, the page-3 reply fails this test and is never appended
                        // to the cleared list.
                        return seq == requestSeq;
                    }
                })
                .compose(bindToLifecycle())
                .subscribe(new BaseObservable<IndexList>(getActivity()) {
                    @Override
                    protected void success(IndexList indexList) {
                        getListSuccess(indexList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isLoading = false;
                    }
                });
    }

    /**
     * Appends one page of feed items and updates the paging state and the footer.
     */
    public void getListSuccess(IndexList indexList) {
        if (indexList != null) {
            // pageNum counts pages received, so the next scroll asks for pageNum + 1; a null reply
            // leaves it unchanged.
            pageNum++;
            mainListInfos.addAll(indexList.getList());
            myListAdapter.notifyDataSetChanged();

        }
        // A null reply counts as not last, so paging can still resume.
        isLast = indexList != null && indexList.isLastPage();
        isLoading = false;
        if (isLast) {
            rlFoot.setVisibility(View.VISIBLE);
        } else {
            rlFoot.setVisibility(View.GONE);
        }
        // The list sits inside the scroll view, so its height is recomputed from its children
        // after every change.
        CommonUtils.setListViewHeightBasedOnChildren(lvSelect, 0);
    }

    @Override
    public void onRefresh() {
        refreshMain();
    }

    //region get请求
    private <T> void request(Observable<BaseInfo<T>> ob, BaseObservable<T> base) {
        // Runs the request on the schedulers from ApiUtils and binds it to the fragment lifecycle,
        // so replies are not delivered after the matching end event.
        ob.compose(ApiUtils.getInstance().getSchedulersTransformer()).
                compose(bindToLifecycle()).
                subscribe(base);
    }

    /**
     * Fills the function grid, appending to whatever dangjian() has already put in adButtons, and
     * stops the refresh spinner on success or failure.
     */
    private void getMenu() {
        request(api.getBunder("indexGongneng"), new BaseObservable<List<BunderInfo>>(getActivity()) {
            @Override
            protected void success(List<BunderInfo> o) {
                swipeRefreshLayout.setRefreshing(false);
                if (o != null) {
                    adButtons.addAll(o);
                    // Over eight buttons the grid collapses to eight cells: with 10 buttons a
                    // blank entry goes in at index 7, giving 11 entries where cells 0–6 are real,
                    // cell 7 is the toggle and the real eighth button moves to index 8.
                    if (adButtons.size() > 8) {
                        isShowAll = false;
                        isExceed = true;
                        // The empty BunderInfo is only a slot for the toggle cell; getView and
                        // MyItemClick treat position 7 specially while isExceed is set.
                        adButtons.add(7, new BunderInfo());
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llBtn.getLayoutParams();
                        params.height = CommonUtils.dip2px(getActivity(), 150);
                        llBtn.setLayoutParams(params);
                    }
                    mainGridAdapter.notifyDataSetChanged();
                }

            }

            @Override
            protected void failed() {
                super.failed();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Used only for logged-in members: it places the first item of the "Dangjian" list as the
     * first grid button and then loads the rest of the menu.
     */
    private void dangjian() {
        request(api.getBunder("Dangjian"), new BaseObservable<List<BunderInfo>>(getActivity()) {
            @Override
            protected void success(List<BunderInfo> o) {
                // Clears again so a stale button cannot stay ahead of the new one.
                adButtons.clear();
                if (o != null && !o.isEmpty()) {
                    adButtons.add(o.get(0));
                }
                // getMenu is called from both callbacks so that this button is already at index 0
                // before the menu items are appended.
                getMenu();
            }

            @Override
            public void onError(Throwable e) {
                // On error the grid is still loaded, just without this button.
                getMenu();
            }
        });
    }


    /**
     * Needs at least two items: the first goes into the notice image and the second into the ivVol
     * image; with one item or none, both keep their previous content.
     */
    private void getHistory() {
        request(api.getBunder("indexGonggao"), new BaseObservable<List<BunderInfo>>(getActivity()) {
            @Override
            protected void success(List<BunderInfo> o) {
                if (o != null && o.size() > 1) {
                    final BunderInfo info = o.get(0);
                    String picUrl = Config.getInstance().getBaseImage() + info.getScanfile_url();
                    ImageUtils.loadImage(getActivity(), picUrl, ivHistory);
                    ivHistory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Common.mainListIntent(info.getAppvalue(), getActivity());
                        }
                    });
                    final BunderInfo advert1 = o.get(1);
                    // Unlike the other images, this one is built on the base domain, not the base
                    // image path, and is loaded with Glide directly.
                    String picUrl1 = Config.getInstance().getBaseDomin() + advert1.getScanfile_url();
                    Glide.with(MainFragment.this).load(picUrl1).into(ivVol);
                    ivVol.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Common.mainListIntent(advert1.getAppvalue(), getActivity());
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Fills the three advert images from the first three items; with fewer than three items none
     * of them change.
     */
    private void ad() {
        request(api.getBunder("indexGuanggao"), new BaseObservable<List<BunderInfo>>(getActivity()) {
            @Override
            protected void success(final List<BunderInfo> o) {
                // Items beyond the third are ignored.
                if (o != null && o.size() >= 3) {
                    for (int i = 0; i < 3; i++) {
                        final int index = i;
                        String url = Config.getInstance().getBaseImage() + o.get(i).getScanfile_url();
                        ImageUtils.loadImage(getActivity(), url, ivAdverts[i]);
                        ivAdverts[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Common.mainListIntent(o.get(index).getAppvalue(), getActivity());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Fills up to three activity tiles in response order; extra items are skipped and missing ones
     * leave their tiles as they were.
     */
    private void ca() {
        request(api.getBunder("ocactivityindex"), new BaseObservable<List<BunderInfo>>(getActivity()) {
            @Override
            protected void success(List<BunderInfo> o) {
                ImageView[] ivs = {ivA1, ivA2, ivA3};
                if (o != null) {
                    for (int i = 0; i < o.size(); i++) {
                        if (i < ivs.length) {
                            final BunderInfo advert = o.get(i);
                            String url = Config.getInstance().getBaseImage() + o.get(i).getScanfile_url();
                            ImageUtils.loadImage(getActivity(), url, ivs[i]);
                            ivs[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Common.mainListIntent(advert.getAppvalue(), getActivity());
                                }
                            });
                        }
                    }
                }
            }

            // Overridden with an empty body, so a failure here adds no handling of its own.
            @Override
            protected void failed(String msg) {
            }
        });
    }

    /**
     * Shows the full-width ivMain banner with the first item of the "newyear" list, or hides it
     * when the list is empty.
     */
    private void year() {
        request(api.getBunder("newyear"), new BaseObservable<List<BunderInfo>>(getActivity()) {
            @Override
            protected void success(List<BunderInfo> o) {
                // Only success changes visibility; a failed request leaves ivMain as it was.
                if (o != null && o.size() > 0) {
                    ivMain.setVisibility(View.VISIBLE);
                    final BunderInfo advert = o.get(0);
                    String url = Config.getInstance().getBaseImage() + o.get(0).getScanfile_url();
                    Glide.with(MainFragment.this).load(url).into(ivMain);
                    ivMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Common.mainListIntent(advert.getAppvalue(), getActivity());
                        }
                    });
                } else {
                    ivMain.setVisibility(View.GONE);
                }

            }

            @Override
            protected void failed(String msg) {
            }
        });
    }


    /**
     * Loads the icon for the collapsed toggle cell and redraws the grid so it appears at once.
     */
    private void open() {
        request(api.getBunder("indexopen"), new BaseObservable<List<BunderInfo>>(getActivity()) {
            @Override
            protected void success(List<BunderInfo> o) {
                if (o != null && !o.isEmpty()) {
                    openPic = o.get(0).getScanfile_url();
                    mainGridAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void failed(String msg) {
            }
        });
    }

    /**
     * Stores the expanded toggle icon; it is drawn the next time the grid rebinds cell 7.
     */
    private void close() {
        request(api.getBunder("indexclose"), new BaseObservable<List<BunderInfo>>(getActivity()) {
            @Override
            protected void success(List<BunderInfo> o) {
                if (o != null && !o.isEmpty()) {
                    closePic = o.get(0).getScanfile_url();
                }
            }

            @Override
            protected void failed(String msg) {
            }
        });
    }

    /**
     * Rebuilds the top banner pager with one new ImageView per item; an empty or failed response
     * keeps the current pages.
     */
    private void mainPage() {
        request(api.getBunder("index.html"), new BaseObservable<List<BunderInfo>>(getActivity()) {
            @Override
            protected void success(final List<BunderInfo> items) {
                if (items != null && items.size() > 0) {
                    imageViews.clear();
                    for (int i = 0; i < items.size(); i++) {

                        //initialise ImageView
                        ImageView imageView = new ImageView(getActivity());
                        // The item's URL is used as is, with no base image prefix.
                        ImageUtils.loadImage(getActivity(), items.get(i).getScanfile_url(), imageView);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        final int index = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Common.mainListIntent(items.get(index).getAppvalue(), getActivity());
                            }
                        });
                        imageViews.add(imageView);
                    }
                    myPageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void failed(String msg) {
            }
        });
    }

    /**
     * Loads forum headlines for the vertical ticker; an empty list keeps the previous headlines.
     */
    private void sid() {
        request(api.indexBbs(SID_2, 1), new BaseObservable<IndexBbs>(getActivity()) {
            @Override
            protected void success(IndexBbs o) {
                if (o != null && !o.getList().isEmpty()) {
                    forumListInfos = o.getList();
                    // A new list may be shorter than the old one, so an out-of-range index
                    // restarts at 0: index 4 with a 3-item list shows item 0.
                    if (currentVertical >= forumListInfos.size()) currentVertical = 0;
                    tvVertical.setText(forumListInfos.get(currentVertical).getTtopic());
                }
            }
        });
    }

    /**
     * Resets the feed and re-requests every area of the page; the responses arrive in any order
     * and each touches only its own views.
     */
    private void refreshMain() {
        // Resetting pageNum to 0 also blocks scroll paging until page 1 has arrived.
        pageNum = 0;
        mainListInfos.clear();
        adButtons.clear();
        myListAdapter.notifyDataSetChanged();
        indexList(1);
        if (!application.getStreetName().isEmpty())
            tvAddress.setText(application.getStreetName());
        else
            tvAddress.setText("请选择");
        // Members get the extra leading button through dangjian, which then calls getMenu; others
        // call getMenu directly.
        if (!MyTextUtils.isEmpty(application.getMemberId())) dangjian();
        else getMenu();
        getHistory();
        ad();
        ca();
        year();
        open();
        close();
        mainPage();
        sid();
    }

    @Override
    public void onClick(View v) {
        // Only the address label is registered here; its result returns as request code 0 in
        // onActivityResult.
        switch (v.getId()) {
            case R.id.tv_choose_address:
                Intent intent = new Intent(getActivity(), MyAddressActivity.class);
                intent.putExtra("tag", 1);
                startActivityForResult(intent, 0);
                break;
        }
    }

    //endregion
    class MyItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 7 is the toggle only while isExceed is set; each tap flips between eight
            // cells at 150 dp and all cells at 220 dp.
            if (isExceed && position == 7) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llBtn.getLayoutParams();
                if (isShowAll) {
                    isShowAll = false;
                    params.height = CommonUtils.dip2px(getActivity(), 150);
                    mainGridAdapter.notifyDataSetChanged();
                } else {
                    isShowAll = true;
                    params.height = CommonUtils.dip2px(getActivity(), 220);
                    mainGridAdapter.notifyDataSetChanged();
                }
                llBtn.setLayoutParams(params);
            } else {
                // Other positions map straight into adButtons, which still holds the toggle entry
                // at 7, so position 8 is the real eighth button.
                if (adButtons.size() > 0) {
                    Common.mainListIntent(adButtons.get(position).getAppvalue(), getActivity());
                }
            }
        }
    }

    /**
     * A single holder type serves both adapters. The grid sets only iv and tv, and the list sets
     * only ivPic, tvTitle, tvContent and tvReadNum.
     */
    private class ViewHolder {
        ImageView iv, ivPic;
        TextView tv, tvTitle, tvContent, tvReadNum;
    }

    /**
     * Binds the function grid; the cell count depends on isShowAll, and position 7 shows the
     * toggle icon and label while isExceed is set.
     */
    class MainGridAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(getActivity());

        @Override
        public int getCount() {
            // A collapsed grid always reports 8 cells; it collapses only when more than eight
            // buttons exist, so the cells have data.
            return isShowAll ? adButtons.size() : 8;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.item_main_gv_list, null);
                viewHolder.iv = (ImageView) view.findViewById(R.id.iv_main_gv_list);
                viewHolder.tv = (TextView) view.findViewById(R.id.tv_main_gv_list);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // A collapsed grid shows openPic and an expanded one closePic, matching what the next
            // tap will do.
            if (isExceed && i == 7) {
                ImageUtils.loadImage(getActivity(), isShowAll ? closePic : openPic, viewHolder.iv);
                viewHolder.tv.setText("更多");
            } else {
                if (adButtons != null && adButtons.size() > i) {
                    String picUrl = Config.getInstance().getBaseImage() + adButtons.get(i).getScanfile_url();
                    ImageUtils.loadImage(getActivity(), picUrl, viewHolder.iv);
                    viewHolder.tv.setText(adButtons.get(i).getBulletintitle());
                }
            }
            return view;
        }
    }

    /**
     * Binds feed rows from mainListInfos; getItem and getItemId are unused placeholders.
     */
    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(getActivity());

        @Override
        public int getCount() {
            return mainListInfos.size();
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
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_main_list, null);
                viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.riv_main_select_pic);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_main_select_title);
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_main_select_content);
                viewHolder.tvReadNum = (TextView) convertView.findViewById(R.id.tv_read_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String picUrl = Config.getInstance().getBaseImage() + mainListInfos.get(position).getScanfile_url();
            // The image is requested at 200 by 150.
            ImageUtils.loadImage(getActivity(), picUrl, viewHolder.ivPic, 200, 150);
            viewHolder.tvTitle.setText(mainListInfos.get(position).getAppindextitle());
            viewHolder.tvContent.setText(mainListInfos.get(position).getAppdes());
            viewHolder.tvReadNum.setText(" " + mainListInfos.get(position).getLooknum());
            return convertView;
        }

    }

    /**
     * Pages are the ImageViews built by mainPage(); the same instances are added to and removed
     * from the container.
     */
    class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = imageViews.get(position);
            container.addView(iv);
            return iv;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so views replaced by mainPage() show.
            return PagerAdapter.POSITION_NONE;
        }

    }

    /**
     * Registers a tick callback with the BannerUtils singleton; each tick moves the banner and the
     * headline ticker one step.
     */
    private void startOb() {
        adCallback = new BannerUtils.Callback() {
            @Override
            public void start() {
                // A tick is skipped completely, banner included, until both the banner images and
                // the headlines have loaded.
                if (imageViews.size() == 0 || forumListInfos.size() == 0)
                    return;
                // Wraps at the end: with 3 images and current item 2, the next item is (2 + 1) % 3
                // = 0.
                int i = (vpAd.getCurrentItem() + 1) % imageViews.size();
                vpAd.setCurrentItem(i);
                currentVertical = (currentVertical + 1) % forumListInfos.size();
                tvVertical.next();
                tvVertical.setText(forumListInfos.get(currentVertical).getTtopic());
            }
        };
        // The callback is registered with the BannerUtils singleton and must be removed in
        // onDestroyView(), or ticks would keep reaching a destroyed view.
        BannerUtils.getInstance().add(adCallback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adCallback != null) {
            BannerUtils.getInstance().remove(adCallback);
            adCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        // The fragment is torn down here; any callback still registered is removed.
        super.onDestroy();
        // adCallback is null if onCreateView() never ran or onDestroyView() already removed it.
        if (adCallback != null) {
            BannerUtils.getInstance().remove(adCallback);
        }
    }

    /**
     * Lays a tap-to-dismiss guide image over the activity's root layout until the whole guide has
     * been seen once.
     */
    public void addGuideImage(final int guideResourceId) {
        final View view = getActivity().getWindow().getDecorView().findViewById(R.id.activity_main);
        // Runs only if the host has a view with id activity_main inside a FrameLayout and the
        // "isguide" preference is still empty.
        if (view != null && TextUtils.isEmpty(sharedPreferences.getString("isguide", ""))) {
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof FrameLayout) {
                final FrameLayout frameLayout = (FrameLayout) viewParent;
                if (guideResourceId != 0) {
                    final ImageView guideImage = new ImageView(getActivity());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    guideImage.setLayoutParams(params);
                    guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    guideImage.setImageResource(guideResourceId);
                    guideImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            frameLayout.removeView(guideImage);
                            // Each tap shows the next of the six images; after the tap on image 5,
                            // showGuide becomes 6 and "isguide" is saved so the guide never shows
                            // again.
                            showGuide++;
                            if (showGuide <= 5)
                                addGuideImage(guides[showGuide]);
                            else {
                                editor = sharedPreferences.edit();
                                editor.putString("isguide", "guide");
                                editor.apply();
                            }
                        }
                    });
                    frameLayout.addView(guideImage);

                }
            }
        }

    }

    /**
     * Sends the scanned code to the server and shows the returned text as a toast.
     */
    private void scanCode(String flag) {
        api.scanCode(flag).compose(ApiUtils.getInstance().getSchedulersTransformer())
                .compose(bindToLifecycle())
                .subscribe(new BaseObservable<String>(getActivity()) {
                    @Override
                    protected void success(String o) {
                        CommonUtils.toast(getActivity(), o);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code CODE_RESULT carries a scanned code in the "code" extra.
        if (data != null && requestCode == CODE_RESULT) {
            String code = data.getStringExtra("code");
            scanCode(code);

        }
        // Request code 0 comes from the address picker; the new address is shown, and the whole
        // page reloads for it.
        if (data != null && requestCode == 0) {    //选择社区
            tvAddress.setText(data.getStringExtra("address"));
            refreshMain();
        }

    }
}
