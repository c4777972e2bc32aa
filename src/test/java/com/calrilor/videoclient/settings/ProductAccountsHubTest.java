/*
 * Opens the products tab of the settings and clicks each product row. Every opened screen is
 * finished and SettingsActivity waited for again, so each click lands on the settings. The phone
 * account's screen gets an AccountDetail in its "acDetails" extra, checked for account 200002 and
 * its formatted balance. The em_settings row runs no click listener.
 */
package com.calrilor.videoclient.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.InmateDebitActivity;
import com.calrilor.videoclient.activity.SettingsActivity;
import com.calrilor.videoclient.activity.advanceconnect.ManageSettingsActivity;
import com.calrilor.videoclient.activity.videovisit.VVManageAccountActivity;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;

import org.junit.Test;

/**
 * The products tab of the settings (SettingsFragment) opens the management screen of each
 * product the account has; the phone account's opens with its ACCOUNT_DETAILS.
 */
public class ProductAccountsHubTest extends AppTest {

    @Test
    public void eachProductRowOpensItsManagementScreen() {
        shadowOf(login()).clickMenuItem(R.id.my_settings);
        SettingsActivity settings = waitFor(SettingsActivity.class);
        // The wait for "Texas" makes sure the profile has loaded before the tab is switched.
        waitUntil("the profile", () -> screenText().contains("Texas"));
        click(R.id.ll_settings);

        click(R.id.ac_settings);
        ManageSettingsActivity phone = waitFor(ManageSettingsActivity.class);
        // The extra is read back as a Serializable and cast, so the object the screen received is
        // checked directly.
        AccountDetail details = (AccountDetail) phone.getIntent().getSerializableExtra("acDetails");
        assertEquals(200002, details.getAccountId());
        assertEquals("$25.00", details.getDisplayBalance());
        phone.finish();

        waitFor(SettingsActivity.class);
        click(R.id.vv_settings);
        waitFor(VVManageAccountActivity.class).finish();

        waitFor(SettingsActivity.class);
        // performClick returning false means no listener ran, so the row opens nothing for this
        // account.
        assertFalse(view(R.id.em_settings).performClick());
        click(R.id.id_settings);
        waitFor(InmateDebitActivity.class);
    }
}
