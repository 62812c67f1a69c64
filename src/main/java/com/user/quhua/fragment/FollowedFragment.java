/*
 * Shows the user's followed works in a list that the presenter loads lazily, and lets the user
 * open a work or toggle its follow state from a child view in a row. onListenerCircle uses the
 * adapter that onInitCircle creates, so it must run after it. Both empty-view setups depend on
 * App.hasUser: a signed-in user sees a plain empty image, and anyone else sees one built with this
 * fragment as its click target, which opens login. When the presenter reports a follow change,
 * that row is removed from the list.
 */
package com.user.quhua.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.user.quhua.R;
import com.user.quhua.activity.ComicThemeActivity;
import com.user.quhua.activity.LoginActivity;
import com.user.quhua.adapter.RecommendAdapter;
import com.user.quhua.base.App;
import com.user.quhua.base.BaseFragment;
import com.user.quhua.config.C;
import com.user.quhua.contract.FollowedContract;
import com.user.quhua.helper.UnFollowHelper;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.presenter.FollowedPresenter;
import com.user.quhua.util.LayoutHelper;

import java.util.List;

public class FollowedFragment extends BaseFragment<FollowedPresenter> implements
        View.OnClickListener,
        FollowedContract.View {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private RecommendAdapter adapter;

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        //init recycler
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecommendAdapter(C.Recommend.MY);
        adapter.bindToRecyclerView(mRecycler);
        // The empty view is chosen again in onLazyLoad, because the sign-in state can change
        // between creation and each load.
        if (App.hasUser()) {
            LayoutHelper.setEmptyView(adapter, R.mipmap.empty_follows, 0);
        } else {
            LayoutHelper.setEmptyView(adapter, R.mipmap.empty_login_follows, 0, this);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_followed;
    }

    @Override
    public void onLazyLoad() {
        if (App.hasUser()) {
            LayoutHelper.setEmptyView(adapter, R.mipmap.empty_follows, 0);
            // Returns without requesting while the presenter does not exist yet; the empty view
            // has already been switched by then.
            if (presenter == null) return;
            presenter.requestFollowed();
        } else {
            LayoutHelper.setEmptyView(adapter, R.mipmap.empty_login_follows, 0, this);
        }
    }

    @Override
    public void showFollowedIds(List<Integer> followedIds) {
    }

    @Override
    public void showFollowedWorks(List<WorkEntity> works) {
        adapter.setNewData(works);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onItemChildClick(quickAdapter, view, position));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                ComicThemeActivity.start(getActivity(),
                        adapter.getData().get(position).getId());
            }
        });
    }

    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // The adapter position goes to the presenter along with the work id, and onFollowChanged
        // removes the row at the position it receives.
        WorkEntity workEntity = adapter.getData().get(position);
        // isFollow == 1 routes through UnFollowHelper; any other value calls followWorkAt
        // directly.
        if (workEntity.getIsFollow() == 1) {
            UnFollowHelper.unfollow(getActivity(), workEntity.getId(), position, presenter);
        } else {
            presenter.followWorkAt(workEntity.getId(), position);
        }
    }

    @Override
    public void onFollowChanged(int isFollow, int position, int workId) {
        // The row is removed whatever isFollow holds, so every change reported here drops the work
        // from this list; notifyItemRemoved updates only that row instead of rebinding all of
        // them.
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onClick(View v) {
        // Wired only through the signed-out empty view, the single place that passes this fragment
        // to LayoutHelper.
        LoginActivity.startLoginActivity(getActivity());
    }
}
