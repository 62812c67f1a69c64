/*
 * Shows a swipe-refreshed, paged list of users, either one user's fans or the users they follow,
 * and opens a user's home page when a row is tapped. newInstance stores the list type and user id
 * as arguments, onArgumentsHandle reads them back into fields, and getType and getUserId hand them
 * to the presenter. onLazyLoad starts a refresh only while the adapter holds no rows. Follow
 * changes come back through setFollowState or setFanState, which both rewrite one row's gz_status
 * and redraw the list; UserAdapter turns each FansEntity into a row.
 */
package com.user.quhua.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.activity.UserHomeActivity;
import com.user.quhua.base.BaseRefreshFragment;
import com.user.quhua.contract.UserListContract;
import com.user.quhua.model.entity.FansEntity;
import com.user.quhua.presenter.UserListPresenter;
import com.user.quhua.util.LayoutHelper;
import com.user.quhua.util.PicLoad;

import java.util.ArrayList;

/**
 * The paged list of one user's fans or of the users they follow (UserListActivity). A row opens
 * that user's home page.
 */
public class UserListFragment extends BaseRefreshFragment<FansEntity, UserListFragment.UserAdapter, UserListPresenter>
        implements UserListContract.View {

    /**
     * Filled by UserListFragment_ViewBinding from R.id.recycler and set back to null when the
     * binding is undone.
     */
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Filled by UserListFragment_ViewBinding from R.id.refresh; null again after unbind.
     */
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    /**
     * Null when the arguments carry no "type"; readers go through getType, which falls back to
     * FOLLOW.
     */
    private UserListContract.Type type;
    /**
     * Bundle.getLong gives 0 when "uid" is absent, so a fragment built without newInstance asks
     * for user 0.
     */
    private long userId;

    /**
     * The keys "type" and "uid" must stay the same as those read in onArgumentsHandle.
     */
    public static UserListFragment newInstance(UserListContract.Type type, long uid) {
        UserListFragment fragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putLong("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onArgumentsHandle(Bundle args) {
        // A missing key gives null, and casting null succeeds, so this leaves type null rather
        // than failing.
        type = (UserListContract.Type) args.getSerializable("type");
        userId = args.getLong("uid");
    }

    /**
     * Added straight into UserListActivity, not into a pager.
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
        // Both list types show the same empty_follows picture when no row comes back.
        LayoutHelper.setEmptyView(adapter, R.mipmap.empty_follows, 0);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        // A method reference, so the listener reads adapter data at tap time rather than capturing
        // a snapshot.
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // position indexes the adapter's current data directly; the row's getId is the user whose
        // home page opens.
        UserHomeActivity.start(getActivity(), adapter.getData().get(position).getId());
    }

    @Override
    public void onLazyLoad() {
        // Loads only while the list is empty, so showing the fragment again keeps rows already
        // loaded; when presenter or adapter is still null it returns without loading.
        if (presenter != null && adapter != null && adapter.getData().size() == 0) {
            onRefresh();
        }
    }

    @Override
    protected UserAdapter createAdapter() {
        return new UserAdapter();
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // A fresh LinearLayoutManager is set on every call, giving a plain vertical list.
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        return mRecycler;
    }

    @Override
    protected SwipeRefreshLayout getRefreshLayout() {
        // The refresh spinner is drawn in R.color.yellow.
        mRefresh.setColorSchemeResources(R.color.yellow);
        return mRefresh;
    }

    /**
     * A missing type lists the follows, as UserListActivity's title does.
     */
    @Override
    public UserListContract.Type getType() {
        return type == null ? UserListContract.Type.FOLLOW : type;
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public void setFollowState(int position, long status) {
        // Follow and fan updates change a row the same way, so both delegate to applyStatus.
        applyStatus(position, status);
    }

    @Override
    public void setFanState(int position, long status) {
        applyStatus(position, status);
    }

    /**
     * The row at position takes the new follow status (1 followed by the current user).
     */
    private void applyStatus(int position, long status) {
        // Positions outside the current data are ignored; with 5 rows, valid positions are 0 to 4,
        // so position 5 or -1 returns without change.
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        // The long status is narrowed to int, keeping only its low 32 bits.
        adapter.getData().get(position).setGz_status((int) status);
        // Redraws the whole list, not only the changed row.
        adapter.notifyDataSetChanged();
    }

    /**
     * One user per row: avatar, name, signature and whether the current user follows them.
     */
    static class UserAdapter extends BaseQuickAdapter<FansEntity, BaseViewHolder> {

        UserAdapter() {
            // Starts with an empty, growable list for the pages to fill.
            super(R.layout.item_user, new ArrayList<FansEntity>());
        }

        @Override
        protected void convert(BaseViewHolder helper, FansEntity item) {
            ImageView head = helper.b(R.id.imgHead);
            PicLoad.loadAvatar(mContext, item.getUserface(), head);
            // An empty or null sign falls back to R.string.user_sign; the follow label text and
            // flag depend on gz_status being exactly 1, so 0 or any other value gives an empty
            // label and false.
            helper.a(R.id.tvNickname, item.getUsername())
                    .a(R.id.tvSign, TextUtils.isEmpty(item.getSign()) ? mContext.getString(R.string.user_sign) : item.getSign())
                    .a(R.id.tvFollowState, item.getGz_status() == 1 ? "已关注" : "")
                    .a(R.id.tvFollowState, item.getGz_status() == 1);
        }
    }
}
