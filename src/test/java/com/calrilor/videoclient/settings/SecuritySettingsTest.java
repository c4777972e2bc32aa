/*
 * Opens the security tab through openSecurity, which waits for the profile first, and exercises
 * password and PIN changes, security questions, the biometric switch and deleting the account. A
 * successful change is proven by logging in again or by the backend account's fields. A rejected
 * one is proven by the dialog text and by backend values that stay as seeded.
 */
package com.calrilor.videoclient.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.SwitchCompat;

import com.calrilor.backend.State;
import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.LoginActivity;
import com.calrilor.videoclient.activity.ProductActivity;
import com.calrilor.videoclient.activity.SettingsActivity;
import com.calrilor.videoclient.activity.security.SecurityQuestionsActivity;
import com.calrilor.videoclient.utils.GlobalDataUtil;

import org.junit.Test;

/**
 * The security tab of the settings (SecurityFragment): password and PIN with their checks,
 * security questions, biometric login on and off, and deleting the account.
 */
public class SecuritySettingsTest extends AppTest {

    private SettingsActivity openSecurity(ProductActivity products) {
        shadowOf(products).clickMenuItem(R.id.my_settings);
        SettingsActivity settings = waitFor(SettingsActivity.class);
        waitUntil("the profile", () -> screenText().contains("Texas"));
        click(R.id.ll_security);
        return settings;
    }

    @Test
    public void changedPasswordLogsIn() {
        ProductActivity products = login();
        SettingsActivity settings = openSecurity(products);
        // The same new password goes into both fields, so the save is expected to pass the app's
        // checks.
        type(R.id.et_password, "NewPassw0rd");
        type(R.id.et_password_confirm, "NewPassw0rd");
        click(R.id.tv_save_password);

        assertTrue(waitForDialog().contains(settings.getString(R.string.settings_security_page_password_update_success_popup_title)));
        // Finishing settings returns to ProductActivity. The test then logs out, and signing in
        // with the new password must reach the products screen.
        settings.finish();
        shadowOf(waitFor(ProductActivity.class)).clickMenuItem(R.id.logout);
        signIn(EMAIL, "NewPassw0rd");
        waitFor(ProductActivity.class);
    }

    @Test
    public void passwordAndPinAreCheckedBeforeSending() {
        SettingsActivity settings = openSecurity(login());
        type(R.id.et_password, "NewPassw0rd");
        type(R.id.et_password_confirm, "NewPassw0rd2");
        click(R.id.tv_save_password);
        assertTrue(dialogText().contains(settings.getString(R.string.settings_security_page_password_not_match_popup_text)));

        // An all-lowercase password that matches its confirmation still fails validation.
        type(R.id.et_password, "newpassw0rd");
        type(R.id.et_password_confirm, "newpassw0rd");
        click(R.id.tv_save_password);
        assertTrue(dialogText().contains(settings.getString(R.string.settings_security_page_password_validation_failed_popup_android)));

        // Only the first field is emptied, which raises the fill-in-fields message.
        type(R.id.et_password, "");
        click(R.id.tv_save_password);
        assertTrue(dialogText().contains(settings.getString(R.string.settings_security_page_password_fill_in_fields_popup_android)));

        // Emptying the third PIN field raises the missing-passcode message.
        type(R.id.et_passcode3, "");
        click(R.id.tv_save_passcode);
        assertTrue(dialogText().contains(settings.getString(R.string.settings_security_page_missing_passcode_popup_text)));
        State.Account account = backend.state().accountByEmail(EMAIL);
        // None of the four attempts changed the backend: the password is still PASSWORD and the
        // passcode is still "1234".
        assertEquals(PASSWORD, account.password);
        assertEquals("1234", account.passcode);
    }

    @Test
    public void securityQuestionsAreChangedFromTheSettings() {
        SettingsActivity settings = openSecurity(login());
        click(R.id.tvSecurityQuestions);
        SecurityQuestionsActivity questions = waitFor(SecurityQuestionsActivity.class);
        String firstQuestion = backend.state().securityQuestions.get(0).question;
        // The screen is ready once the backend's first saved question is shown.
        waitUntil("the saved questions", () -> screenText().contains(firstQuestion));

        type(R.id.et_answer1, "Max");
        type(R.id.et_answer2, "Dallas");
        type(R.id.et_answer3, "Jones");
        click(R.id.tv_next);

        String shown = waitForDialog();
        assertTrue(shown, shown.contains(questions.getString(R.string.security_questions_page_update_succes_popup_title)));
        // The first saved answer must now be "Max".
        assertEquals("Max", backend.state().accountByEmail(EMAIL).securityAnswers.get(0).answer);
    }

    @Test
    public void biometricLoginIsSwitchedOffAndOn() {
        // Biometrics are set available before startApp, so signing in offers biometric login and
        // waitForDialog catches that offer.
        setBiometrics(true);
        startApp();
        LoginActivity login = signIn(EMAIL, PASSWORD);
        waitForDialog();
        clickText(login.getString(R.string.biometrics_no_thanks));
        ProductActivity products = waitFor(ProductActivity.class);
        // After "no thanks", the stored biometric email is written directly, so the switch opens
        // checked.
        GlobalDataUtil.saveStringToPrefs(products, "REGISTERED_BIOMETRIC_EMAIL", EMAIL);
        SettingsActivity settings = openSecurity(products);
        SwitchCompat biometrics = view(R.id.switch_biometrics);
        assertTrue(biometrics.isChecked());

        biometrics.performClick();
        // Switching off asks for confirmation, and yes clears the stored email to "".
        clickText(settings.getString(R.string.popup_yes_button));
        assertEquals("", GlobalDataUtil.getStringFromPrefs(settings, "REGISTERED_BIOMETRIC_EMAIL"));

        biometrics.performClick();
        // Switching back on only shows the enable-next-time message, and after OK the switch stays
        // unchecked.
        assertTrue(dialogText().contains(settings.getString(R.string.biometric_enable_next_time)));
        clickText(settings.getString(R.string.popup_ok_button));
        assertFalse(biometrics.isChecked());
    }

    @Test
    public void deletedAccountIsLoggedOutAndCannotLogInAgain() {
        SettingsActivity settings = openSecurity(login());
        click(R.id.tvDeleteAccount);
        // The delete button text is clicked twice because two confirmation popups use the same
        // label.
        clickText(settings.getString(R.string.settings_security_page_delete_account_popup_delete_button));
        clickText(settings.getString(R.string.settings_security_page_delete_account_popup_delete_button));

        LoginActivity login = waitFor(LoginActivity.class);
        assertNull(backend.state().accountByEmail(EMAIL));
        signIn(EMAIL, PASSWORD);
        // After deletion the account is gone from the backend, so the same credentials get the
        // "incorrect" dialog and the app stays on LoginActivity.
        assertTrue(waitForDialog().contains("incorrect"));
        assertTrue(current() instanceof LoginActivity);
    }
}
