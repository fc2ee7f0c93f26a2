/*
 * Checks that the test setup loads the app's manifest and merged resources. The package name and
 * app_name come from xsb_main. Ids from the listen and recyclerview libraries' R classes must
 * resolve to the entry names they were declared with, which would not hold if those classes
 * pointed at other entries in the merged table.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void manifestAndOwnResourcesLoad() {
        // The application under test, whose resources come from the manifest the runner loaded.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.pribevan.xsb_main", context.getPackageName());
        assertEquals("News", context.getString(R.string.app_name));
    }

    @Test
    public void givenRClassesKeepTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The id is looked up in the app's merged resources and must give back the same entry name
        // it was declared with.
        assertEquals("show_next_btn", res.getResourceEntryName(cn.torvavel.news.listen.R.bool.show_next_btn));
        assertEquals("module_media_side_float_layout",
                res.getResourceEntryName(cn.torvavel.news.listen.R.layout.module_media_side_float_layout));
        assertEquals("simpleAnimation", res.getResourceEntryName(com.telnetro.recyclerview.R.id.simpleAnimation));
        assertEquals("default_multi_adapter_loading_vertical",
                res.getResourceEntryName(com.telnetro.recyclerview.R.layout.default_multi_adapter_loading_vertical));
    }
}
