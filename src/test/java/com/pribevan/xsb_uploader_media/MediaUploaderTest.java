/*
 * Calls MediaUploader.uploadMedia with an empty file list and records which UploadCallback method
 * answers. As in the app-level tests, the server is restarted around the test and preferences are
 * forgotten afterwards.
 */
package com.pribevan.xsb_uploader_media;

import static org.junit.Assert.assertEquals;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/**
 * A tip's files (MineSubmitActivity): nothing to upload is refused. (Pictures and a video uploaded
 * and kept: com.pribevan.xsb_mine.activity.MineSubmitTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MediaUploaderTest {

    /**
     * Records each callback as a string in arrival order, so a test can check both which outcome
     * came and its error code.
     */
    static class Result implements UploadCallback {
        final List<String> log = new ArrayList<>();
        @Override
        public void onUploadSuccess(List<String> urlList, List<UploadedVideo> vids) {
            log.add("ok");
        }

        @Override
        public void onUploadCanceled() {
            log.add("canceled");
        }

        @Override
        public void onUploadFailed(int errorCode, String message) {
            log.add("failed:" + errorCode);
        }
    }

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

    @Test
    public void nothingToUploadIsRefused() {
        Result result = new Result();
        // The first argument is null and the path list is empty. The callback log is read straight
        // after the call, so the refusal must be reported synchronously.
        new MediaUploader().uploadMedia(null, new ArrayList<String>(), result, 1);
        assertEquals("failed:-2000", result.log.get(0));
    }
}
