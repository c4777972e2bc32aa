/*
 * Runs a repeating callback on an activity's UI thread through a java.util.Timer and tracks
 * whether it is active. Starting again first stops the current timer, so these methods keep at
 * most one schedule per instance. stopTimer needs a prior start, because timer stays null until
 * then.
 */
package com.calrilor.videoclient.controls.timer;

import android.app.Activity;

import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CustomTimer {

    public static final String TAG = "CustomTimer";

    private boolean running = false;
    private Timer timer;

    public void startTimer(final Activity activity, long delay, SimpleCallback callback) {
        startTimer(activity, delay, 100, callback);
    }

    /**
     * delay is passed to schedule as the period between runs, and dueTime as the wait before the
     * first run; the three-argument form uses 100 ms. With delay 1000, runs fire at about 100,
     * 1100 and 2100 ms.
     */
    public void startTimer(final Activity activity, long delay, long dueTime, final SimpleCallback callback) {
        if(isTimerRunning()){
            LogUtil.debug(TAG, "Timer is running, going to stop");
            stopTimer();
        }
        LogUtil.debug(TAG, "Starting timer, time is "+delay);
        running = true;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread, so the callback is posted to
                // the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback1();
                    }
                });
            }
        }, dueTime, delay);
    }

    public boolean isTimerRunning(){
        LogUtil.debug(TAG, "isTimerRunning - "+running);
        return running;
    }

    public void stopTimer(){
        LogUtil.debug(TAG, "Stopping timer");
        running = false;
        // A cancelled Timer cannot be scheduled again, which is why startTimer creates a new one
        // each time.
        timer.cancel();
    }

}
