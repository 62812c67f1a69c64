/*
 * Shows a refreshable list of works for one category, filtered by a sub id, a status and a sort
 * order. newInstance stores the category id in the arguments, and the presenter reads the id and
 * the filters back through the contract getters. updateParams only records new filters. onLazyLoad
 * then reloads through onRefresh when the list is empty or any filter differs from the last load,
 * and it records the filters it loaded with. Follow results from the presenter update one row's
 * follow flag in place.
 */
package com.user.quhua.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.user.quhua.R;
import com.user.quhua.activity.ComicThemeActivity;
import com.user.quhua.adapter.RecommendAdapter;
import com.user.quhua.base.BaseRefreshFragment;
import com.user.quhua.config.C;
import com.user.quhua.contract.CategoryContract;
import com.user.quhua.helper.UpdateFollowsHelper;
import com.user.quhua.model.entity.CategoryEntity;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.presenter.CategoryPresenter;
import com.user.quhua.util.LayoutHelper;

import io.github.prototypez.savestate.core.annotation.AutoRestore;

import java.util.List;

public class CategoryFragment extends BaseRefreshFragment<WorkEntity, RecommendAdapter, CategoryPresenter>
        implements CategoryContract.View {

    /**
     * Filled from the "id" argument and saved and restored under the same key by the generated
     * save-state class, so it survives recreation.
     */
    @AutoRestore
    int categoryId;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    /**
     * Filter state set by updateParams.
     */
    int subId, status, sortType;
    // Parameters of the last load, used to skip reloading unchanged data
    int lastSubId, lastStatus, lastSortType;

    /**
     * Delegates to createRecommendAdapter so that a subclass can change the adapter. The adapter's
     * recommend type follows whatever sortType holds at creation time.
     */
    @Override
    protected RecommendAdapter createAdapter() {
        return createRecommendAdapter();
    }

    /**
     * Writes the id under "id", the key onArgumentsHandle reads.
     */
    public static CategoryFragment newInstance(int id) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onArgumentsHandle(Bundle args) {
        categoryId = args.getInt("id");
    }

    /**
     * Sets the follow presenter and the empty image once the base setup has run; onListenerCircle
     * sets the same presenter again.
     */
    @Override
    public void onInitCircle() {
        super.onInitCircle();
        adapter.setFollowPresenter(presenter);
        LayoutHelper.setEmptyView(adapter, R.mipmap.default_rectangle, 0);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        adapter.setFollowPresenter(presenter);
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                onItemClick(quickAdapter, view, position)
        );
    }

    /**
     * Opens the theme screen for the work id of the tapped row.
     */
    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        ComicThemeActivity.start(getActivity(), adapter.getData().get(position).getId());
    }

    /**
     * Stores the filters without loading anything; the next onLazyLoad compares them with the last
     * loaded ones. The adapter may not exist yet, so its type is updated only when it does. For
     * example, order 1 gives HOT and order 2 gives NEW.
     */
    public void updateParams(int subId, int status, int order) {
        this.subId = subId;
        this.sortType = order;
        this.status = status;
        if (this.adapter != null)
            adapter.setRecommendType(this.sortType == 1 ? C.Recommend.HOT : C.Recommend.NEW);
    }

    @Override
    public void onLazyLoad() {
        if (this.presenter == null || this.adapter == null) {
            return;
        }
        // Skips the reload only when rows are shown and all three filters match the last load. For
        // example, with data loaded at sortType 0, updateParams(0, 0, 1) makes sortType differ, so
        // the list refreshes.
        if (adapter.getData().size() > 0
                && lastStatus == status
                && lastSortType == sortType
                && lastSubId == subId) {
            return;
        }

        onRefresh();
        // The filters are recorded as soon as the refresh is started, not when its data arrives.
        lastSubId = subId;
        lastSortType = sortType;
        lastStatus = status;
    }

    protected RecommendAdapter createRecommendAdapter() {
        // Only sortType 1 (hottest) maps to HOT. Every other value, including the initial 0, maps to NEW.
        return new RecommendAdapter(sortType == 1 ? C.Recommend.HOT : C.Recommend.NEW, categoryId);
    }

    @Override
    protected SwipeRefreshLayout getRefreshLayout() {
        mRefresh.setColorSchemeResources(R.color.yellow);
        return mRefresh;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setHasFixedSize(true);
        return mRecycler;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    /**
     * The contract getters map onto the filter fields: the buy filter is subId, order is sortType.
     */
    @Override
    public int getBuyFilter() {
        return subId;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public int getOrder() {
        return sortType;
    }

    @Override
    public void showCategories(List<CategoryEntity> list) {
    }

    /**
     * The row at position may hold another work by the time the answer arrives, so the flag is
     * changed only when the ids still match.
     */
    @Override
    public void onFollowChanged(int workId, int position, int followState) {
        WorkEntity work = adapter.getData().get(position);
        if(work.getId() == workId) {
            work.setIsFollow(followState);
            adapter.h(position);
        }
    }

    @Override
    public void showFollowedIds(List<Integer> list) {
        // Passes the followed work ids to the helper together with the adapter that holds the
        // rows.
        UpdateFollowsHelper.update(adapter, list);
    }

    @Override
    public int layoutId() {
        return R.layout.refresh_load;
    }
}
