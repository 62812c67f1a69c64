/*
 * Lists the comments of one work and chapter in the order set by the page type, with its own
 * refresh layout and CommentAdapter rather than a shared paging base. A pull or the first lazy
 * load calls onRefresh, which asks the presenter for the whole list. The presenter answers with
 * showComments. A tap on the like icon goes to presenter.onLikeComment with the row position, and
 * showCommentLiked then updates that row in place.
 */
package com.user.quhua.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.user.quhua.R;
import com.user.quhua.activity.LoginActivity;
import com.user.quhua.adapter.CommentAdapter;
import com.user.quhua.base.App;
import com.user.quhua.base.BaseFragment;
import com.user.quhua.contract.CommentsContract;
import com.user.quhua.model.entity.CommentEntity;
import com.user.quhua.presenter.CommentsPresenter;
import com.user.quhua.util.LayoutHelper;

import java.util.List;

/**
 * One page of CommentsActivity: the comments of a work (and chapter), newest first for type 1
 * (SORT_LATEST) or most liked first for type 2 (SORT_HOT). A comment can be liked once.
 */
public class CommentsFragment extends BaseFragment<CommentsPresenter>
        implements CommentsContract.View, SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout mRefresh;
    RecyclerView mRecycler;

    int mType;
    int mChapterId;
    int mWorkId;

    private CommentAdapter adapter;

    /**
     * All three values go into the arguments, under the keys onArgumentsHandle reads back.
     */
    public static CommentsFragment newInstance(int type, int workId, int chapterId) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("work_id", workId);
        args.putInt("chapter_id", chapterId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onArgumentsHandle(Bundle args) {
        mType = args.getInt("type");
        mWorkId = args.getInt("work_id");
        mChapterId = args.getInt("chapter_id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is restored only when the fragment is recreated; on a first start the bundle
        // is null and the arguments alone set the fields.
        if (savedInstanceState != null) {
            CommentsFragmentAutoSaveState.restoreState(this, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        CommentsFragmentAutoSaveState.saveState(this, outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int layoutId() {
        return R.layout.refresh_load;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        mRefresh.setColorSchemeResources(R.color.yellow);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommentAdapter();
        adapter.bindToRecyclerView(mRecycler);
        LayoutHelper.setEmptyView(adapter, R.mipmap.empty_comment, 0);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        mRefresh.setOnRefreshListener(this);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    @Override
    public void onLazyLoad() {
        // Loads only while the list is empty, so a page that already has comments is not reloaded
        // each time it shows.
        if (presenter != null && adapter != null && adapter.getData().size() == 0) {
            onRefresh();
        }
    }

    /**
     * Reloads the whole list. CommentsActivity calls this on both pages after a new comment.
     */
    @Override
    public void onRefresh() {
        // Without a presenter, or before the views exist, there is nothing to load into, so the
        // call is dropped.
        if (presenter == null || mRefresh == null) {
            return;
        }
        presenter.onLoadComments(mWorkId, mChapterId, mType);
    }

    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (view.getId() != R.id.imgGood) {
            return;
        }
        if (!App.hasUser()) {
            LoginActivity.startLoginActivity(getActivity());
            return;
        }
        CommentEntity comment = adapter.getData().get(position);
        // A comment is liked only once.
        if (comment.getIsPraise() == 1) {
            return;
        }
        presenter.onLikeComment(comment.getId(), position);
    }

    @Override
    public void showComments(List<CommentEntity> comments) {
        // Stops the pull spinner and replaces the whole list with the one that arrived.
        mRefresh.setRefreshing(false);
        adapter.setNewData(comments);
    }

    /**
     * The like at position was accepted: the row shows the liked icon and one more like.
     */
    @Override
    public void showCommentLiked(int position) {
        // The list may have been replaced since the like was sent, so a position outside it is
        // ignored. Otherwise the row is changed locally, without a reload: a comment with 5 likes
        // shows 6, and isPraise 1 makes the next tap on its icon do nothing.
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        CommentEntity comment = adapter.getData().get(position);
        comment.setIsPraise(1);
        comment.setNum(comment.getNum() + 1);
        adapter.notifyDataSetChanged();
    }
}
