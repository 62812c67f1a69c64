/*
 * Maps the vertical offset reported by an AppBarLayout to one of three states and calls
 * onStateChanged only when that state differs from the last one stored, so repeated offsets within
 * one state fire nothing.
 */
package com.user.quhua.listener;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout展开、折叠监听者
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first offset part-way through the scroll fires no callback, while a
     * first offset of 0 fires EXPANDED.
     */
    private State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            // 展开
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            // 折叠
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            // 中间
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    /**
     * 展开、折叠回调
     *
     * @param appBarLayout the appBarLayout
     * @param state the state
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public enum State {
        EXPANDED,

        /**
         * 折叠.
         */
        COLLAPSED,

        /**
         * 中间状态
         */
        IDLE
    }
}
