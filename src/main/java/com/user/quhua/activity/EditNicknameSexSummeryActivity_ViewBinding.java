/*
 * Looks up the seven views of the profile edit layout by id and type, stores them in the
 * activity's fields, and nulls them all on unbind. None of these views gets a click listener here,
 * so the back and save handlers, which take a View, are not wired by this class. The one-argument
 * constructor searches from the window's decor view.
 */
package com.user.quhua.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class EditNicknameSexSummeryActivity_ViewBinding implements Unbinder {
    private EditNicknameSexSummeryActivity target;

    public EditNicknameSexSummeryActivity_ViewBinding(EditNicknameSexSummeryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditNicknameSexSummeryActivity_ViewBinding(EditNicknameSexSummeryActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'mEtNickName'", EditText.class);
        target.mEtSummery = Utils.findRequiredViewAsType(source, R.id.etSummery, "field 'mEtSummery'", EditText.class);
        target.mTvEditNum = Utils.findRequiredViewAsType(source, R.id.tvEditNum, "field 'mTvEditNum'", TextView.class);
        target.mSexGroup = Utils.findRequiredViewAsType(source, R.id.sexGroup, "field 'mSexGroup'", RadioGroup.class);
        // The save button is bound as a TextView, so the view under btnEditSave only needs to be
        // one.
        target.mBtnEditSave = Utils.findRequiredViewAsType(source, R.id.btnEditSave, "field 'mBtnEditSave'", TextView.class);
        target.mTvErrMessage = Utils.findRequiredViewAsType(source, R.id.tvErrMessage, "field 'mTvErrMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        EditNicknameSexSummeryActivity target = this.target;
        // Clearing target first makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mEtNickName = null;
        target.mEtSummery = null;
        target.mTvEditNum = null;
        target.mSexGroup = null;
        target.mBtnEditSave = null;
        target.mTvErrMessage = null;
    }
}
