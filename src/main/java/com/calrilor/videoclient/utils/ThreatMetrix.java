/*
 * Starts a device-profiling session with the TMXProfiling library and records its progress in two
 * public static fields that other code can read. profileThreatMetrix makes a new random session
 * ID, sets the status to PROCESSING and passes the prefixed ID to profile. The completion callback
 * then sets the status to COMPLETED.
 */
package com.calrilor.videoclient.utils;

import android.content.Context;

import com.lexisnexisrisk.threatmetrix.TMXProfiling;
import com.lexisnexisrisk.threatmetrix.TMXProfilingHandle;
import com.lexisnexisrisk.threatmetrix.TMXStatusCode;
import com.calrilor.videoclient.R;

import java.util.UUID;

public abstract class ThreatMetrix {
    public static Status THREATMETRIX_STATUS = null;
    public static String SESSION_ID = null;
    private final static String TAG = "ThreatMetrix";

    public enum Status {
        PROCESSING,
        COMPLETED
    }

    private static String getSessionId(Context context) {
        return UUID.randomUUID().toString();
    }

    public static void profileThreatMetrix(Context applicationContext) {
        SESSION_ID = getSessionId(applicationContext);
        THREATMETRIX_STATUS = Status.PROCESSING;
        // SESSION_ID keeps the bare UUID; only this form, with the prefix read from resources, is
        // sent to the profiler.
        String finalSessionID = applicationContext.getString(R.string.threat_metrix_prefix) + SESSION_ID;
        LogUtil.debug(TAG, "Starting threat metrix profiling : " + finalSessionID);
        TMXProfiling
                .getInstance()
                .profile(
                        finalSessionID,
                        (TMXProfilingHandle.Result tmxProfilingStatus) -> {
                            TMXStatusCode statusCode = tmxProfilingStatus.getStatus();
                            LogUtil.info(TAG, "Final result of profiling " + statusCode);
                            // Set whatever status code came back, so COMPLETED means only that
                            // profiling finished, not that it succeeded.
                            THREATMETRIX_STATUS = Status.COMPLETED;
                        }
                );
    }
}
