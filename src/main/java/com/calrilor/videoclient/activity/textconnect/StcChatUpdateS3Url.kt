/*
 * Keeps the first generated S3 URL and redraws the message list with it.
 */
package com.calrilor.videoclient.activity.textconnect

import android.view.View
import com.calrilor.videoclient.domain.textconnect.GenerateS3UrlResponse

internal fun StcChatActivity.updateS3Url(s3UrlList: List<GenerateS3UrlResponse>?) {
    binding.progressBar.visibility = View.GONE
    // The spinner is hidden first, so it also goes away when the result is null or empty.
    if (s3UrlList == null || s3UrlList.isEmpty()) return
    s3Url = s3UrlList[0].s3url
    binding.recyclerView.adapter?.notifyDataSetChanged()
}
