/*
 * Binds LoginActivity's ButterKnife fields and click methods by looking up each view id in a
 * source view, and clears them again in unbind. The one-argument constructor uses the window's
 * decor view as the source. The two tab views are kept so unbind can remove their listeners.
 * unbind works once, then throws IllegalStateException.
 */
package com.user.quhua.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View pwdLoginView;

  private View verifyLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the message names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.btnPwdLogin, "field 'mBtnPwdLogin' and method 'onMBtnPwdLoginClicked'");
    target.mBtnPwdLogin = Utils.castView(view, R.id.btnPwdLogin, "field 'mBtnPwdLogin'", TextView.class);
    pwdLoginView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onMBtnPwdLoginClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnPwdLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVerifyLogin, "field 'mBtnVerifyLogin' and method 'onMBtnVerifyLoginClicked'");
    target.mBtnVerifyLogin = Utils.castView(view, R.id.btnVerifyLogin, "field 'mBtnVerifyLogin'", TextView.class);
    verifyLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnVerifyLoginClicked();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mLayoutLoginRootView = Utils.findRequiredViewAsType(source, R.id.layoutLoginRootView, "field 'mLayoutLoginRootView'", RelativeLayout.class);
    target.btnBlack = Utils.findRequiredView(source, R.id.btnBlack, "field 'btnBlack'");
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnPwdLogin = null;
    target.mBtnVerifyLogin = null;
    target.mViewPager = null;
    target.mTitleLayout = null;
    target.mLayoutLoginRootView = null;
    target.btnBlack = null;

    // The tab views must still be non-null here, which holds because unbind runs its body only
    // once.
    pwdLoginView.setOnClickListener(null);
    pwdLoginView = null;
    verifyLoginView.setOnClickListener(null);
    verifyLoginView = null;
  }
}
