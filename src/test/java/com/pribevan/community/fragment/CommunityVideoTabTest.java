/*
 * Runs the 视频 tab of MainActivity against the local ApiServer and checks both the screen and the
 * server's stored JSON. Helpers open the tab, find a pager page by its position tag, and take the
 * VideoPlayerView placed inside that page's fl_videoContent. serverVideo reads a video's record
 * from app_community.json again on each call, so every server-side change is checked after the
 * action that made it. setUp restarts the server, resets tap guards and selects the non-mobile
 * network. tearDown clears the two amap properties the submit test sets, stops the server and
 * forgets preferences.
 */
package com.pribevan.community.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.community.activity.CommunityReportVideoActivity;
import com.pribevan.community.activity.SubmitCommunityVideoActivity;
import com.pribevan.community.activity.SubmitCommunityVideoAddressListActivity;
import com.pribevan.community.activity.SubmitCommunityVideoPreviewActivity;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.video.VideoTests;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb.loginregister.UserTestViews;
import com.pribevan.xsb_main.AppFlow;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailCommentActivity;
import com.pribevan.xsb_news.activity.NewsReplyNewsDetailActivity;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.zjrb.xsb.imagepicker.ui.ImagePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import server.ApiServer;
import server.Data;

/**
 * The "视频" bottom tab: the server's community videos page vertically and the page in view plays;
 * a like, a comment and a report change the server's state; a video picked, placed and titled is
 * uploaded, published and then listed first.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityVideoTabTest {
    /**
     * Both are set by openTab, which each test calls first; they are null before that.
     */
    MainActivity main;
    CommunityVideoViewPagerFragment tab;

    @Before
    public void setUp() throws Exception {
        ApiServer.stop();
        ApiServer.start();
        UserTestViews.resetTapGuards();
        VideoTests.network(true);
    }

    @After
    public void tearDown() {
        System.clearProperty("amap.location");
        System.clearProperty("amap.places");
        ApiServer.stop();
        AppFlow.forgetPreferences();
    }

    void openTab() throws Exception {
        main = AppFlow.toMain();
        tab = (CommunityVideoViewPagerFragment) AppFlow.openTab(main, "视频");
        // Tests read the adapter only after this wait.
        AppFlow.run(2000);
    }

    View page(int position) {
        // Pages are found by a tag equal to their position; a page not currently created gives
        // null and fails with its position in the message.
        View page = tab.vvp_video.findViewWithTag(position);
        assertNotNull("page " + position + " is shown", page);
        return page;
    }

    VideoPlayerView playerOn(int position) {
        ViewGroup content = page(position).findViewById(R.id.fl_videoContent);
        // An empty fl_videoContent means no player sits on that page, which the helper reports as
        // null rather than throwing.
        return content.getChildCount() == 0 ? null : (VideoPlayerView) content.getChildAt(0);
    }

    /**
     * Searches the server's data on every call, so it sees what the app changed; an unknown id
     * fails the test.
     */
    static JSONObject serverVideo(String id) {
        JSONArray videos = Data.object("app_community.json").getJSONArray("videos");
        for (int i = 0; i < videos.size(); i++) {
            if (id.equals(videos.getJSONObject(i).getString("id"))) return videos.getJSONObject(i);
        }
        throw new AssertionError("no video " + id);
    }

    @Test
    public void videosPageAndThePageInViewPlays() throws Exception {
        openTab();
        assertEquals(20, tab.adapter.getCount());
        VideoPlayerView first = playerOn(0);
        assertEquals(tab.adapter.data.get(0).video_url, VideoTests.preparedUri(first));
        assertTrue(first.isPlaying());

        // After the swipe the player must be found on page 1 rather than left on page 0, and it
        // must be preparing the second item's URL.
        VideoTests.swipe(tab.vvp_video, 1);
        VideoPlayerView second = playerOn(1);
        assertNotNull("the player moves to the page in view", second);
        assertEquals(tab.adapter.data.get(1).video_url, VideoTests.preparedUri(second));
        assertTrue(second.isPlaying());
        // a tap on the video pauses it
        page(1).findViewById(R.id.view_click).performClick();
        AppFlow.run(500);
        assertTrue(!second.isPlaying());
    }

    @Test
    public void onMobileDataTheVideoWaitsForContinue() throws Exception {
        VideoTests.network(false);
        openTab();
        View page = page(0);
        // On the mobile network the extra panel stays fully opaque, and no URI is prepared until
        // rtv_VideoContinue is clicked.
        assertEquals(1f, page.findViewById(R.id.ll_videoExtra).getAlpha(), 0f);
        assertNull(VideoTests.preparedUri(playerOn(0)));
        page.findViewById(R.id.rtv_VideoContinue).performClick();
        AppFlow.run(2000);
        assertEquals(tab.adapter.data.get(0).video_url, VideoTests.preparedUri(playerOn(0)));
    }

    @Test
    public void likeIsCountedOnceAndShown() throws Exception {
        openTab();
        String id = tab.adapter.data.get(0).id;
        // The count before the tap. Both the server and the label must rise by exactly one: 12
        // likes become 13 on the server, and the label reads 13.
        long likes = serverVideo(id).getLongValue("like_count");
        ImgTextLayout zan = page(0).findViewById(R.id.itl_zan);
        zan.performClick();
        AppFlow.run(1000);
        assertEquals(likes + 1, serverVideo(id).getLongValue("like_count"));
        assertEquals(String.valueOf(likes + 1), ((TextView) zan.findViewById(R.id.tv_point)).getText().toString());
        // a second tap sends nothing
        UserTestViews.resetTapGuards();
        zan.performClick();
        AppFlow.run(1000);
        // The second tap is refused in the app with the already-liked toast, and the server count
        // stays at likes + 1.
        assertEquals("你已经点过赞了", UserTestViews.lastToast());
        assertEquals(likes + 1, serverVideo(id).getLongValue("like_count"));
    }

    @Test
    public void commentIsPostedToTheVideo() throws Exception {
        openTab();
        // Sign-in happens after the tab is open, before the comment screens are used.
        UserTestViews.signIn("13800138000");
        String id = tab.adapter.data.get(0).id;
        page(0).findViewById(R.id.itl_pingLun).performClick();
        NewsDetailCommentActivity comments = AppFlow.next(NewsDetailCommentActivity.class);
        comments.findViewById(R.id.rtv_comment).performClick();
        NewsReplyNewsDetailActivity reply = AppFlow.next(NewsReplyNewsDetailActivity.class);
        ((EditText) reply.findViewById(R.id.et_content)).setText("拍得真好");
        reply.findViewById(R.id.rtv_submit).performClick();
        AppFlow.run(2000);
        // The new comment must be the last entry of the video's comments array on the server.
        JSONArray posted = serverVideo(id).getJSONArray("comments");
        assertNotNull(posted);
        assertEquals("拍得真好", posted.getJSONObject(posted.size() - 1).getString("content"));
    }

    @Test
    public void reportSendsTheReasonPicked() throws Exception {
        openTab();
        UserTestViews.signIn("13800138000");
        String id = tab.adapter.data.get(0).id;
        page(0).findViewById(R.id.itl_share).performClick();
        AppFlow.run(500);
        AppFlow.tapText(VideoTests.lastDialog(), "举报");
        CommunityReportVideoActivity report = AppFlow.next(CommunityReportVideoActivity.class);
        View button = report.findViewById(R.id.rtv_report);
        // no reason picked: refused
        UserTestViews.resetTapGuards();
        button.performClick();
        AppFlow.run(500);
        assertEquals("请选择一个举报理由", UserTestViews.lastToast());
        // The server has no reports array until a report is accepted.
        assertNull(serverVideo(id).getJSONArray("reports"));
        // the "other" reason needs a note
        RadioButton other = (RadioButton) AppFlow.findText(report.getWindow().getDecorView(),
                report.getString(R.string.CommunityReportVideoActivity_OTHER));
        // The other button is found by its string resource text rather than by an id.
        other.performClick();
        UserTestViews.resetTapGuards();
        button.performClick();
        AppFlow.run(500);
        assertEquals("请填写其他补充说明", UserTestViews.lastToast());
        ((EditText) report.findViewById(R.id.edt_content)).setText("与社区无关");
        UserTestViews.resetTapGuards();
        button.performClick();
        AppFlow.run(1000);
        JSONArray reports = serverVideo(id).getJSONArray("reports");
        // Only one report is stored even though the button was clicked three times, because the
        // first two were refused.
        assertEquals(1, reports.size());
        // The stored reason is the text of the radio button picked.
        assertEquals(other.getText().toString(), reports.getJSONObject(0).getString("reason"));
        assertTrue(report.isFinishing());
    }

    @Test
    public void notInterestedBlocksTheAuthor() throws Exception {
        openTab();
        UserTestViews.signIn("13800138000");
        // The bean itself is kept so that both its removal and its account_id can be checked.
        CommunityVideoBean video = tab.adapter.data.get(0);
        page(0).findViewById(R.id.itl_share).performClick();
        AppFlow.run(500);
        AppFlow.tapText(VideoTests.lastDialog(), "不感兴趣");
        AppFlow.run(1000);
        assertEquals("操作成功", UserTestViews.lastToast());
        // The item leaves the local adapter at once, before any reload.
        assertTrue(!tab.adapter.data.contains(video));
        // the server leaves the author's videos out of the list from now on
        tab.loadData(LoadType.FLASH);
        AppFlow.run(2000);
        // No video in the fully reloaded list may share the blocked account_id.
        for (CommunityVideoBean item : tab.adapter.data) assertTrue(!video.account_id.equals(item.account_id));
    }

    @Test
    public void submittedVideoIsUploadedAndListed() throws Exception {
        // The clip goes into the public movies folder; the picker is later tapped by this file's
        // path.
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        File clip = new File(movies, "my_clip.mp4");
        Files.copy(new File("stubs/server/data/static/video_clip.mp4").toPath(), clip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // A temp file of places and a location JSON reach the app through the amap.places and
        // amap.location properties; tearDown clears both.
        File places = File.createTempFile("places", ".json");
        Files.write(places.toPath(), ("[{\"title\":\"西湖文化广场\",\"snippet\":\"中山北路\",\"latitude\":30.276,"
                + "\"longitude\":120.163,\"cityCode\":\"0571\"}]").getBytes(StandardCharsets.UTF_8));
        System.setProperty("amap.places", places.getPath());
        System.setProperty("amap.location", "{\"latitude\":30.27,\"longitude\":120.16,\"city\":\"杭州市\",\"cityCode\":\"0571\"}");
        // Storage, camera and location are granted before the tab opens, as the steps below use
        // all three.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        openTab();
        UserTestViews.signIn("13800138000");

        // the camera button: pick a video from the album
        tab.getView().findViewById(R.id.imb_left_one).performClick();
        AppFlow.run(500);
        AppFlow.tapText(VideoTests.lastDialog(), "从相册中选择");
        ImagePickerActivity picker = AppFlow.next(ImagePickerActivity.class);
        // The picker lists the clip by its full path, which is tapped and confirmed. returnResult
        // then hands the picker's result to MainActivity, which opens the submit screen.
        AppFlow.tapText(picker.getWindow().getDecorView(), clip.getPath());
        AppFlow.tapText(picker.getWindow().getDecorView(), "确定");
        AppFlow.returnResult(main, picker);
        SubmitCommunityVideoActivity submit = AppFlow.next(SubmitCommunityVideoActivity.class);
        AppFlow.run(3000);

        // preview the video picked
        UserTestViews.resetTapGuards();
        submit.findViewById(R.id.civ_videoImg).performClick();
        SubmitCommunityVideoPreviewActivity preview = AppFlow.next(SubmitCommunityVideoPreviewActivity.class);
        AppFlow.run(1000);
        // The preview must be preparing exactly the copied file's path.
        assertEquals(clip.getPath(), VideoTests.preparedUri(preview.video_view));
        preview.finish();

        // the place
        UserTestViews.resetTapGuards();
        submit.findViewById(R.id.il_chooseLocation).performClick();
        SubmitCommunityVideoAddressListActivity address = AppFlow.next(SubmitCommunityVideoAddressListActivity.class);
        // The location service is started by hand once the address list is open, so it can report
        // the location given in amap.location.
        AppFlow.startService(com.pribevan.mvp.location.LocationService.class);
        AppFlow.run(2000);
        AppFlow.tapText(address.getWindow().getDecorView(), "西湖文化广场");
        AppFlow.returnResult(submit, address);

        // no title yet: refused
        UserTestViews.resetTapGuards();
        submit.findViewById(R.id.imb_right_one).performClick();
        AppFlow.run(500);
        // With a video and a place but no title, publishing is refused with the toast asking for a
        // description.
        assertEquals("请输入视频描述内容", UserTestViews.lastToast());

        ((EditText) submit.findViewById(R.id.ret_videoTitle)).setText("湖边的黄昏");
        UserTestViews.resetTapGuards();
        submit.findViewById(R.id.imb_right_one).performClick();
        AppFlow.run(3000);
        assertTrue(submit.isFinishing());
        // The upload is stored at index 0 of the server's list, with the title as thread_content
        // and the place name as location_name.
        JSONObject posted = Data.object("app_community.json").getJSONArray("videos").getJSONObject(0);
        assertEquals("湖边的黄昏", posted.getString("thread_content"));
        assertEquals("西湖文化广场", posted.getString("location_name"));

        // pulled to refresh, the tab lists it first and plays it
        tab.notifyFragmentFlash();
        AppFlow.run(3000);
        assertEquals("湖边的黄昏", tab.adapter.data.get(0).thread_content);
        // The refreshed first page must play the URL the server stored for the upload, showing
        // that the listed video is the one just published.
        assertEquals(posted.getString("video_url"), VideoTests.preparedUri(playerOn(0)));
    }
}
