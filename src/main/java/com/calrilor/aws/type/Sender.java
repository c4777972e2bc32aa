package com.calrilor.aws.type;

/**
 * The constant name is written as sender, so renaming changes the value sent.
 */
public enum Sender {
  /**
   * Message from the contact
   */
  CT,
  /**
   * Message from the incarcerated individual
   */
  IN,
  /**
   * Message from the system
   */
  SYS
}
