/*
 * Shows the selectable avatars in a three-column grid and saves the chosen one. initView reads the
 * current account, builds the adapter and asks the presenter for the list. The list callback marks
 * the default avatar as selected, and the title bar's right action sends the selected avatar's id
 * back through the presenter. Handlers are told apart by the MvpNetResult annotation: request code
 * 1 belongs to the save, the default code to the list. On a successful save the new image URL is
 * written into the shared account and returned to the caller.
 */
package com.pribevan.xsb_mine.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.adapter.MineAvatarAdapter;
import com.pribevan.xsb_mine.bean.Avatar;
import com.pribevan.xsb_mine.presenter.MineAvatarPresenter;
import com.pribevan.xsb_mine.response.AvatarListResponse;
import com.pribevan.xsb_mine.utils.StatisticsUtils;

import java.util.HashMap;
import java.util.List;

public class MineEditAvatarActivity extends BaseActivity<MineAvatarPresenter>
{
    @BindView(R2.id.rv_avatar)
    RecyclerView mRvAvatar;
    /**
     * Holds both the avatar list and the current selection; the save reads the selection from
     * here.
     */
    MineAvatarAdapter mAdapter;
    Account mAccount;

    @MvpNetResult(isSuccess = false)
    public void getAvatarListFailed(String errorMsg, int errorCode)
    {
        disMissProgress();
        ToastUtils.showRectText(this, errorMsg);
    }

    @MvpNetResult()
    public void getAvatarListSuccess(AvatarListResponse avatarListResponse)
    {
        List<Avatar> mAvatars = avatarListResponse.portrait_list;
        for (Avatar avatar : mAvatars) {
            // Every avatar flagged as default is marked selected and handed to the adapter in
            // turn, so if the server flags two, the adapter keeps the later one while both stay
            // marked.
            if (avatar.default_flag) {
                avatar.selected = true;
                mAdapter.setSelectedAvatar(avatar);
            }
        }
        // Appends to whatever the adapter already holds instead of replacing it.
        mAdapter.getAvatars().addAll(mAvatars);
        mAdapter.notifyDataSetChanged();
        disMissProgress();
    }

    @Override
    protected void onRightOneClick(View v)
    {
        // Nothing is sent until an avatar is selected; with no selection the click does nothing.
        if (mAdapter.getSelectedAvatar() != null) {
            presenter.setAvatar(mAdapter.getSelectedAvatar().id);
        }
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void setAvatarFailed(String errorMsg, int errorCode)
    {
        disMissProgress();
        ToastUtils.showRectText(this, errorMsg);
    }

    @MvpNetResult(netRequestCode = 1)
    public void setAvatarSuccess(BaseResponse baseResponse)
    {
        // Relies on the adapter's selection still being the avatar that was sent, since the
        // request only carried its id.
        mAccount.image_url = mAdapter.getSelectedAvatar().image_url;
        XSBCoreApplication.getInstance().setAccount(mAccount);
        ToastUtils.showCornerText(this, getString(R.string.xsb_mine_info_set_avatar_success));
        StatisticsUtils.track(new HashMap<String, String>() {{
            put("se_name", "修改头像成功");
            put("ce_name", "AppTabClick");
            put("event_code", "800007");
            put("page_type", "我的页面");
            put("clickTabName", "修改头像");
        }});

        setResult(RESULT_OK, getIntent().putExtra("avatar", mAccount.image_url));
        disMissProgress();
        finish();
    }


    @Override
    public void initView(MineAvatarPresenter presenter)
    {
        titleView.getTv_right_one().setTextColor(getResources().getColor(R.color.color_normal_theme));

        mAccount = XSBCoreApplication.getInstance().getAccount();
        mRvAvatar.setLayoutManager(new GridLayoutManager(this, 3));
        mRvAvatar.setAdapter(mAdapter = new MineAvatarAdapter(this, R.layout.xsb_mine_adapter_avatar_item, new MineAvatarAdapter.OnAvatarClickListener() {
            @Override
            public void onAvatarClick(Avatar avatar, int position)
            {
            }
        }));
        presenter.getAvatarList();
    }
}
