/*
 * Checks the email and password login: a known account reaches its products, an account behind on
 * the terms must accept the newer terms first, and a wrong password leaves the user on login with
 * the server's message.
 */
package com.calrilor.videoclient.session;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.LoginActivity;
import com.calrilor.videoclient.activity.ProductActivity;

import org.junit.Test;

/**
 * Log in with email and password.
 */
public class LoginTest extends AppTest {

    @Test
    public void knownAccountSeesItsProducts() {
        login();
        String products = screenText();
        assertThat(products, containsString("Welcome Jordan"));
        assertThat(products, containsString("Video Visits"));
        assertThat(products, containsString("Prepaid Calling"));
        assertThat(products, containsString("Text Chat"));
    }

    @Test
    public void newTermsAreAcceptedBeforeTheProducts() {
        // Switches the other sign-in option off so the plain password login is used.
        backend.state().constants.addProperty("adfsAvailable", false);
        // An older accepted version than the backend's current terms forces the terms dialog after
        // sign-in.
        backend.state().accountByEmail(EMAIL).acceptedTermsVersion = "3.0";
        startApp();
        signIn(EMAIL, PASSWORD);
        // The accept button is enabled only once the terms have loaded, so clicking earlier would
        // do nothing.
        waitUntil("the terms loaded", () -> dialog() instanceof AlertDialog
                && ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        clickText(string(R.string.terms_and_conditions_page_accept_button));
        waitFor(ProductActivity.class);
        // Accepting stores the backend's current terms version on the account.
        assertEquals("3.1", backend.state().accountByEmail(EMAIL).acceptedTermsVersion);
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        startApp();
        signIn(EMAIL, "Wrong-pass1");
        assertThat(waitForDialog(), containsString("The email address or password you entered is incorrect."));
        assertTrue(current() instanceof LoginActivity);
    }
}
