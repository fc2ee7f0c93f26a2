/*
 * Opens an article with an attached file through DetailFlow, taps the attachment to reach
 * NewsPreviewFileActivity, and downloads the file into the activity's localFile. Storage is marked
 * mounted and both storage permissions are granted first, so neither check stops the download. The
 * saved bytes are then compared with the file the test server serves.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.widget.TextView;

import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import server.ApiServer;

/**
 * The file preview job: an article's attached file opens NewsPreviewFileActivity; "下载" fetches
 * the file from the server and the file reader shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPreviewFileActivityTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    @Test
    public void attachedFileDownloadsAndOpensInTheReader() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        NewsDetailActivity<?> detail = DetailFlow.open("附件｜2024年政府工作报告全文", NewsDetailActivity.class);
        AppFlow.tapText(detail.findViewById(R.id.rcv_appendix), "2024年政府工作报告.txt");
        NewsPreviewFileActivity preview = AppFlow.next(NewsPreviewFileActivity.class);
        assertEquals("2024年政府工作报告.txt", ((TextView) preview.findViewById(R.id.rtv_fileName)).getText().toString());
        // Any file left from an earlier run is removed, so the exists check below proves this
        // download wrote it.
        if (preview.localFile.exists()) preview.localFile.delete();

        preview.findViewById(R.id.rtv_down).performClick();
        AppFlow.run(3000);
        assertTrue(preview.localFile.exists());
        // Both files are read whole and compared as UTF-8 text. The server-side path is resolved
        // against the test's working directory.
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/server/data/static/detail5_report.txt")), "UTF-8"),
                new String(Files.readAllBytes(preview.localFile.toPath()), "UTF-8"));
        // Reference comparison: the reader view must be a direct child of preview_Content.
        assertTrue("the reader shows the file", preview.preview_TbsReaderView.getParent() == preview.preview_Content);
    }
}
