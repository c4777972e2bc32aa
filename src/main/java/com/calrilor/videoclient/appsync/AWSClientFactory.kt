package com.calrilor.videoclient.appsync

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.auth0.android.jwt.Claim
import com.auth0.android.jwt.JWT
import com.calrilor.videoclient.R
import com.calrilor.videoclient.domain.LoginToken
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.floor

/**
 * The companion holds one shared client and token for the whole process. Every caller gets the
 * same instance.
 */
abstract class AWSClientFactory {
    /**
     * Factory class for the AppSync client. Provides the token for authentication and logs
     * requests for debugging.
     */

    /**
     * Callback interface for when the client is ready to go
     */
    interface Callback {
        fun ready(client: AWSAppSyncClient)
    }

    companion object {
        /** Static variables. */
        val TAG = AWSClientFactory::class.java.simpleName
        /**
         * The token-invalid and generic-error broadcasts share this action. Receivers tell them
         * apart by which boolean extra is set.
         */
        val BROADCAST_APOLLO_ERROR = "com.calrilor.videoclient.BROADCAST_APOLLO_ERROR"
        val EXTRA_JWT_INVALID = "EXTRA_JWT_INVALID"
        val EXTRA_GENERIC_ERROR = "EXTRA_GENERIC_ERROR"

        /** Client instance. */
        private var client: AWSAppSyncClient? = null

        /** Authentication token. */
        var token: String? = null

        /**
         * Gets an instance of the AppSync client.
         *
         * @param context Instance of the application context.
         * @param callback Instance of the callback function.
         */
        fun getInstance(context: Context, callback: Callback) {
            // When a client already exists, the token is only checked for null. Its expiry is
            // logged but never blocks handing back the client.
            if (client != null) {
                if (token == null) {
                    tokenInvalid(context)
                    return
                }

                // Debug purposes. Shows token expiration time.
                val jwt = JWT(token!!)
                LogUtil.debug(TAG, "JWT Expiration: " + jwt.expiresAt)
                LogUtil.debug(TAG, "IsExpired: " + isExpired(jwt))

                // Shows the contact id claim in the token.
                val contactId: Claim = jwt.getClaim("unique_name")
                LogUtil.debug(TAG, "ContactId: " + contactId.asString())

                callback.ready(client!!)
                return
            }

            // Configuration for the new client.
            val awsConfiguration = AWSConfiguration(context)
            awsConfiguration.setConfiguration(context.getString(R.string.app_sync_env))

            // Gets the token from the App's settings.
            val loginToken: LoginToken? = GlobalDataUtil.getInstance(context).getLoginToken()
            // With no stored login token, the token keeps whatever value it had from an earlier
            // call.
            if (loginToken != null)
                token = loginToken.idToken
            if (token == null) {
                tokenInvalid(context)
                return
            }

            // Determines if the token is expired or not. Only logged, for debugging.
            val jwt = JWT(token!!)
            val expired: Boolean = isExpired(jwt)
            LogUtil.debug(TAG, "IsExpired: " + expired)

            // If building fails, the stack trace is printed, the callback is never called and the
            // client stays null. The next call then tries to build it again.
            try {
                val httpClient: OkHttpClient = OkHttpClient.Builder()
                    .addInterceptor(LoggingInterceptor())
                    .build()
                client = AWSAppSyncClient.builder()
                    .context(context)
                    .okHttpClient(httpClient)
                    .awsConfiguration(awsConfiguration)
                    .oidcAuthProvider { token }.build()
                callback.ready(client!!)
            }
            catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        /**
         * Determines if the token is expired.
         *
         * @param jwt Instance of JWT token. Used to fetch the expiration time against today's
         *   date and time.
         *
         * @return True if the token is expired or not yet valid.
         *   False if it's valid and not expired.
         */
        fun isExpired(jwt: JWT): Boolean {
            LogUtil.debug(TAG, "AWSClientFactory.isExpired")
            val contactId: Claim = jwt.getClaim("unique_name")
            LogUtil.debug(TAG, "ContactId: " + contactId.asString())
            // Drops milliseconds so the comparison works in whole seconds, the resolution of the
            // exp and iat claims. For example, 1700000000123 becomes 1700000000000.
            val todayTime = (floor(Date().time.toDouble() / 1000) * 1000).toLong()
            LogUtil.debug(TAG, "todayTime: $todayTime")
            val futureToday = Date(todayTime)
            LogUtil.debug(TAG, "futureToday: $futureToday")
            val pastToday = Date(todayTime)
            LogUtil.debug(TAG, "pastToday: $pastToday")
            // The token counts as expired only once now is strictly after expiresAt. A token
            // without exp counts as valid.
            val expValid = if (jwt.expiresAt == null) true else !pastToday.after(jwt.expiresAt)
            // A token whose iat is still in the future counts as invalid. A token without iat
            // counts as valid.
            val iatValid = if (jwt.issuedAt == null) true else !futureToday.before(jwt.issuedAt)
            LogUtil.debug(TAG, "expValid = $expValid, iatValid = $iatValid")
            LogUtil.debug(TAG, "expValid 1: " + (jwt.expiresAt == null) + ", 2: " + jwt.expiresAt?.let { !pastToday.after(it) })
            LogUtil.debug(TAG, "iatValid 1: " + (jwt.issuedAt == null) + ", 2: " + jwt.issuedAt?.let { !pastToday.after(it) })
            // Returns true if either check fails.
            return !expValid || !iatValid
        }

        /**
         * Sends a broadcast when we have determined that the token is invalid.
         *
         * @param context Instance of the application context.
         */
        fun tokenInvalid(context: Context) {
            // The broadcast is local to the app. Receivers should read EXTRA_JWT_INVALID as
            // meaning the user must log in again.
            val intent = Intent(BROADCAST_APOLLO_ERROR)
                .putExtra(EXTRA_JWT_INVALID, true)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            LogUtil.debug(TAG, "JWT is invalid, user will have to log back in")
        }
    }

    /**
     * Logging interceptor for AppSync API calls.
     */
    internal class LoggingInterceptor : Interceptor {
        companion object {
            private val globalTrackingId: AtomicInteger = AtomicInteger(0)
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            // Setup unique id and basics
            val request: Request = chain.request()
            // The counter is shared by all interceptor instances, so each request gets a distinct
            // id. This pairs its request and response lines when calls overlap.
            val trackingId: Int = globalTrackingId.getAndAdd(1);
            val startTime: Long = System.currentTimeMillis();

            // Output request log
            val requestBuffer = Buffer()
            // The body is copied into a local buffer only for logging. The request passed on is
            // unchanged.
            request.body?.writeTo(requestBuffer)
            LogUtil.debug(TAG, String.format(Locale.ENGLISH, "Request url [%d]: %s", trackingId, request.url))
            LogUtil.debug(TAG, String.format(Locale.ENGLISH, "Request json [%d]: %s", trackingId, requestBuffer.readUtf8()))

            // Do request and output time taken
            val response = chain.proceed(request)
            // Elapsed time covers the round trip up to the response headers. It is taken before
            // the body is read.
            val endtime: Long = System.currentTimeMillis() - startTime;

            // Read out response
            val mediaType = response.body?.contentType()
            // string() consumes the response body, so a new body is built from the same text and
            // media type. Without it, downstream readers would get nothing.
            val resultString = response.body?.string()
            LogUtil.debug(TAG, String.format(Locale.ENGLISH, "Response StatusCode [%d]: %d, %d ms", trackingId, response.code, endtime))
            LogUtil.debug(TAG, String.format(Locale.ENGLISH, "Result [%d]: %s", trackingId, resultString))

            // Re-attach response body, because it was already used up
            val responseBody = if (resultString != null) resultString.toResponseBody(mediaType) else null

            // Return processed response
            return response.newBuilder().body(responseBody).build()
        }
    }
}
