/*
 * Tells callers whether a call repeats too soon after the last accepted one, keyed by the calling
 * site. isWithinInterval walks the current stack to build a key from the caller's class name and
 * line number. It keeps each key's last accepted time in an LRU cache of soft-referenced entries,
 * and returns true when that key was accepted less than the interval ago. Otherwise it records the
 * current time and returns false. When no key can be built, one shared static time is used for
 * every such caller.
 */
package com.pribevan.xsb.loginregister.utils;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

/**
 * 防抖操作
 */
public class ActionThrottle {
    /**
     * Window in milliseconds used by isWithinDefaultInterval.
     */
    private static final long DEFAULT_INTERVAL = 500;
    private static final int MAX_CACHE_SIZE = 15;

    /**
     * Fallback time shared by every caller whose key could not be taken from the stack.
     */
    private static long lastCallTime;

    /**
     * Holds at most 15 keys; once full, the least recently used key is evicted, so its next call
     * counts as a first call.
     */
    private static final LruCache<String, SoftReference<ActionThrottle>> cache =
            new LruCache<>(MAX_CACHE_SIZE);

    /**
     * Every soft reference put in the cache is registered with this queue, which obtainReference
     * polls for an entry to reuse.
     */
    private static ReferenceQueue<ActionThrottle> REFERENCE_QUEUE = new ReferenceQueue<>();

    private long timestamp;

    /**
     * 防抖
     */
    protected ActionThrottle(long timestamp) {
        this.timestamp = timestamp;
    }

    private static ActionThrottle getCachedEntry(String key) {
        if (null == key) return null;

        SoftReference<ActionThrottle> ref = cache.get(key);

        // Yields null both when the key is absent and when its soft reference was cleared; the
        // caller treats either as a first call.
        return ref != null && ref.get() != null ? ref.get() : null;
    }


    /**
     * @description 是否在500毫秒内
     */
    public static boolean isWithinDefaultInterval() {
        return isWithinInterval(DEFAULT_INTERVAL);
    }


    /**
     * @description 是否在参数值的毫秒内
     */
    public static boolean isWithinInterval(long interval) {

        // uptimeMillis is monotonic, so changes to the wall clock cannot shift the window.
        long now = SystemClock.uptimeMillis();
        String key = null;

        /*
          1、@根据类名+行number给关键字key赋值
         */
        String myClassName = ActionThrottle.class.getName();
        // Frames before the first ActionThrottle frame are skipped; the first later frame of
        // another class is the caller, giving a key such as "Foo42" (name and line joined with no
        // separator).
        try {
            StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();

            boolean findSelf = false;

            for (StackTraceElement e : stackElements) {
                String clsName = e.getClassName();

                if (findSelf) {
                    if (!myClassName.equals(clsName)) {
                        int lineNumber = e.getLineNumber();

                        key = clsName + lineNumber;
                        break;
                    }
                } else {
                    if (myClassName.equals(clsName)) {
                        findSelf = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*
         * 2、历次点击记录轮询，看是否系列点击
         */
        if (TextUtils.isEmpty(key)) {
            // do not found the key
            if (now - lastCallTime < interval) {
                // click within interval, ignore
                return true;
            }

            // Only accepted calls move the time forward, so rapid rejected calls do not stretch
            // the window.
            lastCallTime = now;
        } else {
            // found the key
            ActionThrottle entry = getCachedEntry(key);
            // With interval 500 and a stored time of 1000, a call at 1300 gives 300 < 500 and
            // returns true with the time kept; a call at 1600 is accepted and stores 1600.
            if (entry != null &&
                    now - entry.getTimestamp() < interval) {
                return true;
            }

            // put also makes this key the most recently used one.
            cache.put(key, obtainReference(entry, now));
        }

        return false;
    }

    /**
     * Updates the existing entry's time when there is one, otherwise tries the queue, otherwise
     * creates a new entry; a new SoftReference wraps the result on each call.
     */
    private static SoftReference<ActionThrottle> obtainReference(ActionThrottle entry, long now) {
        if (entry == null) {
            Reference ref = REFERENCE_QUEUE.poll();
            if (ref != null) {
                entry = (ActionThrottle) ref.get();
            }
        }
        if (entry == null) {
            entry = new ActionThrottle(now);
        } else {
            entry.setTimestamp(now);
        }
        return new SoftReference<>(entry, REFERENCE_QUEUE);
    }


    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
