/*
 * Stand-in for the ThreatMetrix SDK's fraud profiling service (com.lexisnexisrisk.threatmetrix.TMXProfiling),
 * which no registry serves. Nothing is collected or sent: each profile request of a session id (the
 * caller makes a fresh one per run) ends at once with TMX_OK, told on the main thread.
 */
package com.lexisnexisrisk.threatmetrix;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TMXProfiling {

    private static final String TAG = TMXProfiling.class.getSimpleName();

    private static final TMXProfiling INSTANCE = new TMXProfiling();

    private TMXConfig config;

    private TMXProfiling() {
    }

    public static TMXProfiling getInstance() {
        return INSTANCE;
    }

    public void init(TMXConfig config) {
        this.config = config;
    }

    public TMXProfilingHandle profile(String sessionId, TMXEndNotifier notifier) {
        Log.d(TAG, "profile " + sessionId + (config != null ? " for org " + config.orgId : " before init"));
        TMXProfilingHandle.Result result = () -> TMXStatusCode.TMX_OK;
        new Handler(Looper.getMainLooper()).post(() -> notifier.complete(result));
        return new TMXProfilingHandle() {
        };
    }
}
