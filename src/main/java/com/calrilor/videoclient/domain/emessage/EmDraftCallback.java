/*
 * Listener with two methods: emptyDraft takes no data, and getDraft receives an EmDraft.
 */
package com.calrilor.videoclient.domain.emessage;

public interface EmDraftCallback {
  public abstract void emptyDraft();
  public abstract void getDraft(EmDraft emDraft);
}
