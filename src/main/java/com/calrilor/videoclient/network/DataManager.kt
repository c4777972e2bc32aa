/*
 * Wraps three authenticated ApiService calls: the S3 URL, e-card categories and e-cards by
 * category. Each is sent with a fresh random UUID, the stored ID token and a fixed "SO" value.
 * Each call runs through safeApiCall, and any result other than code 200 becomes null. The context
 * passed in is used both to build the service and to read the login token on every call.
 */
package com.calrilor.videoclient.network

import android.content.Context
import com.calrilor.videoclient.domain.LoginToken
import com.calrilor.videoclient.domain.textconnect.GenerateS3UrlResponse
import com.calrilor.videoclient.domain.textconnect.STCGetECardByCategoryResponse
import com.calrilor.videoclient.domain.textconnect.STCeCardCategory
import com.calrilor.videoclient.utils.GlobalDataUtil
import java.util.UUID

class DataManager(context: Context) {

    private val networkApiClient: ApiService
    private val mContext: Context

    init {
        networkApiClient = AwsClient.retrofitInstance(context)
        mContext = context
    }


    suspend fun generateS3Url(): List<GenerateS3UrlResponse>? {

        // A missing login token or ID token returns null from the block, so no request is sent and
        // safeApiCall does not mark the result with code 200.
        val result: Result<List<GenerateS3UrlResponse>?> = safeApiCall {
            val loginToken: LoginToken = (GlobalDataUtil.getInstance(mContext).getLoginToken())
                ?: return@safeApiCall null
            val idToken: String = loginToken.getIdToken() ?: return@safeApiCall null
            networkApiClient.generateS3Url(UUID.randomUUID().toString(),
                idToken,
                "SO")
        }
        if (result.code == 200) {
            return result.data
        } else {
            return null
        }
    }

    suspend fun getECardCategories(): List<STCeCardCategory>? {

        val result: Result<List<STCeCardCategory>?> = safeApiCall {
            val loginToken: LoginToken = (GlobalDataUtil.getInstance(mContext).getLoginToken())
                ?: return@safeApiCall null
            val idToken: String = loginToken.getIdToken() ?: return@safeApiCall null
            networkApiClient.getECardCategories(UUID.randomUUID().toString(),
                idToken,
                "SO")
        }

        if (result.code == 200) {
            return result.data
        } else {
            return null
        }
    }

    /**
     * categoryId and nextPage, either of which may be null, are passed unchanged to the service
     * call; the response is returned only on code 200.
     */
    suspend fun getECardsByCategory(categoryId: String?, nextPage: String? = null): STCGetECardByCategoryResponse? {

        val result: Result<STCGetECardByCategoryResponse?> = safeApiCall {
            val loginToken: LoginToken = (GlobalDataUtil.getInstance(mContext).getLoginToken())
                ?: return@safeApiCall null
            val idToken: String = loginToken.getIdToken() ?: return@safeApiCall null
            networkApiClient.getECardsByCategory(UUID.randomUUID().toString(),
                idToken,
                "SO",
                categoryId,
                nextPage)
        }

        if (result.code == 200) {
            return result.data
        } else {
            return null
        }
    }



}
