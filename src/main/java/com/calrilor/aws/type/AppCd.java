/*
 * Constants that CreateConsumerDataInput writes by name as its ruleAddedBy value.
 */
package com.calrilor.aws.type;

public enum AppCd {
  BO, 
  SOMOBILE, 
  TABLET, 
  NG
}
