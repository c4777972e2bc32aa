/*
 * On every broadcast it receives, schedules a calendar sync through CalendarSyncService, but only
 * when CalendarUtil reports a stored calendar id above zero.
 */
package com.calrilor.videoclient.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrilor.videoclient.utils.CalendarUtil;
import com.calrilor.videoclient.utils.LogUtil;

public class StartupReceiver extends BroadcastReceiver {

    public static final String TAG = StartupReceiver.class.getSimpleName();

    private void syncCalendar(Context context) {
        Intent i = new Intent(context, CalendarSyncService.class);
        // The extra's value is the string "true", not a boolean, so readers of this intent must
        // compare it as a string.
        i.putExtra("com.calrilor.videoclient.INTENT_ACTION_CALENDAR_SYNC", "true");

        CalendarSyncService.schedule(context, i);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.debug(TAG, "StartupReceiver.onReceive");

    	// An id of zero or below skips scheduling entirely.
    	if (CalendarUtil.getInstance(context).getCalendarId() > 0) {
    		syncCalendar(context);
    	}
    }
}
