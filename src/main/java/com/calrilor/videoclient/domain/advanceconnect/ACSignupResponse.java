package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseResponse;

/**
 * Adds no fields; only what BaseResponse carries comes back.
 */
public class ACSignupResponse extends BaseResponse {
}
