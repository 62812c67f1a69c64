package com.user.quhua.base;

import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

/**
 * 基础刷新视图
 *
 */
public interface BaseRefreshContract {

    interface View<X> extends XContract.View {
        /**
         * 数据加载完成
         * @param datas       数据
         * @param noMoreData  无数据了
         */
        void onDataLoaded(List<X> datas, boolean noMoreData);
        /**
         * 数据加载失败
         * @param msg   消息
         */
        void onLoadError(String msg);
        /**
         * 下一页数据加载完成
         * @param datas       数据
         * @param page        当前分页
         * @param noMoreData  无数据了
         */
        void onPageLoaded(List<X> datas, int page, boolean noMoreData);
        /**
         * 下一页数据加载失败
         * @param msg   消息
         */
        void onLoadMoreError(String msg);
        /**
         * 加载完成
         */
        void onLoadEnd();
    }

    interface Presenter extends XContract.Presenter {
        /**
         * 刷新
         */
        void refresh();
        /**
         * 下一页
         * @param page   当前分页
         */
        void loadPage(int page);
    }
}
