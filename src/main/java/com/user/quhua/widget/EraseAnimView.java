/*
 * Shows an image on a transparent surface above the window and erases it with a thick stroke that
 * zigzags diagonally across it, then hides the view. surfaceChanged decodes the image, scales it
 * to the surface, binds mCanvas to it and calls calCoord, which computes the strip endpoints and
 * hands them to startAnim. Each animator frame erases one short segment into the bitmap through
 * mCanvas and copies the bitmap to the surface, so erased areas build up. surfaceDestroyed stops
 * the animator and frees the bitmap.
 */
package com.user.quhua.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.LinearInterpolator;

import com.user.quhua.R;

public class EraseAnimView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder mSurfaceHolder;//SurfaceHolder
    private Bitmap mBitmap;//背景图
    private Canvas mCanvas;//mBitmap绑定的画布
    private boolean isRunning = true;
    private Paint mPaint;//画笔
    private Path mPath;//绘制路径
    private float preX = 0;//上一个点横坐标
    private float preY = 0;//上一个点纵坐标
    private static final int STRIP_COUNT = 8;//路径条数
    private ValueAnimator mAnim;

    public EraseAnimView(Context context) {
        this(context, null);
    }

    public EraseAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EraseAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // A fully transparent source with DST_IN multiplies the destination by the source alpha,
        // so every pixel under the stroke becomes transparent.
        mPaint.setARGB(0, 0, 0, 0);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPath = new Path();


        mSurfaceHolder = getHolder();//获得SurfaceHolder对象
        mSurfaceHolder.addCallback(this);//添加回调
        // With the transparent format set below, the part not yet erased covers what lies beneath,
        // and erased pixels let it show through.
        setZOrderOnTop(true);//置于窗口顶层
        setKeepScreenOn(true);
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);//屏幕的像素格式

    }

    /**
     * Splits the view's diagonal into STRIP_COUNT strips, each swept along the anti-diagonal. For 800x600:
     * offset = 500 × 0.707 ≈ 354, and each strip is 100x75 with a diagonal of 125. The stroke is
     * 150, so neighbouring strips overlap.
     */
    private void calCoord(int width, int height) {
        //计算刚开始斜条会移动到的边界时左右两边需要增加的偏移量
        float offset = (float) ((Math.sqrt(width * width + height * height) / 2) * (Math.sqrt(2) / 2));
        // Both arrays hold x, y pairs: entry 2i is strip i's x and entry 2i + 1 is its y.
        float[] startCoordinate = new float[STRIP_COUNT * 2];
        float[] endCoordinate = new float[STRIP_COUNT * 2];
        float eachWidth = 1f * width / STRIP_COUNT;
        float eachHeight = 1f * height / STRIP_COUNT;
        float stripDiagonal = (float) Math.sqrt(eachWidth * eachWidth + eachHeight * eachHeight);
        mPaint.setStrokeWidth(stripDiagonal + stripDiagonal / 5);
        float x, y;
        for (int i = 0; i < STRIP_COUNT; i++) {
            x = eachWidth * (i + 1);
            y = eachHeight * (i + 1);
            // Start lies up-right and end lies down-left of the strip centre at (x - eachWidth/2,
            // y - eachHeight/2), both past the view edges; for strip 0 of 800x600 they are (404,
            // -316.5) and (-304, 391.5).
            startCoordinate[2 * i] = x + offset - eachWidth / 2;
            startCoordinate[2 * i + 1] = y - offset - eachHeight / 2;
            endCoordinate[2 * i] = x - offset - eachWidth / 2;
            endCoordinate[2 * i + 1] = y + offset - eachHeight / 2;
        }
        startAnim(startCoordinate, endCoordinate);
    }

    private void startAnim(float[] startCoordinate, float[] endCoordinate) {
        PointF[] points = new PointF[STRIP_COUNT * 2];
        // Odd strips run backwards, so each strip ends on the side where the next one begins; the
        // hop between them is one strip step, 100x75 for 800x600.
        boolean useStart = true;
        for (int i = 0; i < STRIP_COUNT; i++) {
            points[2 * i] = new PointF();
            points[2 * i + 1] = new PointF();
            if (useStart) {
                points[2 * i].x = startCoordinate[2 * i];
                points[2 * i].y = startCoordinate[2 * i + 1];
                points[2 * i + 1].x = endCoordinate[2 * i];
                points[2 * i + 1].y = endCoordinate[2 * i + 1];
                useStart = false;
            } else {
                points[2 * i].x = endCoordinate[2 * i];
                points[2 * i].y = endCoordinate[2 * i + 1];
                points[2 * i + 1].x = startCoordinate[2 * i];
                points[2 * i + 1].y = startCoordinate[2 * i + 1];
                useStart = true;
            }
        }
        // Only one animator may draw into the surface at a time; the one ended here for a new
        // sweep leaves the view shown.
        if (mAnim != null && mAnim.isRunning()) {
            mAnim.removeAllListeners();
            mAnim.end();
            mAnim = null;
        }
        // The new sweep starts from its own first point.
        preX = 0;
        preY = 0;
        // Sixteen keyframes spread evenly over 2500 ms give fifteen linear segments of about 167
        // ms each.
        mAnim = ValueAnimator.ofObject(new PointFEvaluator(), (Object[]) points);
        mAnim.setDuration(2500);
        mAnim.setInterpolator(new LinearInterpolator());
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                // The path holds only the segment drawn since the last frame; the erasing already
                // done lives in mBitmap, not in the path.
                mPath.reset();
                // (0, 0) marks that no frame has run yet, so the first frame draws a zero-length
                // segment from its own point.
                if (preY == 0 && preX == 0) {
                    preX = pointF.x;
                    preY = pointF.y;
                }
                mPath.moveTo(preX, preY);
                mPath.lineTo(pointF.x, pointF.y);
                preX = pointF.x;
                preY = pointF.y;
                Canvas canvas = mSurfaceHolder.lockCanvas();
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (mBitmap != null && !mBitmap.isRecycled()) {
                    // The bitmap is copied to the surface before this frame's segment is erased
                    // into it, so each segment shows up one frame later.
                    canvas.drawBitmap(mBitmap, 0, 0, null);
                    mCanvas.drawPath(mPath, mPaint);
                }
                mSurfaceHolder.unlockCanvasAndPost(canvas);
            }
        });
        mAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Runs only for an animator that finishes on its own, because the animators ended
                // or cancelled elsewhere had their listeners removed.
                setVisibility(GONE);
            }
        });
        mAnim.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        isRunning = true;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.empty_message);
        //要bitmap的透明部分能被路径填充，则mutable必须为true
        mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Scaling to the surface size makes bitmap pixels match the surface coordinates that
        // calCoord uses.
        mBitmap = Bitmap.createScaledBitmap(mBitmap, width, height, true);
        //构造画布实例
        mCanvas = new Canvas(mBitmap);
        // Each size change restarts the sweep over a fresh copy of the image.
        calCoord(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // No frame is drawn without the surface; the view stays shown, so the sweep starts again
        // when the surface comes back.
        if (mAnim != null) {
            mAnim.removeAllListeners();
            mAnim.cancel();
        }
        mBitmap.recycle();
        // With mBitmap null, the check before drawing skips the image in any later frame.
        mBitmap = null;
        System.gc();
    }
}
