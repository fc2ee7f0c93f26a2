package com.pribevan.view.xrecyclerview;

/**
 * Description : 下拉刷新监听
 */

public interface RefreshStateListener {
    /**
     * 状态变更
     *
     * @param state 刷新状态
     * @param scrollToTop
     */
    void onStateChanged(int state, boolean scrollToTop);

    /**
     * 通知外部刷新状态变化
     *
     * @param refreshing true 开始刷新 false 结束刷新
     */
    void onRefreshingChanged(boolean refreshing, int state);

    /**
     * 刷新完成
     */
    void onRefreshComplete();

}
