/*
 * Holds the entry point other code uses to request a sync, plus a started-service path with the
 * same logic. schedule copies the sync flag and the Serializable appointment list from an intent
 * into a PersistableBundle, with the list stored as Gson JSON, and hands the bundle to
 * CalendarSyncJobService. onStartCommand applies the job's checks directly to the intent. It
 * shares the static CalendarSyncer.IS_RUNNING flag with the job, so a sync under way in either
 * path makes the other return early.
 */
package com.calrilor.videoclient.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PersistableBundle;

import com.google.gson.Gson;
import com.calrilor.videoclient.domain.AppointmentsResponse;
import com.calrilor.videoclient.domain.appointment.VisitSummary;
import com.calrilor.videoclient.utils.CalendarUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PermissionsUtil;

import java.util.List;

public class CalendarSyncService extends Service {
    public static final String TAG = "CalendarSyncService";

    public static void schedule(Context context, Intent intent) {
        LogUtil.debug(TAG, "Going to use the CalendarSyncJobService");
        // A PersistableBundle holds only simple values such as strings, so the appointment object
        // is serialized to JSON here and parsed back in the job.
        PersistableBundle extras = new PersistableBundle();
        if (intent.hasExtra("com.calrilor.videoclient.INTENT_ACTION_CALENDAR_SYNC")) {
            extras.putString("com.calrilor.videoclient.INTENT_ACTION_CALENDAR_SYNC", intent.getStringExtra("com.calrilor.videoclient.INTENT_ACTION_CALENDAR_SYNC"));
        }

        if (intent.hasExtra("INTENT_ACTION_EXTRA_APPOINTMENTS")) {
            AppointmentsResponse appointmentsResponse = (AppointmentsResponse)intent.getSerializableExtra("INTENT_ACTION_EXTRA_APPOINTMENTS");
            try {
                Gson gson = new Gson();
                // If serialization throws, the key is left out, and the job then falls back to
                // fetching the appointments itself.
                extras.putString("INTENT_ACTION_EXTRA_APPOINTMENTS", gson.toJson(appointmentsResponse));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CalendarSyncJobService.schedule(context, extras);
    }

    private boolean checkCalendarPermissions() {
        // True only when the list returned by PermissionsUtil is empty.
        return PermissionsUtil.checkAndroidCalendarPermissions(this).size() > 0 ? false : true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.debug(TAG,"CalendarSyncService was Created");
    }

    @Override
    public int onStartCommand(Intent intent, int flag, final int startId) {
        LogUtil.info(TAG, "CalendarSyncService onStartCommand - startId: " + startId + " - running: " + CalendarSyncer.IS_RUNNING);

        if (CalendarSyncer.IS_RUNNING) {
            LogUtil.info(TAG, "CalendarSyncService is currently running");
            // Every path returns START_STICKY, so the system may restart the service after killing
            // it, possibly with a null intent. A null intent is handled below by stopping the
            // syncer.
            return Service.START_STICKY;
        }

        synchronized (this) {
            CalendarSyncer.IS_RUNNING = true;
        }

        if (!checkCalendarPermissions()) {
            LogUtil.error(TAG, "Cannot sync calendar, don't have the permissions");
        }

        CalendarSyncer calendarSyncer = new CalendarSyncer(this);
        if (intent != null) {
            String startIntentAction = intent.getStringExtra("com.calrilor.videoclient.INTENT_ACTION_CALENDAR_SYNC");
            if (startIntentAction != null && startIntentAction.equals("true")) {
                long calendarId = CalendarUtil.getInstance(this).getCalendarId();
                // start the sync calendar service in the background
                if (calendarId > 0) {
                    // Unlike the job path, the appointments are read directly as a Serializable
                    // extra, with no JSON step.
                    AppointmentsResponse appointmentsResponse = (AppointmentsResponse)intent.getSerializableExtra("INTENT_ACTION_EXTRA_APPOINTMENTS");
                    if (appointmentsResponse != null) {
                        LogUtil.debug(TAG, "Passed in appointments to sync");
                        List<VisitSummary> appointments = appointmentsResponse.getResultList();
                        calendarSyncer.startSyncCalendarService(appointments);
                    } else {
                        LogUtil.debug(TAG, "No appointments passed in to sync");
                        calendarSyncer.startSyncCalendarService(null);
                    }
                } else {
                    LogUtil.info(TAG, "Warning, calendar syncing is disabled");
                    calendarSyncer.stopRunning(false);
                }
            } else {
                calendarSyncer.stopRunning(false);
            }
        } else {
            calendarSyncer.stopRunning(false);
        }
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
