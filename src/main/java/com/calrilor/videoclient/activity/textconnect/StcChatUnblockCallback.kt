/*
 * Unblocks the current contact behind a progress bar and clears the blocking state only when the
 * service reports success.
 */
package com.calrilor.videoclient.activity.textconnect

import android.view.View
import com.calrilor.videoclient.services.aws.StcContactService

internal suspend fun StcChatActivity.unblockCallback() {
    binding.progressBar.visibility = View.VISIBLE
    val unblocked = StcContactService.unblockContact(this, consumerData)
    if (unblocked) setupBlocking(null, null)
    binding.progressBar.visibility = View.GONE
}
