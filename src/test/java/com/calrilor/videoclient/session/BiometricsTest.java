/*
 * Enrols the fingerprint after a password login, then logs out and logs back in with it alone. The
 * device is made to report biometrics before the app starts, so the offer to enable it follows the
 * password login; yes, the terms and a successful sensor touch complete enrolment. The second
 * touch proves the stored enrolment opens the products without a password.
 */
package com.calrilor.videoclient.session;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.LoginActivity;
import com.calrilor.videoclient.activity.ProductActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowBiometricPrompt;

/**
 * Enrol the fingerprint after a password login, then log in with it.
 */
public class BiometricsTest extends AppTest {

    @Test
    public void enrolledFingerprintLogsIn() {
        // Must come before startApp so the app sees a device with biometrics when it decides
        // whether to offer enrolment.
        setBiometrics(true);
        startApp();
        signIn(EMAIL, PASSWORD);
        assertThat(waitForDialog(), containsString(string(R.string.enable_biometric_authentication)));
        clickText(string(R.string.popup_yes_button));
        assertThat(waitForDialog(), containsString(string(R.string.biometric_terms_description)));
        clickText(string(R.string.biometric_terms_continue));
        touchSensor();
        waitFor(ProductActivity.class);

        clickMenu(R.id.logout);
        waitFor(LoginActivity.class);
        // On the login screen the fingerprint option starts the system prompt that touchSensor
        // then answers.
        click(R.id.biometrics_layout);
        touchSensor();
        waitFor(ProductActivity.class);
    }

    /**
     * The enrolled finger on the sensor, once the system's prompt shows.
     */
    private void touchSensor() {
        // Authenticating before the prompt exists would have no session to succeed, so the wait
        // comes first.
        waitUntil("the biometric prompt", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
    }
}
