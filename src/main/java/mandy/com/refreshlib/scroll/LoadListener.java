/*
 * Callbacks for the pull-up load cycle, added on top of progress updates.
 */
package mandy.com.refreshlib.scroll;

public interface LoadListener extends PullListener {
    void onPullUpToLoad();

    void onReleaseToLoad();

    void onLoadComplete();
    void onLoading();
}
