/*
 * Progress callback shared by the refresh and load listeners.
 */
package mandy.com.refreshlib.scroll;

public interface PullListener {

    void onProgressChanged(int value, float progress);
}
