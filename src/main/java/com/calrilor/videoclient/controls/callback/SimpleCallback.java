/*
 * Declares two argument-less callback methods; CustomTimer in this code invokes callback1 on each
 * tick.
 */
package com.calrilor.videoclient.controls.callback;

public interface SimpleCallback {
    void callback1();
    void callback2();
}
