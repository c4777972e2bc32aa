/*
 * Books a visit one day ahead. pickDayAndTime then goes from the visit list to RescheduleActivity,
 * picks the given day and the 10:00 AM slot, and stops on the details page with the price. One
 * test accepts the terms and continues, then checks that the booked visit's startDateTime moved to
 * that day at 10:00. The other test goes back from the details and checks that the date field
 * shows the grey colour. Days are taken in the RIVERBEND zone, so they match the facility's
 * calendar rather than the device's.
 */
package com.calrilor.videoclient.videovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrilor.backend.VisitSummaryApi;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AppointmentsActivity;
import com.calrilor.videoclient.activity.RescheduleActivity;

import org.junit.Test;

import java.time.LocalDate;

/**
 * Moving a booked visit to another day and time.
 */
public class RescheduleTest extends VideoVisitTest {

    @Test
    public void aVisitIsMovedToAnotherDay() {
        // 24*60 = 1440 minutes, so the visit is booked one day ahead.
        VisitSummaryApi.Visit visit = bookedVisit(24 * 60, 30);
        // Today in the facility's zone plus three days, so the picked day cannot slip by one near
        // midnight in another zone.
        LocalDate day = LocalDate.now(RIVERBEND).plusDays(3);
        pickDayAndTime(day);
        ((CheckBox) view(R.id.cb_tos)).setChecked(true);
        click(R.id.btn_continue);

        assertTrue(waitForDialog(), dialogText().contains("Your visit was rescheduled."));
        // The check reads the object that bookedVisit returned, so the reschedule must update that
        // record in place; LocalDate prints as yyyy-MM-dd, followed here by " 10:00".
        assertEquals(day + " 10:00", visit.startDateTime);
    }

    @Test
    public void backFromTheDetailsLeavesTheDateEnabled() {
        bookedVisit(24 * 60, 30);
        pickDayAndTime(LocalDate.now(RIVERBEND).plusDays(3));
        // Calls back on the current activity directly to leave the details page.
        current().onBackPressed();
        waitUntil("the reschedule page", () -> current().findViewById(R.id.tv_date) != null);
        assertEquals(ContextCompat.getColor(current(), R.color.calrilor_grey), ((TextView) view(R.id.tv_date)).getCurrentTextColor());
    }

    /**
     * From the visit list to the details of the booked visit moved to 10:00 AM on the day.
     */
    private void pickDayAndTime(LocalDate day) {
        openVideoVisits();
        click(R.id.rl_my_visits);
        waitFor(AppointmentsActivity.class);
        waitUntil("the visit listed", () -> screenText().contains("Michael Carter"));
        click(R.id.btn_reschedule);
        waitFor(RescheduleActivity.class);
        // The date field is clicked only after the progress bar hides, which means the site
        // configuration has loaded.
        waitUntil("the site configuration", () -> !view(R.id.progressBar).isShown());

        click(R.id.ll_date);
        pickDate(day);
        // The time step exists only after a date has been picked.
        waitUntil("the time step", () -> current().findViewById(R.id.ll_time) != null);
        click(R.id.ll_time);
        waitUntil("the free times", () -> screenText().contains("10:00 AM"));
        clickText("10:00 AM");
        // The visit's price, from the facility's rates.
        waitUntil("the details", () -> screenText().contains("30 visit: $9.95"));
    }
}
