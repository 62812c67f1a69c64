/*
 * Connects RegisterOrFindActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and attaches click listeners to the five clickable views
 * that call back into the activity's handlers. The one-argument constructor searches the window's
 * decor view. The clickable views are also kept here so unbind can detach their listeners, and
 * unbind clears the activity fields so the views can be released.
 */
package com.user.quhua.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class RegisterOrFindActivity_ViewBinding implements Unbinder {
  private RegisterOrFindActivity target;

  /**
   * Kept only so unbind can remove the listeners; btnBlack has no activity field, so viewBack is
   * its sole reference.
   */
  private View viewGetCode;
  private View viewNext;
  private View viewProtocol;
  private View viewGoLogin;
  private View viewBack;

  public RegisterOrFindActivity_ViewBinding(RegisterOrFindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs the lookups in layout order; once it returns, every bound field of the target is
   * non-null.
   */
  public RegisterOrFindActivity_ViewBinding(final RegisterOrFindActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has another type, so a layout lacking
    // any of these ids fails at bind time rather than later.
    target.mEtTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'mEtTel'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'mEtCode'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'onMBtnGetCodeClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btnGetCode, "field 'btnGetCode'", Button.class);
    viewGetCode = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap sends
    // one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnGetCodeClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'mBtnNext' and method 'onMBtnNextClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btnNext, "field 'mBtnNext'", ImageView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnNextClicked();
      }
    });
    target.mTextAgree = Utils.findRequiredViewAsType(source, R.id.text_agree, "field 'mTextAgree'", TextView.class);
    // Protocol, go-login and back all route to onViewClicked with the clicked view, which tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.btnUserProtocol, "field 'mBtnUserProtocol' and method 'onViewClicked'");
    target.mBtnUserProtocol = Utils.castView(view, R.id.btnUserProtocol, "field 'mBtnUserProtocol'", TextView.class);
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextHadAccount = Utils.findRequiredViewAsType(source, R.id.text_had_account, "field 'mTextHadAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnGoLogin, "field 'mBtnGoLogin' and method 'onViewClicked'");
    target.mBtnGoLogin = Utils.castView(view, R.id.btnGoLogin, "field 'mBtnGoLogin'", TextView.class);
    viewGoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, so no type cast is checked.
    target.layoutTitle = Utils.findRequiredView(source, R.id.layoutTitle, "field 'layoutTitle'");
    target.mLayoutRegisterRootView = Utils.findRequiredViewAsType(source, R.id.layoutRegisterRootView, "field 'mLayoutRegisterRootView'", RelativeLayout.class);
    target.vAgreePrivacy = Utils.findRequiredViewAsType(source, R.id.cll_login_check, "field 'vAgreePrivacy'", CheckBox.class);
    // Back has a click handler but no field, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.btnBlack, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterOrFindActivity target = this.target;
    // A second unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTel = null;
    target.mEtCode = null;
    target.mEtPassword = null;
    target.btnGetCode = null;
    target.mTvTitle = null;
    target.mBtnNext = null;
    target.mTextAgree = null;
    target.mBtnUserProtocol = null;
    target.mTextHadAccount = null;
    target.mBtnGoLogin = null;
    target.layoutTitle = null;
    target.mLayoutRegisterRootView = null;
    target.vAgreePrivacy = null;

    // Listeners are removed before the references are dropped, so the views stop holding handlers
    // that point at the activity.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewGoLogin.setOnClickListener(null);
    viewGoLogin = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
