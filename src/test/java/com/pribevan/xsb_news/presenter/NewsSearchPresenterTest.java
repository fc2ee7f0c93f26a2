/*
 * Feeds a row of words to a fresh NewsSearchPresenter, reads the history back as the content
 * strings of its NewsHotSearchBean entries, then clears it and expects a null history rather than
 * an empty list.
 */
package com.pribevan.xsb_news.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search history: newest first, a repeated word moves to the front, five words at most, and
 * clearing empties it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsSearchPresenterTest {

    @Test
    public void historyKeepsTheLastFiveDistinctWordsNewestFirst() {
        NewsSearchPresenter presenter = new NewsSearchPresenter();
        for (String word : new String[]{"a", "b", "c", "d", "e", "b", "f"}) {
            presenter.saveToHistory(word);
        }
        List<String> words = new ArrayList<>();
        for (NewsHotSearchBean bean : presenter.getSearchHistory()) words.add(bean.content);
        // Trace: after a to e the list is e,d,c,b,a; the repeated b moves to the front
        // (b,e,d,c,a); f then pushes a off the end, giving f,b,e,d,c.
        assertEquals(Arrays.asList("f", "b", "e", "d", "c"), words);

        presenter.clearHistory();
        // Clearing yields null, not an empty list, so anything reading the history afterwards has
        // to handle null.
        assertNull(presenter.getSearchHistory());
    }
}
