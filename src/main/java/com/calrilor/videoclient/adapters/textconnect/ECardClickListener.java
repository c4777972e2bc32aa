/*
 * Callbacks an e-card list uses to report add and view-image taps.
 */
package com.calrilor.videoclient.adapters.textconnect;

import com.calrilor.videoclient.domain.textconnect.Ecard;

public interface ECardClickListener {
    void onAddClicked(Ecard ecard);
    void onViewImageClicked(Ecard urlImage);
}
