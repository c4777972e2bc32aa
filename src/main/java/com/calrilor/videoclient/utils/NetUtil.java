/*
 * Static network helpers that read the active connection from ConnectivityManager and build base
 * URLs from string resources. getConnectivityStatus returns one of the TYPE_ codes, hasNetwork
 * gives a plain yes or no, and getHostUrl picks a URL by the endpoint's base id.
 */
package com.calrilor.videoclient.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.services.EndpointHandler;

public abstract class NetUtil {
	public static int TYPE_WIFI = 1;
	public static int TYPE_MOBILE = 2;
	public static int TYPE_NOT_CONNECTED = 0;
	public static String TAG = NetUtil.class.getSimpleName();

	/**
	 * Returns TYPE_WIFI (1) or TYPE_MOBILE (2) from the active network's type. Any other type, or
	 * no active network, gives TYPE_NOT_CONNECTED (0); for mobile the carrier name is only logged.
	 */
	public static int getConnectivityStatus(final Context context) {
		GlobalDataUtil cache = GlobalDataUtil.getInstance(context);
		cache.getUsername();

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (null != activeNetwork) {
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
				LogUtil.debug(TAG, "Connected to WIFI");
				return TYPE_WIFI;
			}

			if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
				String carrierName = "Unknown Provider";
				TelephonyManager telephonyManager = ((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE));
				if (null != telephonyManager) {
					carrierName = telephonyManager.getNetworkOperatorName();
				}

				LogUtil.debug(TAG, "Connected to MOBILE-DATA with " + carrierName);
				Log.d(TAG, "Connected to MOBILE-DATA with " + carrierName);
				return TYPE_MOBILE;
			}
		}
		LogUtil.debug(TAG, "NO NETWORK CONNECTION");
		return TYPE_NOT_CONNECTED;
	}

	/**
	 * Base id 1 gives so_host_url plus "services/" when the api id is 5 and "api/" otherwise,
	 * while base id 6 gives so_pci_url alone. Any other id, or a thrown exception, returns the
	 * empty string.
	 */
	public static String getHostUrl(final Context context, EndpointHandler.Endpoint endpoint) {
		String retUrl = "";
		try {
			Resources resources = context.getResources();
			String classSimpleName = context.getClass().getSimpleName();
			LogUtil.debug("NET UTIL", classSimpleName);
			int apiId = endpoint.getBaseUrl();
			switch (apiId) {
				case 1 :
					retUrl = resources.getString(R.string.so_host_url);
					retUrl += (endpoint.getApiUrl() == 5) ? "services/" : "api/";
					break;
				case 6 :
					retUrl = resources.getString(R.string.so_pci_url);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retUrl;
	}

	/**
	 * False when there is no active network, when it is not available, or when a null along the
	 * way throws; true otherwise.
	 */
	public static boolean hasNetwork(final Context context) {
		try {

			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
				return false;
			}
		} catch (NullPointerException exc) {
			LogUtil.debug(TAG, exc.getMessage());
			return false;
		}
		return true;
	}
}
