/*
 * Runs the account-creation wizard in its three steps and checks the three endings: a new account
 * that can then log in, details matching an existing account that lead to the password reset, and
 * an email in use that returns to login with it filled in. fillInEmailAndPassword starts the app
 * and completes the first step, fillInUpToAccountInfo adds the security questions, and
 * fillInAccountInfo completes the last step; they must be called in that order.
 */
package com.calrilor.videoclient.session;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.CreateAccountActivity;
import com.calrilor.videoclient.activity.ForgotPasswordActivity;
import com.calrilor.videoclient.activity.LoginActivity;
import com.calrilor.videoclient.activity.ProductActivity;

import org.junit.Test;

/**
 * Create an account (email and password, security questions, account info).
 */
public class CreateAccountTest extends AppTest {

    @Test
    public void newAccountCanLogIn() {
        fillInUpToAccountInfo("sam@calrilor.test");
        fillInAccountInfo("Sam", "Lee", "5125550177", "78750");
        waitUntil("the success page", () -> screenText().contains(
                string(R.string.create_account_success_page_account_created_label)));
        // The password set in fillInEmailAndPassword is used to sign in with the new email.
        click(R.id.btn_sign_in);
        waitFor(LoginActivity.class);
        signIn("sam@calrilor.test", "Secret123");
        waitFor(ProductActivity.class);
    }

    @Test
    public void samePersonAgainIsSentToResetThePassword() {
        fillInUpToAccountInfo("jordan.r@calrilor.test");
        // The test expects these name, phone and zip details to match an account the backend
        // already has, which brings up the existing-account popup instead of success.
        fillInAccountInfo("Jordan", "Rivera", "5125550178", "78701");
        assertThat(waitForDialog(), containsString(string(R.string.create_account_info_page_existing_account_popup_title)));
        clickText(string(R.string.create_account_info_page_existing_account_popup_reset_password_button));
        waitFor(ForgotPasswordActivity.class);
    }

    @Test
    public void emailInUseReturnsToLoginWithIt() {
        fillInEmailAndPassword(EMAIL);
        assertThat(waitForDialog(), containsString(string(R.string.create_account_email_page_email_in_use_popup_text)));
        clickText(string(R.string.create_account_email_page_email_in_use_popup_login_button));
        waitFor(LoginActivity.class);
        // The login screen is expected to receive the email that was in use and prefill it.
        assertEquals(EMAIL, this.<TextView>view(R.id.et_email).getText().toString());
    }

    private void fillInUpToAccountInfo(String email) {
        fillInEmailAndPassword(email);
        waitUntil("the security questions", () -> current().findViewById(R.id.ll_question1_holder) != null);
        String[] questions = {"What was the name of your first pet?", "In what city were you born?",
                "What is your mother's maiden name?"};
        // Index i pairs each holder with its question, so question 1 goes to the first holder and
        // so on.
        int[] holders = {R.id.ll_question1_holder, R.id.ll_question2_holder, R.id.ll_question3_holder};
        for (int i = 0; i < 3; i++) {
            // Copied into locals because the lambda below can only capture effectively final
            // variables, which the loop counter is not.
            int holder = holders[i];
            String question = questions[i];
            waitUntil("the question list", () -> {
                // Clicked on every poll until the question list dialog shows, as the list may not
                // be loaded at the first click.
                click(holder);
                return dialog() != null;
            });
            clickText(question);
        }
        type(R.id.et_answer1, "Rex");
        type(R.id.et_answer2, "Austin");
        type(R.id.et_answer3, "Smith");
        click(R.id.tv_next);
        // The first-name field only exists on the account-info step, so its presence marks that
        // step as shown.
        waitUntil("the account info", () -> current().findViewById(R.id.et_firstname) != null);
    }

    private void fillInEmailAndPassword(String email) {
        startApp();
        waitFor(LoginActivity.class);
        click(R.id.tv_create_account);
        waitFor(CreateAccountActivity.class);
        type(R.id.et_email, email);
        type(R.id.et_email_confirm, email);
        type(R.id.et_password, "Secret123");
        type(R.id.et_password_confirm, "Secret123");
        // The terms box is ticked before Next, as the step needs it to go on.
        click(R.id.cb_tos);
        click(R.id.tv_next);
    }

    private void fillInAccountInfo(String firstName, String lastName, String phone, String zip) {
        // Waits until the country list has loaded and defaulted to the United States, so the state
        // picker below offers US states.
        waitUntil("the countries", () -> "United States".contentEquals(this.<TextView>view(R.id.tv_country).getText()));
        type(R.id.et_firstname, firstName);
        type(R.id.et_lastname, lastName);
        type(R.id.et_phone, phone);
        type(R.id.et_address1, "12 Elm Street");
        type(R.id.et_city, "Austin");
        // Like the question holders, the state holder is clicked on each poll until its dialog
        // appears.
        waitUntil("the states", () -> {
            click(R.id.state_holder);
            return dialog() != null;
        });
        clickText("Texas");
        type(R.id.et_zip, zip);
        type(R.id.et_pin, "2468");
        click(R.id.tv_enroll);
    }
}
