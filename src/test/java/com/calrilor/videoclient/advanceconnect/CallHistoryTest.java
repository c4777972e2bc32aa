/*
 * Checks the account's history screens from Manage account. These are the call list with its
 * charges, the last call attempt to a chosen number, and the transaction ledger. Both tests read
 * the seeded calls and charges.
 */
package com.calrilor.videoclient.advanceconnect;

import static org.junit.Assert.assertTrue;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.advanceconnect.CallSummaryActivity;
import com.calrilor.videoclient.activity.advanceconnect.TranscationSummaryActivity;

import org.junit.Test;

/**
 * The calls, call attempts and transactions of the phone account.
 */
public class CallHistoryTest extends PhoneAppTest {

    @Test
    public void callsAndTheLastAttemptToANumberAreListed() {
        openManageSettings();
        click(R.id.rl_call_details);
        waitFor(CallSummaryActivity.class);
        waitUntil("the calls", () -> screenText().contains("$2.40") && screenText().contains("$3.00"));
        assertTrue(screenText(), screenText().contains("Riverbend Correctional Facility"));
        click(R.id.call_attemps_rl);
        // Because of &&, the number picker is tapped before each dialog check, so the picker is
        // reopened until its dialog shows.
        waitUntil("the numbers", () -> view(R.id.ll_phone_number_holder).performClick() && dialog() != null);
        clickItem("+1 (512) 555-0111");
        // The last attempt shows the facility with its state abbreviation.
        waitUntil("the last attempt", () -> screenText().contains("Riverbend Correctional Facility, TX"));
    }

    @Test
    public void transactionsListTheChargedCalls() {
        openManageSettings();
        click(R.id.rl_transaction_details);
        waitFor(TranscationSummaryActivity.class);
        // The ledger shows the $2.40 call from the call list as a negative amount, with the number
        // unformatted.
        waitUntil("the ledger", () -> screenText().contains("-$2.40") && screenText().contains("Call to 5125550100"));
    }
}
