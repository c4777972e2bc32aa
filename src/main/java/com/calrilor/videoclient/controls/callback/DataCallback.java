/*
 * Declares a callback that receives a typed response together with one extra string.
 */
package com.calrilor.videoclient.controls.callback;

public interface DataCallback<T> {
    void processData(T response, String extraInfo);
}
