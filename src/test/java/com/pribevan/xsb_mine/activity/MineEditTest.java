/*
 * Walks the edit screens from the Mine tab as a user would. It taps an entry, works the opened
 * activity's fields and title button, and lets the save request run. It then brings the main
 * screen back through pause and resume, so the Mine tab reloads the account from the server.
 * Checks read the tab's reloaded response and its visible texts.
 */
package com.pribevan.xsb_mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.robolectric.shadows.ShadowInstrumentation;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_mine.MineFlow;
import com.pribevan.xsb_mine.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * Editing the profile from the Mine tab: an empty nickname is refused; a new nickname and a new
 * avatar are saved and the tab shows them when the user comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class MineEditTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.stop();
        ApiServer.start();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    /** Back on the main screen: it resumes and the Mine tab reloads. */
    static void back(MineFragment mine) throws Exception {
        // Pause and then resume go through the instrumentation on the same main activity, so its
        // resume handling runs as on a real return. The 2000 ms run gives the Mine tab's reload
        // request time to finish.
        Activity main = mine.getActivity();
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        AppFlow.run(2000);
    }

    @Test
    public void aNewNicknameAndAvatarShowOnTheMineTab() throws Exception {
        MineFragment mine = MineFlow.signedInMineTab("13800138000");
        MineFlow.tapEntry(mine, "修改昵称");
        MineEditInfoActivity edit = AppFlow.next(MineEditInfoActivity.class);
        // The edit field starts out holding the current nickname from the server.
        assertEquals("新闻读者", edit.mEtContent.getText().toString());
        edit.mEtContent.setText("");
        edit.titleView.getTv_right_one().performClick();
        AppFlow.run(500);
        // An empty nickname only shows the xsb_mine_info_nickname_empty toast, and the screen
        // stays open.
        assertTrue(MineFlow.toastShows(edit.getString(com.pribevan.xsb_mine.R.string.xsb_mine_info_nickname_empty)));
        assertFalse(edit.isFinishing());
        edit.mEtContent.setText("小鹿读新闻");
        edit.titleView.getTv_right_one().performClick();
        // 1500 ms lets the save request finish, after which the edit screen finishes itself.
        AppFlow.run(1500);
        assertTrue(edit.isFinishing());
        back(mine);
        // The reloaded response after back must carry the new nickname, and the tab must show it
        // as text.
        assertEquals("小鹿读新闻", mine.response.rst.nick_name);
        MineFlow.text(mine.getActivity(), "小鹿读新闻");

        MineFlow.tapEntry(mine, "修改头像");
        MineEditAvatarActivity avatar = AppFlow.next(MineEditAvatarActivity.class);
        // Three avatars are offered. Picking child 2, the third, relies on all three rows being
        // laid out.
        assertEquals(3, avatar.mAdapter.getItemCount());
        avatar.mRvAvatar.getChildAt(2).findViewById(com.pribevan.xsb_mine.R.id.iv_avatar).performClick();
        avatar.titleView.getTv_right_one().performClick();
        AppFlow.run(1500);
        assertTrue(avatar.isFinishing());
        back(mine);
        // The third avatar's file name ends the saved url, and the stored account must hold the
        // same url as the tab.
        assertTrue(mine.response.rst.image_url, mine.response.rst.image_url.endsWith("/static/user_avatar_3.png"));
        assertEquals(mine.response.rst.image_url, XSBCoreApplication.getInstance().getAccount().image_url);
    }
}
