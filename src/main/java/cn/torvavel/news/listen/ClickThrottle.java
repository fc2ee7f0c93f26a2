/*
 * Rejects repeated actions that arrive too close together, keyed by the call site that asks.
 * isThrottledWithin derives a tag from the stack trace and looks up that tag's last accepted time
 * in a small LRU cache of soft references. It answers true while the gap is under the limit, and
 * only accepted calls record a new time. When no tag can be derived, one shared timestamp serves
 * every caller. applyVisibility is a separate helper that changes a view's visibility only when it
 * differs.
 */
package cn.torvavel.news.listen;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

public class ClickThrottle {

    private final static int CACHE_SIZE = 15;
    private final static long MIN_INTERVAL = 500;  // 0.5 s
    private long time;

    /**
     * Holds at most 15 call sites; an evicted or garbage-collected entry makes that site's next
     * call pass as if it were the first.
     */
    private final static LruCache<String, SoftReference<ClickThrottle>> cache
            = new LruCache<>(CACHE_SIZE);
    private static ReferenceQueue<ClickThrottle> queue = new ReferenceQueue<>();

    private static long lastCheckTime;

    protected ClickThrottle(long time) {
        super();
        this.time = time;
    }

    private static ClickThrottle getCached(String key) {
        if (key == null) return null;
        SoftReference<ClickThrottle> ref = cache.get(key);
        return ref == null || ref.get() == null ? null : ref.get();
    }

    /**
     * 检查打开间隔是否密集
     */
    public static boolean isThrottled() {
        return isThrottledWithin(MIN_INTERVAL);
    }
    /**
     * Example with within 500: after a call accepted at 1000 ms, a call from the same site at 1300
     * ms returns true and leaves 1000 stored, and one at 1600 ms returns false and stores 1600.
     * Times come from uptimeMillis, so deep sleep does not count toward the gap.
     */
    public static boolean isThrottledWithin(long within) {
        long currentTime = SystemClock.uptimeMillis();
        String callTag = null;
        String cn = ClickThrottle.class.getName();
        try {
            // Key by the first caller outside this class: class name plus line number
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            boolean foundClickThrottle = false;
            for (StackTraceElement element : elements) {
                // Frames before the first ClickThrottle frame belong to the stack-trace machinery.
                // The tag comes from the first frame after this class's own frames, so calls made
                // through isThrottled are keyed by their outer caller too.
                if (foundClickThrottle) {
                    if (!cn.equals(element.getClassName())) {
                        callTag = element.getClassName() + element.getLineNumber();
                        break;
                    }
                } else {
                    if (cn.equals(element.getClassName())) {
                        foundClickThrottle = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(callTag)) {
            // 全部合并
            if (currentTime - lastCheckTime < within) {
                return true;
            }
            lastCheckTime = currentTime;
        } else {
            // 分开来判断
            ClickThrottle ref = getCached(callTag);
            if (ref != null && currentTime - ref.getTime() < within) {
                return true;
            }
            cache.put(callTag, obtainRef(ref, currentTime));
        }
        return false;
    }

    private static SoftReference<ClickThrottle> obtainRef(ClickThrottle ref, long time) {
        if (ref == null) {
            Reference<?> ptr = queue.poll();
            if (ptr != null) {
                ref = (ClickThrottle) ptr.get();
            }
        }

        if (ref == null) {
            ref = new ClickThrottle(time);
        } else {
            ref.setTime(time);
        }

        return new SoftReference<>(ref, queue);
    }
    public static <T extends View> T applyVisibility(T view, int visibility) {
        if (view == null)
            return null;

        // Skips the setter when the visibility already matches; a null view is returned as null.
        if (view.getVisibility() != visibility)
            view.setVisibility(visibility);
        return view;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
