/*
 * Adds no fields or methods, so it carries only BaseRequest's data under its own type.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseRequest;

public class EmRemoveAttachmentRequest extends BaseRequest {
}
