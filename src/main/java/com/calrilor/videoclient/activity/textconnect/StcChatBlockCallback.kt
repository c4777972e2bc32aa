/*
 * Blocks the chat's current contact through the contact service behind a progress bar, applying
 * the blocked state to the screen only when the call succeeds.
 */
package com.calrilor.videoclient.activity.textconnect

import android.view.View
import com.calrilor.aws.type.AppCd
import com.calrilor.aws.type.BlockType
import com.calrilor.videoclient.services.aws.StcContactService

internal suspend fun StcChatActivity.blockCallback() {
    binding.progressBar.visibility = View.VISIBLE
    val blocked = StcContactService.blockContact(this, consumerData)
    if (blocked) setupBlocking(BlockType.TP, AppCd.SOMOBILE)
    binding.progressBar.visibility = View.GONE
}
