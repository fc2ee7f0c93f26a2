/*
 * Sends a broke-news tip and a feedback from the Mine tab and checks that the server kept them.
 * Files of known sizes are written to public storage, picked in ImagePickerActivity and returned
 * to the submit screen with AppFlow.returnResult. After sending, the uploaded files are fetched
 * back from their urls and compared by length. Feedback is checked through the notices tab of the
 * messages screen.
 */
package com.pribevan.xsb_mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.CheckBox;

import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_mine.MineFlow;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.zjrb.xsb.imagepicker.ui.ImagePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import server.ApiServer;

/**
 * Broke news from the Mine tab: a tip without text is refused; one with a picture and a video
 * from the picker is uploaded and sent; the screen then counts it and its files, kept by the
 * server, open in the preview. Feedback goes the same way and its answer shows in the notices.
 */
@RunWith(RobolectricTestRunner.class)
public class MineSubmitTest {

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

    /**
     * Writes size zero bytes to name in the public directory. Only the length matters, and it is
     * compared after upload.
     */
    static void file(String dir, String name, int size) throws Exception {
        File folder = Environment.getExternalStoragePublicDirectory(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(new byte[size]);
        }
    }

    /** The size of the file the server keeps at the address. */
    static int length(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return connection.getResponseCode() == 200 ? connection.getContentLength() : -1;
        } finally {
            connection.disconnect();
        }
    }

    @Test
    public void aTipWithAPictureAndAVideoIsSentAndShows() throws Exception {
        // The sizes differ, 400 and 3000 bytes, so each uploaded file can be matched to its
        // source.
        file(Environment.DIRECTORY_PICTURES, "crossing.png", 400);
        file(Environment.DIRECTORY_MOVIES, "crossing.mp4", 3000);
        MineFragment mine = MineFlow.signedInMineTab("13800138000");
        MineFlow.tapEntry(mine, "我要爆料");
        MineSubmitNewActivity submit = AppFlow.next(MineSubmitNewActivity.class);
        assertEquals("0", submit.rtv_feedBackNum.getText().toString());

        // The first item of the photo list opens the picker.
        submit.mRvPhotos.getChildAt(0).performClick();
        ImagePickerActivity picker = AppFlow.next(ImagePickerActivity.class);
        ((CheckBox) MineFlow.text(picker, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "crossing.png").getPath())).performClick();
        ((CheckBox) MineFlow.text(picker, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "crossing.mp4").getPath())).performClick();
        MineFlow.text(picker, "确定").performClick();
        AppFlow.returnResult(submit, picker);
        // With the two picked files, the adapter must hold 3 items.
        assertEquals(3, submit.mAdapter.getItemCount());

        submit.titleView.getTv_right_one().performClick();
        AppFlow.run(500);
        // Even with attachments, a tip without text only shows the xsb_mine_submit_empty toast and
        // keeps the screen open.
        assertTrue(MineFlow.toastShows(submit.getString(com.pribevan.xsb_mine.R.string.xsb_mine_submit_empty)));
        assertFalse(submit.isFinishing());
        submit.mEtContent.setText("路口的红绿灯坏了");
        submit.et_location.setText("人民路口");
        submit.titleView.getTv_right_one().performClick();
        // 3000 ms covers both uploads and the tip request, after which the screen finishes.
        AppFlow.run(3000);
        assertTrue(submit.isFinishing());

        MineFlow.tapEntry(mine, "我要爆料");
        MineSubmitNewActivity again = AppFlow.next(MineSubmitNewActivity.class);
        // Reopening the screen, the count of the user's tips reads 1.
        assertEquals("1", again.rtv_feedBackNum.getText().toString());
        again.ll_feedClick.performClick();
        MineBrokeNewsDetailPreviewActivity preview = AppFlow.next(MineBrokeNewsDetailPreviewActivity.class);
        assertEquals(2, preview.brokeNewsBean.appendixMsg.size());
        // The preview's page total for two attachments is "/02".
        assertEquals("/02", preview.rtv_pagerTotal.getText().toString());
        assertEquals("路口的红绿灯坏了", preview.brokeNewsBean.articleContent);
        // The picture comes first and the video second, and each stored file has the byte count
        // that was written.
        assertEquals(400, length(preview.brokeNewsBean.appendixMsg.get(0).url));
        assertEquals(3000, length(preview.brokeNewsBean.appendixMsg.get(1).url));
    }

    @Test
    public void feedbackIsSentAndItsAnswerShowsInTheNotices() throws Exception {
        MineFragment mine = MineFlow.signedInMineTab("13800138000");
        MineFlow.tapEntry(mine, "意见反馈");
        MineSubmitActivity advise = AppFlow.next(MineSubmitActivity.class);
        // The 意见反馈 entry opens MineSubmitActivity in TYPE_ADVISE mode.
        assertEquals(MineSubmitActivity.TYPE_ADVISE, advise.mType);
        advise.mEtContent.setText("字体太小");
        advise.titleView.getTv_right_one().performClick();
        AppFlow.run(1500);
        assertTrue(advise.isFinishing());

        MineFlow.tap(mine, com.pribevan.xsb_mine.R.id.fl_message);
        MineMessageActivity messages = AppFlow.next(MineMessageActivity.class);
        messages.mRbNotice.performClick();
        AppFlow.run(1500);
        // The notices tab must show both the feedback text and the answer to it.
        MineFlow.text(messages, "字体太小");
        MineFlow.text(messages, "感谢你的反馈，我们会尽快处理。");
    }
}
