/*
 * An empty subclass: the update reply holds only BaseResponse's fields.
 */
package com.calrilor.videoclient.domain.callsubscription;

import com.calrilor.videoclient.domain.BaseResponse;

public class CsUpdateSubscriptionResponse extends BaseResponse {
}
