/*
 * A ListView that asks a listener for the next page when the user scrolls near the end. Loading
 * and last-page flags, set by the owner, block requests while one is pending or after the final
 * page.
 */
package com.lordatia.ishequ.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class MyListView extends ListView{
    private boolean isLoading;
    /**
     * The owner sets this from each page reply; while it is true, no further load requests are
     * made.
     */
    private boolean isLast;//是不是最后一页

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This runs only when the scroll state changes, for example when a fling stops.
                // With a count of 20, the last visible position must be 17 or more, no request may
                // be in flight, and the last page must not have been reached.
                if(loadListener!=null&&view.getLastVisiblePosition()>=view.getCount() - 3&&!isLoading&&!isLast){
                    loadListener.load();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    private OnLoadListener loadListener;
    public void setLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }
    public interface OnLoadListener{
        void load();
    }
}
