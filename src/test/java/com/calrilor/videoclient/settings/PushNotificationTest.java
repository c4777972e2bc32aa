/*
 * Calls CalrilorFirebaseMessagingService.onMessageReceived directly with hand-built
 * RemoteMessages, and reads what appears in the NotificationManager shadow under id 101202.
 * startService resets the static NOTIFICATION_COUNT, builds the service and gives ActivityManager
 * one running task. appIn sets the importance of the app's process for the foreground checks. From
 * the second message on, the body gains a " (n)" count suffix, and both the content intent and the
 * delete intent start the count again.
 */
package com.calrilor.videoclient.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.os.Bundle;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.ProductActivity;
import com.calrilor.videoclient.notifications.CalrilorFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A push message (CalrilorFirebaseMessagingService.onMessageReceived) becomes the app's
 * notification on the "general" channel with a running count; a tap opens the app (LoadingActivity)
 * and a swipe (NotificationDeleteReceiver) starts the count again. Text Connect pushes wait while
 * the app is in the foreground.
 */
public class PushNotificationTest extends AppTest {

    private CalrilorFirebaseMessagingService service;
    private NotificationManager notifications;

    @Before
    public void startService() {
        // The count is a static field, so it keeps its value from earlier tests in the same JVM
        // unless it is reset here.
        CalrilorFirebaseMessagingService.NOTIFICATION_COUNT = 0;
        service = Robolectric.buildService(CalrilorFirebaseMessagingService.class).create().get();
        notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // One running task is the default; pushArrivingWithNoTaskRunningIsShown replaces it with
        // an empty list.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(List.of(new ActivityManager.RunningTaskInfo()));
    }

    private void appIn(int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // The process carries the app's package name so that it stands for this app in the process
        // list.
        process.processName = RuntimeEnvironment.getApplication().getPackageName();
        process.importance = importance;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setProcesses(List.of(process));
    }

    /**
     * A fresh nanoTime message id keeps each message distinct. titleKey and bodyKey can be null
     * for plain text or name string resources for localized text. product "STC" marks a Text
     * Connect push.
     */
    private static RemoteMessage message(String title, String body, String titleKey, String bodyKey, String product) {
        Bundle data = new Bundle();
        data.putString("google.message_id", "m-" + System.nanoTime());
        data.putString("from", "/topics/userid_100001");
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.title", title);
        data.putString("gcm.notification.body", body);
        data.putString("gcm.notification.title_loc_key", titleKey);
        data.putString("gcm.notification.body_loc_key", bodyKey);
        data.putString("product", product);
        return new RemoteMessage(data);
    }

    private Notification shown() {
        // Gives null when nothing has been posted under 101202, which the foreground Text Connect
        // check relies on.
        return shadowOf(notifications).getNotification(101202);
    }

    private String shownText() {
        // Throws NullPointerException if no notification is shown, so it is only called where one
        // is expected.
        return shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void notificationsCountUpTapOpensTheAppAndSwipeStartsAgain() throws PendingIntent.CanceledException {
        ProductActivity products = login();
        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);

        service.onMessageReceived(message("Visit reminder", "Your visit starts in 15 minutes", null, null, null));
        assertEquals("Visit reminder", shown().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your visit starts in 15 minutes", shownText());
        assertEquals("general", shown().getChannelId());
        assertNotNull(notifications.getNotificationChannel("general"));

        // The resource keys win over the raw "x" and "y". Being the second message, the body ends
        // with " (2)".
        service.onMessageReceived(message("x", "y", "svc_notifications_popup_title", "svc_notifications_popup_on_text", null));
        assertEquals(products.getString(R.string.svc_notifications_popup_title), shown().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(products.getString(R.string.svc_notifications_popup_on_text) + " (2)", shownText());

        // Sending the content intent opens the app and brings back ProductActivity, after which
        // the count must be 0.
        shown().contentIntent.send();
        waitFor(ProductActivity.class);
        assertEquals(0, CalrilorFirebaseMessagingService.NOTIFICATION_COUNT);

        service.onMessageReceived(message("Visit reminder", "One", null, null, null));
        service.onMessageReceived(message("Visit reminder", "Two", null, null, null));
        // After the reset, "One" shows no suffix and "Two" shows "(2)".
        assertEquals("Two (2)", shownText());
        shown().deleteIntent.send();
        // idle lets the delete broadcast be delivered before the next push arrives.
        idle();
        service.onMessageReceived(message("Visit reminder", "Three", null, null, null));
        // The swipe restarted the count, so "Three" has no suffix.
        assertEquals("Three", shownText());
    }

    @Test
    public void pushArrivingWithNoTaskRunningIsShown() {
        // The task list is emptied, and a push that arrives with no task running is still shown.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(List.of());
        service.onMessageReceived(message("Visit reminder", "Your visit starts in 15 minutes", null, null, null));
        assertEquals("Your visit starts in 15 minutes", shownText());
    }

    @Test
    public void textConnectPushWaitsWhileTheAppIsInTheForeground() {
        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        service.onMessageReceived(message("New message", "You have a new message", null, null, "STC"));
        // With the process in the foreground, a Text Connect push posts nothing.
        assertNull(shown());

        // At IMPORTANCE_CACHED the same push is shown.
        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        service.onMessageReceived(message("New message", "You have a new message", null, null, "STC"));
        assertEquals("You have a new message", shownText());
    }
}
