/*
 * Callbacks for the pull-down refresh cycle, from pulling through completion.
 */
package mandy.com.refreshlib.scroll;

/**
 *状态回调
 */

public interface RefreshListener extends PullListener {
    void onPullDownToRefresh();

    void onRefreshComplete();
    void onRefreshing();
    void onReleaseToRefresh();
}
