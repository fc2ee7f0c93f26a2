/*
 * Covers the photo screens against an API server started for each test. The album test checks the
 * page labels and captions as the pager moves. The browser test first makes external storage
 * writable and opens pictures through the article page's JavaScript bridge. It long-presses the
 * first picture and picks the save action, then counts files in the app's external folder. Last,
 * it reads the browser's result lists of saved and seen pictures.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pribevan.utils.MediaUtils;
import com.pribevan.view.photoview.PhotoView;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.ApiServer;

/**
 * The photos job: a photo album item opens NewsDetailPhotoActivity, which pages through the
 * album's pictures with their captions; a picture tapped in an article's page opens
 * NewsPicBrowseActivity, where a long press saves it to the device and the caller learns which
 * pictures were seen and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailPhotoActivityTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    /**
     * Reads the text of the TextView with this id on the given screen.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void albumPagesThroughItsPictures() throws Exception {
        NewsDetailPhotoActivity<?> photos = DetailFlow.open("图集｜西湖荷花次第开放", NewsDetailPhotoActivity.class);
        // The current page is shown as two digits and the total with a leading slash.
        assertEquals("01", text(photos, R.id.rtv_curPage));
        assertEquals("/04", text(photos, R.id.rtv_allPage));
        assertEquals("西湖荷花第1张", text(photos, R.id.rtv_content));

        // Index 2 is the third picture, shown as "03" with its caption.
        photos.mvp_photo.setCurrentItem(2);
        AppFlow.run(500);
        assertEquals("03", text(photos, R.id.rtv_curPage));
        assertEquals("西湖荷花第3张", text(photos, R.id.rtv_content));
    }

    @Test
    public void aPictureOfTheArticleOpensTheBrowserWhereItIsSaved() throws Exception {
        // Storage is mounted and write permission granted before the screen opens, so the save can
        // write a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewsDetailActivity<?> detail = DetailFlow.open("全省推进数字化改革取得新进展", NewsDetailActivity.class);
        String first = ApiServer.url() + "/static/news1_pic_1.png";
        String second = ApiServer.url() + "/static/news1_pic_2.png";
        NewsJavaScriptObjectInterface page = (NewsJavaScriptObjectInterface) shadowOf(detail.getWebView()).getJavascriptInterface("xsb");
        // The header marker and the "@:@" separator join both picture addresses; index 0 makes the
        // first the tapped one, so the browser shows page 01 of 02.
        page.openImage("HEADER:" + first + "@:@" + second, first, 0);   // the page marks its header picture
        NewsPicBrowseActivity browse = AppFlow.next(NewsPicBrowseActivity.class);
        assertEquals("01", text(browse, R.id.rtv_curPage));
        assertEquals("/02", text(browse, R.id.rtv_allPage));

        // listFiles gives null when the folder is missing, which is counted as zero files.
        File[] before = MediaUtils.getExternalAppDir(browse).listFiles();
        PhotoView picture = browse.mvp_photo.getChildAt(0).findViewById(R.id.img_banner);
        picture.performLongClick();
        AppFlow.run(500);
        RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(R.id.rlv_content);
        actions.getChildAt(1).performClick();   // the second action saves the picture
        AppFlow.run(3000);
        File[] after = MediaUtils.getExternalAppDir(browse).listFiles();
        // Exactly one new file must appear.
        assertEquals((before == null ? 0 : before.length) + 1, after.length);
        // The newest file must match the served picture's size, read from the data folder relative
        // to the working directory.
        assertEquals(new File("stubs/server/data/static/news1_pic_1.png").length(), newest(after).length());

        browse.mvp_photo.setCurrentItem(1);
        AppFlow.run(500);
        assertEquals("02", text(browse, R.id.rtv_curPage));
        // After paging to the second picture, the result lists the first as saved and the second
        // as seen.
        android.content.Intent result = shadowOf(browse).getResultIntent();
        assertNotNull(result);
        assertTrue(result.getStringArrayListExtra(NewsPicBrowseActivity.savedListKey).contains(first));
        assertTrue(result.getStringArrayListExtra(NewsPicBrowseActivity.checkedListKey).contains(second));
    }

    private static File newest(File[] files) {
        // Picks the last-modified file, with ties going to later entries because of >=; the array
        // must hold at least one file.
        File out = files[0];
        for (File f : files) if (f.lastModified() >= out.lastModified()) out = f;
        return out;
    }
}
