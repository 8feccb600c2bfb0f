/*
 * After every scroll change, checks whether the visible bottom has reached the bottom of the first
 * child and, if so, calls the listener.
 */
package com.lordatia.ishequ.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener each time a scroll reaches the end of its content.
 */
public class ControlableScrollView extends ScrollView {
    private OnScrollListener onScrollListener;

    public ControlableScrollView(Context context) {
        super(context);
    }

    public ControlableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires on every change while the view is at the end, so the listener may be called many
        // times. Example: a 2000px child in an 800px view at t = 1200 gives 2000 >= 2000, so it
        // fires.
        if (onScrollListener != null && getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight()) {
            onScrollListener.onScroll(this);
        }
    }

    public interface OnScrollListener {
        void onScroll(ControlableScrollView v);
    }
}
