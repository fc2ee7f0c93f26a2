/*
 * Offers three text sizes and stores the chosen position under "font_size" the moment it changes.
 * It then sets RESULT_OK so the page that opened it can react. The font list always has exactly
 * one entry, which is checked: the current font, or the system font's label.
 */
package com.pribevan.xsb.settings.activity;

import android.view.View;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.FontUtils;
import com.pribevan.xsb.choiceview.SingleChoiceView;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.R2;
import com.pribevan.xsb.settings.SettingsConstants;

import java.util.Arrays;
import java.util.Collections;

/**
 * Picks the article text size ("font_size": 0 small, 1 medium, 2 large), which the news detail
 * reads; the font shown is the current one.
 */
public class FontSettingActivity extends BaseActivity<IBasePresenter> {
    @BindView(R2.id.font_size_choice_view)
    SingleChoiceView mFontSizeChoiceView;
    @BindView(R2.id.font_choice_view)
    SingleChoiceView mFontChoiceView;
    @BindView(R2.id.tv_font_title)
    View mFontTitle;
    @BindView(R2.id.v_divider)
    View mDivider;

    @Override
    public void initView(IBasePresenter presenter) {
        // The order of these strings fixes the stored positions, so reordering them changes what
        // values already saved mean.
        mFontSizeChoiceView.setChoices(Arrays.asList(getString(R.string.settings_font_small),
                getString(R.string.settings_font_medium), getString(R.string.settings_font_large)));
        // With nothing saved, position 1 (medium) is checked.
        mFontSizeChoiceView.setChecked(SPUtil.get().getInt("font_size", SettingsConstants.DEFAULT_FONT_SIZE));
        mFontSizeChoiceView.setOnCheckedChangeListener(new SingleChoiceView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position) {
                SPUtil.get().put("font_size", position);
                // The result is set on every change but the page stays open; only the last stored
                // position remains.
                setResult(RESULT_OK);
            }
        });
        String font = FontUtils.getInstance(this).getCurrentFont();
        // A null current font is shown under the system font's label.
        mFontChoiceView.setChoices(Collections.singletonList(font == null ? getString(R.string.settings_font_system) : font));
        mFontChoiceView.setChecked(0);
    }
}
