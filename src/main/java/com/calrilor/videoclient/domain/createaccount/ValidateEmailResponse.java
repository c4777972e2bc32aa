/*
 * Response wrapper that adds a single LoginToken result to BaseResponse.
 */
package com.calrilor.videoclient.domain.createaccount;

import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.LoginToken;

public class ValidateEmailResponse extends BaseResponse {
    /**
     * Null until setResult is called.
     */
    private LoginToken result;

    public LoginToken getResult() {
        return result;
    }

    public void setResult(LoginToken result) {
        this.result = result;
    }
}
