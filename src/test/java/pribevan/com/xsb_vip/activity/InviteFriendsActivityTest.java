/*
 * Drives the invite page end to end under Robolectric against the local ApiServer. A signed-in
 * user opens the page from the Mine tab, and the test reads the loaded code and count. It then
 * taps the code to copy it, taps the invite button and inspects the dialog that appears.
 */
package pribevan.com.xsb_vip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_mine.MineFlow;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.tormenix.dialog.InviteFriendsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pribevan.com.xsb_vip.R;
import server.ApiServer;

/**
 * Invite friends from the Mine tab: the user's invite code (a tap copies it), how many friends it
 * brought, and the invite button's share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {

    @Before
    public void setUp() throws Exception {
        // Stopping before starting gives each test a server started afresh, even if an earlier
        // test left one running.
        ApiServer.stop();
        ApiServer.start();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        // Clearing the saved preferences keeps one test's sign-in from carrying into the next.
        AppFlow.forgetPreferences();
    }

    @Test
    public void showsTheCodeAndCountAndOpensTheShareSheet() throws Exception {
        MineFragment mine = MineFlow.signedInMineTab("13800138000");
        MineFlow.tapEntry(mine, "邀请好友");
        InviteFriendsActivity invite = AppFlow.next(InviteFriendsActivity.class);
        // The page loads its code and count from the server, so the test lets 2000 ms of app time
        // pass before reading the views.
        AppFlow.run(2000);
        TextView code = invite.findViewById(R.id.tv_invite_code);
        assertEquals("READ01", code.getText().toString());
        assertEquals(invite.getString(R.string.member_invite_count, 1),
                ((TextView) invite.findViewById(R.id.tv_invite_count)).getText().toString());
        invite.findViewById(R.id.ll_invite_code).performClick();
        // Reading the system clipboard shows that the tap itself wrote READ01 there.
        assertEquals("READ01", ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        invite.findViewById(R.id.tv_invite).performClick();
        AppFlow.run(500);
        // ShadowDialog.getLatestDialog is Robolectric's record of the most recent dialog, and the
        // copy-link text is then searched in that dialog's own view tree.
        assertTrue(ShadowDialog.getLatestDialog() instanceof InviteFriendsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(AppFlow.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接"));
    }
}
