/*
 * Two product kinds as bare constants with no data or serialization names.
 */
package com.calrilor.videoclient.domain.enums;

public enum FlutterProductType {
    SMC,
    TEXTCONNECT
}
