/*
 * Receives Firebase Cloud Messaging messages and turns those with a notification payload into a
 * system notification. onMessageReceived logs the message, checks whether the app process is in
 * the foreground, and drops messages whose data marks product STC while it is; the rest go to
 * displayNotification. displayNotification resolves localized text, appends a running count kept
 * in the static NOTIFICATION_COUNT, and posts under one fixed id on the general channel, so each
 * new notification replaces the last. Tapping opens LoadingActivity; dismissing broadcasts to
 * NotificationDeleteReceiver.
 */
package com.calrilor.videoclient.notifications;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.LoadingActivity;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CalrilorFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "com.calrilor.videoclient.notifications.CalrilorFirebaseMessagingService";

    /**
     * Count of notifications this service has displayed; being public and static, it lasts for the
     * process and other classes can reach it.
     */
    public static int NOTIFICATION_COUNT = 0;

    private void displayNotification(RemoteMessage.Notification notification) {
        Intent resultIntent = new Intent(this, LoadingActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        resultIntent.putExtra("CLEAR_NOTIFICATION_COUNT", true);

        // The current time as request code usually gives each content PendingIntent a distinct
        // code, so FLAG_UPDATE_CURRENT does not overwrite an earlier one; the int cast truncates
        // the millisecond value.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, (int)System.currentTimeMillis(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent deleteIntent = new Intent(this, NotificationDeleteReceiver.class);
        deleteIntent.setAction("DELETE_NOTIFICATION_INTENT");
        // The delete intent always uses request code 0 with FLAG_CANCEL_CURRENT, so each new
        // notification cancels the previous delete PendingIntent and makes a fresh one.
        PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(this, 0, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = notification.getTitle();
        String alert = notification.getBody();

        // Localized strings replace the sent title and body only when both keys are present and
        // both resolve; getIdentifier returns 0 for an unknown name, and then the raw title and
        // body stay.
        if (notification.getTitleLocalizationKey() != null && notification.getBodyLocalizationKey() != null) {
            int titleId = getResources().getIdentifier(notification.getTitleLocalizationKey(), "string", getPackageName());
            int bodyId = getResources().getIdentifier(notification.getBodyLocalizationKey(), "string", getPackageName());

            if (titleId != 0 && bodyId != 0) {
                title = getString(titleId);
                alert = getString(bodyId);
            }
        }

        NOTIFICATION_COUNT++;
        LogUtil.debug(TAG, "Notification count : " + NOTIFICATION_COUNT);

        NotificationCompat.Builder mBuilder = null;
        // From the second notification on, the count is appended: at count 3 a body of Hello
        // becomes Hello (3).
        if (NOTIFICATION_COUNT > 1) {
            alert = alert + " (" + NOTIFICATION_COUNT + ")";
            LogUtil.debug(TAG, "Setting alert to : " + alert);
        }
        // This Builder constructor takes no channel, so setChannelId below supplies one.
        mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(getMaterialIcon())
                .setContentTitle(title)
                .setContentText(alert)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setDeleteIntent(pendingDeleteIntent)
                .setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = "general";
        // Creating a channel whose id already exists does not recreate it, so this runs on every
        // notification before notify.
        NotificationChannel channel = new NotificationChannel(channelId, "General Notifications", NotificationManager.IMPORTANCE_DEFAULT);
        mBuilder.setChannelId(channelId);
        mNotificationManager.createNotificationChannel(channel);
        // With the fixed id 101202 each notify replaces the notification already shown, so the
        // appended count is the only sign of earlier messages.
        mNotificationManager.notify(101202, mBuilder.build());
    }

    private int getMaterialIcon() {
        return R.drawable.ic_material;
    }

    /**
     * Returns true only when a running process named after the package reports
     * IMPORTANCE_FOREGROUND; otherwise false.
     */
    private boolean isInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = activityManager.getRunningAppProcesses();
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo foregroundTaskInfo = runningTasks.isEmpty() ? null : runningTasks.get(0);
        ComponentName foregroundTopActivity = foregroundTaskInfo != null ? foregroundTaskInfo.topActivity : null;

        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfo) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && getPackageName().equals(appProcess.processName)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtil.debug(TAG, "FCM Message Id: " + remoteMessage.getMessageId());

        // Data-only messages, which carry no notification payload, are logged as an error and not
        // shown.
        if (remoteMessage.getNotification() != null) {
            LogUtil.debug(TAG, "FCM Notification Title: " + remoteMessage.getNotification().getTitle() + " - " + remoteMessage.getNotification().getTitleLocalizationKey());
            LogUtil.debug(TAG, "FCM Notification Body: " + remoteMessage.getNotification().getBody() + " - " + remoteMessage.getNotification().getBodyLocalizationKey());

            if (remoteMessage.getData().size() > 0) {
                Set<Map.Entry<String, String>> set = remoteMessage.getData().entrySet();
                for (Map.Entry<String, String> itr : set) {
                    LogUtil.debug(TAG, "FCM Notification Data: " + itr.getKey() + " = " + itr.getValue());
                }
            }

            boolean isAppInForeground = isInForeground();
            String currentClassName = BaseActivity.getCurrentClassName();
            String topic = remoteMessage.getFrom();
            LogUtil.debug(TAG, String.format(Locale.ENGLISH, "FCM: isInForeground=%s, currentClassName=%s, topic=%s", isAppInForeground, currentClassName, topic));

            // Only STC messages are suppressed, and only while the app is in the foreground; other
            // products always display. containsKey guards the get call before equals.
            if (isAppInForeground && remoteMessage.getData().containsKey("product") && remoteMessage.getData().get("product").equals("STC")) {
                LogUtil.debug(TAG, "Not displaying stc notification while the user is using the app.");
            } else {
                displayNotification(remoteMessage.getNotification());
            }
        } else {
            LogUtil.error(TAG, "Error the Firebase remote message was null");
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // the token itself is not logged
        LogUtil.debug(TAG, "FCM Token received");
    }
}
