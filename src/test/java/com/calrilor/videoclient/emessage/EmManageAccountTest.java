/*
 * Logs in with the seeded messaging account and goes from the menu's settings through the settings
 * list to the eMessaging account page. It passes once that page's text is on the screen.
 */
package com.calrilor.videoclient.emessage;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.SettingsActivity;
import com.calrilor.videoclient.activity.emessage.EmManageAccountActivity;

import org.junit.Test;

/**
 * The messaging account page of the settings.
 */
public class EmManageAccountTest extends EmTest {

    @Test
    public void settingsOpenTheMessagingAccountPage() {
        login(MESSAGING_EMAIL, PASSWORD);
        clickMenu(R.id.my_settings);
        waitFor(SettingsActivity.class);
        click(R.id.ll_settings);
        click(R.id.em_settings);
        waitFor(EmManageAccountActivity.class);
        waitUntil("the page", () -> screenText().contains("your account online"));
    }
}
