/*
 * Signs up a fresh login for eMessaging. The test accepts the terms, adds a first contact through
 * the same inmate search the contacts page uses, and follows the offer to buy stamps. The buy
 * screen's contact picker then has to list the new contact.
 */
package com.calrilor.videoclient.emessage;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.emessage.EmBuyStampsActivity;
import com.calrilor.videoclient.activity.emessage.EmInmatesActivity;
import com.calrilor.videoclient.activity.emessage.EmSignUpActivity;

import org.junit.Test;

/**
 * Signing up for eMessaging with a first contact, then on to buying stamps.
 */
public class EmSignUpTest extends EmTest {

    @Test
    public void signingUpAddsTheContactAndOffersStamps() {
        login();
        click(R.id.em_launch);
        waitFor(EmSignUpActivity.class);
        click(R.id.btn_next);
        // Accept starts out disabled, so the test waits until the dialog is an AlertDialog whose
        // positive button is enabled before it clicks.
        waitUntil("the terms to accept", () -> dialog() instanceof AlertDialog
                && ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        assertTrue(dialogText(), dialogText().contains("Terms and Conditions"));
        clickText("Accept");

        findInmate("Texas", "Riverbend Correctional Facility", "David", "Nguyen");
        clickText("Confirm");
        assertTrue(waitForDialog(), dialogText().contains("David Nguyen was added to your contacts."));
        clickText("Buy Stamps");
        waitFor(EmBuyStampsActivity.class);
        // Opening the picker from the buy screen shows that the contact added during sign-up can
        // be chosen.
        click(R.id.tv_inmate_name);
        waitFor(EmInmatesActivity.class);
        waitUntil("the new contact to buy for", () -> screenText().contains("David Nguyen"));
    }
}
