/*
 * Checks FxyApplication's list of open screens: removing one finishes just that activity, and
 * removing all finishes the rest.
 */
package com.weltaren.app.application;

import com.weltaren.app.ui.AboutUsActivity;
import com.weltaren.app.ui.IdentityAuthenticationAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The open screens that logout, an expired login and exit close.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenScreensTest {

    @Test
    public void oneScreenClosesAloneAndThenEveryOpenOneCloses() {
        FxyApplication app = FxyApplication.getInstance();
        // The test never adds these activities, so each must register itself with the application
        // while being set up.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        IdentityAuthenticationAcitivity pending = Robolectric.buildActivity(IdentityAuthenticationAcitivity.class).setup().get();
        AboutUsActivity other = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        // Only about is removed here, so pending must keep running until everything is removed.
        app.removeActivity(about);
        assertTrue(about.isFinishing());
        assertFalse(pending.isFinishing());

        app.removeAllActivity();
        assertTrue(pending.isFinishing());
        assertTrue(other.isFinishing());
    }
}
