/*
 * Two-state status; reordering the constants would change their ordinal values.
 */
package com.calrilor.videoclient.domain.emessage;

public enum EmInmateStatus {
  ACTIVE,
  INACTIVE
}
