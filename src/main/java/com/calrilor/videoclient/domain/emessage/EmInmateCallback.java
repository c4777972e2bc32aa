/*
 * Listener with one method that receives a whole EmInmatesResponse, paging counts included.
 */
package com.calrilor.videoclient.domain.emessage;

public interface EmInmateCallback {

     void getInmates(EmInmatesResponse emInmatesResponse);
}
