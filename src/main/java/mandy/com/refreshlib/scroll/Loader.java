/*
 * Pair of actions for starting a load and cancelling it.
 */
package mandy.com.refreshlib.scroll;

/**
 * 加载
 */

public interface Loader {
    void load();

    void cancel();
}
