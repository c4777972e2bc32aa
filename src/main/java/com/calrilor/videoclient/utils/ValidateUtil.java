package com.calrilor.videoclient.utils;

import com.calrilor.videoclient.activity.ForgotPasswordActivity;

/**
 * Input checks shared by the login and account screens.
 */
public abstract class ValidateUtil {

    /**
     * Uses the check of ForgotPasswordActivity: a null address is invalid.
     *
     * @return true, if the email address is valid
     */
    public static boolean validateEmailAddress(String emailAddress) {
        return ForgotPasswordActivity.isValidEmail(emailAddress);
    }
}
