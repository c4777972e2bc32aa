/*
 * Keeps Firebase Cloud Messaging topic subscriptions in step with the user's stored notification
 * choices for each push type. enable and disable both fetch the FCM registration token
 * asynchronously. They then build a topic name by formatting the type's userId pattern with the
 * logged-in user's crmUid, and subscribe or unsubscribe from that topic. initUser reads the stored
 * flags for the video visit, e-message and text connect types. It routes each type to enable or
 * disable through the push instance held by PushUtil rather than through this object. Nothing
 * changes for a type until a login token with a crmUid exists, and failures are only logged.
 */
package com.calrilor.videoclient.notifications

import android.app.Application
import com.google.firebase.messaging.FirebaseMessaging
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.PermissionsUtil
import com.calrilor.videoclient.utils.PushUtil
import java.util.Locale

class FirebasePush(application: Application?) : BasePush(application) {

    init {
        LogUtil.info(TAG, "Starting FirebasePush")
        startFirebase()
    }

    private fun startFirebase() {

        if (!hasInit && application != null) {
            hasInit = true
        } else {
            LogUtil.error(TAG, "Error application is null")
        }
    }

    /**
     * The de flag decides whether the stored preference for this type is also set to false.
     * Passing false unsubscribes from the topic but leaves the saved choice as it was, which is
     * how initUser treats a missing notification permission.
     */
    override fun disable(type: Type, de: Boolean) {
        try {
            LogUtil.info(TAG, "Disabling push notifications for type $type...")
            // The token value is only logged and null-checked here; it is not passed to the topic
            // call below.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    LogUtil.debug(TAG, "Fetching FCM registration token failed " + task.exception)
                    return@addOnCompleteListener
                }
                val firebaseToken = task.result
                LogUtil.debug(TAG, "Firebase Token: $firebaseToken")
                if (firebaseToken != null && GlobalDataUtil.getInstance(application).loginToken != null && GlobalDataUtil.getInstance(
                        application
                    ).loginToken.crmUid != null
                ) {
                    val uid = GlobalDataUtil.getInstance(application).loginToken.crmUid
                    LogUtil.debug(TAG, "Firebase Uuid: $uid")
                    if (uid != null) {
                        if (de) GlobalDataUtil.saveBooleanToMainSP(
                            application, type.sharedPreference, false
                        )
                        // The topic comes from formatting the type's userId pattern with the uid,
                        // so a pattern such as "user_%s" with crmUid 42 gives "user_42";
                        // Locale.ENGLISH keeps the formatting independent of the device locale.
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(
                            String.format(
                                Locale.ENGLISH,
                                type.userId, uid
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.debug(TAG, "Error disabling push notifications: $e")
        }
    }

    override fun enable(type: Type) {
        try {
            LogUtil.info(TAG, "Enabling push notifications for type $type...")
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    LogUtil.debug(TAG, "Fetching FCM registration token failed " + task.exception)
                    return@addOnCompleteListener
                }
                val firebaseToken = task.result
                LogUtil.debug(TAG, "Firebase Token: $firebaseToken")
                if (firebaseToken != null) {
                    val uid = GlobalDataUtil.getInstance(application).loginToken?.crmUid
                    LogUtil.debug(TAG, "Firebase Uuid: $uid")
                    if (uid != null) {
                        // The preference is written as true only once a crmUid exists, so with no
                        // logged-in user both the stored choice and the subscription stay
                        // unchanged.
                        GlobalDataUtil.saveBooleanToMainSP(
                            application,
                            type.sharedPreference,
                            true
                        )
                        FirebaseMessaging.getInstance().subscribeToTopic(
                            String.format(
                                Locale.ENGLISH,
                                type.userId, uid
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.debug(TAG, "Error enabling push notifications: $e")
        }
    }

    override fun initUser() {
        try {
            LogUtil.debug(TAG, "In initUser for firebase")
            // Without permission, every type is unsubscribed, including SALESFORCE, which this
            // method never enables. The stored flags are kept, so a later call made with
            // permission restores the subscriptions from them.
            if (PermissionsUtil.isNotificationPermissionGranted(application)) {
                if (GlobalDataUtil.getBooleanFromMainSP(application, "SP_NOTIFICATIONS")) {
                    PushUtil.getInstance().push.enable(Type.VIDEOVISIT)
                } else {
                    PushUtil.getInstance().push.disable(Type.VIDEOVISIT, true)
                }
                if (GlobalDataUtil.getBooleanFromMainSP(application, "SP_EM_NOTIFICATIONS")) {
                    PushUtil.getInstance().push.enable(Type.EMESSAGE)
                } else {
                    PushUtil.getInstance().push.disable(Type.EMESSAGE, true)
                }
                if (GlobalDataUtil.getBooleanFromMainSP(
                        application,
                        "SP_STC_NOTIFICATIONS"
                    )
                ) {
                    PushUtil.getInstance().push.enable(Type.TEXTCONNECT)
                } else {
                    PushUtil.getInstance().push.disable(Type.TEXTCONNECT, true)
                }
            } else {
                LogUtil.debug(TAG, "Error, no permissions to do notifications")
                PushUtil.getInstance().push.disable(Type.VIDEOVISIT, false)
                PushUtil.getInstance().push.disable(Type.EMESSAGE, false)
                PushUtil.getInstance().push.disable(Type.TEXTCONNECT, false)
                PushUtil.getInstance().push.disable(Type.SALESFORCE, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        private val TAG = FirebasePush::class.java.simpleName
    }

}
