/*
 * Declares a single-method callback that receives one argument of the chosen type.
 */
package com.calrilor.videoclient.controls.callback;

public interface GenericCallback<T> {
    void callback(T arg);
}
