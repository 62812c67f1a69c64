/*
 * Declares the search contract: the model fetches hot works and a combined search result for a
 * keyword. The presenter and view also take on the home circle list contract, and the view takes
 * on the article like contract, so one search screen serves all three.
 */
package com.user.quhua.contract;

import com.user.quhua.contract.extract.ArticleGoodExtractContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.entity.SearchAllEntity;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

public interface SearchContract {
    interface Model extends XContract.Model {
        /**
         * Hot works arrive wrapped in ResultListBean, while showHotWorks takes a plain list.
         */
        void getHotWorks(CompositeDisposable compositeDisposable,
                         NetRequestListener<Result<ResultListBean<List<WorkEntity>>>> netRequestListener);

        void searchAll(String keyword, CompositeDisposable compositeDisposable,
                       NetRequestListener<Result<SearchAllEntity>> netRequestListener);

    }

    /**
     * Implementing this also means implementing every HomeCircleListContract.Presenter method.
     */
    interface Presenter extends HomeCircleListContract.Presenter, XContract.Presenter {

        void search(String keyword);
        void loadHotWorks();
    }

    interface View extends HomeCircleListContract.View, ArticleGoodExtractContract.View, XContract.View {
        void showHotWorks(List<WorkEntity> contentList);

        void showSearchResult(SearchAllEntity allContent);
    }
}
