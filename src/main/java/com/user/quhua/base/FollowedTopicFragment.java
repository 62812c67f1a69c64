/*
 * Lists the topics the stored user follows, on top of BaseRefreshFragment with a TopicAdapter in a
 * vertical list. The first load waits for onLazyLoad and is skipped when no user is stored or the
 * list already has items. Tapping a row opens that topic's detail screen; tapping its follow
 * button asks for confirmation, shows a wait indicator and asks the presenter to unfollow, after
 * which setFollowed reloads the list.
 */
package com.user.quhua.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.activity.TopicDetailActivity;
import com.user.quhua.adapter.TopicAdapter;
import com.user.quhua.contract.FollowedTopicContract;
import com.user.quhua.helper.WaitHelper;
import com.user.quhua.model.entity.RoofPlacementEntity;
import com.user.quhua.model.entity.TopicDetailEntity;
import com.user.quhua.presenter.FollowedTopicPresenter;
import com.user.quhua.util.LayoutHelper;
import com.user.quhua.util.SPUtil;
import com.xdialog.BooDialog;

import java.util.List;

public class FollowedTopicFragment extends BaseRefreshFragment<TopicDetailEntity, BaseQuickAdapter<TopicDetailEntity, BaseViewHolder>, FollowedTopicPresenter> implements FollowedTopicContract.View{

    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Lets subclasses supply a different TopicAdapter; createAdapter passes it to the base class.
     */
    protected TopicAdapter createTopicAdapter() {
        return new TopicAdapter();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return createTopicAdapter();
    }

    /**
     * Called from the base onInitCircle, so refreshLayout must already be bound by the view
     * binding.
     */
    @Override
    protected SwipeRefreshLayout getRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.yellow);
        return refreshLayout;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        return recycler;
    }

    @Override
    public void onLazyLoad() {
        // Loads only while the list is empty, so showing the page again does not reload data it
        // already has.
        if (presenter != null && adapter != null && adapter.getData().size() == 0) {
            if (SPUtil.getUser() == null) {
                return;
            }
            onRefresh();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.refresh_load;
    }

    @Override
    public void showRoofPlacements(List<RoofPlacementEntity> entities) {

    }

    /**
     * Any follow change, including an unfollow from this list, reloads from the first page instead
     * of removing a single row.
     */
    @Override
    public void setFollowed(boolean followed) {
        onRefresh();
    }
    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer adapter field is named explicitly because the listener's own adapter
                // parameter hides it.
                TopicDetailActivity.start(getActivity(), FollowedTopicFragment.this.adapter.getData().get(position).getTopic_id());
            }
        });
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onFollowButtonClick(quickAdapter, view, position));
    }

    /**
     * The empty view is set after super so that the adapter already exists.
     */
    @Override
    public void onInitCircle() {
        super.onInitCircle();
        LayoutHelper.setEmptyView(adapter, R.mipmap.empty_follows, 0);
    }

    private void onFollowButtonClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (view.getId() == R.id.btnFollow) {
            new BooDialog(getActivity()).setMessage(App.getInstance().getString(R.string.cancel_follow)).setOnConfirmListener(dialog -> cancelFollow(position, dialog)).show();
        }
    }

    /**
     * The position is the one captured when the button was tapped, so it indexes the list as it
     * stood then.
     */
    private void cancelFollow(int position, BooDialog dialog) {
        WaitHelper.show(getActivity());
        presenter.unfollowTopic(adapter.getData().get(position).getTopic_id());
        dialog.dismiss();
    }
}
