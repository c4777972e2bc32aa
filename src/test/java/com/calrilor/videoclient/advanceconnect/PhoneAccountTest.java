/*
 * Covers opening a phone account from the Products screen, the home screen's balance, number and
 * status, and closing the account. The tests start from the seeded account with its $25.00
 * balance. The sign-up test first removes the contact's phone product so the phone tile leads to
 * sign-up.
 */
package com.calrilor.videoclient.advanceconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.LoginActivity;
import com.calrilor.videoclient.activity.ProductActivity;
import com.calrilor.videoclient.activity.advanceconnect.ACSignUpActivity;
import com.calrilor.videoclient.activity.advanceconnect.AdvanceConnectActivity;
import com.calrilor.videoclient.utils.GlobalDataUtil;

import org.junit.Test;

/**
 * Open a phone account, its home screen, close an account (the reopen is in
 * DeepLinkTest).
 */
public class PhoneAccountTest extends PhoneAppTest {

    @Test
    public void contactWithoutPhoneAccountOpensOne() {
        // Removing every product whose accountCode is "P" leaves the contact without a phone
        // account.
        backend.state().accountByEmail(EMAIL).products.removeIf(product -> "P".equals(product.accountCode));
        login();
        click(R.id.ac_launch);
        waitFor(ACSignUpActivity.class);
        // The state holder is tapped again on each check until a dialog shows, or until it has no
        // click listener.
        waitUntil("the states", () -> dialog() != null || !view(R.id.ll_state_holder).performClick());
        clickItem("Texas");
        waitUntil("the facilities", () -> screenText().contains("Riverbend Correctional Facility"));
        clickText("Riverbend Correctional Facility");
        String dialog = waitForDialog();
        assertTrue(dialog, dialog.contains("Your prepaid calling account for 5125550100 is ready."));
        click(dialog().findViewById(R.id.tv_close));
        waitFor(ProductActivity.class);
        click(R.id.ac_launch);
        waitFor(AdvanceConnectActivity.class);
        // The balance is filled once the new account's details arrive, so the test waits for text
        // before reading it.
        waitUntil("the new account's details", () -> ((TextView) view(R.id.tv_available_funds)).length() > 0);
        assertEquals("$0.00", ((TextView) view(R.id.tv_available_funds)).getText().toString());
    }

    @Test
    public void openingAPhoneAccountWithoutContactInfoLogsOut() {
        ProductActivity products = login();
        // Contact info is cleared in the shared GlobalDataUtil instance before sign-up starts, and
        // the sign-up screen then leads back to login.
        GlobalDataUtil.getInstance(products).setContactInfo(null);
        // Sign-up is started directly from the Products activity rather than through the phone
        // tile.
        products.startActivity(new Intent(products, ACSignUpActivity.class));
        waitFor(LoginActivity.class);
    }

    @Test
    public void homeShowsBalanceNumberAndStatus() {
        openPhoneAccount();
        assertEquals("$25.00", ((TextView) view(R.id.tv_available_funds)).getText().toString());
        // The seeded account number and balance come from the PhoneAppTest account.
        assertEquals("200002", ((TextView) view(R.id.tv_account_number)).getText().toString());
        assertEquals("Active", ((TextView) view(R.id.tv_status)).getText().toString());
    }

    @Test
    public void closedAccountShowsClosedAndNoBalance() {
        openManageSettings();
        click(R.id.rl_close_account);
        String dialog = waitForDialog();
        // The close dialog names the account and its balance before the close is confirmed.
        assertTrue(dialog, dialog.contains("200002") && dialog.contains("$25.00"));
        clickText("Close Account");
        waitFor(ProductActivity.class);
        click(R.id.ac_launch);
        waitFor(AdvanceConnectActivity.class);
        waitUntil("the account details", () -> ((TextView) view(R.id.tv_status)).length() > 0);
        assertEquals("Closed", ((TextView) view(R.id.tv_status)).getText().toString());
        // After the close, the balance shows $0.00, not the $25.00 it held.
        assertEquals("$0.00", ((TextView) view(R.id.tv_available_funds)).getText().toString());
    }
}
