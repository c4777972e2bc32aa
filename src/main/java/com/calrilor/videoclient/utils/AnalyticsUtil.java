/*
 * Wraps Firebase Analytics behind a lazily created shared instance. getInstance must run first,
 * because it builds the wrapper and binds the static Firebase client that all other methods
 * forward to. Until that client is set, every tracking method silently does nothing.
 */
package com.calrilor.videoclient.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class AnalyticsUtil {

    private static AnalyticsUtil analyticsUtil;

    private static FirebaseAnalytics firebaseAnalytics;

    public enum Event {
        APP_LAUNCH_ROOTED_DEVICE, ANONYMOUS_FUND_INMATE_DEBIT, CALL_SUBSCRIPTION
    }

    public enum CallSubscriptionEvents {
        CREATE_SUBSCRIPTION, PAY_SUBSCRIPTION, RESUBSCRIBE;

        /**
         * For example, RESUBSCRIBE yields "resubscribe"; Locale.ROOT keeps the result independent
         * of the device language.
         */
        public String get() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public AnalyticsUtil() {
    }

    /**
     * Not synchronized. The context is used only by the first call that finds the client unset,
     * and later contexts are ignored.
     */
    public static AnalyticsUtil getInstance(Context context) {
        if (analyticsUtil == null) {
            analyticsUtil = new AnalyticsUtil();
        }

        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        return analyticsUtil;
    }

    public void trackEvent(Event event) {

        trackEvent(event, null);
    }

    public void trackEvent(Event event,
                           Bundle parameters) {

        if (firebaseAnalytics != null) {
            // For example, CALL_SUBSCRIPTION is logged as "call_subscription"; null parameters log
            // the event with no extra data.
            firebaseAnalytics.logEvent(event.name().toLowerCase(Locale.ROOT), parameters);
        }
    }

    public void setUserId(String userId) {

        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserId(userId);
        }
    }

    public void setUserProperty(String property,
                                String value) {

        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserProperty(property,
                                value);
        }
    }

    public void trackScreen(Activity activity,
                            String screenName) {

        if (firebaseAnalytics != null) {
            // The same screen name fills both the screen name and screen class arguments.
            firebaseAnalytics.setCurrentScreen(activity,
                                               screenName,
                                               screenName);
        }
    }
}
