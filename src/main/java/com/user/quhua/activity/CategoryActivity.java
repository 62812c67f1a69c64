/*
 * Category browsing screen. It asks the presenter for categories and adds a leading "全部" entry
 * with id 0. For each category it creates a CategoryFragment page, and the pager and a six-column
 * tab grid are kept in step through selectTab. Three radio groups set integer filter codes, and
 * updateFragments pushes these codes to every page and reloads the one that is visible. The filter
 * button shows or hides the buy and over groups, while the new/hot group is left visible.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.adapter.FragPagerAdapter;
import com.user.quhua.base.App;
import com.user.quhua.fragment.CategoryFragment;
import com.user.quhua.model.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits no-op implementations of the rest of the category view contract, so this class
 * overrides only showCategories.
 */
public class CategoryActivity extends CategoryCleanActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * fragments and titles are parallel lists whose indexes match tab and page positions.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    @BindView(R.id.rgBuy)
    RadioGroup mRgBuy;
    @BindView(R.id.rgOver)
    RadioGroup mRgOver;
    @BindView(R.id.rgNewHot)
    RadioGroup mRgNewHot;
    @BindView(R.id.btnFilter)
    TextView mBtnFilter;
    @BindView(R.id.tabRecycler)
    RecyclerView mTabRecycler;
    private TabAdapter tabAdapter;

    /**
     * The defaults match the buttons checked in onInitCircle: rbBuyAll gives 0, rbOverAll gives 0
     * and rbNewest gives 2.
     */
    int buyFilter = 0;
    int overFilter = 0;
    int newHotFilter = 2;

    public static void start(Context context) {
        if (context == null) return;
        context.startActivity(new Intent(context, CategoryActivity.class));
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        // The categories arrive later through showCategories; until then the pager and tab grid
        // are empty.
        presenter.requestCategories();
        mToolbar.inflateMenu(R.menu.search);
        mRgBuy.check(R.id.rbBuyAll);
        mRgOver.check(R.id.rbOverAll);
        // Bold is applied by hand on the next lines because highlightChecked runs only from the
        // listeners registered in onListenerCircle.
        mRgNewHot.check(R.id.rbNewest);
        ((RadioButton) mRgBuy.findViewById(R.id.rbBuyAll)).setTypeface(Typeface.DEFAULT_BOLD);
        ((RadioButton) mRgOver.findViewById(R.id.rbOverAll)).setTypeface(Typeface.DEFAULT_BOLD);
        ((RadioButton) mRgNewHot.findViewById(R.id.rbNewest)).setTypeface(Typeface.DEFAULT_BOLD);
        mTabRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        tabAdapter = new TabAdapter();
        mTabRecycler.setAdapter(tabAdapter);
        // Calling the toggle once flips the buy and over groups from their layout visibility. For
        // example, groups that are visible in the layout start hidden with the down arrow.
        onClickFilter(null);
    }

    /**
     * Clears every tab's flag, checks the one at position, redraws the grid and moves the pager.
     * The position must exist in both lists, which holds because both are built from the same
     * category list.
     */
    private void selectTab(int position) {
        for (CategoryEntity tab : tabAdapter.getData()) {
            tab.setChecked(false);
        }
        CategoryEntity tabEntity = tabAdapter.getData().get(position);
        tabEntity.setChecked(true);
        tabAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(position, true);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);
        mToolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        // Tab clicks and page swipes both go through selectTab, which keeps the grid and the pager
        // showing the same position.
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectTab(position);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // One static handler serves all three groups because it works only on the group passed to
        // it.
        RadioGroup.OnCheckedChangeListener checkedChangeListener = CategoryActivity::highlightChecked;
        mRgBuy.setOnCheckedChangeListener(checkedChangeListener);
        mRgOver.setOnCheckedChangeListener(checkedChangeListener);
        mRgNewHot.setOnCheckedChangeListener(checkedChangeListener);

    }

    private void onNavigationClick(View view) {
        finish();
    }

    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            SearchActivity.start(this, SearchActivity.TYPE_COMICS_FIRST);
        }
        return true;
    }

    /**
     * Resets every child to the normal typeface and bolds the checked one. Every child must be a
     * RadioButton, or the cast throws.
     */
    private static void highlightChecked(RadioGroup radioGroup, int checkedId) {
        for (int index = 0; index < radioGroup.getChildCount(); ++index) {
            ((RadioButton) radioGroup.getChildAt(index)).setTypeface(Typeface.DEFAULT);
        }
        ((RadioButton) radioGroup.findViewById(checkedId)).setTypeface(Typeface.DEFAULT_BOLD);
    }

    @OnClick(R.id.btnFilter)
    public void onClickFilter(View view) {
        // Only mRgBuy's visibility decides the toggle; mRgOver just follows it, and mRgNewHot is
        // never hidden.
        if (mRgBuy.getVisibility() == View.VISIBLE) {
            mRgBuy.setVisibility(View.GONE);
            mRgOver.setVisibility(View.GONE);
            mBtnFilter.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_filter_down, 0, 0, 0);
        } else {
            mRgBuy.setVisibility(View.VISIBLE);
            mRgOver.setVisibility(View.VISIBLE);
            mBtnFilter.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_filter_up, 0, 0, 0);
        }
    }

    /**
     * Each button sets only its own group's code, and every tap reapplies the filters. For
     * example, tapping rbHottest sets newHotFilter to 1, leaves buyFilter and overFilter
     * unchanged, and then reloads the visible page.
     */
    @OnClick({R.id.rbBuyAll, R.id.rbBuyFree,R.id.rbBuy, R.id.rbOverAll, R.id.
            rbOverNo,R.id.rbOverYes, R.id.rbNewest, R.id.rbHottest})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rbBuyAll:
                buyFilter = 0;
                break;
            case R.id.rbBuyFree:
                buyFilter = 2;
                break;
            case R.id.rbBuy:
                buyFilter = 3;
                break;
            case R.id.rbOverAll:
                overFilter = 0;
                break;
            case R.id.rbOverYes:
                overFilter = 1;
                break;
            case R.id.rbOverNo:
                overFilter = 2;
                break;
            case R.id.rbNewest:
                newHotFilter = 2;
                break;
            case R.id.rbHottest:
                newHotFilter = 1;
                break;
        }
        updateFragments();
    }

    /**
     * Every page receives all three codes, but only a page that is currently visible reloads at
     * once; the others just keep the new values.
     */
    private void updateFragments() {
        for (Fragment fragment : fragments) {
            // The cast holds because showCategories is the only place that fills this list, and it
            // adds only CategoryFragment instances.
            CategoryFragment categoryFragment = (CategoryFragment) fragment;
            categoryFragment.updateParams(buyFilter,overFilter,newHotFilter);
            if(fragment.isVisible()) {
                categoryFragment.onLazyLoad();
            }
        }
    }

    @Override
    public void showCategories(List<CategoryEntity> categories) {
        // Changes the caller's list by putting a pre-checked "全部" entry with id 0 at index 0. That
        // entry's page is therefore the first page and its tab starts selected.
        CategoryEntity entity = new CategoryEntity();
        entity.setId(0);
        entity.setName("全部");
        entity.setChecked(true);
        categories.add(0, entity);
        for (CategoryEntity category : categories) {
            titles.add(category.getName());
            fragments.add(CategoryFragment.newInstance(category.getId()));
        }
        // This runs before the pager adapter exists, so no fragment is visible yet and each one
        // only receives the current filter codes.
        updateFragments();
        mViewPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // The tab data is the same list that built the pages, so tab position n and page n refer
        // to the same category.
        tabAdapter.setNewData(categories);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_category;
    }

    /**
     * The two colours are read once from the application context when the adapter is created.
     */
    private static class TabAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {

        private int selectedColor = ContextCompat.getColor(App.getAppContext(), R.color.yellow);
        private int normalColor = ContextCompat.getColor(App.getAppContext(), R.color.black_text_color);

        public TabAdapter() {
            super(R.layout.item_category_tab);
        }

        @Override
        protected void convert(BaseViewHolder helper, CategoryEntity item) {
            helper.a(R.id.title, item.getName())
                    .b(R.id.bottomLine, item.isChecked());
            TextView tabView = helper.b(R.id.title);
            applyStyle(tabView, item.isChecked());
        }

        /**
         * A checked tab is drawn in the selected colour and bold, and an unchecked tab in the
         * normal colour and plain style.
         */
        private void applyStyle(TextView textView, boolean checked) {
            textView.setTextColor(checked ? selectedColor : normalColor);
            textView.setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

}
