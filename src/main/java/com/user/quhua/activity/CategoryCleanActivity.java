/*
 * Abstract base activity tied to CategoryPresenter through BaseActivity's type parameter. It meets
 * every CategoryContract.View callback with empty bodies or zero values.
 */
package com.user.quhua.activity;

import com.user.quhua.base.BaseActivity;
import com.user.quhua.contract.CategoryContract;
import com.user.quhua.model.entity.CategoryEntity;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.presenter.CategoryPresenter;

import java.util.List;

// No-op CategoryContract.View; subclasses override what they need
public abstract class CategoryCleanActivity extends BaseActivity<CategoryPresenter> implements CategoryContract.View {
    @Override
    public void showCategories(List<CategoryEntity> categories) {
    }

    @Override
    public void onLoadEnd() {
    }

    /**
     * Unless a subclass overrides them, these getters give the presenter 0 for the category id,
     * buy filter, status and order.
     */
    @Override
    public int getCategoryId() {
        return 0;
    }

    @Override
    public int getBuyFilter() {
        return 0;
    }

    @Override
    public void onLoadError(String msg) {
    }

    @Override
    public void onLoadMoreError(String msg) {
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public int getOrder() {
        return 0;
    }


    /**
     * The list callbacks discard the works they receive, so a subclass that loads works must
     * override them.
     */
    @Override
    public void onPageLoaded(List<WorkEntity> works, int page, boolean noMoreData) {
    }

    @Override
    public void onDataLoaded(List<WorkEntity> works, boolean noMoreData) {
    }

    @Override
    public void showFollowedIds(List<Integer> ids) {
    }

    @Override
    public void onFollowChanged(int workId, int position, int followState) {
    }
}
