/*
 * Serializable snapshot of a draft: the attachment headers, the inmate, the body text and a
 * message header. EmGetDraftResponse returns one and EmDraftCallback delivers it.
 */
package com.calrilor.videoclient.domain.emessage;

import java.io.Serializable;
import java.util.List;

public final class EmDraft implements Serializable{

  /**
   * The list is stored and returned by reference, so changes made through the getter show in this
   * draft too.
   */
  private List<EmAttachmentHeader> attachments;

  private EmInmate inmate;

  private String messageBody;

  private EmMessageHeader messageHeader;

  public final List<EmAttachmentHeader> getAttachments() {
    return attachments;
  }

  public final EmInmate getInmate() {
    return inmate;
  }

  public final String getMessageBody() {
    return messageBody;
  }

  public final EmMessageHeader getMessageHeader() {
    return messageHeader;
  }

  public final void setAttachments(List<EmAttachmentHeader> attachments) {
    this.attachments = attachments;
  }

  public final void setInmate(EmInmate inmate) {
    this.inmate = inmate;
  }

  public final void setMessageBody(String messageBody) {
    this.messageBody = messageBody;
  }

  public final void setMessageHeader(EmMessageHeader messageHeader) {
    this.messageHeader = messageHeader;
  }
}
