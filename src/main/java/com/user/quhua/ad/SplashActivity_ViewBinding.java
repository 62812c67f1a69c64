/*
 * Binds SplashActivity's @BindView fields and @OnClick handler to views in its layout, in the form
 * ButterKnife.bind uses. The constructor looks up the progress ring and the ad image and stores
 * them in the activity. It also sends clicks on the ad area and the cancel button to
 * target.onClick through debouncing listeners. unbind undoes this once, clearing the fields and
 * the listeners.
 */
package com.user.quhua.ad;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.user.quhua.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View adsView;

  private View cancelView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // The window's decor view is the root, so the lookups search the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or has another type; the quoted text names the
    // field or method in that error.
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mCircleProgress'", CircleProgress.class);
    target.mImgAd = Utils.findRequiredViewAsType(source, R.id.imgAd, "field 'mImgAd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.adsFl, "method 'onClick'");
    adsView = view;
    // A DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleProgress = null;
    target.mImgAd = null;

    // Listeners and view references are dropped so the binding no longer keeps the activity
    // reachable.
    adsView.setOnClickListener(null);
    adsView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
