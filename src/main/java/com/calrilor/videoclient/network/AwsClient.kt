/*
 * Builds ApiService instances over one shared OkHttpClient, whose single logging interceptor is
 * created once with logging off; each retrofitInstance call builds a fresh Retrofit with the
 * resource base URL and Gson conversion.
 */
package com.calrilor.videoclient.network

import android.content.Context
import android.content.pm.ApplicationInfo
import com.calrilor.videoclient.R
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AwsClient {

    private val interceptor: HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }

    private val client: OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .build()

    fun retrofitInstance(context: Context): ApiService {
        // The level is set on the shared interceptor, so it applies to every service already
        // built, and debuggable builds log full bodies.
        interceptor.level =
            if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        val retrofit = Retrofit.Builder()
            .baseUrl(context.getString(R.string.aws_host_url))
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
        return retrofit.create(ApiService::class.java)
    }

}
