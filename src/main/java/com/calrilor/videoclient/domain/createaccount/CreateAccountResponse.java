package com.calrilor.videoclient.domain.createaccount;

import com.calrilor.videoclient.domain.BaseResponse;

/**
 * existingCRMEmail is the hint to an existing account's email, sent with error code 700.
 */
public class CreateAccountResponse extends BaseResponse {
    private String existingCRMEmail;

    public String getExistingCRMEmail() {
        return existingCRMEmail;
    }
}
