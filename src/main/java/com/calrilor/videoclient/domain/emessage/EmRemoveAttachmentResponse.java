/*
 * Adds nothing to BaseResponse, so it carries only the inherited fields under its own type.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseResponse;

public class EmRemoveAttachmentResponse extends BaseResponse {
}
