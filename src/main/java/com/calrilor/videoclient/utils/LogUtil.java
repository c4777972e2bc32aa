/*
 * Routes app log messages: every call through log goes to CrashlyticsUtil, with logcat output only
 * when isDebug is on. local writes debug lines only when the extra_logging string resource reads
 * true.
 */
package com.calrilor.videoclient.utils;

import android.content.Context;
import android.util.Log;

import com.calrilor.videoclient.R;

public abstract class LogUtil {

	public static boolean isDebug = false;

	public static void debug(final String TAG, final String msg) {
		log(Log.DEBUG, TAG, msg, null);
	}

	public static void error(final String TAG, final String msg) {
		log(Log.ERROR, TAG, msg, null);
	}

	public static void info(final String TAG, final String msg) {
		log(Log.INFO, TAG, msg, null);
	}

	/**
	 * Boolean.valueOf is true only for "true" in any case; a missing resource leaves extra logging
	 * off.
	 */
	public static void local(final Context context, final String TAG, final String msg) {
		boolean isExtraLoggingAllowed = false;
		try {
			String strval = context.getResources().getString(R.string.extra_logging);
			isExtraLoggingAllowed = Boolean.valueOf(strval);
		} catch (Exception e) {
			// eat exception
		}

		if (isExtraLoggingAllowed) {
			Log.d(TAG, msg);
		}
	}

	public static void log(int logLevel, final String TAG, final String msg, Exception e) {
		CrashlyticsUtil.log(logLevel, TAG, msg);
		if (isDebug) {
			Log.d(TAG, msg);
		}
		// An exception reaches logcat and Crashlytics even when isDebug is false.
		if (e != null) {
			Log.e(TAG, "Exception: " + e.getMessage(), e);
			CrashlyticsUtil.log(e);
		}
	}
}
