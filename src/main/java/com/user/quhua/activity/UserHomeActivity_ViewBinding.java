/*
 * Connects UserHomeActivity's view fields and click handling to a view tree. The constructor looks
 * up each required id, casts it to the field's type and assigns it, and it gives five clickable
 * views a DebouncingOnClickListener that forwards to the activity's onClick. Those five views are
 * also kept here so that unbind can detach their listeners. unbind then clears every field, and
 * after it the binding is spent.
 */
package com.user.quhua.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.user.quhua.R;

public class UserHomeActivity_ViewBinding implements Unbinder {
  private UserHomeActivity target;

  private View followView;
  private View editView;
  private View reportView;
  private View followsView;
  private View fansView;

  /**
   * Uses the activity's whole window, the decor view, as the tree in which to look up ids.
   */
  public UserHomeActivity_ViewBinding(UserHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is absent from source. The quoted description names the field
   * or method in that error.
   */
  public UserHomeActivity_ViewBinding(final UserHomeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mCollapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'mCollapsing'", CollapsingToolbarLayout.class);
    target.mTvPost = Utils.findRequiredViewAsType(source, R.id.tvPost, "field 'mTvPost'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tvFansNum, "field 'mTvFansNum'", TextView.class);
    target.mTvFollowNum = Utils.findRequiredViewAsType(source, R.id.tvFollowNum, "field 'mTvFollowNum'", TextView.class);
    // The follow button is both a field and a click source, so the view is cast for the field and
    // kept in followView for unbind.
    view = Utils.findRequiredView(source, R.id.btnFollow, "field 'mBtnFollow' and method 'onClick'");
    target.mBtnFollow = Utils.castView(view, R.id.btnFollow, "field 'mBtnFollow'", Button.class);
    followView = view;
    // Debouncing keeps a quick double tap from running onClick twice, for example sending two
    // follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'mImgHead'", ImageView.class);
    target.mBlur = Utils.findRequiredViewAsType(source, R.id.blur, "field 'mBlur'", ImageView.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mBtnBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnEdit, "field 'mBtnEdit' and method 'onClick'");
    target.mBtnEdit = view;
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mUserAutograph = Utils.findRequiredViewAsType(source, R.id.tvUserAutograph, "field 'mUserAutograph'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvReport, "field 'mReport' and method 'onClick'");
    target.mReport = Utils.castView(view, R.id.tvReport, "field 'mReport'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btnFollows and btnFans have no field in the activity. They are looked up only to receive the
    // click listener and are kept so that unbind can remove it.
    view = Utils.findRequiredView(source, R.id.btnFollows, "method 'onClick'");
    followsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFans, "method 'onClick'");
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTab = null;
    target.mViewPager = null;
    target.mAppbar = null;
    target.mCollapsing = null;
    target.mTvPost = null;
    target.mTvFansNum = null;
    target.mTvFollowNum = null;
    target.mBtnFollow = null;
    target.mImgHead = null;
    target.mBlur = null;
    target.mBtnBack = null;
    target.mBtnEdit = null;
    target.mUserAutograph = null;
    target.mReport = null;

    // Removes each listener so the views no longer hold the forwarding closures that refer to the
    // activity.
    followView.setOnClickListener(null);
    followView = null;
    editView.setOnClickListener(null);
    editView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    followsView.setOnClickListener(null);
    followsView = null;
    fansView.setOnClickListener(null);
    fansView = null;
  }
}
