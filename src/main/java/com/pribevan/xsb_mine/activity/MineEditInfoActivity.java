/*
 * Edits one text field of the shared account: the nickname when the "type" extra is 1 (also the
 * default), and the invitation code otherwise. initView picks the title, hint, starting text and
 * input filters from mType. The right title action trims the input, rejects empty text and passes
 * type and text to the presenter. The success handler for the matching request copies the saved
 * text into the account, stores it back on the application and finishes with RESULT_OK, carrying
 * the new values as extras. Request code 1 marks the invitation-code results, and the default code
 * marks the nickname results.
 */
package com.pribevan.xsb_mine.activity;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.presenter.MineEditPresenter;
import com.pribevan.xsb_mine.response.InvitationCodeResponse;
import com.pribevan.xsb_mine.utils.InputLimitFilter;
import com.pribevan.xsb_mine.utils.StatisticsUtils;

import java.util.HashMap;

/**
 * @des 修改基本信息
 **/
public class MineEditInfoActivity extends BaseActivity<MineEditPresenter>
{
    @BindView(R2.id.et_content)
    RoundEditTextView mEtContent;
    int mType;
    /**
     * Set on each save click and read again by the success handlers, so it must still hold the
     * text that was sent when the result arrives.
     */
    String mContent;
    Account mAccount;

    @Override
    protected void onRightOneClick(View v)
    {
        mContent = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(mContent))
        {
            ToastUtils.showRectText(this, getString(mType == 1 ? R.string.xsb_mine_info_nickname_empty : R.string.xsb_mine_info_invitation_code_empty));
            return;
        }
        presenter.editMyInfo(mType, mContent);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onSetInvitationCodeFailed(String errorMsg, int errorCode)
    {
        disMissProgress();
        ToastUtils.showRectText(this, errorMsg);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onSetInvitationCodeSuccess(InvitationCodeResponse codeResponse)
    {
        ToastUtils.showCornerText(this, getString(R.string.xsb_mine_info_invitation_code_success));
        mAccount.ref_user_code = mContent;
        XSBCoreApplication.getInstance().setAccount(mAccount);
        // Extras are attached only when the response names both the referring user's nickname and
        // code; a null response or either value empty gives a bare RESULT_OK.
        if (codeResponse == null || TextUtils.isEmpty(codeResponse.getRef_user_nick_name()) || TextUtils.isEmpty(codeResponse.getRef_user_code())) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_OK, getIntent().putExtra("nickname", codeResponse.getRef_user_nick_name()).putExtra("code", codeResponse.getRef_user_code()));
        }
        finish();
    }

    @MvpNetResult(isSuccess = false)
    public void onSetNicknameFailed(String errorMsg, int errorCode)
    {
        disMissProgress();
        ToastUtils.showRectText(this, errorMsg);
    }

    @MvpNetResult()
    public void onSetNicknameSuccess(BaseResponse baseResponse) //无data
    {
        ToastUtils.showCornerText(this, getString(R.string.xsb_mine_info_nickname_success));
        mAccount.nick_name = mContent;
        XSBCoreApplication.getInstance().setAccount(mAccount);

        StatisticsUtils.track(new HashMap<String, String>() {{
            put("se_name", "修改昵称成功");
            put("ce_name", "AppTabClick");
            put("event_code", "800006");
            put("page_type", "我的页面");
            put("clickTabName", "修改昵称");
        }});

        setResult(RESULT_OK, getIntent().putExtra("nickname", mAccount.nick_name));
        finish();
    }

    @Override
    public void initView(MineEditPresenter presenter)
    {
        mAccount = XSBCoreApplication.getInstance().getAccount();
        // Any type other than 1 gets the invitation-code title, hint and text, but only types 1
        // and 2 get input filters; for example, type 3 shows the code unfiltered.
        mType = getIntent().getIntExtra("type", 1);
        titleView.setTitle(mType == 1 ? R.string.xsb_mine_info_nickname_edit : R.string.xsb_mine_info_invitation_code);
        titleView.getTv_right_one().setTextColor(getResources().getColor(R.color.color_normal_theme));
        mEtContent.setHint(mType == 1 ? R.string.xsb_mine_info_nickname_hint : R.string.xsb_mine_info_invitation_code_edit);
        mEtContent.setText(mType == 1 ? mAccount.nick_name : mAccount.ref_user_code);

        if (mType == 1) {
            // Nicknames are capped at 10 characters and also pass the no-blank filter, so pasting
            // 12 characters leaves at most 10.
            mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new InputLimitFilter(InputLimitFilter.LimitType.NO_BLANK)});
        } else if (mType == 2) {
            mEtContent.setFilters(new InputFilter[]{new InputLimitFilter(InputLimitFilter.LimitType.ENGLISH_AND_NUMBER)});
            // A text field with the email-address variation, requesting no specific IME action.
            mEtContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEtContent.setImeOptions(EditorInfo.IME_ACTION_NONE);
        }
        // Puts the cursor after the prefilled value so typing appends to it.
        mEtContent.setSelection(mEtContent.getText().length());
        mEtContent.requestFocus();
    }
}
