// Stand-in for the novel SDK's reader view: the page area inside a reader activity.
package com.bytedance.novel.proguard;

import android.app.Activity;
import android.widget.FrameLayout;

public class NovelReaderView extends FrameLayout {
    private final Activity activity;

    public NovelReaderView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Redraws the pages, e.g. after an ad was removed. */
    public void refreshPages() {
        requestLayout();
        invalidate();
    }

    public void refresh() {
        refreshPages();
    }
}
