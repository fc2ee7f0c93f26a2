/*
 * Callback a MarqueeTextView calls with its new scroll state, passing itself so one listener can
 * tell several views apart.
 */
package com.pribevan.xsb_news_common.widget.marqee;

/**
 * Scroll state of a MarqueeTextView: 0 when it starts scrolling, 2 when it stops.
 */
public interface OnMarqueeTextViewScrollListener {
    void onScrolling(MarqueeTextView textView, int newState);
}
