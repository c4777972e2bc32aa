/*
 * From scheduling a remote visit, picks an available facility and then searches for inmates with
 * last name Carter. Choosing Maria Carter sends an access request. The test checks the
 * confirmation dialog and that the backend's access record for site "TX001" and inmate "A1003" is
 * PENDING.
 */
package com.calrilor.videoclient.videovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.ScheduleVisitActivity;

import org.junit.Test;

/**
 * Asking Riverbend (which keeps an allow list) to approve visits with another inmate.
 */
public class RequestAccessTest extends VideoVisitTest {

    @Test
    public void anAccessRequestIsPending() {
        openVideoVisits();
        click(R.id.rl_schedule_visit);
        waitFor(ScheduleVisitActivity.class);
        click(R.id.remote_visit_container);
        // Facilities that can be picked show "Available", and the first one found by that text is
        // clicked.
        waitUntil("the facilities", () -> screenText().contains("Available"));
        clickText("Available");
        waitUntil("the contacts", () -> screenText().contains("Michael Carter"));
        click(R.id.btn_search);
        // The search form is created only after the search button is clicked, so the test waits
        // until the last-name field exists before typing.
        waitUntil("the search", () -> current().findViewById(R.id.et_lastname) != null);
        type(R.id.et_lastname, "Carter");
        click(R.id.btn_next);
        waitUntil("the inmates found", () -> screenText().contains("Maria Carter"));
        clickText("Maria Carter");

        assertTrue(waitForDialog(), dialogText().contains("Your request was sent."));
        // The access record is looked up by site and inmate on the visitor's backend entry.
        assertEquals("PENDING", backend.state().videoVisits.visitor(ACCOUNT_ID).access("TX001", "A1003").status);
    }
}
