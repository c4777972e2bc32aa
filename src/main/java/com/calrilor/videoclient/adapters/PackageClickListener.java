/*
 * Callback type that receives the EmStampPackage a user clicked.
 */
package com.calrilor.videoclient.adapters;

import com.calrilor.videoclient.domain.emessage.EmStampPackage;

public interface PackageClickListener {
    public void onClick(EmStampPackage mPackage);
}
