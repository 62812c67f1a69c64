/*
 * Binds Search2Activity's title bar, search box and clear button by id on construction and nulls
 * them on unbind; it attaches no listeners, since the activity sets its own.
 */
package com.user.quhua.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class Search2Activity_ViewBinding implements Unbinder {
  private Search2Activity target;

  public Search2Activity_ViewBinding(Search2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Search2Activity_ViewBinding(Search2Activity target, View source) {
    this.target = target;

    // A missing id makes these lookups throw during binding.
    target.topTitleView = Utils.findRequiredView(source, R.id.topTitleView, "field 'topTitleView'");
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", EditText.class);
    target.mBtnClearSearch = Utils.findRequiredView(source, R.id.clearSearch, "field 'mBtnClearSearch'");
  }

  @Override
  public void unbind() {
    Search2Activity target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitleView = null;
    target.mEtSearch = null;
    target.mBtnClearSearch = null;
  }
}
