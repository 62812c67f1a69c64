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
import com.user.quhua.contract.RecommendContract;
import com.user.quhua.helper.UpdateFollowsHelper;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.presenter.RecommendPresenter;
import com.user.quhua.util.LayoutHelper;

import java.util.List;

/**
 * A paged list of works: one of the recommendation feeds (by C.Recommend or by the type id of a
 * home section) or, with a keyword, the comic search results. Works can be followed from the
 * list; a row opens the comic page.
 */
public class RecommendFragment extends BaseRefreshFragment<WorkEntity, RecommendAdapter, RecommendPresenter>
        implements RecommendContract.View {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    /**
     * Search2Activity sets a new keyword here before it calls onRefresh.
     */
    public String searchKeyword;

    private C.Recommend recommend;
    private int type;

    /**
     * A home section, given by its type id.
     */
    public static RecommendFragment newInstance(int type) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public static RecommendFragment newInstance(C.Recommend recommend) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putSerializable("recommend", recommend);
        args.putInt("type", recommend.id());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The comic search results for keyword.
     */
    public static RecommendFragment newInstance(String keyword) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putSerializable("recommend", C.Recommend.SEARCH);
        args.putInt("type", C.Recommend.SEARCH.id());
        args.putString("search_value", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onArgumentsHandle(Bundle args) {
        recommend = (C.Recommend) args.getSerializable("recommend");
        type = args.getInt("type");
        searchKeyword = args.getString("search_value");
    }

    /**
     * Added straight into its activity, not into a pager.
     */
    @Override
    public boolean isInViewPager() {
        return false;
    }

    @Override
    public int layoutId() {
        return R.layout.refresh_load;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        adapter.setFollowPresenter(presenter);
        LayoutHelper.setEmptyView(adapter, type == C.Recommend.SEARCH.id() ? R.mipmap.ic_search_no_result : R.mipmap.default_rectangle, 0);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        ComicThemeActivity.start(getActivity(), adapter.getData().get(position).getId());
    }

    @Override
    public void onLazyLoad() {
        if (presenter != null && adapter != null && adapter.getData().size() == 0) {
            onRefresh();
        }
    }

    @Override
    protected RecommendAdapter createAdapter() {
        // A home section given only by its id is drawn like the main recommendation.
        return new RecommendAdapter(recommend == null ? C.Recommend.MAIN : recommend);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        return mRecycler;
    }

    @Override
    protected SwipeRefreshLayout getRefreshLayout() {
        mRefresh.setColorSchemeResources(R.color.yellow);
        return mRefresh;
    }

    @Override
    public String getKeyword() {
        return searchKeyword;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void showFollowedIds(List<Integer> followedIds) {
        UpdateFollowsHelper.update(adapter, followedIds);
    }

    /**
     * The follow state is applied only if the row at position still holds workId.
     */
    @Override
    public void onFollowChanged(int workId, int position, int followState) {
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        WorkEntity work = adapter.getData().get(position);
        if (work.getId() == workId) {
            work.setIsFollow(followState);
            adapter.notifyDataSetChanged();
        }
    }
}
