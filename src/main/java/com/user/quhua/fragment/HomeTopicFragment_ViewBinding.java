/*
 * Links HomeTopicFragment's tab strip, pager, status spacer and banner to the views with those ids
 * under source. It throws if any id is missing or, for the typed lookups, has the wrong class. No
 * listeners are set, so unbind only rejects a second call and nulls the four fields.
 */
package com.user.quhua.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.user.quhua.R;
import com.youth.banner.Banner;

@SuppressWarnings("all")
public class HomeTopicFragment_ViewBinding implements Unbinder {
    private HomeTopicFragment target;


    public HomeTopicFragment_ViewBinding(HomeTopicFragment target, View source) {
        this.target = target;

        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");

        target.mBanner = Utils.findRequiredViewAsType(source, R.id.topicBanner, "field 'mBanner'", Banner.class);
    }

    /**
     * Clearing target first makes any later call fail with IllegalStateException.
     */
    @Override
    public void unbind() {
        HomeTopicFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTab = null;
        target.mViewPager = null;
        target.status = null;
        target.mBanner = null;
    }
}
