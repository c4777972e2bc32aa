/*
 * Sends log lines and caught exceptions to Firebase Crashlytics. Messages are prefixed with E/, I/
 * or D/ and the tag. A failure to log is written to logcat instead of being thrown, so callers
 * never see an exception.
 */
package com.calrilor.videoclient.utils;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class CrashlyticsUtil {

  public static final String TAG = CrashlyticsUtil.class.getSimpleName();

  public static void log(int priority, String tag, String msg) {
    try {
      String crashlyticsMsg = "";
      switch (priority) {
        case Log.ERROR:
          crashlyticsMsg = "E/" + tag + ": " + msg;
          break;
        case Log.INFO:
          crashlyticsMsg = "I/" + tag + ": " + msg;
          break;
        case Log.DEBUG:
          crashlyticsMsg = "D/" + tag + ": " + msg;
          break;
        // Priorities other than error, info and debug leave the message empty, so Crashlytics
        // receives an empty string for them.
        default:
          break;
      }
      FirebaseCrashlytics.getInstance().log(crashlyticsMsg);
    } catch (Exception ex) {
      Log.e(tag, "Error logging to crashlytics: "+msg, ex);
    }
  }

  public static void log(Throwable throwable) {
    try {
      FirebaseCrashlytics.getInstance().recordException(throwable);
    } catch (Exception ex) {
      Log.e(TAG, "Error logging throwable to crashlytics", ex);
    }
  }


}
