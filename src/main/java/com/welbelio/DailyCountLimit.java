/*
 * Keeps a per-day count in preferences as one string holding today's date and a running total, and
 * checks it against maxCount. When DeviceConfig's limit mode is 1, each method returns early:
 * isExceeded returns true, addCount writes nothing and getLimit reports Integer.MAX_VALUE.
 * getLimit also takes the larger of its own limit and that of the next rule in the chain.
 */
package com.welbelio;

import android.content.Context;
import android.text.TextUtils;

public final class DailyCountLimit extends CountRule {
    private Context context;
    private int limit;
    private boolean enabled;
    private int maxCount;

    public DailyCountLimit(Context context, boolean enabled, int limit, int maxCount) {
        this.context = context;
        this.enabled = enabled;
        this.limit = limit;
        this.maxCount = maxCount;
    }

    // The stored value has the form "yyyyMMdd|count".
    @Override
    protected final boolean isExceeded() {
        if (DeviceConfig.getLimitMode(this.context) == 1) {
            return true;
        }
        if(!enabled){
            return false;
        }else{
            // An empty value returns true, and so does a value without a '|'-separated count,
            // after the bad entry is removed.
            String stored = SpUtil.getString(this.context, "iKey");
            if (TextUtils.isEmpty(stored)) {
                return true;
            } else {
                String[] parts = stored.split("\\|");
                if (parts != null && parts.length >= 2) {
                    String date = parts[0];
                    String nowDate = TimeUtil.formatTime(System.currentTimeMillis(), "yyyyMMdd");
                    // True when the stored day is not today or today's count is still below
                    // maxCount; with maxCount 5, a stored count of 3 for today gives true and 5
                    // gives false.
                    return !nowDate.equals(date) || Integer.parseInt(parts[1]) < maxCount;
                } else {
                    SpUtil.remove(this.context, "iKey");
                    return true;
                }
            }
        }
    }

    @Override
    public final void addCount(int count) {
        if (DeviceConfig.getLimitMode(this.context) == 1) {
            return;
        }
        String today = TimeUtil.formatTime(System.currentTimeMillis(), "yyyyMMdd");
        String stored = SpUtil.getString(this.context, "iKey");
        if (!TextUtils.isEmpty(stored)) {
            String[] parts = stored.split("\\|");
            if (parts != null && parts.length >= 2) {
                // Only a count recorded for today is carried forward; a stored 3 for today plus 2
                // writes 5, while an entry for an earlier day is replaced by just 2.
                if (today.equals(parts[0])) {
                    count += Integer.parseInt(parts[1]);
                }
            } else {
                // A malformed value is dropped, and the write below then stores a fresh entry
                // holding only the new count.
                SpUtil.remove(this.context, "iKey");
            }
        }

        SpUtil.putString(this.context, "iKey", today + "|" + String.valueOf(count));
    }

    @Override
    public final int getLimit() {
        int result;
        // A limit of zero or less means this rule sets no limit of its own, so it becomes
        // Integer.MAX_VALUE.
        if (DeviceConfig.getLimitMode(this.context) == 1 || (result = this.limit) <= 0) {
            result = Integer.MAX_VALUE;
        }

        // With limit 10 and a next rule reporting 20, the result is 20; with no next rule it stays
        // 10.
        return this.next != null ? Math.max(result, this.next.getLimit()) : result;
    }
}
