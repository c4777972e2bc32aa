/*
 * Stand-in for the ThreatMetrix SDK's completion callback (com.lexisnexisrisk.threatmetrix.TMXEndNotifier),
 * which no registry serves.
 */
package com.lexisnexisrisk.threatmetrix;

public interface TMXEndNotifier {
    void complete(TMXProfilingHandle.Result result);
}
