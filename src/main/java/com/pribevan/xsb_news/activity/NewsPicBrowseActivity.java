/*
 * A full-screen viewer for a set of images that are passed as one joined string plus the URL to
 * open first. The string has its "HEADER:" markers removed and is split on "@:@" into the pager's
 * pages. As pages are selected and images saved, their URLs are appended to two lists. Those lists
 * are set as the activity result under checkedListKey and savedListKey. Dismissing the title
 * finishes the screen.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.view.View;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.MediaUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * 大图浏览，包括保存，返回
 **/
public class NewsPicBrowseActivity extends NewsDetailPhotoActivity<NewsDetailPresenter> {

    /**
     * Keys the caller uses to read the two URL lists from the result intent.
     */
    public static final String checkedListKey = "checkedList";
    public static final String savedListKey = "savedList";

    private String allImg;
    private String currentImgUrl;
    List<String> data;
    /**
     * 查看过的
     */
    ArrayList<String> checkedList;
    /**
     * 已经保存过的
     */
    ArrayList<String> savedList;

    @Override
    public void initView(NewsDetailPresenter presenter) {
        // Both lists must exist before setResult and before any page or save callback appends to
        // them.
        checkedList = new ArrayList();
        savedList = new ArrayList();
        // The status-dark override returns false, so every page gets the light background color in
        // initViewData.
        isNewsPhotoStatusDark = isisNewsPhotoStatusDark();
        StatusBarUtils.setScreenFull(this, true);
        // Must run before the allImg check, since it fills allImg and currentImgUrl.
        initIntent();

        if (allImg != null) {
            // Example: "HEADER:a.jpg@:@b.jpg" becomes ["a.jpg", "b.jpg"].
            allImg = allImg.replaceAll("HEADER:", "");
            data = Arrays.asList(allImg.split("@:@"));
            if (mvp_photo != null) {
                mvp_photo.setAdapter(new BasePagerAdapter<String>(data, R.layout.news_item_news_detail_photo) {
                    @Override
                    protected void initViewData(View item, String imgUrl, int position) {
                        if (!NewsPicBrowseActivity.this.isisNewsPhotoStatusDark()) {
                            item.setBackgroundColor(NewsPicBrowseActivity.this.getResources().getColor(R.color.color_img_bg_line));
                        }
                        NewsPicBrowseActivity.this.initAdapterImageView(item, imgUrl);
                    }

                });
            }
            addOnPageChangeListener(null, data.size());

            setOnDragListener();
            if (mvp_photo != null)
                mvp_photo.setCurrentItem(data.indexOf(currentImgUrl));
            Intent intent = new Intent();
            intent.putStringArrayListExtra(checkedListKey, checkedList);
            intent.putStringArrayListExtra(savedListKey, savedList);
            // The result holds the two list objects and is set only when image data arrived.
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * 初始化Intent传来的值
     */
    private void initIntent() {
        allImg = JumpUtils.getString("STRING_ARRAY_KEY", getIntent());
        currentImgUrl = JumpUtils.getString("STRING_KEY", getIntent());
        //只在初始化的时候执行一次
        colorTitleBg = getResources().getColor(R.color.white);
        initTitleAndBottom(1f);//只在初始化的时候执行一次
    }

    @Override
    public void disMissTitle() {
        finish();
    }

    @Override
    public boolean isisNewsPhotoStatusDark() {
        return false;
    }

    @Override
    public String getCurrentSavePath() {
        if (mvp_photo == null) {
            return null;
        } else {
            // Returns the URL of the page now shown, read from the adapter's own data.
            return ((List<String>) (((BasePagerAdapter) mvp_photo.getAdapter()).getData())).get(mvp_photo.getCurrentItem());
        }
    }

    @Override
    public void hasSaved(String imageWebPath) {
        savedList.add(imageWebPath);
    }

    @Override
    public boolean isUploadReadTime() {
        return false;
    }

    @Override
    public void onPageSelected(int position) {
        // The range check skips positions outside the data list.
        if (position >= 0 && position < MediaUtils.sizeOf(data))
            checkedList.add(data.get(position));
    }
}
