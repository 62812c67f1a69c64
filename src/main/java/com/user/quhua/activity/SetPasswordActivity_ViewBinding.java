/*
 * Binds SetPasswordActivity's fields, one check-change listener and two click listeners. The
 * one-argument constructor uses the activity's decor view as the root. btFinish is found once,
 * cast to ImageView for its field and also given the finish click listener. cbEye has no field;
 * its listener passes the button on as a CheckBox to onEyeCheckedChanged. unbind() nulls the
 * fields and removes all three listeners, and works only once.
 */
package com.user.quhua.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  private View btFinishView;

  private View eyeView;

  private View backView;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btFinish, "field 'btFinish' and method 'onViewClicked'");
    // castView throws, naming the field, if the view found for btFinish is not an ImageView.
    target.btFinish = Utils.castView(view, R.id.btFinish, "field 'btFinish'", ImageView.class);
    btFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layoutSetPassword must be a RelativeLayout; SetPasswordActivity passes it to SoftKeyUtil
    // together with btFinish.
    target.layoutSetPassword = Utils.findRequiredViewAsType(source, R.id.layoutSetPassword, "field 'layoutSetPassword'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cbEye, "method 'onEyeCheckedChanged'");
    eyeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // castParam checks that the button is a CheckBox. The names and indices only identify the
        // parameter in its error message.
        target.onEyeCheckedChanged(Utils.castParam(button, "onCheckedChanged", 0, "onEyeCheckedChanged", 0, CheckBox.class), checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBlack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPassword = null;
    target.btFinish = null;
    target.layoutSetPassword = null;

    btFinishView.setOnClickListener(null);
    btFinishView = null;
    ((CompoundButton) eyeView).setOnCheckedChangeListener(null);
    eyeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
