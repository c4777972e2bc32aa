/*
 * Runs the inbound call request against the phone account home from PhoneAppTest. requestCall
 * shortens the backend's status poll time, then opens the request screen, picks Michael Carter and
 * one of his authorized numbers, and lands on the call status screen. Each later status comes from
 * a poll, so the tests wait for the accepted and calling texts in turn. One test adds a block on
 * the number to the backend before requesting and expects the request to be refused.
 */
package com.calrilor.videoclient.inboundconnect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.inboundconnect.IcCallHistoryActivity;
import com.calrilor.videoclient.activity.inboundconnect.IcCallStatusActivity;
import com.calrilor.videoclient.activity.inboundconnect.InboundConnectActivity;
import com.calrilor.videoclient.advanceconnect.PhoneAppTest;

import org.junit.Test;

/**
 * Ask an inmate on the contact's list (Michael Carter, Riverbend) to call back on an
 * authorized number; the request moves on at each status poll (every second here).
 */
public class InboundConnectTest extends PhoneAppTest {

    /**
     * From the phone account's home to the call status of a request to (512) 555-0100.
     */
    private void requestCall() {
        // Set before anything is opened, so the app sees the one-second poll for the whole run.
        backend.state().constants.addProperty("FFICPollTime", 1);
        openPhoneAccount();
        click(R.id.ll_request_call);
        waitFor(InboundConnectActivity.class);
        waitUntil("the inmates", () -> screenText().contains("Michael Carter"));
        click(R.id.contact);
        // The contact's numbers appear in a dialog, and the tap on one of them sends the request.
        waitUntil("the numbers", () -> dialogText().contains("(512) 555-0100"));
        clickText("(512) 555-0100");
        waitFor(IcCallStatusActivity.class);
    }

    @Test
    public void requestIsAcceptedThenTheInmateCalls() {
        requestCall();
        assertTrue(screenText(), screenText().contains("Your request was sent to Michael Carter."));
        // Waits across polls: acceptance comes first and the incoming call after it.
        waitUntil("the acceptance", () -> screenText().contains("Michael Carter accepted your request"));
        waitUntil("the call", () -> screenText().contains("Michael Carter is calling you at (512) 555-0100."));
        // Back from the status screen returns to the request screen, where the history is in the
        // options menu.
        current().onBackPressed();
        waitFor(InboundConnectActivity.class);
        shadowOf(current()).clickMenuItem(R.id.connectionHistory);
        waitFor(IcCallHistoryActivity.class);
        waitUntil("the request in the history", () -> screenText().contains("The inmate is calling."));
    }

    @Test
    public void requestToABlockedNumberIsRefused() {
        // Blocks the same number written without formatting, on account 200002, before the request
        // is made.
        backend.state().phones.account(200002).blocks.add(block("5125550100"));
        requestCall();
        assertTrue(screenText(), screenText().contains("The service is not available right now."));
    }

    private static com.calrilor.backend.PhoneAccountsApi.Block block(String number) {
        com.calrilor.backend.PhoneAccountsApi.Block block = new com.calrilor.backend.PhoneAccountsApi.Block();
        // The number is stored as bare digits, the form the blocked-number test passes in.
        block.btn = number;
        block.classCode = "B1";
        return block;
    }
}
