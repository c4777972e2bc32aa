/*
 * Runs the forgot-password path through the account's security questions. answerQuestions starts
 * the app, fills the login email, opens the reset and types three answers; right answers lead to a
 * new-password page whose password then logs in, while a wrong answer keeps the user on the
 * questions and offers a reset by email, which the backend records in its outbox.
 */
package com.calrilor.videoclient.session;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.ForgotPasswordActivity;
import com.calrilor.videoclient.activity.LoginActivity;
import com.calrilor.videoclient.activity.ProductActivity;
import com.calrilor.videoclient.activity.security.SecurityQuestionsActivity;

import org.junit.Test;

/**
 * Forgot password, answered by the security questions.
 */
public class ForgotPasswordTest extends AppTest {

    @Test
    public void rightAnswersSetANewPasswordThatLogsIn() {
        answerQuestions("Rex", "Austin", "Smith");
        waitUntil("the new password page", () -> current().findViewById(R.id.tv_save_password) != null);
        type(R.id.et_password, "NewPass99");
        type(R.id.et_password_confirm, "NewPass99");
        click(R.id.tv_save_password);
        // The success popup must be closed before signIn, which expects the login screen.
        assertThat(waitForDialog(), containsString(string(R.string.new_password_page_success_page_text)));
        clickText(string(R.string.popup_close_button));
        signIn(EMAIL, "NewPass99");
        waitFor(ProductActivity.class);
    }

    @Test
    public void wrongAnswerIsRefusedAndTheResetGoesByEmail() {
        // Only the second answer differs, which is enough for the validation to fail.
        answerQuestions("Rex", "Dallas", "Smith");
        assertThat(waitForDialog(), containsString(string(R.string.security_questions_page_validation_failed_popup_text)));
        assertTrue(current() instanceof SecurityQuestionsActivity);
        clickText(string(R.string.security_questions_page_validation_failed_popup_reset_by_email_button));
        assertThat(waitForDialog(), containsString(string(R.string.reset_password_by_email_popup_title)));
        // The first mail in the backend's outbox is expected to be addressed to the account's
        // email.
        assertEquals(EMAIL, backend.state().outbox.get(0).to);
        clickText(string(R.string.popup_close_button));
        waitFor(LoginActivity.class);
    }

    /**
     * Expects exactly three answers in question order; fewer makes the array reads below throw.
     */
    private void answerQuestions(String... answers) {
        startApp();
        waitFor(LoginActivity.class);
        // The email is typed before Forgot Password so the reset knows which account's questions
        // to load.
        type(R.id.et_email, EMAIL);
        click(R.id.tv_forgot_password);
        waitFor(ForgotPasswordActivity.class);
        click(R.id.tv_reset);
        waitFor(SecurityQuestionsActivity.class);
        // The answer fields are filled only once the account's first question has loaded.
        waitUntil("the account's questions", () -> screenText().contains("What was the name of your first pet?"));
        type(R.id.et_answer1, answers[0]);
        type(R.id.et_answer2, answers[1]);
        type(R.id.et_answer3, answers[2]);
        click(R.id.tv_next);
    }
}
