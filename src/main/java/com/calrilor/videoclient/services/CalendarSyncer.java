/*
 * Performs one calendar sync and decides when the next one happens. startSyncCalendarService
 * cancels any pending hourly alarm and starts a ServiceThread. Given a list, the thread writes it
 * to the calendar; without one, it fetches future visits starting on the main thread and writes
 * the result. Each outcome ends in stopRunning, which clears the static IS_RUNNING flag shared
 * with both services, optionally sets a one-hour alarm whose receiver requests another sync, and
 * runs the onStopped callback.
 */
package com.calrilor.videoclient.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.domain.LoginToken;
import com.calrilor.videoclient.domain.VisitSummaryListRequest;
import com.calrilor.videoclient.domain.VisitSummaryListResponse;
import com.calrilor.videoclient.domain.appointment.VisitSummary;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.utils.CalendarUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CalendarSyncer {
    public static final String TAG = "CalendarSyncer";
    /**
     * Static and volatile, so the job service, the started service and the syncer's threads all
     * see the same value. The services set it true; in this code only stopRunning sets it false.
     */
    public static volatile boolean IS_RUNNING = false;
    private Context context;

    class ServiceThread extends Thread {
        private Context context;
        private List<VisitSummary> appointments;

        ServiceThread(Context context, List<VisitSummary> appointments) {
            this.context = context;
            this.appointments = appointments;
        }

        /**
         * Runs on the ServiceThread when a list was passed in, and on the main thread after a
         * fetch. Either way it ends the run without setting an alarm.
         */
        private void syncCalendar() {
            LogUtil.debug(TAG,"CalSyncService - syncCalendar");
            CalendarUtil.getInstance(context).syncCalendar(appointments);
            stopRunning(false);
        }

        private void getAppointments() {
            LogUtil.info(TAG, "Calendar Sync - Getting appointments");
            try {
                ContactInfo contactInfo = GlobalDataUtil.getInstance(context).getContactInfo();
                if (contactInfo == null) {
                    stopRunning(false);
                    return;
                }
                ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.VIDEO_VISIT);
                LoginToken sessionToken = GlobalDataUtil.getInstance(context).getLoginToken();
                // Missing login data is not retried by alarm. The saved sync value is reset to 0
                // and the flag is cleared until the user logs in.
                if (serviceProduct == null || sessionToken == null) {
                    LogUtil.info(TAG,"Warning, login session is null, not going to sync until user logs in");
                    GlobalDataUtil.saveLongToMainSP(context,"SP_CALENDAR_SYNC",0L);
                    stopRunning(false);
                    return;
                }
                BaseActivity activity = new BaseActivity();
                VisitSummaryListRequest request = new VisitSummaryListRequest();
                request.setAccountId(serviceProduct.getAccountId());
                // Asks for upcoming visits only, with a row count of 50.
                request.setType("FUTURE");
                request.setRowCount(50);
                ArrayList<VisitSummary> visitSummaryList = new ArrayList<>();
                activity.getVisitSummaryList(context, null, request, visitSummaryList, new BaseActivity.VisitSummaryListCallback() {
                    @Override
                    public void error(VisitSummaryListResponse response) {
                        // Status 28 is handled like the missing-session case above, with no retry
                        // alarm. Any other error, including a null response, sets the hourly alarm
                        // so the sync is tried again.
                        if (response != null && response.getStatus() == 28) {
                            LogUtil.info(TAG,"User is unauthorized, not going to sync until they log in");
                            GlobalDataUtil.saveLongToMainSP(context,"SP_CALENDAR_SYNC",0L);
                            stopRunning(false);
                        } else {
                            stopRunning(true);
                        }
                    }
                    @Override
                    public void success(List<VisitSummary> appointments) {
                        LogUtil.debug(TAG, "Got " + appointments.size() + " appointments");
                        // Stores the fetched list on the thread, so syncCalendar writes it instead
                        // of the null the thread started with.
                        ServiceThread.this.appointments = appointments;
                        syncCalendar();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // An exception thrown while building or sending the request also schedules the
                // hourly retry.
                stopRunning(true);
            }
        }

        @Override
        public void run() {
            super.run();
            LogUtil.debug(TAG,"Starting ServiceThread");
            if (appointments == null) {
                // With no list given, the fetch is posted to the main looper instead of running
                // here, so it starts on the main thread and this thread ends at once.
                new Handler(context.getMainLooper()).post(this::getAppointments);
            } else {
                syncCalendar();
            }
        }
    }

    /**
     * Run by stopRunning once the sync is over, so that the job that started it can finish; may
     * be null.
     */
    private Runnable onStopped;

    public CalendarSyncer(Context context) {
        this.context = context;
    }

    public CalendarSyncer(Context context, Runnable onStopped) {
        this(context);
        this.onStopped = onStopped;
    }

    private boolean alarmExists() {
        // FLAG_NO_CREATE makes getBroadcast return null instead of creating an intent when none
        // matches, so this call only checks. The request code and receiver must match the ones in
        // cancelAlarm and createAlarm.
        return PendingIntent.getBroadcast(context, 911431123, new Intent(context, CalendarSyncAlarmReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
    }

    private void cancelAlarm() {
        LogUtil.debug(TAG, "Canceling 3600000ms alarm timer");
        if (alarmExists()) {
            //cancel the current alarm
            final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, CalendarSyncAlarmReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 911431123, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Canceling through the alarm manager stops the pending delivery. Canceling the
            // PendingIntent itself makes alarmExists return false afterwards.
            am.cancel(pendingIntent);
            LogUtil.debug(TAG, "Alarm canceled");
            pendingIntent.cancel();
        } else {
            LogUtil.debug(TAG,"No alarm present to cancel");
        }
    }

    /**
     * Replaces any pending alarm with one that fires one hour from now.
     */
    private void createAlarm() {
        // cancel the current alarm
        cancelAlarm();

        // set the new alarm
        if (alarmExists()) {
            LogUtil.debug(TAG, "Before Alarm started");
        } else {
            LogUtil.debug(TAG, "Before Alarm NOT started");
        }

        LogUtil.debug(TAG, "Starting 3600000ms alarm timer");
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final Intent intent = new Intent(context, CalendarSyncAlarmReceiver.class);
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 911431123, intent, PendingIntent.FLAG_IMMUTABLE);
        // 3600000 ms is 60 × 60 × 1000, one hour on the elapsed clock, which keeps counting during
        // sleep and wakes the device. The alarm fires once; the next one comes only from a later
        // stopRunning(true).
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,SystemClock.elapsedRealtime() + 3600000L, pendingIntent);

        if (alarmExists()) {
            LogUtil.debug(TAG, "After Alarm started");
        } else {
            LogUtil.debug(TAG,"After Alarm NOT started");
        }
    }

    public void startSyncCalendarService(List<VisitSummary> appointments) {
        LogUtil.debug(TAG,"in syncCalendar");
        // A pending retry is dropped as soon as a sync starts, so a successful run leaves no alarm
        // behind.
        cancelAlarm();
        new ServiceThread(context,appointments).start();
    }

    public void stopRunning(boolean startAlarm) {
        LogUtil.debug(TAG, "Stopping calendar sync service");
        // The alarm is set before the flag is cleared, and onStopped runs last, so the job
        // finishes only after both steps.
        if (startAlarm) {
            createAlarm();
        }
        synchronized (this) {
            IS_RUNNING = false;
        }
        if (onStopped != null) {
            onStopped.run();
        }
    }
}
