/*
 * Loads pages of works for a recommend list whose kind comes from view.getType(). The search kind
 * pages keyword results and finds the end by comparing page with pagecount. Every other kind reads
 * a plain list, marks the end when isEnd is 1, and passes the list to applyFollowState from the
 * FollowExtractPresenter base. On refresh, when applyFollowState returns false, loadFollowState is
 * called as well.
 */
package com.user.quhua.presenter;

import com.user.quhua.config.C;
import com.user.quhua.contract.RecommendContract;
import com.user.quhua.model.RecommendModel;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.presenter.extract.FollowExtractPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class RecommendPresenter extends FollowExtractPresenter<RecommendContract.View, RecommendModel> implements RecommendContract.Presenter {

    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
    }


    @Override
    public void loadPage(final int page) {
        // The type picks the endpoint, and refresh makes the same choice; the search kind also
        // needs view.getKeyword().
        if (view.getType() == C.Recommend.SEARCH.id()) {
            model.getWorksByKeyword(view.getKeyword(), page, disposables, new NetRequestListener<Result<ResultListBean<List<WorkEntity>>>>() {
                @Override
                public void onSuccess(Result<ResultListBean<List<WorkEntity>>> data) {
                    ResultListBean<List<WorkEntity>> listBean = data.getData();
                    // Here the page comes from the reply: for example, page 4 with a pagecount of
                    // 4 ends the list.
                    view.onPageLoaded(listBean.getList(), listBean.getPage(), listBean.getPage() >= listBean.getPagecount());
                }

                @Override
                public void onError(String errorMessage) {
                    view.onLoadMoreError(errorMessage);
                }
            });
        } else {
            model.getRecommendWorks(view.getType(), page, disposables, new NetRequestListener<Result<List<WorkEntity>>>() {
                @Override
                public void onSuccess(Result<List<WorkEntity>> data) {
                    applyFollowState(data.getData());
                    // The requested page is passed back to the view rather than a page read from
                    // the reply.
                    view.onPageLoaded(data.getData(), page, data.getIsEnd() == 1);
                }

                @Override
                public void onError(String errorMessage) {
                    view.onLoadMoreError(errorMessage);
                }
            });
        }
    }

    @Override
    public void refresh() {
        if (view.getType() == C.Recommend.SEARCH.id()) {
            model.getWorksByKeyword(view.getKeyword(), 1, disposables, new NetRequestListener<Result<ResultListBean<List<WorkEntity>>>>() {
                @Override
                public void onSuccess(Result<ResultListBean<List<WorkEntity>>> data) {
                    ResultListBean<List<WorkEntity>> listBean = data.getData();
                    // Search results skip applyFollowState, both here and when paging.
                    view.onDataLoaded(listBean.getList(), listBean.getPage() >= listBean.getPagecount());
                }

                @Override
                public void onError(String errorMessage) {
                    view.onLoadError(errorMessage);
                }
            });
        } else {
            // Refresh asks for page 1 for either kind.
            model.getRecommendWorks(view.getType(), 1, disposables, new NetRequestListener<Result<List<WorkEntity>>>() {
                @Override
                public void onSuccess(Result<List<WorkEntity>> data) {
                    // Only refresh calls loadFollowState when applyFollowState returns false;
                    // loadPage ignores that result.
                    if (!applyFollowState(data.getData())) {
                        loadFollowState();
                    }

                    view.onDataLoaded(data.getData(), data.getIsEnd() == 1);
                }

                @Override
                public void onError(String errorMessage) {
                    view.onLoadError(errorMessage);
                }
            });
        }

    }


}
