/*
 * Checks UrlRouter against Robolectric's record of started activities. A declared path starts its
 * activity carrying the given extras, while free text and an undeclared path both return false.
 */
package cn.torvavel.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * UrlRouter opens the screen an in-app path names (with the extras), and says no, starting
 * nothing, for text no screen declares, so the scanner can show the raw text instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlRouterTest {

    @Test
    public void routesDeclaredPathsAndRefusesOthers() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("ID", "42");
        // The extras set before toPath must reappear on the started intent, as ID=42.
        assertTrue(UrlRouter.with(app).setExtras(extras).toPath("/main"));
        // getNextStartedActivity removes the intent it returns, so the later assertNull sees only
        // what the refused calls might have started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.pribevan.xsb_main.MainActivity", started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("ID"));

        assertFalse(UrlRouter.with(app).to("just some scanned text"));
        assertFalse(UrlRouter.with(app).toPath("/no/such/screen"));
        // Null here means neither refused call started any activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
