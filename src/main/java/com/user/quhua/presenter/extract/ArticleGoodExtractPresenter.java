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
     * likeStatus is the like status before the tap, articleId the post id, position its row.
     */
    @Override
    public void changeArticleLike(final int likeStatus, final int articleId, final int position) {
        model.likeArticle(likeStatus, articleId, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result result) {
                view.onArticleLikeChanged(likeStatus, articleId, position);
            }
        });
    }

    /**
     * Counts one view of the post articleId (its pictures opened or its video played).
     */
    @Override
    public void addPlayCount(int articleId) {
        model.addPlayCount(articleId, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result result) {
            }
        });
    }

    /**
     * The like button of a post in a list.
     */
    public void toggleLike(int likeStatus, int articleId, int position) {
        changeArticleLike(likeStatus, articleId, position);
    }

    /**
     * The like button of the post on its detail page.
     */
    public void onArticleGoodChanged(int likeStatus, int articleId, int position) {
        changeArticleLike(likeStatus, articleId, position);
    }

    /**
     * The like button of a post in the search results.
     */
    public void likeArticle(int likeStatus, int articleId, int position) {
        changeArticleLike(likeStatus, articleId, position);
    }

    public void onArticlePictureClick(int articleId) {
        addPlayCount(articleId);
    }

    public void reportVideoPlay(int articleId) {
        addPlayCount(articleId);
    }
}
