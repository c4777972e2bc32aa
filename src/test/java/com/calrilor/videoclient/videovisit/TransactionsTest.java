package com.calrilor.videoclient.videovisit;

import static org.junit.Assert.assertTrue;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.videovisit.VVManageAccountActivity;
import com.calrilor.videoclient.activity.videovisit.VVManageTransactionsActivity;

import org.junit.Test;

/**
 * The payments of the video visit account and the details of one.
 */
public class TransactionsTest extends VideoVisitTest {

    @Test
    public void aPaymentIsListedWithItsDetails() {
        // The visit starts 2 * 24 * 60 = 2880 minutes from now. The generated transaction id is
        // kept because its text is the row tapped below.
        String transactionId = paid(bookedVisit(2 * 24 * 60, 30)).transactionId;
        openVideoVisits();
        click(R.id.rl_manage_account);
        waitFor(VVManageAccountActivity.class);
        click(R.id.transactionDetails);
        waitFor(VVManageTransactionsActivity.class);
        waitUntil("the payment listed", () -> screenText().contains("$10.77"));
        // The screen text serves as the failure message, and the date checked is the fixed one
        // that paid() writes.
        assertTrue(screenText(), screenText().contains("Payment") && screenText().contains("01/10/2026"));

        clickText(transactionId);
        waitUntil("the details", () -> screenText().contains("Riverbend Correctional Facility"));
        String details = screenText();
        assertTrue(details, details.contains("$9.95") && details.contains("$0.82") && details.contains("Michael Carter"));
    }
}
