/*
 * Shows a paged list of the user's own comments of one type, with paging and refresh done by
 * BaseRefreshFragment through createAdapter, getRecyclerView and getRefreshLayout. The presenter
 * learns which list to load from getType. A delete goes from the row's button through a
 * confirmation dialog to presenter.onDeleteComment. The presenter answers with showCommentRemoved,
 * passing the article id and position of that row.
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
import com.user.quhua.activity.ArticleDetailActivity;
import com.user.quhua.adapter.ArticleCommentAdapter;
import com.user.quhua.base.BaseRefreshFragment;
import com.user.quhua.contract.MyCommentContract;
import com.user.quhua.helper.WaitHelper;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.presenter.MyCommentPresenter;
import com.user.quhua.util.LayoutHelper;
import com.xdialog.BooDialog;

/**
 * One page of MyCommentActivity: the user's own comments, type 11 on comics and type 12 on topic
 * posts, paged. Each row can be deleted after confirmation; a post comment opens its post.
 */
public class CommentFragment extends BaseRefreshFragment<CircleMsgEntity.CommentBean, ArticleCommentAdapter, MyCommentPresenter>
        implements MyCommentContract.View {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    int type;

    /**
     * The type travels in the arguments under "type", the key onArgumentsHandle reads back, so it
     * is kept when the system recreates the fragment.
     */
    public static CommentFragment newInstance(int type) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onArgumentsHandle(Bundle args) {
        type = args.getInt("type");
    }

    @Override
    public int layoutId() {
        return R.layout.refresh_load;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        LayoutHelper.setEmptyView(adapter, R.mipmap.empty_comment, 0);
    }

    @Override
    protected ArticleCommentAdapter createAdapter() {
        return new ArticleCommentAdapter(ArticleCommentAdapter.TYPE_MY_REPLY);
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
    public void onListenerCircle() {
        super.onListenerCircle();
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * Loads only while the list is empty, so showing the page again keeps what it already has; the
     * null checks cover a call before the presenter or adapter exist.
     */
    @Override
    public void onLazyLoad() {
        if (presenter != null && adapter != null && adapter.getData().size() == 0) {
            onRefresh();
        }
    }

    /**
     * Only comments on topic posts lead somewhere: the post they were written under.
     */
    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (type == 12) {
            ArticleDetailActivity.start(getActivity(), adapter.getData().get(position).getArticleId());
        }
    }

    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (view.getId() != R.id.btnDelete) {
            return;
        }
        // The row is read before the dialog opens, so the ids sent are those of the row the user
        // tapped, and position goes along so the answer can find that row again.
        CircleMsgEntity.CommentBean comment = adapter.getData().get(position);
        new BooDialog(getActivity()).setMessage("确认删除该评论？").setOnConfirmListener(dialog -> {
            WaitHelper.show(getActivity());
            presenter.onDeleteComment(comment.getCommetId(), comment.getArticleId(), position);
            dialog.dismiss();
        }).show();
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * The delete was accepted. The row is removed only if it still belongs to the same article.
     */
    @Override
    public void showCommentRemoved(int articleId, int position) {
        // Example: the delete was for position 3 under article 57, but a refresh meanwhile put a
        // comment of article 42 at position 3, so nothing is removed; a position past the end of a
        // shorter list is ignored the same way.
        if (position < 0 || position >= adapter.getData().size()
                || adapter.getData().get(position).getArticleId() != articleId) {
            return;
        }
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
    }
}
