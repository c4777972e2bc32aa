/*
 * Listener with two events: a PhoneNumber was picked, or adding a new number was requested.
 */
package com.calrilor.videoclient.domain.inboundconnect;

import com.calrilor.videoclient.domain.advanceconnect.PhoneNumber;

public interface IcPhoneCallback {
    void addNewPhone();

    void phone(PhoneNumber phoneNumber);
}
