/*
 * Attaches the comment popup holder's three fields to views found by id inside the given view, and
 * detaches them again. Each lookup is required and typed, so a missing id or a wrong view type
 * fails in the constructor rather than later.
 */
package com.user.quhua.popupwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class CommentPopupWindow$ViewHolder_ViewBinding implements Unbinder {
  private CommentPopupWindow.ViewHolder holder;

  public CommentPopupWindow$ViewHolder_ViewBinding(CommentPopupWindow.ViewHolder holder, View view) {
    this.holder = holder;

    holder.mTextNum = Utils.findRequiredViewAsType(view, R.id.textNum, "field 'mTextNum'", TextView.class);
    holder.mBtnSubmit = Utils.findRequiredViewAsType(view, R.id.btnSubmit, "field 'mBtnSubmit'", TextView.class);
    holder.mEditComment = Utils.findRequiredViewAsType(view, R.id.editComment, "field 'mEditComment'", EditText.class);
  }

  @Override
  public void unbind() {
    CommentPopupWindow.ViewHolder holder = this.holder;
    // unbind works only once. The holder reference is dropped here, so a second call throws
    // instead of clearing the fields again.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTextNum = null;
    holder.mBtnSubmit = null;
    holder.mEditComment = null;
  }
}
