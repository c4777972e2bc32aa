package com.calrilor.videoclient.session;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertTrue;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.activity.LoginActivity;

import org.junit.Test;

/**
 * Job 2: log in with email and password.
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
    public void wrongPasswordShowsTheServersError() {
        startApp();
        signIn(EMAIL, "Wrong-pass1");
        assertThat(waitForDialog(), containsString("The email address or password you entered is incorrect."));
        assertTrue(current() instanceof LoginActivity);
    }
}
