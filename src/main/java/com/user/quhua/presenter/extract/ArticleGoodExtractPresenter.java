package com.user.quhua.presenter.extract;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.extract.ArticleGoodExtractContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.extract.ArticleGoodExtractModel;
import com.user.quhua.model.net.NetRequestListenerImp;

/**
 * Liking circle posts and counting views of their pictures and videos, shared by every screen
 * that lists posts. A like is sent with the post's like status before the tap (1 liked, so the
 * like is taken back) and comes back to the view in the same form once the server agrees.
 */
public class ArticleGoodExtractPresenter<V extends ArticleGoodExtractContract.View, M extends ArticleGoodExtractModel>
        extends BasePresenter<V, M> implements ArticleGoodExtractContract.Presenter {

    /**
     * path is the like status before the tap, status the post id, postion its row.
     */
    @Override
    public void updateArticleGood(final int path, final int status, final int postion) {
        model.updateArticleGood(path, status, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result result) {
                view.onArticleGoodUpdated(path, status, postion);
            }
        });
    }

    /**
     * Counts one view of the post path (its pictures opened or its video played).
     */
    @Override
    public void cancelArticleGood(int path) {
        model.cancelArticleGood(path, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result result) {
            }
        });
    }

    /**
     * The like button of a post in a list.
     */
    public void toggleLike(int likeStatus, int articleId, int position) {
        updateArticleGood(likeStatus, articleId, position);
    }

    /**
     * The like button of the post on its detail page.
     */
    public void onArticleGoodChanged(int likeStatus, int articleId, int position) {
        updateArticleGood(likeStatus, articleId, position);
    }

    /**
     * The like button of a post in the search results.
     */
    public void likeArticle(int likeStatus, int articleId, int position) {
        updateArticleGood(likeStatus, articleId, position);
    }

    public void onArticlePictureClick(int articleId) {
        cancelArticleGood(articleId);
    }

    public void reportVideoPlay(int articleId) {
        cancelArticleGood(articleId);
    }
}
