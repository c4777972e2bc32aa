/*
 * Books a visit in the backend through the VideoVisitTest helpers, opens the visitor's visit list
 * and cancels the visit through the confirmation dialog. It then checks the backend's visit status
 * and, for a paid visit, the refund in the visitor's ledger. The two tests differ in how soon the
 * visit starts: two days ahead it can be cancelled, thirty minutes ahead it stays scheduled.
 */
package com.calrilor.videoclient.videovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrilor.backend.VideoVisitApi;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AppointmentsActivity;

import org.junit.Test;

/**
 * The visitor's visits and cancelling one.
 */
public class AppointmentsTest extends VideoVisitTest {

    /**
     * The visit's payment is refunded.
     */
    @Test
    public void aListedVisitIsCancelled() {
        // Booked 2*24*60 = 2880 minutes ahead, well outside the one-hour cutoff; paid adds the
        // payment entry, so the refund becomes the ledger's second entry.
        paid(bookedVisit(2 * 24 * 60, 30));
        openVideoVisits();
        click(R.id.rl_my_visits);
        waitFor(AppointmentsActivity.class);
        waitUntil("the visit listed", () -> screenText().contains("Michael Carter"));

        click(R.id.btn_cancel);
        assertTrue(waitForDialog(), dialogText().contains("Cancel this visit?"));
        clickText("Yes");
        waitUntil("the visit gone", () -> !screenText().contains("Michael Carter"));
        // The only booked visit, now marked CANCELLED in the backend.
        assertEquals("CANCELLED", backend.state().visits.get(0).statusCode);
        VideoVisitApi.Entry refund = backend.state().videoVisits.visitor(ACCOUNT_ID).ledger.get(1);
        assertEquals("Refund", refund.transType);
        // The refund is stored as a negative total.
        assertEquals(-10.77, refund.total, 0.001);
    }

    /**
     * The facility lets a visit be cancelled until an hour before it starts.
     */
    @Test
    public void aVisitStartingWithinTheHourStays() {
        // Thirty minutes ahead falls inside the hour before the start, so the cancel must not go
        // through.
        bookedVisit(30, 30);
        openVideoVisits();
        click(R.id.rl_my_visits);
        waitFor(AppointmentsActivity.class);
        waitUntil("the visit listed", () -> screenText().contains("Michael Carter"));

        click(R.id.btn_cancel);
        waitForDialog();
        clickText("Yes");
        // Waits until the list is back and no dialog is showing, so the status check runs after
        // the cancel attempt has been answered.
        waitUntil("the list reloaded", () -> screenText().contains("Michael Carter") && dialog() == null);
        assertEquals("SCHEDULED", backend.state().visits.get(0).statusCode);
    }
}
