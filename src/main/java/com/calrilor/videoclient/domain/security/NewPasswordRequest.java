package com.calrilor.videoclient.domain.security;

import com.calrilor.videoclient.domain.BaseRequest;

/**
 * Sets a new password after the security questions were answered; the account is named by its
 * email address.
 */
public class NewPasswordRequest extends BaseRequest {
    private String emailAddress;
    private String newPassword;
    private String confirmPassword;

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
