/*
 * Binds the comments fragment's refresh layout and recycler view from the inflated view by
 * resource id, and nulls both fields again on unbind. findRequiredViewAsType throws when a view is
 * absent or has another type, so both ids must exist in the layout.
 */
package com.user.quhua.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class CommentsFragment_ViewBinding implements Unbinder {
  private CommentsFragment fragment;

  public CommentsFragment_ViewBinding(CommentsFragment fragment, View source) {
    this.fragment = fragment;
    // Required view field 'mRefresh'
    fragment.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    // Required view field 'mRecycler'
    fragment.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommentsFragment fragment = this.fragment;
    // A second unbind throws, because the first call has already cleared the stored fragment
    // reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    // Field 'mRefresh'
    fragment.mRefresh = null;
    // Field 'mRecycler'
    fragment.mRecycler = null;
  }
}
