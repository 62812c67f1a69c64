/*
 * Fills FollowedTopicFragment's refreshLayout and recycler fields from the given root view and
 * clears them again on unbind. findRequiredViewAsType throws when either id is missing or holds a
 * view of the wrong type.
 */
package com.user.quhua.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class FollowedTopicFragment_ViewBinding implements Unbinder {
  private FollowedTopicFragment target;

  public FollowedTopicFragment_ViewBinding(FollowedTopicFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FollowedTopicFragment target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
  }
}
