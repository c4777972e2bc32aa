/*
 * Fetches S3 URLs from the data manager, then hands them to the activity on the main thread, since
 * updateS3Url changes views.
 */
package com.calrilor.videoclient.activity.textconnect

import com.calrilor.videoclient.network.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun StcChatActivity.loadS3Url(dataManager: DataManager) {
    val s3UrlList = dataManager.generateS3Url()
    withContext(Dispatchers.Main) {
        updateS3Url(s3UrlList)
    }
}
