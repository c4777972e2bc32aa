/*
 * Enumerates eight data kinds, each carrying nothing beyond its name.
 */
package com.calrilor.aws.type;

public enum DataType {
  DETAIL,
  BALANCE,
  R0_TP,
  R1_PTL,
  R2_SUSP_CT,
  R3_SUSP_IN,
  R4_SUSP_TG,
  R5_SUSP_SITE
}
