/*
 * Stand-in for the ThreatMetrix SDK's handle on one profiling run
 * (com.lexisnexisrisk.threatmetrix.TMXProfilingHandle), which no registry serves.
 */
package com.lexisnexisrisk.threatmetrix;

public interface TMXProfilingHandle {

    /**
     * The outcome handed to the TMXEndNotifier when the run ends.
     */
    interface Result {
        TMXStatusCode getStatus();
    }
}
