package com.calrilor.aws.type;

/**
 * The constant name is written as msgStatus, so renaming changes the value sent.
 */
public enum Status {
  /**
   * Pending
   */
  PENDING,
  /**
   * Failed
   */
  FAILED,
  /**
   * Denied
   */
  DENIED,
  /**
   * Allowed
   */
  ALLOWED
}
