package com.lordatia.ishequ.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordatia.ishequ.R;

/**
 * ListView with pull-to-refresh and load-more. The refresh header is row 0, so item positions
 * start at 1. Pulling the header past its full height and releasing calls onRefresh; scrolling
 * to the last row or tapping the footer calls onLoadMore while load-more is enabled.
 */
public class XListView extends ListView {
    private View header;
    private TextView tvHeaderHint, tvFooterHint;
    private int headerHintHeight;
    private float lastY = -1;
    private boolean refreshing, loading, pulling;
    private boolean pullLoadEnable;
    private IXListViewListener listViewListener;
    private OnScrollListener scrollListener;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View headerRow = inflater.inflate(R.layout.view_xlistview_header, null);
        // The row wraps this inner view, whose height follows the pull.
        header = headerRow.findViewById(R.id.ll_xlistview_header);
        tvHeaderHint = (TextView) headerRow.findViewById(R.id.tv_xlistview_header_hint);
        headerHintHeight = tvHeaderHint.getLayoutParams().height;
        addHeaderView(headerRow, null, false);

        View footer = inflater.inflate(R.layout.view_xlistview_footer, null);
        tvFooterHint = (TextView) footer.findViewById(R.id.tv_xlistview_footer_hint);
        tvFooterHint.setVisibility(GONE);
        tvFooterHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Not selectable, so a tap on it never reaches the caller's OnItemClickListener.
        addFooterView(footer, null, false);

        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /**
     * The caller's listener gets every scroll event after the load-more check.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    /**
     * Shows the footer ("查看更多") when enabled and hides it when not.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        tvFooterHint.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        tvFooterHint.setText("查看更多");
    }

    private void startLoadMore() {
        if (pullLoadEnable && !loading && listViewListener != null) {
            loading = true;
            tvFooterHint.setText("正在加载...");
            listViewListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = Math.max(height, 0);
        header.setLayoutParams(lp);
        if (refreshing) {
            tvHeaderHint.setText("正在刷新...");
        } else {
            tvHeaderHint.setText(lp.height > headerHintHeight ? "松开刷新" : "下拉刷新");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = header.getLayoutParams().height;
                // At the top of the list the pull moves only the header, at half the finger's speed.
                if (getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                    setHeaderHeight(height + (int) (deltaY / 2));
                    pulling = true;
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (pulling) {
                    pulling = false;
                    if (!refreshing && header.getLayoutParams().height > headerHintHeight) {
                        refreshing = true;
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    // A running refresh keeps the hint showing until stopRefresh.
                    setHeaderHeight(refreshing ? headerHintHeight : 0);
                    // The end of a pull is no tap on the row under the finger.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
