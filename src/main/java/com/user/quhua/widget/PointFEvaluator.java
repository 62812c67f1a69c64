/*
 * Interpolates PointF values linearly for ValueAnimator.ofObject and returns a new point on each
 * call; fraction 0.25 from (0, 0) to (8, 4) gives (2, 1). Values that are not PointF throw
 * ClassCastException.
 */
package com.user.quhua.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class PointFEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (PointF) startValue, (PointF) endValue);
    }

    public PointF interpolate(float fraction, PointF startPoint, PointF endPoint) {
        PointF pointF = new PointF();
        pointF.x = startPoint.x + (endPoint.x - startPoint.x) * fraction;
        pointF.y = startPoint.y + (endPoint.y - startPoint.y) * fraction;
        return pointF;
    }
}
