/*
 * Adds nothing to BaseResponse; the reply holds only BaseResponse's own fields.
 */
package com.calrilor.videoclient.domain.createaccount;

import com.calrilor.videoclient.domain.BaseResponse;

public class ForgotPasswordResponse extends BaseResponse {
}
