/*
 * Fills PushPostActivity's eight view fields from a root view and clears them again. The
 * one-argument constructor searches the activity window's decor view. Each lookup is required, so
 * a layout that lacks any of the ids, or holds a view of another type there, fails during binding
 * instead of leaving a null field.
 */
package com.user.quhua.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.user.quhua.R;
import com.vector.update_app.view.NumberProgressBar;

public class PushPostActivity_ViewBinding implements Unbinder {
  private PushPostActivity target;

  public PushPostActivity_ViewBinding(PushPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushPostActivity_ViewBinding(PushPostActivity target, View source) {
    this.target = target;

    // The quoted field names only label the error raised when a view is missing or has the wrong
    // type.
    target.mChooseList = Utils.findRequiredViewAsType(source, R.id.chooseList, "field 'mChooseList'", RecyclerView.class);
    target.mBtnChooseTopic = Utils.findRequiredViewAsType(source, R.id.btnChooseTopic, "field 'mBtnChooseTopic'", TextView.class);
    target.mPostContent = Utils.findRequiredViewAsType(source, R.id.postContent, "field 'mPostContent'", EditText.class);
    target.mUploadProgressContainer = Utils.findRequiredViewAsType(source, R.id.uploadProgressContainer, "field 'mUploadProgressContainer'", FrameLayout.class);
    target.mTvUploadInfo = Utils.findRequiredViewAsType(source, R.id.tvUploadInfo, "field 'mTvUploadInfo'", TextView.class);
    target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.numberProgressBar, "field 'mNumberProgressBar'", NumberProgressBar.class);
    target.mBtnChooseTopicOne = Utils.findRequiredViewAsType(source, R.id.btnChooseTopicOne, "field 'mBtnChooseTopicOne'", TextView.class);
    target.mBtnChooseTopicTwo = Utils.findRequiredViewAsType(source, R.id.btnChooseTopicTwo, "field 'mBtnChooseTopicTwo'", TextView.class);
  }

  @Override
  public void unbind() {
    PushPostActivity target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so any use after unbind
    // sees null.
    target.mChooseList = null;
    target.mBtnChooseTopic = null;
    target.mPostContent = null;
    target.mUploadProgressContainer = null;
    target.mTvUploadInfo = null;
    target.mNumberProgressBar = null;
    target.mBtnChooseTopicOne = null;
    target.mBtnChooseTopicTwo = null;
  }
}
