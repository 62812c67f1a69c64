package com.user.quhua.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment fragment;

  /**
   * The recycler is required; a missing id or a non-RecyclerView fails at bind time.
   */
  public HistoryFragment_ViewBinding(HistoryFragment fragment, View source) {
    this.fragment = fragment;
    // Required view field 'mRecycler'
    fragment.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryFragment fragment = this.fragment;
    // A second unbind throws, because the field is cleared before the view is released.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    // Field 'mRecycler'
    fragment.mRecycler = null;
  }
}
