/*
 * Extends BaseRequest with a contact id and two password strings, each stored and returned exactly
 * as given.
 */
package com.calrilor.videoclient.domain.settings;

import com.calrilor.videoclient.domain.BaseRequest;

public class UpdatePasswordRequest extends BaseRequest {
    /**
     * Nothing in this class compares confirmPassword with newPassword or checks either for null or
     * empty; contactId stays 0 until set.
     */
    private String confirmPassword;
    private long contactId;
    private String newPassword;

    public String getConfirmPassword() {
        return this.confirmPassword;
    }

    public long getContactId() {
        return this.contactId;
    }

    public String getNewPassword() {
        return this.newPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
