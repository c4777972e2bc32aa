package com.calrilor.videoclient.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrilor.videoclient.utils.LogUtil;

/**
 * Receives the delete intent of the app's notification: once the user dismisses it, the running
 * count that CalrilorFirebaseMessagingService appends to the next alert starts again.
 */
public class NotificationDeleteReceiver extends BroadcastReceiver {
    public static final String TAG = "NotificationDeleteReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("DELETE_NOTIFICATION_INTENT".equals(intent.getAction())) {
            LogUtil.debug(TAG, "Notification dismissed, clearing the notification count");
            CalrilorFirebaseMessagingService.NOTIFICATION_COUNT = 0;
        }
    }
}
