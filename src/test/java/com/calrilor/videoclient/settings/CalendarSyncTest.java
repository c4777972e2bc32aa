/*
 * Builds a phone with calendar permissions, a calendar provider and one scheduled visit a day
 * ahead, then turns the calendar switch on in the settings, which schedules job 1. runJob runs
 * that job's service by hand and waits for the syncer's static running flag to drop; afterwards
 * the tests check the device calendar's events and the alarm manager. A fetch that succeeds sets
 * no alarm, while a failed one sets the retry whose firing, like the boot broadcast, schedules job
 * 1 again.
 */
package com.calrilor.videoclient.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.CalendarContract;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.calrilor.backend.VisitSummaryApi;
import com.calrilor.shadows.DeviceCalendarProvider;
import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.SettingsActivity;
import com.calrilor.videoclient.services.CalendarSyncJobService;
import com.calrilor.videoclient.services.CalendarSyncer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The calendar sync (CalendarSyncJobService, CalendarSyncer, CalendarUtil) fetches the
 * visits with VISITS_SUMMARY and goes on to its local table of synced visits. That table is made
 * by MainApplication's encoded SQL, which stays encoded (house rule), so the sync stops there and
 * writes no event, as the code handles a missing table. A failed fetch arms the one-hour retry
 * alarm (CalendarSyncAlarmReceiver); the phone's start (StartupReceiver) schedules a sync again.
 */
public class CalendarSyncTest extends AppTest {

    private Application app;
    private JobScheduler jobs;

    @Before
    public void phoneWithACalendar() {
        app = RuntimeEnvironment.getApplication();
        // Without both calendar permissions the sync could not touch the device calendar.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.setupContentProvider(DeviceCalendarProvider.class, CalendarContract.AUTHORITY);
        jobs = app.getSystemService(JobScheduler.class);
        // Static, so it is cleared before each test; a flag left set could make the wait for the
        // end of a sync pass at once.
        CalendarSyncer.IS_RUNNING = false;
        VisitSummaryApi.Visit visit = new VisitSummaryApi.Visit();
        visit.appointmentId = 700001;
        // The same account ID as the product that the retry test removes to make the fetch fail.
        visit.accountId = 200001;
        visit.siteId = "TX001";
        visit.inmateId = "A1001";
        visit.inmateFirstName = "Michael";
        visit.inmateLastName = "Carter";
        // The time of day is a quoted literal, so only the date comes from the clock: 86400000 ms
        // is 24 hours, giving tomorrow at 10:00 in that zone.
        SimpleDateFormat tomorrow = new SimpleDateFormat("yyyy-MM-dd '10:00'", Locale.US);
        tomorrow.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
        visit.startDateTime = tomorrow.format(new Date(System.currentTimeMillis() + 86400000L));
        visit.duration = 30;
        visit.visitType = "REMOTE";
        visit.statusCode = "SCHEDULED";
        backend.state().visits.add(visit);
    }

    /**
     * Turns the calendar switch on in the settings, which schedules the sync job.
     */
    private JobInfo switchCalendarOn() {
        shadowOf(login()).clickMenuItem(R.id.my_settings);
        SettingsActivity settings = waitFor(SettingsActivity.class);
        waitUntil("the profile", () -> screenText().contains("Texas"));
        click(R.id.ll_alerts);
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        ((SwitchPreferenceCompat) fragment.findPreference("calendar_sync")).performClick();
        // The switch schedules the sync as job 1; null here means it was not scheduled.
        return shadowOf(jobs).getPendingJob(1);
    }

    /**
     * The job scheduler runs the job, and the sync runs to its end.
     */
    private void runJob(JobInfo job) {
        CalendarSyncJobService service = Robolectric.buildService(CalendarSyncJobService.class).create().get();
        // Builds job parameters carrying only the job's ID and extras, which is what the service
        // reads to start the sync.
        service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
        waitUntil("the end of the sync", () -> !CalendarSyncer.IS_RUNNING);
    }

    private int events() {
        // Counts every event row in the device calendar; the try block closes the cursor.
        try (Cursor cursor = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void syncFetchesTheVisitsAndStopsAtTheLocalTable() {
        JobInfo job = switchCalendarOn();
        // The job's extras mark it as a calendar sync with the string "true".
        assertEquals("true", job.getExtras().getString("com.calrilor.videoclient.INTENT_ACTION_CALENDAR_SYNC"));

        runJob(job);

        // No alarm means no retry was armed, so the fetch succeeded.
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
        assertEquals(0, events());
    }

    @Test
    public void failedFetchRetriesInAnHourAndThePhonesStartSyncsAgain() throws PendingIntent.CanceledException {
        JobInfo job = switchCalendarOn();
        // Removing the product of the visit's account makes the fetch of visits fail.
        backend.state().accountByEmail(EMAIL).products.removeIf(product -> product.accountId == 200001);
        // Clears job 1 so its reappearance below can only come from the alarm.
        jobs.cancelAll();

        runJob(job);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The retry fires one hour of elapsed time from now, that is 3600000 ms, with a minute's
        // tolerance for the time the sync took.
        assertEquals(SystemClock.elapsedRealtime() + 3600000L, alarm.getTriggerAtMs(), 60000);
        alarm.operation.send();
        idle();
        assertNotNull(shadowOf(jobs).getPendingJob(1));

        jobs.cancelAll();
        // The package is set so the broadcast reaches the app's own boot receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle();
        assertNotNull(shadowOf(jobs).getPendingJob(1));
    }
}
