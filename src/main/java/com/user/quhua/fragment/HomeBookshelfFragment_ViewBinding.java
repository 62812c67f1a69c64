/*
 * Binds the bookshelf fragment's indicator, pager, status spacer, edit button and cancel button
 * from the inflated view by resource id, and nulls all five on unbind. status is bound as a plain
 * View. The others go through typed lookups that throw when the view's class does not match, and
 * every lookup throws when the id is missing from the layout.
 */
package com.user.quhua.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.user.quhua.R;

import github.chenupt.springindicator.SpringIndicator;

public class HomeBookshelfFragment_ViewBinding implements Unbinder {
  private HomeBookshelfFragment fragment;

  public HomeBookshelfFragment_ViewBinding(HomeBookshelfFragment fragment, View source) {
    this.fragment = fragment;
    // Required view field 'mIndicator'
    fragment.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", SpringIndicator.class);
    // Required view field 'mViewPager'
    fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // Required view field 'status'
    fragment.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    // Required view field 'mBtnEdit'
    fragment.mBtnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'mBtnEdit'", ImageButton.class);
    // Required view field 'mBtnCancel'
    fragment.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'mBtnCancel'", ImageButton.class);
  }

  @Override
  public void unbind() {
    HomeBookshelfFragment fragment = this.fragment;
    // A second unbind throws, since the stored fragment reference was cleared by the first.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding holds nothing once it
    // is unbound.
    this.fragment = null;
    // Field 'mIndicator'
    fragment.mIndicator = null;
    // Field 'mViewPager'
    fragment.mViewPager = null;
    // Field 'status'
    fragment.status = null;
    // Field 'mBtnEdit'
    fragment.mBtnEdit = null;
    // Field 'mBtnCancel'
    fragment.mBtnCancel = null;
  }
}
