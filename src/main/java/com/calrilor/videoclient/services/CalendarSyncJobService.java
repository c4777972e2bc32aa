/*
 * Runs a calendar sync as a scheduled job. schedule queues a job carrying extras built elsewhere.
 * When the job starts, go checks the shared CalendarSyncer.IS_RUNNING flag, sets it, and then
 * either hands a CalendarSyncer the appointments decoded from the JSON extra or stops that syncer
 * at once. The syncer clears the flag and calls jobFinished through the callback passed in here,
 * so the job ends only when the sync does.
 */
package com.calrilor.videoclient.services;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.google.gson.Gson;
import com.calrilor.videoclient.domain.AppointmentsResponse;
import com.calrilor.videoclient.domain.appointment.VisitSummary;
import com.calrilor.videoclient.utils.CalendarUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PermissionsUtil;

import java.util.List;

public class CalendarSyncJobService extends JobService {
    public static final String TAG = "CalendarSyncJobService";

    public static void schedule(Context context, PersistableBundle extras) {
        ComponentName serviceComponent = new ComponentName(context, CalendarSyncJobService.class);
        // Every call uses job ID 1, so a new schedule replaces a job that is still pending instead
        // of queuing a second one. Zero latency lets the job run as soon as the scheduler allows.
        JobInfo.Builder builder = new JobInfo.Builder(1, serviceComponent)
                .setMinimumLatency(0);
        if (extras != null) {
            builder.setExtras(extras);
        }
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    /**
     * Returns false when a sync is already under way, which tells the scheduler the job is done.
     * Otherwise it returns true, even when the syncer has already stopped and run onStopped during
     * this call.
     */
    private boolean go(PersistableBundle extras, Runnable onStopped) {
        LogUtil.info(TAG, "CalendarSyncService go - running: " + CalendarSyncer.IS_RUNNING);

        if (CalendarSyncer.IS_RUNNING) {
            LogUtil.info(TAG, "CalendarSyncService is currently running");
            return false;
        }

        synchronized (this) {
            CalendarSyncer.IS_RUNNING = true;
        }

        if (!PermissionsUtil.isCalendarPermissionGranted(this)) {
            LogUtil.error(TAG, "Cannot sync calendar, don't have the permissions");
        }

        AppointmentsResponse appointmentsResponse = null;
        CalendarSyncer calendarSyncer = new CalendarSyncer(this, onStopped);
        // Only the flag value "true" together with a calendar ID above zero starts a sync. Each
        // other path calls stopRunning(false), which clears the flag without setting a retry
        // alarm.
        if (extras != null) {
            String startIntentAction = extras.getString("com.calrilor.videoclient.INTENT_ACTION_CALENDAR_SYNC");
            if (startIntentAction != null && startIntentAction.equals("true")) {
                long calendarId = CalendarUtil.getInstance(this).getCalendarId();
                // start the sync calendar service in the background
                if (calendarId > 0) {
                    if (extras.containsKey("INTENT_ACTION_EXTRA_APPOINTMENTS")) {
                        try {
                            Gson gson = new Gson();
                            String appointmentsJSON = extras.getString("INTENT_ACTION_EXTRA_APPOINTMENTS");
                            // The appointments arrive as the JSON string written by
                            // CalendarSyncService.schedule. If parsing fails, the error is printed
                            // and the response stays null, so the syncer fetches the appointments
                            // from the server itself.
                            appointmentsResponse = gson.fromJson(appointmentsJSON, AppointmentsResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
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
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.debug(TAG,"CalendarSyncService was Created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        // The job stays on until the syncer stops, which then finishes it.
        return go(params.getExtras(), () -> jobFinished(params, false));
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
