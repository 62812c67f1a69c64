package com.user.quhua.presenter.extract;

import android.text.TextUtils;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.extract.FollowExtractContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.model.extract.FollowExtractModel;
import com.user.quhua.model.net.NetRequestListenerImp;
import com.user.quhua.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Following comic works, shared by the screens that list works. The ids the user follows are
 * fetched once and kept, so later pages can be marked without asking again; each follow or
 * unfollow keeps them up to date. A guest follows nothing and sends no request for the ids.
 */
public class FollowExtractPresenter<V extends FollowExtractContract.View, M extends FollowExtractModel>
        extends BasePresenter<V, M> implements FollowExtractContract.Presenter {

    /**
     * Null until the ids have arrived.
     */
    private List<Integer> followedIds;

    private static boolean hasUser() {
        return !TextUtils.isEmpty(SPUtil.getToken());
    }

    @Override
    public void loadFollowedIds() {
        if (!hasUser()) {
            return;
        }
        model.getFollowedIds(disposables, new NetRequestListenerImp<Result<List<Integer>>>() {
            @Override
            public void onSuccess(Result<List<Integer>> result) {
                followedIds = result.getData() == null ? new ArrayList<>() : new ArrayList<>(result.getData());
                view.showFollowedIds(followedIds);
            }
        });
    }

    /**
     * Same as loadFollowedIds.
     */
    public void loadFollowState() {
        loadFollowedIds();
    }

    /**
     * Sets isFollow on each work from the ids kept. Returns false when the ids have not arrived
     * yet, so the caller can ask for them; a guest's works stay unfollowed and count as marked.
     */
    public boolean markFollowed(List<WorkEntity> works) {
        if (!hasUser()) {
            return true;
        }
        if (followedIds == null) {
            return false;
        }
        if (works != null) {
            for (WorkEntity work : works) {
                work.setIsFollow(followedIds.contains(work.getId()) ? 1 : 0);
            }
        }
        return true;
    }

    /**
     * Same as markFollowed.
     */
    public boolean applyFollowState(List<WorkEntity> works) {
        return markFollowed(works);
    }

    /**
     * Follows the work workId shown at row position.
     */
    @Override
    public void followWorkAt(int workId, int position) {
        follow(workId, position);
    }

    /**
     * Unfollows the work workId shown at row position.
     */
    @Override
    public void unfollowWorkAt(int workId, int position) {
        unfollow(workId, position);
    }

    /**
     * Follows a work shown on its own; the view is told with row -1.
     */
    @Override
    public void followWork(int workId) {
        follow(workId, -1);
    }

    /**
     * Unfollows a work shown on its own; the view is told with row -1.
     */
    @Override
    public void unfollowWork(int workId) {
        unfollow(workId, -1);
    }

    /**
     * The view hears onFollowChanged(work id, row, new follow state).
     */
    private void follow(final int workId, final int position) {
        model.followWork(workId, disposables, new NetRequestListenerImp<Result<String>>() {
            @Override
            public void onSuccess(Result<String> result) {
                if (followedIds != null && !followedIds.contains(workId)) {
                    followedIds.add(workId);
                }
                view.onFollowChanged(workId, position, 1);
            }
        });
    }

    private void unfollow(final int workId, final int position) {
        model.unfollowWork(workId, disposables, new NetRequestListenerImp<Result<String>>() {
            @Override
            public void onSuccess(Result<String> result) {
                if (followedIds != null) {
                    followedIds.remove(Integer.valueOf(workId));
                }
                view.onFollowChanged(workId, position, 0);
            }
        });
    }
}
