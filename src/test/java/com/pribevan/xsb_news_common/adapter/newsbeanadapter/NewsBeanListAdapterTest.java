/*
 * Checks NewsBeanListAdapter in two steps. The static getNewsBeanLayoutType maps a NewsBean to a
 * layout constant, and onCreateViewHolder maps that constant to a NewsBeanViewHolder subclass,
 * which must then bind a bean without throwing. Both checks read from tables, so a new list_type
 * or layout is covered by adding a row.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.NewsCommonConstants;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The list's type switch: a bean's list_type picks the item layout, and the layout picks the holder
 * that draws it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsBeanListAdapterTest {

    /**
     * Builds a bean of the given list_type whose picture list is a mutable ArrayList, because the
     * layout lookup can change its size (the three-picture case below grows it).
     */
    private static NewsBean bean(int listType, String... pics) {
        NewsBean bean = new NewsBean(listType, "标题" + listType);
        bean.list_pics = new ArrayList<>(Arrays.asList(pics));
        return bean;
    }

    @Test
    public void listTypePicksTheLayout() {
        // Each row pairs a list_type with the layout it must pick. 999 expects noPic, the same as
        // 1. Every bean in this table gets one picture.
        Object[][] types = {
                {1, NewsBeanListAdapter.noPic},
                {2, NewsBeanListAdapter.singlePic},
                {4, NewsBeanListAdapter.singleBigPic},
                {5, NewsBeanListAdapter.horizontalLayout},
                {6, NewsBeanListAdapter.fourPic},
                {104, NewsBeanListAdapter.singleTopicPic},
                {106, NewsBeanListAdapter.news_activity},
                {107, NewsBeanListAdapter.singleLive},
                {108, NewsBeanListAdapter.singleVideo},
                {111, NewsBeanListAdapter.singleVideoAlbum},
                {113, NewsBeanListAdapter.news_banner_layout},
                {220, NewsBeanListAdapter.news_video_list_layout},
                {999, NewsBeanListAdapter.noPic},
                {NewsCommonConstants.TYPE_RECOMMEND_HEADER, NewsCommonConstants.headerTextLayoutId},
        };
        for (Object[] type : types) {
            // The message names the list_type, so a failing row can be told apart from the others.
            assertEquals("list_type " + type[0], type[1], NewsBeanListAdapter.getNewsBeanLayoutType(bean((Integer) type[0], "p")));
        }
        // For type 110 the layout also depends on cycle_carousel: true gives the recommend-loop
        // layout and false gives the view-pager layout, so the same bean is checked both ways.
        NewsBean loop = bean(110);
        loop.cycle_carousel = true;
        assertEquals(NewsBeanListAdapter.horizontalLayout_recommendLoop, NewsBeanListAdapter.getNewsBeanLayoutType(loop));
        loop.cycle_carousel = false;
        assertEquals(NewsBeanListAdapter.horizontalLayout_viewpager, NewsBeanListAdapter.getNewsBeanLayoutType(loop));
        // Type 112 with banner_style 1 picks the vertical marquee layout.
        NewsBean marquee = bean(112);
        marquee.banner_style = 1;
        assertEquals(NewsBeanListAdapter.news_LooperVertical_layout_Marquee, NewsBeanListAdapter.getNewsBeanLayoutType(marquee));
        // three pictures always get three slots
        NewsBean three = bean(3, "p1");
        assertEquals(NewsBeanListAdapter.threePic, NewsBeanListAdapter.getNewsBeanLayoutType(three));
        // The lookup leaves the bean's one-picture list at three entries, so calling it changes
        // the bean it is given.
        assertEquals(3, three.list_pics.size());
    }

    @Test
    public void eachLayoutGetsItsHolderAndBindsTheBean() {
        NewsBeanListAdapter adapter = new NewsBeanListAdapter(RuntimeEnvironment.getApplication());
        // The parent is themed with AppTheme, so item layouts inflate against the module's theme
        // and not the bare application context.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        Object[][] holders = {
                {NewsBeanListAdapter.noPic, NewsNoPicViewHolder.class},
                {NewsBeanListAdapter.singlePic, NewsSinglePicViewHolder.class},
                {NewsBeanListAdapter.twoPic, NewsTwoPicViewHolder.class},
                {NewsBeanListAdapter.threePic, NewsThreePicViewHolder.class},
                {NewsBeanListAdapter.fourPic, NewsFourPicViewHolder.class},
                {NewsBeanListAdapter.singleBigPic, NewsSingleBigPicViewHolder.class},
                {NewsCommonConstants.headerTextLayoutId, NewsRecommendHeaderViewHolder.class},
        };
        for (Object[] h : holders) {
            NewsBeanViewHolder holder = adapter.onCreateViewHolder(parent, (Integer) h[0]);
            assertSame(h[1], holder.getClass());
            // Every holder binds the same type-3 bean with four pictures, so this loop only checks
            // that each holder binds without throwing, whatever its picture count.
            NewsBean bean = bean(3, "p1", "p2", "p3", "p4");
            holder.bindData(0, bean);
        }
        // The header holder is also checked for content: its tv_title must show the bean's title.
        NewsRecommendHeaderViewHolder header = (NewsRecommendHeaderViewHolder) adapter.onCreateViewHolder(parent, NewsCommonConstants.headerTextLayoutId);
        header.bindData(0, new NewsBean(NewsCommonConstants.TYPE_RECOMMEND_HEADER, "相关推荐"));
        assertEquals("相关推荐", ((android.widget.TextView) header.itemView.findViewById(R.id.tv_title)).getText().toString());
    }
}
