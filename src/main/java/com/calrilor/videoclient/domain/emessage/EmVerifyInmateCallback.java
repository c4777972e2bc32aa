/*
 * Receives the inmate status and server message from EmUtility.verifyInmate.
 */
package com.calrilor.videoclient.domain.emessage;

public interface EmVerifyInmateCallback {
	void verifyInmate(EmInmateStatus status, String message);
}
