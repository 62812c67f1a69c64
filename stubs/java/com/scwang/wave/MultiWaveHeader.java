// Stand-in for the MultiWaveHeader library (com.scwang.wave.MultiWaveHeader, not served by Maven Central):
// a header background with a few translucent waves along its bottom edge.
package com.scwang.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Draws static waves in fixed white tints and ignores XML attributes, unlike the library's view,
 * which animates its waves and takes their colours and shapes from attributes.
 */
public class MultiWaveHeader extends ViewGroup {

    /** Per wave: horizontal offset (fraction of a period), amplitude (fraction of height), alpha. */
    private static final float[][] WAVES = {{0f, 0.10f, 0x55}, {0.35f, 0.08f, 0x44}, {0.7f, 0.12f, 0x33}};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MultiWaveHeader(Context context) {
        this(context, null);
    }

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        for (float[] wave : WAVES) {
            paint.setColor(Color.argb((int) wave[2], 0xFF, 0xFF, 0xFF));
            float amplitude = height * wave[1];
            float base = height - amplitude * 1.5f;
            path.reset();
            path.moveTo(0, height);
            for (int x = 0; x <= width; x += 4) {
                double angle = 2 * Math.PI * ((double) x / width + wave[0]);
                path.lineTo(x, base + (float) (amplitude * Math.sin(angle)));
            }
            path.lineTo(width, height);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
