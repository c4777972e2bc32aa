package com.calrilor.aws.type;

/**
 * name() of these constants is written as msgType, so renaming changes the value sent.
 */
public enum MsgType {
  /**
   * The text message type.
   */
  TEXT,
  /**
   * The eCard message type.
   */
  ECARD
}
