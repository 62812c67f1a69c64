/*
 * Butter Knife binding for CategoryActivity. It assigns the toolbar, pager, three radio groups,
 * filter button and tab grid to the activity's fields. The filter button's clicks go to
 * onClickFilter and the eight filter radio buttons' clicks go to onClick, all through debounced
 * listeners. unbind nulls every field and detaches all nine listeners.
 */
package com.user.quhua.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class CategoryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private CategoryActivity target;

    /**
     * This view and the radio button views below are kept only so that unbind can remove their
     * click listeners; none of them is assigned to an activity field.
     */
    private View btnFilterView;

    private View rbBuyAllView;

    private View rbBuyFreeView;

    private View rbBuyView;

    private View rbOverAllView;

    private View rbOverNoView;

    private View rbOverYesView;

    private View rbNewestView;

    private View rbHottestView;

    public CategoryActivity_ViewBinding(CategoryActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, with the quoted description, if the id is missing from the
        // layout or the view has the wrong type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mRgBuy = Utils.findRequiredViewAsType(source, R.id.rgBuy, "field 'mRgBuy'", RadioGroup.class);
        target.mRgOver = Utils.findRequiredViewAsType(source, R.id.rgOver, "field 'mRgOver'", RadioGroup.class);
        target.mRgNewHot = Utils.findRequiredViewAsType(source, R.id.rgNewHot, "field 'mRgNewHot'", RadioGroup.class);
        // The filter button is both a field and a click target, so it is looked up once, cast for
        // the field and then given a listener.
        view = Utils.findRequiredView(source, R.id.btnFilter, "field 'mBtnFilter' and method 'onClickFilter'");
        target.mBtnFilter = Utils.castView(view, R.id.btnFilter, "field 'mBtnFilter'", TextView.class);
        btnFilterView = view;
        // Debouncing drops a second click that arrives in quick succession, so a double tap
        // toggles the filter groups only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFilter(v);
            }
        });
        target.mTabRecycler = Utils.findRequiredViewAsType(source, R.id.tabRecycler, "field 'mTabRecycler'", RecyclerView.class);
        // Every radio button is routed to the same onClick, which tells them apart by view id.
        // These click listeners are separate from the checked-change listeners that the activity
        // sets on the groups, so a tap can reach both.
        view = Utils.findRequiredView(source, R.id.rbBuyAll, "method 'onClick'");
        rbBuyAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbBuyFree, "method 'onClick'");
        rbBuyFreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbBuy, "method 'onClick'");
        rbBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbOverAll, "method 'onClick'");
        rbOverAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbOverNo, "method 'onClick'");
        rbOverNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbOverYes, "method 'onClick'");
        rbOverYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbNewest, "method 'onClick'");
        rbNewestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbHottest, "method 'onClick'");
        rbHottestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CategoryActivity target = this.target;
        // target is nulled first, so a second unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after it has been unbound.
        target.mToolbar = null;
        target.mViewPager = null;
        target.mRgBuy = null;
        target.mRgOver = null;
        target.mRgNewHot = null;
        target.mBtnFilter = null;
        target.mTabRecycler = null;

        // Removing each listener breaks the link from the view back to target through the
        // anonymous listener.
        btnFilterView.setOnClickListener(null);
        btnFilterView = null;
        rbBuyAllView.setOnClickListener(null);
        rbBuyAllView = null;
        rbBuyFreeView.setOnClickListener(null);
        rbBuyFreeView = null;
        rbBuyView.setOnClickListener(null);
        rbBuyView = null;
        rbOverAllView.setOnClickListener(null);
        rbOverAllView = null;
        rbOverNoView.setOnClickListener(null);
        rbOverNoView = null;
        rbOverYesView.setOnClickListener(null);
        rbOverYesView = null;
        rbNewestView.setOnClickListener(null);
        rbNewestView = null;
        rbHottestView.setOnClickListener(null);
        rbHottestView = null;
    }
}
