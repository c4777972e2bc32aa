package com.calrilor.videoclient.standins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The manifest's FirebaseInitProvider starts Firebase from the stand-in options (at start-up the
 * MainApplication shadow attaches it), so the Firebase and Play services calls of MainApplication
 * and PushUtil go through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirebaseStartTest {

    @Test
    public void theManifestProviderStartsFirebase() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ProviderInfo provider = null;
        for (ProviderInfo info : application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            if (info.name.equals(FirebaseInitProvider.class.getName())) {
                provider = info;
            }
        }
        assertNotNull("FirebaseInitProvider in the manifest", provider);
        new FirebaseInitProvider().attachInfo(application, provider);

        assertEquals("calrilor-stand-in", FirebaseApp.getInstance().getOptions().getProjectId());
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        FirebaseCrashlytics.getInstance().log("stand-in");
        assertNotNull(FirebaseMessaging.getInstance());
        FirebaseAnalytics.getInstance(application).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, new Bundle());
    }

    @Test
    public void providerInstallerReportsNoPlayServices() throws Exception {
        try {
            ProviderInstaller.installIfNeeded(RuntimeEnvironment.getApplication());
            fail("Play services are not on the device");
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException expected) {
            // what MainApplication catches
        }
    }
}
