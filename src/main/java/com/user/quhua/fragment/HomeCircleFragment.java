/*
 * Shows circle posts as one swipeable page per category, with a tab strip whose selected title is
 * bold and coloured. Categories come first from a JSON list cached in shared preferences during
 * onInitCircle, then from the network on the first lazy load, and each successful fetch overwrites
 * that cache. Both sources pass through setCategories, which rebuilds the pager only when the set
 * of ids differs. The page listener records the chosen id in selectedCategoryId so that a rebuild
 * can reselect it. A header button opens a post-type popup once a user is logged in, and the
 * search button opens search.
 */
package com.user.quhua.fragment;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.user.quhua.R;
import com.user.quhua.activity.LoginActivity;
import com.user.quhua.activity.PushPostActivity;
import com.user.quhua.activity.SearchActivity;
import com.user.quhua.adapter.FragPagerAdapter;
import com.user.quhua.base.App;
import com.user.quhua.base.BaseFragment;
import com.user.quhua.common.ModelHelper;
import com.user.quhua.helper.ViewHelper;
import com.user.quhua.model.entity.CircleCategoryEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListenerImp;
import com.user.quhua.popupwindow.PushMsgPopupWindow;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class HomeCircleFragment extends BaseFragment {

    @BindView(R.id.tab)
    SmartTabLayout mTab;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.btnSearch)
    View mBtnSearch;

    /**
     * Pages and titles stay index-aligned with the category list in use, and fragments.size()
     * doubles as the count of categories currently shown.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Holds the category request's subscription so that onDestroyView can drop it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts empty, so the first setCategories call rebuilds for any non-empty list, while an
     * empty list returns early and shows nothing.
     */
    private List<CircleCategoryEntity> categories = new ArrayList<>();

    /**
     * Id of the category to select after a rebuild, and 1 until the user changes page. If no shown
     * category has this id, the first tab is styled as selected.
     */
    private int selectedCategoryId = 1;

    private int selectedColor;
    private int unselectedColor;

    @Override
    public int layoutId() {
        return R.layout.fragment_home_circle;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        ViewHelper.setupTabLayout(mTab);
        // Colours are resolved before the cached categories are applied, because setCategories
        // styles the tabs with them.
        selectedColor = ContextCompat.getColor(getActivity(), R.color.yellow);
        unselectedColor = ContextCompat.getColor(getActivity(), R.color.black_text_color);

        // With the empty default there is no cached list, and no pages appear until the network
        // list arrives.
        String cateJson = (String) SPUtil.get(getActivity(), "category", "");
        if (!TextUtils.isEmpty(cateJson)) {
            setCategories(new Gson().fromJson(cateJson, new TypeToken<List<CircleCategoryEntity>>() {
            }.getType()));
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        loadCategories();
    }

    private void loadCategories() {
        // On success the fresh list is applied first and then cached as JSON under the same key
        // that onInitCircle reads, using the application context for the write.
        Http.getInstance().getCircleCategories(ModelHelper.createObserver(disposables, new NetRequestListenerImp<Result<List<CircleCategoryEntity>>>() {

            @Override
            public void onSuccess(Result<List<CircleCategoryEntity>> result) {
                setCategories(result.getData());
                SPUtil.put(
                        App.getAppContext(),
                        "category",
                        new Gson().toJson(result.getData())
                );
            }
        }, true));
    }

    /**
     * Replaces the category list and rebuilds the pages only when the set of ids changed. A null
     * list leaves everything as it is; so does a reordered one.
     */
    private void setCategories(List<CircleCategoryEntity> categoryEntities) {
        if (categoryEntities == null) {
            return;
        }

        // Starts with every old id, and each new id is then removed from it, so whatever remains
        // is an id the new list lacks.
        List<Integer> droppedCategoryIds = new ArrayList<>();

        if (categories != null) {
            for (CircleCategoryEntity categoryEntity : categories) {
                droppedCategoryIds.add(categoryEntity.getId());
            }
        }

        // Kept so that the early return below can restore the list in page order.
        List<CircleCategoryEntity> shownCategories = categories;
        categories = categoryEntities;

        for (CircleCategoryEntity categoryEntity : categoryEntities) {
            // Integer.valueOf makes this remove by value rather than by index: for an id of 3 in
            // [5, 3], remove(3) as an int would be out of range. Each new entity removes at most
            // one matching entry.
            droppedCategoryIds.remove(Integer.valueOf(categoryEntity.getId()));
        }

        // Same count and no dropped id means the same categories, so the existing pages and
        // selection are kept. A list with the same ids in a new order also returns here, and the
        // list in the pages' order stays, as the tab selection reads it.
        if (fragments.size() == categoryEntities.size() && droppedCategoryIds.size() == 0) {
            categories = shownCategories;
            return;
        }

        // Old ids [1, 2] and new ids [1, 2, 3] leave nothing dropped but differ in count, so they
        // reach this rebuild, which makes new pages for the whole list.
        fragments.clear();
        titles.clear();

        for (CircleCategoryEntity categoryEntity : categoryEntities) {
            titles.add(categoryEntity.getTitle());
            fragments.add(CircleListFragment.newInstance(categoryEntity.getType()));
        }

        FragPagerAdapter adapter = new FragPagerAdapter(getChildFragmentManager(), fragments.toArray(new BaseFragment[fragments.size()]), titles.toArray(new String[fragments.size()]));
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every category page alive once it has been
        // created.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // Binding the tabs after the adapter is set creates one tab view per title, and the
        // styling loop below reads these views back by index.
        mTab.setViewPager(mViewPager);
        int selectedTabIndex = 0;
        // There is no break, so when ids repeat the last matching page wins.
        for (int i = 0; i < categoryEntities.size(); i++) {
            if (selectedCategoryId == categoryEntities.get(i).getId()) {
                mViewPager.setCurrentItem(i);
                selectedTabIndex = i;
            }
        }

        for (int i = 0; i < fragments.size(); i++) {
            // The cast requires every tab view to be a TextView.
            TextView title = (TextView) mTab.getTabAt(i);
            updateTabStyle(title, (i == selectedTabIndex));
        }
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();

        mBtnSearch.setOnClickListener(this::openSearch);

        mTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every tab is reset and then only the new one is restyled, so a single tab looks
                // selected.
                for (int j = 0; j < fragments.size(); j++) {
                    TextView title = (TextView) mTab.getTabAt(j);
                    updateTabStyle(title, false);
                }
                // Reads categories by page position, which is why setCategories keeps that list in
                // page order.
                selectedCategoryId = categories.get(position).getId();
                TextView title = (TextView) mTab.getTabAt(position);
                updateTabStyle(title, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void openSearch(View v) {
        SearchActivity.start(getActivity(), SearchActivity.TYPE_ARTICLES_FIRST);
    }


    private PushMsgPopupWindow pushMsgPopup;

    @OnClick(R.id.btnPushMsg)
    public void onClick(View view) {

        // Without a logged-in user the login screen opens instead, and no popup is built.
        if (!App.hasUser()) {
            ToastUtil.getInstance().show("您当前还未登录哦！");
            LoginActivity.startLoginActivity(getActivity());
            return;
        }

        // The popup and its listener are created on first use and reused after that. Each choice
        // opens the post editor with the matching post type.
        if (pushMsgPopup == null) {
            pushMsgPopup = new PushMsgPopupWindow(getActivity());
            pushMsgPopup.setListener(new PushMsgPopupWindow.Listener() {
                @Override
                public void onVideo() {
                    PushPostActivity.start(getActivity(), PushPostActivity.TYPE_VIDEO);
                }

                @Override
                public void onImageText() {
                    PushPostActivity.start(getActivity(), PushPostActivity.TYPE_IMAGE);
                }

                @Override
                public void onJoke() {
                    PushPostActivity.start(getActivity(), PushPostActivity.TYPE_TEXT);
                }
            });
        }

        pushMsgPopup.showDimmed();

    }

    private void updateTabStyle(TextView title, boolean selected) {
        title.setTextColor(selected ? selectedColor : unselectedColor);
        title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the pending request so its callback no longer reaches this view, and it
        // leaves the container usable if the view is created again.
        disposables.clear();
    }
}
