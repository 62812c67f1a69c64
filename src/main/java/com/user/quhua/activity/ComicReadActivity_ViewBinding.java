/*
 * The constructor writes five looked-up views straight into ComicReadActivity's fields and keeps
 * each toolbar button in a field of its own. Every button's click goes to the activity's single
 * onViewClicked handler. unbind clears both sets of references and removes the listeners, so it
 * must follow the constructor and may run only once. After it runs, the activity's view fields are
 * null.
 */
package com.user.quhua.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.quhua.R;
import com.user.quhua.widget.ReadThreeClickView;

/**
 * Binds the reader's five views and sends the five toolbar buttons to onViewClicked(View).
 */
public class ComicReadActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: it is non-null from construction until unbind.
     */
    private ComicReadActivity target;

    /**
     * Kept only so unbind can remove the listeners; the activity itself holds no field for these
     * buttons.
     */
    private View viewBack;
    private View viewSetting;
    private View viewLookList;
    private View viewPre;
    private View viewNext;

    public ComicReadActivity_ViewBinding(ComicReadActivity target) {
        // Lookups start from the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ComicReadActivity_ViewBinding(final ComicReadActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception when the id is missing or the view has
        // another type, and the quoted text names the field in that message.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", ReadThreeClickView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'mLayoutBottom'", RelativeLayout.class);
        target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'mLayoutTop'", RelativeLayout.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", ViewGroup.class);
        // Buttons are looked up as plain Views because only their click is bound, not a field.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
        viewBack = view;
        // DebouncingOnClickListener ignores a click that comes before the previous accepted click
        // has reset, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five buttons share this handler; the activity tells them apart by the view
                // passed in.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSetting, "method 'onViewClicked'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLookList, "method 'onViewClicked'");
        viewLookList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPre, "method 'onViewClicked'");
        viewPre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ComicReadActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a second call reaches the check above even if this one
        // fails partway through.
        this.target = null;

        // Activity code that runs after unbind sees these fields as null.
        target.mRecycler = null;
        target.mTvTitle = null;
        target.mLayoutBottom = null;
        target.mLayoutTop = null;
        target.adView = null;

        // Removing each listener drops the anonymous class from the view, and that class holds the
        // activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewLookList.setOnClickListener(null);
        viewLookList = null;
        viewPre.setOnClickListener(null);
        viewPre = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
