/*
 * Opens the notifications tab of the settings and checks what each switch changes: the fake
 * backend account, the app's main shared preferences, the topic queue Firebase Messaging keeps in
 * shared preferences, and a calendar content provider. Switches are found by key in the preference
 * fragment held in fl_fragment, and performClick toggles them as a tap would. Permissions are
 * granted on the application before openNotifications runs, so the screen starts with them. The
 * last test swaps AlertsFragment into the same container.
 */
package com.calrilor.videoclient.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.widget.CheckBox;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.calrilor.shadows.DeviceCalendarProvider;
import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.SettingsActivity;
import com.calrilor.videoclient.fragment.settings.AlertsFragment;
import com.calrilor.videoclient.utils.GlobalDataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

/**
 * The notifications tab of the settings (NotificationsFragment: promo email alerts,
 * the push topics of Firebase Messaging, the phone's calendar) and the promo alerts form
 * (AlertsFragment, which no screen opens: the test puts it in the settings screen).
 */
public class NotificationSettingsTest extends AppTest {

    /**
     * Logs in and opens settings from the menu. It waits for "Texas" so the profile has loaded
     * before ll_alerts switches to the notifications tab.
     */
    private SettingsActivity openNotifications() {
        shadowOf(login()).clickMenuItem(R.id.my_settings);
        SettingsActivity settings = waitFor(SettingsActivity.class);
        waitUntil("the profile", () -> screenText().contains("Texas"));
        click(R.id.ll_alerts);
        return settings;
    }

    private static SwitchPreferenceCompat preference(SettingsActivity settings, String key) {
        // The cast holds only while fl_fragment holds a PreferenceFragmentCompat, otherwise it
        // throws ClassCastException. findPreference gives null for an unknown key.
        return ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fl_fragment)).findPreference(key);
    }

    @Test
    public void emailSwitchTurnsThePromoAlertsOff() {
        SettingsActivity settings = openNotifications();
        SwitchPreferenceCompat email = preference(settings, "email_notifications");
        // The seeded account starts opted in to email, so one click must turn it off.
        assertTrue(email.isChecked());

        email.performClick();

        assertTrue(waitForDialog().contains(settings.getString(R.string.settings_alerts_page_alerts_changed_popup_title)));
        // Besides the popup, the backend account's emailOptIn flag must now be false.
        assertFalse(backend.state().accountByEmail(EMAIL).emailOptIn);
    }

    @Test
    public void videoVisitSwitchUnsubscribesAndSubscribesTheTopic() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // the phone holds a Firebase Messaging token already, as after its first registration
        new File(app.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").createNewFile();
        // commit writes the token entry synchronously, so it is in place before the settings
        // screen starts. The timestamp is the current time.
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|000000000000|*", "{\"token\":\"phone-token\",\"appVersion\":\"2\",\"timestamp\":"
                        + System.currentTimeMillis() + "}").commit();
        SettingsActivity settings = openNotifications();
        SwitchPreferenceCompat video = preference(settings, "video_notifications");
        assertTrue(video.isChecked());

        video.performClick();
        // The queue string is polled until its last entry leaves the userid_100001 topic ("U!").
        // The second toggle below waits for a join ("S!").
        waitUntil("the topic left", () -> topicOperations(app).endsWith("U!userid_100001,"));
        // The switch also stores SP_NOTIFICATIONS in the app's main preferences, false here and
        // true after the second click.
        assertFalse(GlobalDataUtil.getBooleanFromMainSP(app, "SP_NOTIFICATIONS"));
        assertTrue(dialogText().contains(settings.getString(R.string.svc_notifications_popup_off_text)));

        video.performClick();
        waitUntil("the topic joined", () -> topicOperations(app).endsWith("S!userid_100001,"));
        assertTrue(GlobalDataUtil.getBooleanFromMainSP(app, "SP_NOTIFICATIONS"));
        assertTrue(dialogText().contains(settings.getString(R.string.svc_notifications_popup_on_text)));
    }

    /**
     * The topic changes Firebase Messaging has queued for its server (it has no network here).
     */
    private static String topicOperations(Context context) {
        // Gives "" when nothing is queued, so endsWith keeps failing until an operation is added.
        return context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).getString("topic_operation_queue", "");
    }

    @Test
    public void calendarSwitchCreatesAndRemovesTheVisitCalendar() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Registers DeviceCalendarProvider under the CalendarContract authority, so both the app's
        // calendar queries and calendars() reach it.
        Robolectric.setupContentProvider(DeviceCalendarProvider.class, CalendarContract.AUTHORITY);
        SettingsActivity settings = openNotifications();
        SwitchPreferenceCompat calendar = preference(settings, "calendar_sync");
        // Calendar sync starts off for a fresh install.
        assertFalse(calendar.isChecked());

        calendar.performClick();
        assertTrue(dialogText().contains(settings.getString(R.string.calendar_sync_popup_on_text)));
        // Turning sync on must create exactly one calendar and leave job id 1 pending in the
        // JobScheduler shadow.
        assertEquals(1, calendars(app));
        assertNotNull(shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(1));

        calendar.performClick();
        assertTrue(dialogText().contains(settings.getString(R.string.calendar_sync_popup_off_text)));
        // Turning it off removes that calendar, so the count falls back to 0.
        assertEquals(0, calendars(app));
    }

    private static int calendars(Context context) {
        // Counts every row of the Calendars table through a null projection and selection.
        // try-with-resources closes the cursor, and a null cursor would throw
        // NullPointerException.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void promoAlertsFormSavesTheEmailChoice() {
        SettingsActivity settings = openNotifications();
        // commitNow runs the replacement synchronously, so cbEmail already exists when view()
        // looks it up on the next line.
        settings.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment, AlertsFragment.newInstance()).commitNow();
        CheckBox email = view(R.id.cbEmail);
        assertTrue(email.isChecked());

        email.setChecked(false);
        click(R.id.tvSave);

        assertTrue(waitForDialog().contains(settings.getString(R.string.settings_alerts_page_alerts_changed_popup_title)));
        // Saving the form changes the same emailOptIn flag that the email switch does.
        assertFalse(backend.state().accountByEmail(EMAIL).emailOptIn);
    }
}
