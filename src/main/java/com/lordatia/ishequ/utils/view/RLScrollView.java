/*
 * Passes each scroll offset change to an optional change listener and, separately, calls an
 * optional end listener whenever the bottom of the visible area reaches or passes the bottom of
 * the first child. Each listener lives in its own field and is set through one of two overloads of
 * the same setter name.
 */
package com.lordatia.ishequ.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change and, separately, each scroll that reaches the end
 * of its content.
 */
public class RLScrollView extends ScrollView {
    private OnScrollListener onScrollListener;
    private OnScrollChangedListener onScrollChangedListener;

    public RLScrollView(Context context) {
        super(context);
    }

    public RLScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RLScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * This overload shares its name with the one above, and the argument's type picks which field
     * is set. Passing a bare null is ambiguous, so it needs a cast to one of the two interfaces.
     */
    public void setOnScrollListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
        // t is the top scroll offset, so t plus the view height is the lowest visible pixel. For
        // example, with a 2000 px child in an 800 px view, the end listener fires once t reaches
        // 1200, and again on every further change at or past that point.
        if (onScrollListener != null && getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight()) {
            onScrollListener.onScroll(this);
        }
    }

    /**
     * Called when a scroll reaches the bottom of the content.
     */
    public interface OnScrollListener {
        void onScroll(RLScrollView v);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y, int oldxX, int oldY);
    }
}
