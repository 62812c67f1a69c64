/*
 * Hosts two pager tabs, a history list and a circle list, under a spring indicator, and owns the
 * edit and cancel buttons that both tabs share. Each bulk action (select all, deselect all,
 * delete, enter or exit edit) goes to whichever tab the pager shows now. One OnSelectListener is
 * handed to both children so they can switch the buttons when their edit mode or emptiness
 * changes. Switching tabs exits edit mode in the tab that is not shown, and shows the edit button
 * only if the newly shown tab has rows.
 */
package com.user.quhua.fragment;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.user.quhua.R;
import com.user.quhua.adapter.FragPagerAdapter;
import com.user.quhua.base.BaseFragment;
import com.user.quhua.contract.HomeBookshelfContract;
import com.user.quhua.helper.SQLHelper;
import com.user.quhua.listener.OnSelectListener;
import com.user.quhua.presenter.HomeBookshelfPresenter;
import com.user.quhua.util.ScreenUtils;

import github.chenupt.springindicator.SpringIndicator;

public class HomeBookshelfFragment extends BaseFragment<HomeBookshelfPresenter> implements HomeBookshelfContract.View {
    @BindView(R.id.indicator)
    SpringIndicator mIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.btnEdit)
    ImageButton mBtnEdit;
    @BindView(R.id.btnCancel)
    public ImageButton mBtnCancel;
    public HistoryFragment historyFragment;
    public CircleListFragment circleFragment;


    @Override
    public int layoutId() {
        return R.layout.fragment_home_bookshelf;
    }



    @Override
    public void onInitCircle() {
        super.onInitCircle();
        // Above KitKat the spacer view is resized to the status bar height; post defers this until
        // the view is attached and has layout params.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            status.post(() -> updateStatusHeight());
        }

        // Both children are created here and kept in fields, with history at index 0 and circle at
        // index 1; isHistoryTabSelected and onPageSelected rely on that order.
        FragPagerAdapter adapter = new FragPagerAdapter(getChildFragmentManager(),
                new Fragment[]{historyFragment = new HistoryFragment(), circleFragment = CircleListFragment.newInstance(9)},
                new String[]{"漫画", "帖子"});
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
        // A limit of 2 keeps both pages alive, so their adapters and edit state survive tab
        // switches.
        mViewPager.setOffscreenPageLimit(2);

    }

    private void updateStatusHeight() {
        ViewGroup.LayoutParams params = status.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight(getActivity());
        status.setLayoutParams(params);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Does nothing until the history page has created its adapter.
                if (historyFragment == null || historyFragment.adapter == null) return;
                if (position == 0) {
                    mBtnEdit.setVisibility(historyFragment.adapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
                    circleFragment.exitEditMode();
                } else {
                    mBtnEdit.setVisibility(circleFragment.getCircleAdapter().getData().size() > 0 ? View.VISIBLE : View.GONE);
                    historyFragment.exitEditMode();
                }
                // Cancel is hidden on every switch because edit mode in the other tab was just
                // exited.
                if (mBtnCancel.getVisibility() == View.VISIBLE)
                    mBtnCancel.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mBtnCancel.setOnClickListener(v -> onCancelClick(v));
        mBtnEdit.setOnClickListener(v -> onEditClick(v));
        OnSelectListener onSelectListener = new OnSelectListener() {
            @Override
            public void onSelectChanged(boolean selected) {
                setEditMode(selected);
            }

            @Override
            public void onHasItemsChanged(boolean hasItems) {
                mBtnEdit.setVisibility(hasItems ? View.VISIBLE : View.GONE);
            }
        };
        // These calls reach the children that onInitCircle creates, so onListenerCircle must run
        // after it.
        historyFragment.setOnSelectListener(onSelectListener);
        circleFragment.setSelectListener(onSelectListener);

    }

    private void onCancelClick(View v) {
        setEditMode(false);
        if (isHistoryTabSelected()) {
            historyFragment.exitEditMode();
        } else {
            circleFragment.exitEditMode();
        }
    }

    private void onEditClick(View v) {
        setEditMode(true);
        if (isHistoryTabSelected()) {
            historyFragment.enterEditMode();
        } else {
            circleFragment.enterEditMode();
        }
    }

    public boolean isHistoryTabSelected() {
        // Index 0 is the history tab, following the order of the fragment array in onInitCircle.
        return mViewPager.getCurrentItem() == 0;
    }

    public void deselectAll() {
        if (isHistoryTabSelected()) {
            historyFragment.deselectAll();
        } else {
            circleFragment.deselectAll();
        }
    }

    public void selectAll() {
        if (isHistoryTabSelected()) {
            historyFragment.selectAll();
        } else {
            circleFragment.selectAll();
        }
    }

    public void deleteSelected() {
        if (isHistoryTabSelected()) {
            historyFragment.deleteChecked();
        } else {
            circleFragment.deleteSelected();
        }
    }

    /**
     * Reloads each time the page becomes visible in the pager. Before the page is resumed its views
     * and tabs may not exist yet, and its own onResume does the reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The edit button follows the stored work count only while both this page and its history
        // tab are visible: a count of 0 hides it and any other count shows it.
        if (getUserVisibleHint() && historyFragment.getUserVisibleHint()) {
            mBtnEdit.setVisibility(SQLHelper.getInstance().countWorks() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setEditMode(boolean editMode) {
        // Exactly one of the two buttons is visible after each call: cancel in edit mode, edit
        // otherwise.
        if (editMode) {
            mBtnEdit.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.VISIBLE);

        } else {
            mBtnEdit.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.GONE);

        }
    }

}
