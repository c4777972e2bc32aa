/*
 * Listener with one method that receives an assembled EmMessage.
 */
package com.calrilor.videoclient.domain.emessage;

public interface EmMessageCallback {

    void getMessage(EmMessage response);
}
