/*
 * Stand-in for the ThreatMetrix SDK's result status (com.lexisnexisrisk.threatmetrix.TMXStatusCode),
 * which no registry serves. The stand-in profiles every session successfully.
 */
package com.lexisnexisrisk.threatmetrix;

public enum TMXStatusCode {
    TMX_OK
}
