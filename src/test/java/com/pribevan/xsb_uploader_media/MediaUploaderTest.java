package com.pribevan.xsb_uploader_media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.ApiServer;

/**
 * A tip's files (MineSubmitActivity): pictures are uploaded first, then videos through their
 * upload token; both come back where the server keeps them. Nothing to upload is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MediaUploaderTest {

    static class Result implements UploadCallback {
        final List<String> log = new ArrayList<>();
        List<String> urls;
        List<UploadedVideo> videos;

        @Override
        public void onUploadSuccess(List<String> urlList, List<UploadedVideo> vids) {
            urls = urlList;
            videos = vids;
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
    }

    private static File file(String name, int size) throws IOException {
        File f = File.createTempFile("upload", name);
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            byte[] bytes = new byte[size];
            for (int i = 0; i < size; i++) bytes[i] = (byte) i;
            out.write(bytes);
        }
        return f;
    }

    private static int length(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return connection.getResponseCode() == 200 ? connection.getContentLength() : -1;
        } finally {
            connection.disconnect();
        }
    }

    @Test
    public void picturesThenVideosAreUploadedAndKept() throws Exception {
        UserTestViews.signIn("13800138000");
        Result result = new Result();
        new MediaUploader().uploadMedia(Collections.singletonList(file(".png", 300).getPath()),
                Collections.singletonList(file(".mp4", 5000).getPath()), result, 1);
        UserTestViews.await(() -> !result.log.isEmpty());
        assertEquals("ok", result.log.get(0));
        assertEquals(1, result.urls.size());
        assertEquals(1, result.videos.size());
        assertEquals(300, length(result.urls.get(0)));
        assertEquals(5000, length(result.videos.get(0).video_url));
        assertTrue(Long.parseLong(result.videos.get(0).video_id) > 0);
    }

    @Test
    public void nothingToUploadIsRefused() {
        Result result = new Result();
        new MediaUploader().uploadMedia(null, new ArrayList<String>(), result, 1);
        assertEquals("failed:-2000", result.log.get(0));
    }
}
