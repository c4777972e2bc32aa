/*
 * Constants that CreateConsumerDataInput writes by name as its blockType value.
 */
package com.calrilor.aws.type;

public enum BlockType {
  TP, 
  NG, 
  BO
}
