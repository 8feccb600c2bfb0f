/*
 * Draws a grey track with a red segment and two red thumbs between two hour values, and turns
 * touches into new values reported to a listener. progressLow and progressHigh are the shared
 * state: the setters and touches change them, and onDraw maps them to pixels through xOf. In one
 * gesture, onProgressBefore is called once on down and onProgressChanged on down and on each move.
 * onProgressAfter is called on any other action, such as up or cancel.
 */
package com.lordatia.ishequ.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lordatia.ishequ.R;

/**
 * Range bar with two thumbs over the whole hours 0 to 23. The thumb nearest the touch follows the
 * finger; the low one never passes the high one.
 */
public class SeekBarPressure extends View {
    private static final int MAX = 23;
    private int progressLow = 0;
    private int progressHigh = MAX;
    private boolean lowTouched;
    private float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSeekBarChangeListener listener;

    public SeekBarPressure(Context context) {
        this(context, null);
    }

    public SeekBarPressure(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarPressure(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The thumb radius is 10 dp in pixels. The stroke, and so the track line, is half that
        // wide, and onMeasure asks for one thumb diameter of height.
        radius = 10 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 2);
    }

    public void setProgressLow(int progressLow) {
        this.progressLow = progressLow;
        invalidate();
    }

    public void setProgressHigh(int progressHigh) {
        this.progressHigh = progressHigh;
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec. The height asks for the thumb diameter plus
        // vertical padding, which resolveSize caps under an AT_MOST spec and replaces under an
        // EXACTLY spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (radius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Maps an hour to a pixel x. The track is inset by the padding plus one radius at each end, so
     * thumbs at 0 and 23 are drawn whole. For example, with width 480, no padding and radius 20,
     * the track is 440 px: hour 0 lands at 20 and hour 23 at 460.
     */
    private float xOf(int progress) {
        float track = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius;
        return getPaddingLeft() + radius + track * progress / MAX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setColor(getResources().getColor(R.color.line_gray));
        canvas.drawLine(xOf(0), cy, xOf(MAX), cy, paint);
        paint.setColor(getResources().getColor(R.color.red));
        canvas.drawLine(xOf(progressLow), cy, xOf(progressHigh), cy, paint);
        canvas.drawCircle(xOf(progressLow), cy, radius, paint);
        canvas.drawCircle(xOf(progressHigh), cy, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float toLow = Math.abs(x - xOf(progressLow));
                float toHigh = Math.abs(x - xOf(progressHigh));
                // With both thumbs on one spot, a touch on its left takes the low thumb.
                lowTouched = toLow < toHigh || (toLow == toHigh && x < xOf(progressLow));
                // Once a thumb is grabbed, a scrolling parent may no longer take over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onProgressBefore();
                }
                // Falls through: the touched thumb jumps to the finger.
            case MotionEvent.ACTION_MOVE:
                // This is the inverse of xOf, rounded to the nearest hour. On the 20 to 460 track
                // above, a touch at x 250 gives 230 / 440 * 23 ≈ 12.02, so hour 12. Touches beyond
                // either end are clamped on the next line.
                int progress = Math.round((x - xOf(0)) / (xOf(MAX) - xOf(0)) * MAX);
                progress = Math.max(0, Math.min(MAX, progress));
                if (lowTouched) {
                    // The low thumb stops at the high one, so the two may share one hour; the high
                    // thumb stops at the low one the same way.
                    progressLow = Math.min(progress, progressHigh);
                } else {
                    progressHigh = Math.max(progress, progressLow);
                }
                invalidate();
                if (listener != null) {
                    listener.onProgressChanged(this, progressLow, progressHigh);
                }
                break;
            default:
                if (listener != null) {
                    listener.onProgressAfter();
                }
                break;
        }
        // Returning true on down makes the view keep receiving the move and up events of the same
        // gesture.
        return true;
    }

    public interface OnSeekBarChangeListener {
        void onProgressBefore();

        void onProgressChanged(SeekBarPressure seekBar, int progressLow, int progressHigh);

        void onProgressAfter();
    }
}
