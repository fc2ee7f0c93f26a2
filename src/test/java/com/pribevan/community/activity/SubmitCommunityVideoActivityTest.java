/*
 * Builds SubmitCommunityVideoActivity directly from an intent carrying a video path and forum id,
 * deletes the video in its preview, then tries to publish with a title set. The checks are that
 * the add-video icon shows again, the toast asks for a video, the screen stays open and the
 * server's video count is unchanged. A signed-in user and a freshly restarted ApiServer come
 * first.
 */
package com.pribevan.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.ApiServer;
import server.Data;

/**
 * A video deleted in the preview leaves the publish screen without one: publishing is then refused
 * before anything is sent, as the screen checks the video first.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitCommunityVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.stop();
        ApiServer.start();
        UserTestViews.resetTapGuards();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    @Test
    public void videoDeletedInPreviewLeavesNoneAndIsRefused() throws Exception {
        UserTestViews.signIn("13800138000");
        // The server's video count before publishing; it is compared at the end to show nothing
        // was posted.
        int videos = Data.object("app_community.json").getJSONArray("videos").size();
        // the publish screen as the video tab opens it with the video picked
        Intent picked = new Intent(RuntimeEnvironment.getApplication(), SubmitCommunityVideoActivity.class);
        // An absolute path to the clip in the stub server's data, under the same extra key the
        // video tab uses.
        picked.putExtra("COMMUNITY_VIDEO_URI_KEY", new File("stubs/server/data/static/video_clip.mp4").getAbsolutePath());
        picked.putExtra("forum_idKey", "1");
        SubmitCommunityVideoActivity submit = Robolectric.buildActivity(SubmitCommunityVideoActivity.class, picked).setup().get();
        AppFlow.run(2000);
        // deleted in the preview
        submit.findViewById(R.id.civ_videoImg).performClick();
        SubmitCommunityVideoPreviewActivity preview = AppFlow.next(SubmitCommunityVideoPreviewActivity.class);
        // The preview's imb_right_one deletes the video; returnResult then hands the preview's
        // result back to the submit screen.
        preview.findViewById(R.id.imb_right_one).performClick();
        AppFlow.returnResult(submit, preview);
        assertEquals(View.VISIBLE, submit.findViewById(R.id.civ_AddVideoIcon).getVisibility());

        EditText title = submit.findViewById(R.id.ret_videoTitle);
        title.setText("湖边的黄昏");
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);   // the keyboard's done key: no key event
        // Tap guards are reset right before the publish click, as before every click in these
        // tests.
        UserTestViews.resetTapGuards();
        submit.findViewById(R.id.imb_right_one).performClick();
        AppFlow.run(1000);
        assertEquals("请选择发布的视频", UserTestViews.lastToast());
        assertFalse(submit.isFinishing());
        assertEquals(videos, Data.object("app_community.json").getJSONArray("videos").size());
    }
}
