/*
 * Attaches the read-setting holder's page and night switches to the views with those ids, and
 * detaches them again. A missing or mistyped view fails in the constructor.
 */
package com.user.quhua.popupwindow;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class ReadSettingPopupWindow$ViewHolder_ViewBinding implements Unbinder {
  private ReadSettingPopupWindow.ViewHolder holder;

  public ReadSettingPopupWindow$ViewHolder_ViewBinding(ReadSettingPopupWindow.ViewHolder holder,
      View view) {
    this.holder = holder;

    holder.mSwitchPage = Utils.findRequiredViewAsType(view, R.id.switchPage, "field 'mSwitchPage'", Switch.class);
    holder.mSwitchNight = Utils.findRequiredViewAsType(view, R.id.switchNight, "field 'mSwitchNight'", Switch.class);
  }

  @Override
  public void unbind() {
    ReadSettingPopupWindow.ViewHolder holder = this.holder;
    // The holder is dropped on the first unbind, so calling unbind a second time throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mSwitchPage = null;
    holder.mSwitchNight = null;
  }
}
