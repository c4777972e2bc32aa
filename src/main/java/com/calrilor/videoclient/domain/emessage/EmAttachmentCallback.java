/*
 * Listener interface with one method that receives an EmAttachment.
 */
package com.calrilor.videoclient.domain.emessage;

public interface EmAttachmentCallback {
  public abstract void getAttachment(EmAttachment emAttachment);
}
