package com.calrilor.videoclient.advanceconnect;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.advanceconnect.AdvanceConnectActivity;
import com.calrilor.videoclient.activity.advanceconnect.ManageSettingsActivity;

import android.widget.TextView;

/**
 * Base of the phone account tests: the seeded account's Advance Connect account 200002 at
 * Riverbend ($25.00, numbers (512) 555-0100 and (512) 555-0111, a call subscription on the
 * second, a Visa card on file) reached as the user does, from the Products screen.
 */
public abstract class PhoneAppTest extends AppTest {

    /**
     * Logs in, taps the phone tile and waits for the account's details.
     */
    protected AdvanceConnectActivity openPhoneAccount() {
        login();
        click(R.id.ac_launch);
        AdvanceConnectActivity home = waitFor(AdvanceConnectActivity.class);
        waitUntil("the account details", () -> ((TextView) view(R.id.tv_account_number)).length() > 0);
        return home;
    }

    /**
     * Opens Manage account of the phone account.
     */
    protected ManageSettingsActivity openManageSettings() {
        openPhoneAccount();
        click(R.id.ll_manage_account);
        return waitFor(ManageSettingsActivity.class);
    }
}
