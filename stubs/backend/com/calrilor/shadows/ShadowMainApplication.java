/*
 * Stand-in for a start-up step of Android that Robolectric leaves out: before Application.onCreate,
 * Android attaches the content providers the manifest declares (FirebaseInitProvider among them,
 * which initialises Firebase from res/values/firebase.xml). This Robolectric shadow of the app's
 * MainApplication (registered with shadows= in robolectric.properties) attaches them, then runs
 * MainApplication.onCreate itself. Firebase keeps its apps in a static map, and Firebase Messaging
 * its token and topic stores, that outlive one Robolectric application, so each new application
 * starts Firebase afresh.
 */
package com.calrilor.shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;

@Implements(className = ShadowMainApplication.MAIN_APPLICATION)
public class ShadowMainApplication extends ShadowApplication {

    static final String MAIN_APPLICATION = "com.calrilor.videoclient.activity.MainApplication";

    @RealObject
    private Application mainApplication;

    @Implementation
    protected void onCreate() {
        FirebaseApp.clearInstancesForTest();
        clearMessagingStore();
        installContentProviders(mainApplication);
        reflector(MainApplicationReflector.class, mainApplication).onCreate();
    }

    /**
     * Drops the token and topic stores that Firebase Messaging keeps for the first application it
     * saw, by its own test hooks.
     */
    private static void clearMessagingStore() {
        try {
            Method clearStore = FirebaseMessaging.class.getDeclaredMethod("clearStoreForTest");
            clearStore.setAccessible(true);
            clearStore.invoke(null);
            Method clearTopics = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredMethod("clearCaches");
            clearTopics.setAccessible(true);
            clearTopics.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot clear the stores of Firebase Messaging", e);
        }
    }

    /**
     * Attaches each provider of the manifest to the application, highest initOrder first, as
     * Android does when it starts the process.
     */
    private static void installContentProviders(Application application) {
        try {
            ProviderInfo[] providers = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA)
                    .providers;
            if (providers == null) {
                return;
            }
            ProviderInfo[] ordered = providers.clone();
            Arrays.sort(ordered, Comparator.comparingInt((ProviderInfo provider) -> provider.initOrder).reversed());
            for (ProviderInfo provider : ordered) {
                ContentProvider contentProvider = (ContentProvider) Class.forName(provider.name)
                        .getDeclaredConstructor().newInstance();
                contentProvider.attachInfo(application, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Cannot attach the manifest's content providers", e);
        }
    }

    @ForType(className = MAIN_APPLICATION)
    interface MainApplicationReflector {
        @Direct
        void onCreate();
    }
}
