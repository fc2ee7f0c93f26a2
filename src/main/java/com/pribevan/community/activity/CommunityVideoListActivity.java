/*
 * Shows a grid of community short videos for one forum. The forum id and title come from the
 * intent, and a CommunityVideoGridFragment built from them is added into fl_content.
 */
package com.pribevan.community.activity;

import android.view.View;

import butterknife.BindView;

import com.pribevan.community.fragment.CommunityVideoGridFragment;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsTab;

/**
 * @description: 社区小视频列表页
 */
public class CommunityVideoListActivity extends BaseActivity {
    CommunityVideoGridFragment fragment;
    @BindView(R2.id.fl_content)
    View fl_content;

    @Override
    public void initView(IBasePresenter presenter) {
        String forum_id = JumpUtils.getString("forumId", getIntent());
        String name = JumpUtils.getString("name", getIntent());
        // If there is no titleView, the name is simply not shown.
        if (titleView != null) {
            titleView.setTitle(name);
        }
        NewsTab tabBean = new NewsTab();
        // The tab bean is built here with only tab_type set to 2 before it is handed to the
        // fragment.
        tabBean.tab_type = 2;
        fragment = CommunityVideoGridFragment.getInstance(tabBean, forum_id, false, true);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss();
    }
}
