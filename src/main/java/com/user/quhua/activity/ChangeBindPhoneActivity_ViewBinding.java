/*
 * Butter Knife binding for ChangeBindPhoneActivity. It assigns the phone text view to the
 * activity's field and sends debounced clicks on the change button to onViewClicked. unbind clears
 * the field and the listener.
 */
package com.user.quhua.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class ChangeBindPhoneActivity_ViewBinding implements Unbinder {
  private ChangeBindPhoneActivity target;

  private View btnChangePhoneTelView;

  public ChangeBindPhoneActivity_ViewBinding(ChangeBindPhoneActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeBindPhoneActivity_ViewBinding(final ChangeBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'mTvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnChangePhoneTel, "method 'onViewClicked'");
    btnChangePhoneTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The target method takes no arguments, so the clicked view is dropped here.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeBindPhoneActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTel = null;

    btnChangePhoneTelView.setOnClickListener(null);
    btnChangePhoneTelView = null;
  }
}
