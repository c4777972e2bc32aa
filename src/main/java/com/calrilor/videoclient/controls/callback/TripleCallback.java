/*
 * Declares a callback with three argument-less methods for callers to invoke separately.
 */
package com.calrilor.videoclient.controls.callback;

public interface TripleCallback {
    void callback1();
    void callback2();
    void callback3();
}
