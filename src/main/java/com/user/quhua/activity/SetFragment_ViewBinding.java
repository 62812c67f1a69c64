/*
 * Attaches SetFragment's fields and click handling to a root view passed in by the caller.
 * btnLogout only gets a field. The protocol and privacy buttons get both a field and a click
 * listener. The app store, clear cache and about buttons get only a listener. Every listener
 * forwards to onViewClicked, which decides the action by view id. Each view with a listener is
 * also kept here, so unbind() can detach it; unbind works only once.
 */
package com.user.quhua.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class SetFragment_ViewBinding implements Unbinder {
  private SetFragment target;

  /**
   * These views are kept only so unbind can remove their listeners. The fragment's own fields for
   * protocol and privacy are cleared separately.
   */
  private View protocolView;

  private View privacyView;

  private View goAppStoreView;

  private View clearCacheView;

  private View aboutOurView;

  /**
   * There is no one-argument form, so the caller must pass the root view to search.
   */
  public SetFragment_ViewBinding(final SetFragment target, View source) {
    this.target = target;

    target.btnLogout = Utils.findRequiredView(source, R.id.btnLogout, "field 'btnLogout'");
    View view;
    view = Utils.findRequiredView(source, R.id.btnProtocol, "field 'mBtnProtocol' and method 'onViewClicked'");
    target.mBtnProtocol = view;
    protocolView = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrivacy, "field 'mBtnPrivacy' and method 'onViewClicked'");
    target.mBtnPrivacy = view;
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names only the method, since this button has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.btnGoAppStore, "method 'onViewClicked'");
    goAppStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClearCache, "method 'onViewClicked'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAboutOur, "method 'onViewClicked'");
    aboutOurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, then each kept view's listener is removed. This way neither the
    // fragment nor the views keep references after unbind.
    target.btnLogout = null;
    target.mBtnProtocol = null;
    target.mBtnPrivacy = null;

    protocolView.setOnClickListener(null);
    protocolView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    goAppStoreView.setOnClickListener(null);
    goAppStoreView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    aboutOurView.setOnClickListener(null);
    aboutOurView = null;
  }
}
