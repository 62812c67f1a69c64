/*
 * Gives fragments the same refresh and paging flow as the activity version. onInitCircle binds the
 * subclass's adapter, RecyclerView and SwipeRefreshLayout; a swipe runs the presenter's refresh()
 * and reaching the end of the list runs loadPage with page plus one. Results come back through the
 * BaseRefreshContract.View callbacks, which fill the adapter and update the shared page and
 * noMoreData fields. Swiping is disabled while a page request runs and re-enabled when it ends
 * either way.
 */
package com.user.quhua.base;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.util.ToastUtil;

import io.xujiaji.xmvp.presenters.XBasePresenter;

import java.util.List;

/**
 * 基础Fragment
 * 包含下拉刷新功能
 */

public abstract class BaseRefreshFragment<E, X extends BaseQuickAdapter<E, BaseViewHolder>, T extends XBasePresenter> extends BaseFragment<T> implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseRefreshContract.View<E> {

    /**
     * Last page shown: 1 after a refresh, and raised by one just before each load-more request, so
     * the first load-more asks for page 2.
     */
    protected int page;
    /**
     * While true, reaching the end of the list only calls onLoadEnd and no page is requested.
     */
    protected boolean noMoreData;
    protected X adapter;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * createAdapter, getRecyclerView and getRefreshLayout are used right after being called, so
     * they must not return null.
     */
    @Override
    public void onInitCircle() {
        super.onInitCircle();
        adapter = createAdapter();
        recyclerView = getRecyclerView();
        swipeRefreshLayout = getRefreshLayout();
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces all items with the first page and resets page to 1.
     */
    @Override
    public void onDataLoaded(List<E> datas, boolean noMoreData) {
        this.noMoreData = noMoreData;
        page = 1;
        adapter.setNewData(datas);
        swipeRefreshLayout.setRefreshing(false);
        if (noMoreData) {
            onLoadEnd();
        } else {
            adapter.e(true);
            adapter.n();
        }
    }

    @Override
    public void onLoadError(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        adapter.e(true);
        ToastUtil.getInstance().showError(msg);
    }

    /**
     * Adds the new page to the end and trusts the page number passed back by the presenter.
     */
    @Override
    public void onPageLoaded(List<E> datas, int page, boolean noMoreData) {
        this.page = page;
        this.noMoreData = noMoreData;
        adapter.a(datas);
        swipeRefreshLayout.setEnabled(true);
        adapter.n();
    }

    @Override
    public void onLoadMoreError(String msg) {
        swipeRefreshLayout.setEnabled(true);
        // The failed page is asked for again on the next load-more.
        page--;
        adapter.o();
        ToastUtil.getInstance().showError(msg);
    }

    @Override
    public void onLoadEnd() {
        adapter.m();
    }

    /**
     * Reached both from a swipe and from subclasses; refresh() is always sent, whether or not the
     * spinner was already showing.
     */
    @Override
    public void onRefresh() {
        // A swipe has already started the spinner; a direct call needs it switched on here.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        getRefreshPresenter().refresh();
        adapter.e(false);
    }

    /**
     * Adapter callback fired when the list scrolls to its end.
     */
    @Override
    public void onLoadMoreRequested() {
        if (noMoreData) {
            onLoadEnd();
        } else {
            // Disabling the swipe keeps a refresh from resetting page until this request finishes.
            swipeRefreshLayout.setEnabled(false);
            getRefreshPresenter().loadPage(++page);
        }
    }

    /**
     * 创建Adapter
     *
     * @return 子类继承自BaseQuickAdapter
     */
    protected abstract X createAdapter();

    /**
     * 获取RecyclerView
     *
     * @return RecyclerView
     */
    protected abstract RecyclerView getRecyclerView();

    /**
     * 获取下拉刷新控件
     *
     * @return SwipeRefreshLayout
     */
    protected abstract SwipeRefreshLayout getRefreshLayout();

    /**
     * 获取刷新的presenter
     *
     * @return presenter
     */
    protected BaseRefreshContract.Presenter getRefreshPresenter() {
        // Throws a RuntimeException when the presenter is null or does not implement the refresh
        // contract.
        if (!(presenter instanceof BaseRefreshContract.Presenter)) {
            throw new RuntimeException("presenter please extends BaseRefreshContract.Presenter");
        }
        return (BaseRefreshContract.Presenter) presenter;
    }
}
