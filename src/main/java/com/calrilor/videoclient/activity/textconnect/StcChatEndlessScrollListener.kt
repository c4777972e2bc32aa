/*
 * Pages in more chat messages, with a balance refresh, as the chat list scrolls toward its end.
 */
package com.calrilor.videoclient.activity.textconnect

import androidx.recyclerview.widget.LinearLayoutManager
import com.calrilor.videoclient.controls.EndlessRecyclerOnScrollListener

internal class StcChatEndlessScrollListener(manager: LinearLayoutManager, private val activity: StcChatActivity) :
    EndlessRecyclerOnScrollListener(manager) {
    override fun onLoadMore(current_page: Int) {
        // With no next token there is nothing to page from, so both fetches are skipped.
        if (activity.nextToken == null) return
        activity.getMessages()
        activity.getBalance()
    }
}
