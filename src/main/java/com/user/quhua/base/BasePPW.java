package com.user.quhua.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the app's popups: a full-screen window over the activity whose layout has a content
 * area ({@link #getContentId()}); a tap beside the content area closes it. The constructor
 * inflates {@link #getLayoutId()}, then calls {@link #initView(View)} and
 * {@link #setupListeners()}.
 */
public abstract class BasePPW extends PopupWindow {

    /**
     * Colour laid over the activity while a popup is shown with {@link #showDimmed()}.
     */
    private static final int DIM_COLOR = 0x66000000;

    protected Activity activity;

    private final View contentView;

    public BasePPW(Activity activity) {
        super(activity);
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(contentView);
        setupListeners();
    }

    protected View findView(int id) {
        return contentView.findViewById(id);
    }

    /**
     * Looks up the views of the inflated layout.
     */
    protected abstract void initView(View contentView);

    protected abstract int getLayoutId();

    /**
     * Id of the content area inside the layout; taps outside it close the popup.
     */
    protected abstract int getContentId();

    /**
     * Closes the popup on a tap beside the content area. Subclasses add their listeners after
     * calling super.
     */
    protected void setupListeners() {
        contentView.setOnClickListener(v -> dismiss());
        View content = findView(getContentId());
        if (content != null) {
            // Taps on the content area itself stay there.
            content.setClickable(true);
        }
    }

    /**
     * Shows the popup at the bottom of the activity, over a dimmed screen.
     */
    public void showDimmed() {
        if (activity.isFinishing()) {
            return;
        }
        setBackgroundDrawable(new ColorDrawable(DIM_COLOR));
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
