/*
 * Turns an alarm broadcast into a calendar sync request. The intent it builds carries the sync
 * flag as the string "true" and no appointment list, so the job that follows fetches the
 * appointments itself.
 */
package com.calrilor.videoclient.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrilor.videoclient.utils.LogUtil;

public class CalendarSyncAlarmReceiver extends BroadcastReceiver {
    public static final String TAG = "CalendarSyncAlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.debug(TAG,"CalendarSyncAlarmReceiver.onReceive");
        syncCalendar(context);
    }

    private void syncCalendar(Context context) {
        Intent calendarSyncServiceIntent = new Intent(context, CalendarSyncService.class);
        calendarSyncServiceIntent.putExtra("com.calrilor.videoclient.INTENT_ACTION_CALENDAR_SYNC", "true");
        CalendarSyncService.schedule(context, calendarSyncServiceIntent);
    }
}
