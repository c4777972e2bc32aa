/*
 * Hosts a Flutter UI on an engine taken from FlutterEngineCache and answers Dart calls on three
 * method channels registered when the engine is configured. One channel closes the activity, one
 * bridges to native features (a profiling session id, the inmate debit screen, the assistant
 * screen and screen-view analytics), and one forwards error text to crash reporting.
 * provideFlutterEngine looks up the engine under "smc_engine", so that engine must be in the cache
 * before this activity starts for it to be used. Calls whose method name matches none of the
 * branches get no reply from these handlers.
 */
package com.calrilor.videoclient.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.inmatedebit.InmateDebitHolder
import com.calrilor.videoclient.domain.payment.ContactInfo
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.utils.CrashlyticsUtil
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.ThreatMetrix
import com.calrilor.videoclient.utils.Utils

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel

class FlutterMainActivity : FlutterActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine){

        super.configureFlutterEngine(flutterEngine)
        // The channel handlers below reach the activity through this value.
        val activity = this

        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "net.securustech.videoclient/popFlutterChannel",
        )
            .setMethodCallHandler { call, result ->
                if (call.method == "popFlutter") {
                    // Replies before finishing, so the Dart side gets true while the activity is
                    // still alive.
                    result.success(true)
                    activity.finish()
                }
            }

        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "net.securustech.videoclient/videogramFlutterChannel",
        )
            .setMethodCallHandler { call, result ->

                when (call.method) {

                    "getTransactionId" -> {
                        // Runs profiling first, then returns whatever ThreatMetrix.SESSION_ID
                        // holds right after that call.
                        ThreatMetrix.profileThreatMetrix(activity)
                        result.success(ThreatMetrix.SESSION_ID)
                    }

                    "refreshProducts" -> {
                        // Only acknowledges the call with null; no native work is done.
                        result.success(null)
                    }

                    "showCalrilorDebit" -> {

                        // Contact info comes from the shared GlobalDataUtil store; null means
                        // there is no session data to build the debit flow from.
                        val contactInfo: ContactInfo? =
                            GlobalDataUtil.getInstance(activity.getActivity()).contactInfo

                        if(contactInfo == null) {
                            // This activity is no BaseActivity; LoginActivity clears the stored
                            // session when it resumes.
                            activity.startActivity(Intent(activity, LoginActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                            // NEW_TASK with CLEAR_TASK empties the task, so the login screen is
                            // left with no Flutter screen behind it.
                            activity.finish()
                        } else {
                            // The holder carries the contact info and the INMATE_DEBIT account
                            // type into InmateDebitActivity.
                            val inmateDebitHolder = InmateDebitHolder().apply {
                                setContactInfo(contactInfo)
                                setAccountType(LegacyAccountType.INMATE_DEBIT)
                            }

                            val intent = Intent(activity.getActivity(), InmateDebitActivity::class.java).apply {
                                // InmateDebitActivity reads this extra back under the same key and
                                // casts it to InmateDebitHolder.
                                putExtra(SupportFragment.EXTRA_SCHEDULE_VISIT, inmateDebitHolder)
                            }
                            activity.startActivity(intent)
                        }

                        // The reply is null on both branches, whether login or the debit screen
                        // was opened.
                        result.success(null)
                    }

                    "openAmelia" -> {

                        // Without a valid ID token nothing opens, but the call still succeeds with
                        // null.
                        if (Utils.isIDTokenValid(activity)) {
                            activity.startActivity(Intent(activity, AmeliaActivity::class.java))
                        }
                        result.success(null)
                    }

                    "logScreenView" -> {
                        // A missing argument comes back as null and is stored in the bundle as
                        // null.
                        val screenClass = call.argument<String>("screenClass")
                        val screenName = call.argument<String>("screenName")

                        val screenData = Bundle().apply {
                            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
                        }

                        FirebaseAnalytics.getInstance(activity.getContext())
                            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenData)

                        result.success(null)
                    }
                }
            }

        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "net.securustech.videoclient/crashlyticsFlutterChannel"
        )
            .setMethodCallHandler { call, result ->

                if (call.method == "reportException") {
                    // errorData may be null; the text is wrapped in a Throwable only so
                    // CrashlyticsUtil.log can record it.
                    val errorData: String? = call.argument("errorData")
                    CrashlyticsUtil.log(Throwable(errorData))
                    result.success(true)
                }
            }
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        return FlutterEngineCache.getInstance().get("smc_engine")
    }

    /**
     * Empty companion object.
     */
    companion object

}
