/*
 * Connects ManagerSafeActivity's annotated fields and click handler to the views of its layout,
 * and disconnects them again. The constructor finds each view by id, stores the status labels and
 * the Weibo button in the activity, and routes clicks on the five buttons to onViewClicked through
 * debounced listeners. unbind undoes this once, nulling the activity's fields and removing every
 * listener it set.
 */
package com.user.quhua.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class ManagerSafeActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, so a second unbind finds it null and throws.
     */
    private ManagerSafeActivity target;

    /**
     * The buttons are kept here only so unbind can detach their listeners. Apart from the Weibo
     * button, the activity holds no field for them.
     */
    private View sinaView;

    private View wxView;

    private View qqView;

    private View phoneTelView;

    private View changePwdView;

    /**
     * With no source view given, the activity's decor view is searched, so every id must be
     * somewhere in the activity's window.
     */
    public ManagerSafeActivity_ViewBinding(ManagerSafeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ManagerSafeActivity_ViewBinding(final ManagerSafeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view is of another type. A layout missing any of these ids therefore fails at bind
        // time.
        target.mTvWXStatus = Utils.findRequiredViewAsType(source, R.id.tvWXStatus, "field 'mTvWXStatus'", TextView.class);
        target.mTvSinaStatus = Utils.findRequiredViewAsType(source, R.id.tvSinaStatus, "field 'mTvSinaStatus'", TextView.class);
        target.mTvQQStatus = Utils.findRequiredViewAsType(source, R.id.tvQQStatus, "field 'mTvQQStatus'", TextView.class);
        target.mTvTelStatus = Utils.findRequiredViewAsType(source, R.id.tvTelStatus, "field 'mTvTelStatus'", TextView.class);
        target.mTvPwdStatus = Utils.findRequiredViewAsType(source, R.id.tvPwdStatus, "field 'mTvPwdStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnSina, "field 'mBtnSina' and method 'onViewClicked'");
        target.mBtnSina = view;
        sinaView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has handled the current one. A fast double tap therefore reaches onViewClicked
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnWX, "method 'onViewClicked'");
        wxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnQQ, "method 'onViewClicked'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPhoneTel, "method 'onViewClicked'");
        phoneTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnChangePwd, "method 'onViewClicked'");
        changePwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clearing target first makes unbind one-shot. Afterwards the activity's bound fields are null
     * and must not be used.
     */
    @Override
    public void unbind() {
        ManagerSafeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvWXStatus = null;
        target.mTvSinaStatus = null;
        target.mTvQQStatus = null;
        target.mTvTelStatus = null;
        target.mTvPwdStatus = null;
        target.mBtnSina = null;

        sinaView.setOnClickListener(null);
        sinaView = null;
        wxView.setOnClickListener(null);
        wxView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        phoneTelView.setOnClickListener(null);
        phoneTelView = null;
        changePwdView.setOnClickListener(null);
        changePwdView = null;
    }
}
