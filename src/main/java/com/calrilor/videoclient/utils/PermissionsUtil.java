/*
 * Lists the Android runtime permissions each feature needs and reports which are still missing.
 * The static block narrows the arrays to the running OS version before any check uses them. The
 * check methods return the ungranted subset, and the is- methods treat an empty subset as granted.
 * showPermissionDeniedDialog offers a button that opens the app's system settings page.
 */
package com.calrilor.videoclient.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionsUtil {

	public final static String TAG = PermissionsUtil.class.getSimpleName();

	public static final String[] PERMISSIONS_CALENDAR = {
			Manifest.permission.READ_CALENDAR,
			Manifest.permission.WRITE_CALENDAR
	};
	/**
	 * Not final, because the static initializer replaces it on Android 11 and later.
	 */
	public static String[] PERMISSIONS_VIDEOGRAM = {
			Manifest.permission.CAMERA,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
	};
	public static String[] PERMISSIONS_VIDEO_VISIT = {
			Manifest.permission.CAMERA,
			Manifest.permission.RECORD_AUDIO
	};
	/**
	 * Stays empty below Android 13, so notification checks there report nothing missing.
	 */
	public static String[] PERMISSIONS_NOTIFICATIONS = {};
	static {
		// TIRAMISU is API 33, where POST_NOTIFICATIONS became a runtime permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			PERMISSIONS_NOTIFICATIONS = new String[] {
					Manifest.permission.POST_NOTIFICATIONS
			};
		}

		// From Android 11 on, no storage permissions are requested for videograms
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			PERMISSIONS_VIDEOGRAM = new String[] {
					Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
			};
		}
	}

	/**
	 * Returns the calendar permissions not yet granted, in array order; an empty list means both
	 * are held.
	 */
	public static List<String> checkAndroidCalendarPermissions(final Context context) {
		LogUtil.debug(TAG, "checkAndroidCalendarPermissions");
		List<String> permissionsNeeded = new ArrayList<>();
		for (String permission : PERMISSIONS_CALENDAR) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				permissionsNeeded.add(permission);
			}
		}

		return permissionsNeeded;
	}

	/**
	 * Below API 33 the loop is skipped and the list is always empty, so
	 * isNotificationPermissionGranted returns true there.
	 */
	public static List<String> checkAndroidNotificationPermissions(final Context context) {
		LogUtil.debug(TAG, "checkAndroidNotificationPermissions");
		List<String> permissionsNeeded = new ArrayList<>();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			for (String permission : PERMISSIONS_NOTIFICATIONS) {
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					permissionsNeeded.add(permission);
				}
			}
		}

		return permissionsNeeded;
	}

	public static List<String> checkVideoVisitationPermissions(final Context context) {
		LogUtil.debug(TAG, "checkVideoVisitationPermissions");
		List<String> permissionsNeeded = new ArrayList<>();
		for (String permission : PERMISSIONS_VIDEO_VISIT) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				permissionsNeeded.add(permission);
			}
		}

		return permissionsNeeded;
	}

	public static List<String> checkVideogramPermissions(final Context context) {
		LogUtil.debug(TAG, "checkVideogramPermissions");
		List<String> permissionsNeeded = new ArrayList<>();
		// Uses whichever array the static block left, so on Android 11 and later only camera and
		// audio are checked.
		for (String permission : PERMISSIONS_VIDEOGRAM) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				permissionsNeeded.add(permission);
			}
		}

		return permissionsNeeded;
	}

	public static boolean isCalendarPermissionGranted(final Context context) {
		return checkAndroidCalendarPermissions(context).isEmpty();
	}


	/**
	 * Checks CAMERA alone, unlike the list-based checks.
	 */
	public static boolean isCameraPermissionGranted(final Context context) {
		LogUtil.debug(TAG, "checkAndroidCameraPermissions");

		return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isNotificationPermissionGranted(final Context context) {
		return checkAndroidNotificationPermissions(context).size() == 0;
	}

	/**
	 * Navigate user to app Settings
	 */
	public static void navigateToAppSettings(final Activity activity) {
		// The package URI opens this app's own details screen in system settings, and NEW_TASK
		// starts that screen as its own task.
		Intent intent = new Intent(
				Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null)
		);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * Shows a two-button dialog whose first callback calls navigateToAppSettings and whose cancel
	 * callback is empty.
	 */
	public static void showPermissionDeniedDialog(
			final Activity activity, final String titleText, final String messageText
	) {
		DialogUtil.getCustomDialogV2(
				activity,
				titleText,
				messageText,
				activity.getString(R.string.app_permission_settings_button),
				activity.getString(R.string.popup_cancel_button),
				new SimpleCallback() {
					@Override
					public void callback1() {
						// settings button
						navigateToAppSettings(activity);
					}

					@Override
					public void callback2() {
						// cancel button
					}
				}).show();
	}
}
