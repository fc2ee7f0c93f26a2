/*
 * Hosts the community short-video pager fragment and passes it every intent extra, plus the forum
 * id and whether to show the right-hand title image. Videos the user blocks are collected through
 * addPullBlack and returned to the caller as the activity result. Activity results are also
 * forwarded to UMengTools, and the floating audio player is turned off on this screen.
 */
package com.pribevan.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;

import java.util.ArrayList;

/**
 * @description: 社区小视频页面
 */
public class CommunityVideoActivity extends BaseActivity {

    int titleType;
    CommunityVideoViewPagerFragment fragment;
    public static final String forumIdKey = "forumId";
    public static final String nameKey = "name";

    CommunityVideoBean bean;
    //被拉黑的视频，作为页面结果返回
    public static final String addPullBlackKey = "addPullBlackKey";
    /**
     * Collects every video blocked on this screen. The whole list, not just the latest item, goes
     * into the result.
     */
    ArrayList<CommunityVideoBean> pullBlackList = new ArrayList<>();
    Intent intent;

    public void addPullBlack(CommunityVideoBean item) {
        pullBlackList.add(item);
        if (intent == null) {
            intent = new Intent();
        }
        // The extra is removed and put back so the result intent always holds the full current
        // list. setResult runs on every addition, so the result is up to date whenever the
        // activity finishes.
        intent.removeExtra(addPullBlackKey);
        intent.putParcelableArrayListExtra(addPullBlackKey, pullBlackList);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void initView(IBasePresenter presenter) {
        String forum_id = JumpUtils.getString(forumIdKey, getIntent());
        titleType = JumpUtils.getInt("TITLE_TYPE_KEY", getIntent());
        fragment = new CommunityVideoViewPagerFragment();
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle);
        // A TITLE_TYPE_KEY of 1 hides the right image; any other value shows it.
        fragment.setForum_id(forum_id).setShowRightImage(titleType != 1);
        // commitAllowingStateLoss lets the add go through even after state has been saved, though
        // the fragment may then be lost when state is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean isAudioFloatDisable() {
        return true;
    }
}
