/*
 * Names the billing flow variants as plain constants with no attached data or methods.
 */
package com.calrilor.videoclient.domain.enums;

public enum ACBillingFlowType {
    ADD_FUNDS,
    APTP,
    UPDATE_BILLING,
    CS_ADD_NEW,
    CS_AUTO_TO_MANUAL,
    CS_AUTO_RESUBSCRIBE,
    CS_MANUAL_MAKE_PAYMENT,
    CS_MANUAL_RESUBSCRIBE,
    CS_MANUAL_TO_AUTO,
    CS_UNSUBSCRIBE
}
