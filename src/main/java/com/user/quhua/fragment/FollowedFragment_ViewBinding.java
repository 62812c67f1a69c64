/*
 * Binds FollowedFragment's recycler view by resource id when the binding is created, and nulls it
 * on unbind.
 */
package com.user.quhua.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class FollowedFragment_ViewBinding implements Unbinder {
  private FollowedFragment fragment;

  public FollowedFragment_ViewBinding(FollowedFragment fragment, View source) {
    this.fragment = fragment;
    // Required view field 'mRecycler'
    fragment.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FollowedFragment fragment = this.fragment;
    // Unbinding twice throws, since the first call clears the stored fragment.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    // Field 'mRecycler'
    fragment.mRecycler = null;
  }
}
