/*
 * Covers the start of the app: a stored session skips the login, and the backend's version
 * constants decide whether an update is offered, optional and dismissible, or required, in which
 * case closing the popup ends the app. versionCompare is checked directly on the started activity.
 */
package com.calrilor.videoclient.session;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.LoginActivity;
import com.calrilor.videoclient.activity.ProductActivity;

import org.junit.Test;

/**
 * The start, its version check and the resumed session.
 */
public class StartTest extends AppTest {

    @Test
    public void storedSessionResumesAtProducts() {
        login();
        restartApp();
        waitFor(ProductActivity.class);
    }

    @Test
    public void olderAppIsOfferedAnUpdate() {
        // A current version of 99.0 is above the installed app's, which makes the update optional.
        backend.state().constants.addProperty("androidCurrentVersion", "99.0");
        startApp();
        assertThat(waitForDialog(), containsString(string(R.string.login_page_update_optional_popup_text)));
        clickText(string(R.string.login_page_update_available_popup_later_button));
        waitFor(LoginActivity.class);
    }

    @Test
    public void cancellingTheOfferedUpdateGoesOnToLogin() {
        backend.state().constants.addProperty("androidCurrentVersion", "99.0");
        startApp();
        waitForDialog();
        // Cancelling the dialog, as with back or a tap outside, must also lead on to login.
        dialog().cancel();
        waitFor(LoginActivity.class);
    }

    @Test
    public void appBelowTheMinimumMustUpdate() {
        // Both constants are raised so the installed app is below the minimum as well as the
        // current version.
        backend.state().constants.addProperty("androidMinimumVersion", "99.0");
        backend.state().constants.addProperty("androidCurrentVersion", "99.0");
        startApp();
        assertThat(waitForDialog(), containsString(string(R.string.login_page_update_needed_popup_text)));
        clickText(string(R.string.popup_close_button));
        assertNull("the app has closed", current());
    }

    @Test
    public void versionCompareReadsEachPartAsANumber() {
        BaseActivity app = (BaseActivity) startApp();
        // Parts are compared as numbers, so 10 beats 9 where a text compare would not.
        assertTrue(app.versionCompare("1.10", "1.9") > 0);
        assertTrue(app.versionCompare("3.1", "3.1.2") < 0);
        // Missing parts count as zero, so 2 equals 2.0, and the test expects a suffix after a part
        // to be ignored.
        assertEquals(0, app.versionCompare("2.0", "2"));
        assertEquals(0, app.versionCompare("4.2-beta", "4.2"));
    }
}
