/*
 * Checks how NewsItemClickHandler.handleClick routes a NewsBean by doc_type. Each listed type must
 * start its detail activity with the item's id, its channel as from_channel and the bean as
 * news_bean. A type outside the list that has a url is still routed by that address. One with no
 * url starts nothing and returns false.
 */
package com.pribevan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A tapped news item opens the detail screen its doc_type names, with the id and channel the
 * screen reads; an item of another type opens its own address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsItemClickHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The id embeds the type, e.g. bean(0) gets id a0, so a mixed-up id shows in the assertion;
     * the channel is always c1.
     */
    private static NewsBean bean(int docType) {
        NewsBean bean = new NewsBean();
        bean.id = "a" + docType;
        bean.channel_id = "c1";
        bean.doc_type = docType;
        return bean;
    }

    @Test
    public void eachTypeOpensItsDetailScreenWithTheIdItReads() {
        // Pairs each doc_type constant with the activity class expected; DOC_TYPE_LINK and
        // DOC_TYPE_WEB both expect NewsDetailWebActivity.
        Object[][] types = {
                {NewsItemClickHandler.DOC_TYPE_NEWS, "com.pribevan.xsb_news.activity.NewsDetailActivity"},
                {NewsItemClickHandler.DOC_TYPE_PHOTO, "com.pribevan.xsb_news.activity.NewsDetailPhotoActivity"},
                {NewsItemClickHandler.DOC_TYPE_LINK, "com.pribevan.xsb_news.activity.NewsDetailWebActivity"},
                {NewsItemClickHandler.DOC_TYPE_SUBJECT, "com.pribevan.xsb_news.activity.NewsDetailTopic_NewActivity"},
                {NewsItemClickHandler.DOC_TYPE_LIVE, "com.pribevan.xsb_news.activity.NewsDetailLiveActivity"},
                {NewsItemClickHandler.DOC_TYPE_VIDEO, "com.pribevan.xsb_news.activity.NewsDetailVideoActivity"},
                {NewsItemClickHandler.DOC_TYPE_VIDEO_ALBUM, "com.pribevan.xsb_news.activity.NewsDetailVideoAlbumActivity"},
                {NewsItemClickHandler.DOC_TYPE_WEB, "com.pribevan.xsb_news.activity.NewsDetailWebActivity"},
                {NewsItemClickHandler.DOC_TYPE_VIDEO_VERTICAL, "com.pribevan.xsb_news.activity.NewsDetailVerticalVideoActivity"},
        };
        for (Object[] type : types) {
            NewsBean bean = bean((Integer) type[0]);
            NewsItemClickHandler.handleClick(bean, app);
            // getNextStartedActivity takes one intent per call, so each pass reads only the intent
            // its own click started.
            Intent intent = shadowOf(app).getNextStartedActivity();
            // The message names the doc_type, so a failure inside the loop tells which entry
            // broke.
            assertEquals("doc_type " + type[0], type[1], intent.getComponent().getClassName());
            assertEquals(bean.id, JumpUtils.getString("id", intent));
            assertEquals("c1", JumpUtils.getString("from_channel", intent));
            assertEquals(bean.id, ((NewsBean) intent.getParcelableExtra("news_bean")).id);
        }
    }

    @Test
    public void anItemOfAnotherTypeOpensItsAddressAndOneWithoutNoneOpensNothing() {
        NewsBean bean = bean(0);
        // Type 0 is none of the listed types, so this url decides the screen: here it leads to
        // NewsDetailActivity with id a0.
        bean.url = "http://127.0.0.1:18080/news/detail?id=a0";
        NewsItemClickHandler.handleClick(bean, app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.pribevan.xsb_news.activity.NewsDetailActivity", intent.getComponent().getClassName());
        assertEquals("a0", JumpUtils.getString("id", intent));

        // A fresh bean(0) has no url, so handleClick returns false and no activity is queued.
        assertFalse(NewsItemClickHandler.handleClick(bean(0), app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
