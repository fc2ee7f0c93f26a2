/*
 * Callback with one method, onTrigger, which takes no arguments and returns nothing.
 */
package mandy.com.refreshlib.scroll;

/**
 * 触发接口
 */

public interface Trigger {
    void onTrigger();
}
