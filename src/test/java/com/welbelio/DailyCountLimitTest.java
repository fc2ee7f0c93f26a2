/*
 * Exercises DailyCountLimit through its shared preference entries. The test writes iKey and
 * limitMode directly to set up a past day and a limit mode, then reads iKey to see how counts are
 * stored.
 */
package com.welbelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * DailyCountLimit: counts add up within a day and allow counting until the maximum; another day
 * starts afresh; limit mode 1 or a limit of 0 means no limit, and a chain reports its largest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DailyCountLimitTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void countsAddUpWithinADayUntilTheMaximum() {
        DailyCountLimit rule = new DailyCountLimit(context, true, 3, 5);
        // isExceeded is true while counting is still allowed. Trace: 0, then 2+2=4 of 5, are
        // allowed; adding 1 reaches 5 and it turns false.
        assertTrue(rule.isExceeded());
        rule.addCount(2);
        rule.addCount(2);
        assertTrue(rule.isExceeded());
        rule.addCount(1);
        assertFalse(rule.isExceeded());

        // The stored value is the day as yyyyMMdd, a bar, then the count. A past day with 9 counts
        // is ignored, and the next add restarts at 1 under today's date.
        SpUtil.putString(context, "iKey", "20000101|9");
        assertTrue("another day allows counting again", rule.isExceeded());
        rule.addCount(1);
        assertEquals(TimeUtil.formatTime(System.currentTimeMillis(), "yyyyMMdd") + "|1", SpUtil.getString(context, "iKey"));
        // A rule built with false as its second argument reports false here, even with today's
        // count at 1 of 5.
        assertFalse(new DailyCountLimit(context, false, 3, 5).isExceeded());
    }

    @Test
    public void limitModeOneAndChainsOfLimits() {
        DailyCountLimit three = new DailyCountLimit(context, true, 3, 5);
        DailyCountLimit seven = new DailyCountLimit(context, true, 7, 5);
        three.next = seven;
        // In a chain, getLimit reports the largest limit: 3 followed by 7 gives 7.
        assertEquals(7, three.getLimit());
        // A limit of 0 reads as unlimited.
        assertEquals(Integer.MAX_VALUE, new DailyCountLimit(context, true, 0, 5).getLimit());

        // Writes limitMode straight into the preference file SpUtil reads. With mode 1, adding 9
        // stores nothing, counting stays allowed and every limit reads as unlimited.
        context.getSharedPreferences(SpUtil.NAME, Context.MODE_PRIVATE).edit().putInt("limitMode", 1).commit();
        three.addCount(9);
        assertTrue(three.isExceeded());
        assertEquals(null, SpUtil.getString(context, "iKey"));
        assertEquals(Integer.MAX_VALUE, three.getLimit());
    }
}
