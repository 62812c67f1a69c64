/*
 * Empty presenter that binds the bookshelf contract's view to HomeBookshelfModel; all of its
 * behavior comes from XBasePresenter.
 */
package com.user.quhua.presenter;

import com.user.quhua.contract.HomeBookshelfContract;
import com.user.quhua.model.HomeBookshelfModel;

import io.xujiaji.xmvp.presenters.XBasePresenter;

public class HomeBookshelfPresenter extends XBasePresenter<HomeBookshelfContract.View, HomeBookshelfModel>
        implements HomeBookshelfContract.Presenter{
}
