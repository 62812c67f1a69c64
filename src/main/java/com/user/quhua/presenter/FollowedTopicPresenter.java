/*
 * Pages the topics the user follows and follows or unfollows one topic. refresh() asks for page 1
 * and loadPage() asks for the given page. Each computes a last-page flag as page >= pagecount, so
 * page 2 of 2 ends loading. Follow and unfollow report only a boolean through setFollowed, never
 * the topic id.
 */
package com.user.quhua.presenter;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.FollowedTopicContract;
import com.user.quhua.model.FollowedTopicModel;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.entity.TopicDetailEntity;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.model.net.NetRequestListenerImp;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class FollowedTopicPresenter extends BasePresenter<FollowedTopicContract.View, FollowedTopicModel> implements FollowedTopicContract.Presenter {
    @Override
    public void start() {
        super.start();
        // Created after super.start(), so every request here registers with this set.
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadPage(int page) {
        model.loadFollowedTopics(page, disposables, new NetRequestListener<Result<ResultListBean<List<TopicDetailEntity>>>>() {
            @Override
            public void onSuccess(Result<ResultListBean<List<TopicDetailEntity>>> entity) {
                ResultListBean<List<TopicDetailEntity>> resultListBean = entity.getData();
                // The view gets the page number from the response, not the page argument that was
                // requested.
                view.onPageLoaded(resultListBean.getList(), resultListBean.getPage(), resultListBean.getPage() >= resultListBean.getPagecount());
            }

            @Override
            public void onFailure(String msg) {
                view.onLoadMoreError(msg);
            }
        });
    }

    @Override
    public void refresh() {
        model.loadFollowedTopics(1, disposables, new NetRequestListener<Result<ResultListBean<List<TopicDetailEntity>>>>() {
            @Override
            public void onSuccess(Result<ResultListBean<List<TopicDetailEntity>>> listResultListBeanResult) {
                ResultListBean<List<TopicDetailEntity>> resultListBean = listResultListBeanResult.getData();
                // No page number goes to onDataLoaded; a refresh always stands for page 1.
                view.onDataLoaded(resultListBean.getList(), resultListBean.getPage() >= resultListBean.getPagecount());
            }

            @Override
            public void onFailure(String msg) {
                view.onLoadError(msg);
            }
        });
    }

    @Override
    public void followTopic(int topicId) {
        model.followTopic(topicId, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result entity) {
                // Called only after the server accepts the follow; the view state is not changed
                // ahead of the response.
                view.setFollowed(true);
            }
        });
    }

    @Override
    public void unfollowTopic(int topicId) {
        model.unfollowTopic(topicId, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result entity) {
                view.setFollowed(false);
            }
        });
    }

    @Override
    public void loadRoofPlacements(int topicId) {

    }
}
