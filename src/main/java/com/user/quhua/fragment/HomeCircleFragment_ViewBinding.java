/*
 * Wires HomeCircleFragment to its inflated layout. The constructor fills the tab, pager and search
 * button fields, and it sends clicks on the push-message button to onClick through a debouncing
 * listener. unbind nulls those fields and removes the click listener. A second unbind call throws
 * IllegalStateException because target is already null.
 */
package com.user.quhua.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.user.quhua.R;

public class HomeCircleFragment_ViewBinding implements Unbinder {
  private HomeCircleFragment target;

  /**
   * Held so that unbind can remove the listener from the same view.
   */
  private View pushMsgView;

  public HomeCircleFragment_ViewBinding(final HomeCircleFragment target, View source) {
    this.target = target;

    View view;
    // If a view is missing or has the wrong type, these lookups throw, and the message names the
    // field.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mBtnSearch = Utils.findRequiredView(source, R.id.btnSearch, "field 'mBtnSearch'");
    view = Utils.findRequiredView(source, R.id.btnPushMsg, "method 'onClick'");
    pushMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
    target.mBtnSearch = null;

    pushMsgView.setOnClickListener(null);
    pushMsgView = null;
  }
}
