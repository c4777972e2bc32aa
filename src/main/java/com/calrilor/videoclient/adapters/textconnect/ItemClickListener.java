/*
 * Callback that reports a tapped list item by its position.
 */
package com.calrilor.videoclient.adapters.textconnect;

public interface ItemClickListener {
    void onClick(int position);
}
