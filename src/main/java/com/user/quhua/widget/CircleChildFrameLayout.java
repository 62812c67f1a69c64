/*
 * Lays out a thumbnail tile: a center-cropped image fills the frame, and overlays for a GIF label,
 * a play icon and a play count sit above it, all hidden until the show methods turn them on.
 * onMeasure makes the tile square by forcing its height to the width spec's size, unless
 * setRectangle(true) was called. showVideoTip drives the play icon and the count together, while
 * showGifTip works on its own, so a caller can show both.
 */
package com.user.quhua.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.user.quhua.R;
import com.user.quhua.util.ScreenUtils;

public class CircleChildFrameLayout extends FrameLayout {
    private ImageView imageView;
    private TextView gifViewTip;
    private ImageView videoTip;
    private TextView videoPlayNum;//视频播放数
    /**
     * False by default, so tiles are square; setRectangle only stores the flag, which takes effect
     * at the next measure pass.
     */
    private boolean isRectangle;

    public CircleChildFrameLayout(@NonNull Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gifViewTip = new TextView(context);
        gifViewTip.setBackgroundResource(R.drawable.shape_gif_tip_bg);
        gifViewTip.setText("GIF");
        gifViewTip.setTextSize(12);
        gifViewTip.setTextColor(Color.WHITE);
        gifViewTip.setGravity(Gravity.CENTER);
        // Both badges share one 27dp square centred on the image.
        LayoutParams gifLayoutParams = new LayoutParams(ScreenUtils.dp2px(context, 27), ScreenUtils.dp2px(context, 27));
        gifLayoutParams.gravity = Gravity.CENTER;
        gifViewTip.setLayoutParams(gifLayoutParams);
        gifViewTip.setVisibility(View.GONE);

        videoTip = new ImageView(context);
        videoTip.setBackgroundResource(R.drawable.shape_gif_tip_bg);
        videoTip.setImageResource(R.drawable.ic_player);
        videoTip.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams videoLayoutParams = new LayoutParams(ScreenUtils.dp2px(context, 27), ScreenUtils.dp2px(context, 27));
        videoLayoutParams.gravity = Gravity.CENTER;
        videoTip.setLayoutParams(videoLayoutParams);
        videoTip.setVisibility(View.GONE);

        videoPlayNum = new TextView(context);
        videoPlayNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_player, 0, 0, 0);
        videoPlayNum.setTextColor(ContextCompat.getColor(context, R.color.white));
        videoPlayNum.setTextSize(12);
        videoPlayNum.setText("0");
        videoPlayNum.setCompoundDrawablePadding(ScreenUtils.dp2px(context, 4));
        LayoutParams videoPlayNumLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom-left corner, 16dp in from the left edge and 8dp up from the bottom.
        videoPlayNumLayoutParams.gravity = Gravity.BOTTOM;
        videoPlayNumLayoutParams.leftMargin = ScreenUtils.dp2px(context, 16);
        videoPlayNumLayoutParams.bottomMargin = ScreenUtils.dp2px(context, 8);
        videoPlayNum.setLayoutParams(videoPlayNumLayoutParams);
        videoPlayNum.setVisibility(View.GONE);

        // The order of adding is the drawing order, so the image sits beneath all three overlays.
        addView(imageView);
        addView(gifViewTip);
        addView(videoTip);
        addView(videoPlayNum);
    }

    public void setRectangle(boolean rectangle) {
        isRectangle = rectangle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isRectangle) return;
        // Children keep the sizes super measured; only this frame's size changes, so a 360px width
        // spec gives a 360x360 tile.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    public void showGifTip(boolean showGif) {
        gifViewTip.setVisibility(showGif ? View.VISIBLE : View.GONE);
    }

    /**
     * The count text is rewritten only when showing; hiding leaves the last number in place.
     */
    public void showVideoTip(boolean showTip, int videoNum) {
        if (showTip) {
            videoPlayNum.setVisibility(View.VISIBLE);
            showVideoPlayNum(videoNum);
        } else {
            videoPlayNum.setVisibility(View.GONE);
        }
        videoTip.setVisibility(showTip ? View.VISIBLE : View.GONE);
    }

    public void showVideoPlayNum(int videoNum) {
        videoPlayNum.setText(String.valueOf(videoNum));
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Only swaps the reference that getImageView returns; the view is not added to this frame, and
     * the one added in the constructor stays.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
