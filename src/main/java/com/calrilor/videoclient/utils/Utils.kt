/*
 * Small helpers: one builds a card URL from a template, and one checks the stored ID token.
 */
package com.calrilor.videoclient.utils

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.calrilor.videoclient.domain.IDTokenData
import java.nio.charset.StandardCharsets

object Utils {

    fun getSTCECardUrl(s3Url: String, s3Key: String): String = s3Url.replace("{s3_key}", s3Key, false)

    /**
     * Returns false when no login token or ID token is stored.
     */
    fun isIDTokenValid(context: Context): Boolean {
        val token = GlobalDataUtil.getInstance(context).loginToken
        if (token != null && token.idToken != null) {
            // Splits the token on dots, dropping trailing empty parts. The second part is Base64
            // URL-safe decoded and parsed from JSON into IDTokenData. Its isExpired result decides
            // validity.
            val parts = token.idToken.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val encodedHeader = parts[1]
            val decodedBytes = Base64.decode(encodedHeader, Base64.URL_SAFE)
            val decodedHeader = String(decodedBytes, StandardCharsets.UTF_8)
            val gson = Gson()
            val iDTokenData = gson.fromJson(decodedHeader, IDTokenData::class.java)
            return !iDTokenData.isExpired()
        }
        return false
    }

}
