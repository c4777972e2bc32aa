package com.calrilor.videoclient.videovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.Spinner;

import com.calrilor.backend.PaymentProcessor;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.ScheduleVisitActivity;

import org.junit.Test;

import java.time.LocalDate;

/**
 * Scheduling a remote visit and paying for it; the card processor declines unless the
 * test lets it pay.
 */
public class ScheduleVisitTest extends VideoVisitTest {

    @Test
    public void theDeclinedCardIsShown() {
        payForAVisit();
        assertTrue(waitForDialog(), dialogText().contains("Your card was declined."));
        // A declined payment must not leave a visit behind in the backend state.
        assertTrue(backend.state().visits.isEmpty());
    }

    @Test
    public void aPaidVisitIsBooked() {
        // Every payment is approved here, so the same flow that is declined above now books a
        // visit.
        backend.setPaymentProcessor(payment -> PaymentProcessor.Decision.approve());
        payForAVisit();
        // The booking is finished when the submit button is gone and the total is still on screen.
        waitUntil("the booked visit", () -> current().findViewById(R.id.btn_submit) == null
                && screenText().contains("$10.77"));
        assertEquals(1, backend.state().visits.size());
        assertEquals("SCHEDULED", backend.state().visits.get(0).statusCode);
    }

    /**
     * Books a 30-minute remote visit with Michael Carter at 11:00 in three days and pays 9.95 plus
     * Texas sales tax (0.82) by card.
     */
    private void payForAVisit() {
        // Each click below waits first for the text or view it needs, because the lists fill in
        // after the screen opens and a click made too early would miss its target.
        openVideoVisits();
        click(R.id.rl_schedule_visit);
        waitFor(ScheduleVisitActivity.class);
        click(R.id.remote_visit_container);
        waitUntil("the facilities", () -> screenText().contains("Riverbend Correctional Facility"));
        clickText("Available");
        waitUntil("the contacts", () -> screenText().contains("Michael Carter"));
        clickText("Schedule");
        waitUntil("the payment options", () -> screenText().contains("PAY PER VISIT"));
        clickText("PAY PER VISIT");

        click(R.id.ll_duration);
        waitUntil("the durations", () -> screenText().contains("$9.95"));
        clickText("$9.95");
        waitUntil("the date step", () -> current().findViewById(R.id.ll_date) != null);
        click(R.id.ll_date);
        // The day is computed in the facility's zone, so it matches the facility's calendar even
        // when the device's date differs; pickDate pages forward to the right month.
        pickDate(LocalDate.now(RIVERBEND).plusDays(3));
        waitUntil("the time step", () -> current().findViewById(R.id.ll_time) != null);
        click(R.id.ll_time);
        waitUntil("the free times", () -> screenText().contains("11:00 AM"));
        clickText("11:00 AM");
        waitUntil("the details", () -> screenText().contains("30 visit: $9.95"));
        ((CheckBox) view(R.id.cb_tos)).setChecked(true);
        click(R.id.btn_continue);

        waitUntil("the billing address", () -> current().findViewById(R.id.et_zip) != null
                && screenText().contains("Texas"));
        type(R.id.et_firstname, "Jordan");
        type(R.id.et_lastname, "Rivera");
        type(R.id.et_address1, "100 Main Street");
        type(R.id.et_city, "Austin");
        type(R.id.et_zip, "78701");
        click(R.id.btn_next);
        waitUntil("the card form", () -> current().findViewById(R.id.et_number) != null
                && ((Spinner) view(R.id.spinner_type)).getCount() > 1);
        Spinner types = view(R.id.spinner_type);
        for (int i = 0; i < types.getCount(); i++) {
            // The loop has no break, so if several entries mention Visa, the last one stays
            // selected.
            if (String.valueOf(types.getItemAtPosition(i)).contains("Visa")) {
                types.setSelection(i);
            }
        }
        type(R.id.et_number, "4111-1111-1111-1111");
        ((Spinner) view(R.id.spinner_month)).setSelection(12);
        ((Spinner) view(R.id.spinner_year)).setSelection(3);
        type(R.id.et_cvv, "123");
        click(R.id.btn_submit);
        // The first submit leads to a review that shows the total, 9.95 plus 0.82 tax = 10.77; the
        // second submit confirms it.
        waitUntil("the amount", () -> screenText().contains("$10.77"));
        click(R.id.btn_submit);
    }
}
