/*
 * Fills HomeHomeFragment's recycler, refresh layout and search button fields from the given
 * layout, throwing with the field name if a view is missing or has the wrong type. unbind nulls
 * the same three fields. A second unbind call throws IllegalStateException, since target is
 * cleared by the first.
 */
package com.user.quhua.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class HomeHomeFragment_ViewBinding implements Unbinder {
  private HomeHomeFragment target;

  public HomeHomeFragment_ViewBinding(HomeHomeFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mBtnSearch = Utils.findRequiredView(source, R.id.btnSearch, "field 'mBtnSearch'");
  }

  @Override
  public void unbind() {
    HomeHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mBtnSearch = null;
  }
}
