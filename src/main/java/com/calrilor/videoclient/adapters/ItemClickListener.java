/*
 * Callback for reacting when an STCPackage item is clicked.
 */
package com.calrilor.videoclient.adapters;

import com.calrilor.videoclient.domain.textconnect.STCPackage;

public interface ItemClickListener {
    void onClick(STCPackage item);
}
