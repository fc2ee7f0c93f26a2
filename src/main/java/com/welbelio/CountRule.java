/*
 * Abstract base for count limits that can be linked one after another through next. Each subclass
 * supplies its own limit, adds counts its own way and decides when the limit is exceeded.
 */
package com.welbelio;

/**
 * A count limit that can be chained with others through {@link #next}; DailyCountLimit is one.
 */
public abstract class CountRule {
    protected CountRule next;

    /**
     * True while the rule still allows counting.
     */
    protected abstract boolean isExceeded();

    public abstract void addCount(int count);

    public abstract int getLimit();
}
