/*
 * Both gestures run on a few flags. refreshing and loading block each other and block repeats.
 * lastY tracks the finger between move events. The header's height, read and written through its
 * layout params, is the pull distance. onTouchEvent resizes the header and decides on release
 * whether to refresh. The scroll callback and the footer's click both go through startLoadMore,
 * which keeps loading set until the caller's stopLoadMore.
 */
package com.lordatia.dangjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull to refresh and load more. Its header is row 0, so item positions are one
 * ahead of the data. Pulling the top down far enough and letting go calls onRefresh; while load
 * more is enabled, reaching the footer or tapping it calls onLoadMore. The caller ends each with
 * stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Finger travel is divided by this, so the header grows slower than the finger: a 90 px drag
     * adds 50 px.
     */
    private static final float PULL_RATE = 1.8f;

    private LinearLayout headerView;
    private TextView tvHeader;
    private TextView tvFooter;
    /**
     * The header must be taller than this on release to start a refresh, and it is held at this
     * height while refreshing. It is 60 dp, e.g. 120 px at density 2; the footer's vertical
     * padding is a quarter of it.
     */
    private int refreshHeight;
    /**
     * -1 means no previous position and is set again on up or cancel. A move that arrives without
     * a down first starts from its own position, giving a delta of 0.
     */
    private float lastY = -1;
    private boolean refreshing = false;
    private boolean loading = false;
    private boolean pullLoadEnable = false;
    private IXListViewListener listener;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = new LinearLayout(context);
        tvHeader = new TextView(context);
        tvHeader.setGravity(Gravity.CENTER);
        // The header text starts at height 0, so the header row takes no space until pulled.
        headerView.addView(tvHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // The header is added as not selectable and with no data, yet it still counts as position
        // 0 for getFirstVisiblePosition and getCount.
        addHeaderView(headerView, null, false);

        tvFooter = new TextView(context);
        tvFooter.setGravity(Gravity.CENTER);
        tvFooter.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
        tvFooter.setText("查看更多");
        tvFooter.setVisibility(GONE);
        tvFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(tvFooter, null, false);
        // The list listens to its own scrolling so that reaching the end while idle can start load
        // more; a caller that sets another scroll listener replaces this one.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        tvFooter.setVisibility(enable ? VISIBLE : GONE);
        // Turning load more off also clears loading, so a load left running cannot block it after
        // it is turned back on.
        if (!enable)
            loading = false;
    }

    public void stopRefresh() {
        refreshing = false;
        // Collapses the header. Until the caller calls this, the refreshing flag blocks further
        // pulls and load more.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        tvFooter.setText("查看更多");
    }

    private int getHeaderHeight() {
        return tvHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvHeader.getLayoutParams();
        // Negative heights clamp to 0, so an upward drag stops with the header fully hidden.
        params.height = Math.max(height, 0);
        tvHeader.setLayoutParams(params);
    }

    private void startLoadMore() {
        // A load starts only when load more is enabled, nothing is loading or refreshing, and a
        // listener is set; otherwise the tap or scroll is ignored.
        if (pullLoadEnable && !loading && !refreshing && listener != null) {
            loading = true;
            tvFooter.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1)
                    lastY = ev.getRawY();
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Pulls act only at the top of the list and while not refreshing. Once the header
                // is open, an upward move (negative delta) shrinks it; while it is closed, only a
                // downward move opens it.
                if (!refreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATE));
                    tvHeader.setText(getHeaderHeight() > refreshHeight ? "松开刷新" : "下拉刷新");
                    // Keeps the list on its first row while the header grows. Returning true keeps
                    // ListView from also scrolling on this move.
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing) {
                    // On a release past the threshold, the header settles at refreshHeight while
                    // the listener works. Otherwise, or with no listener set, it snaps shut.
                    if (getHeaderHeight() > refreshHeight && listener != null) {
                        refreshing = true;
                        setHeaderHeight(refreshHeight);
                        tvHeader.setText("正在刷新...");
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The last visible position equals getCount()-1 only when the footer row is on screen,
        // since the footer is the last row; startLoadMore still checks that load more is enabled.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1)
            startLoadMore();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
