package com.pribevan.xsb.settings.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.choiceview.SingleChoiceView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The font page shows the stored text size checked; picking another stores it as "font_size",
 * which the article page reads, and answers RESULT_OK so the settings row updates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class FontSettingActivityTest {

    @Test
    public void pickingASizeStoresItForTheArticlePage() {
        SPUtil.get().put("font_size", 0);
        ActivityController<FontSettingActivity> controller = Robolectric.buildActivity(FontSettingActivity.class).setup();
        FontSettingActivity activity = controller.get();
        SingleChoiceView sizes = activity.findViewById(R.id.font_size_choice_view);
        assertEquals(0, sizes.getCheckedPosition());

        sizes.getChildAt(2).findViewById(R.id.setting_view_check_item_container).performClick();

        assertEquals(2, SPUtil.get().getInt("font_size", 1));
        assertEquals(2, sizes.getCheckedPosition());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }
}
