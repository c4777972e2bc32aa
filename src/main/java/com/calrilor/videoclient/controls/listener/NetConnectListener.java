/*
 * Declares a listener with one argument-less notification for a connection failure.
 */
package com.calrilor.videoclient.controls.listener;

public interface NetConnectListener {
    void onFailure();
}
