/*
 * Reports taps on a RecyclerView by whether they land in the top, middle or bottom third of its
 * height, without consuming them. A tap is an ACTION_DOWN followed by an ACTION_UP at exactly the
 * same coordinates. The band boundaries come from the height recorded in onSizeChanged.
 */
package com.user.quhua.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class ReadThreeClickView extends RecyclerView {

    public ReadThreeClickView(Context context) {
        super(context);
    }

    public ReadThreeClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadThreeClickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private PointF downPoint = new PointF();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Integer thirds: a 1000px height gives bounds 333 and 666, so the bottom band is 334px
        // tall.
        thirdBounds[0] = h / 3;
        thirdBounds[1] = thirdBounds[0] * 2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = event.getX();
            downPoint.y = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Coordinates are compared with exact float equality, so any movement between down and
            // up, even a fraction of a pixel, reports no third.
            if (downPoint.x == event.getX() && downPoint.y == event.getY()) {
                if (mOnClickThreeSpaceListener == null) return super.dispatchTouchEvent(event);
                if (event.getY() < thirdBounds[0]) {
                    mOnClickThreeSpaceListener.onTopThirdClick();
                } else if (event.getY() < thirdBounds[1]) {
                    mOnClickThreeSpaceListener.onMiddleThirdClick();
                } else {
                    mOnClickThreeSpaceListener.onBottomThirdClick();
                }
            }
        }
        // Every event still reaches the RecyclerView, so scrolling and item clicks keep working
        // alongside the third callbacks.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Both bounds are 0 until the first size change, so a tap before then is reported as the
     * bottom third.
     */
    private int thirdBounds[] = new int[2];

    private OnClickThreeSpaceListener mOnClickThreeSpaceListener;

    public void setOnClickThreeSpaceListener(OnClickThreeSpaceListener onClickThreeSpaceListener) {
        mOnClickThreeSpaceListener = onClickThreeSpaceListener;
    }

    public interface OnClickThreeSpaceListener {
        void onTopThirdClick();

        void onMiddleThirdClick();
        void onBottomThirdClick();
    }
}
