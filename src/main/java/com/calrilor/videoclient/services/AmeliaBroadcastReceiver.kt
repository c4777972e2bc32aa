/*
 * Shows the chat pop-up some time after a broadcast arrives, by calling a listener registered in
 * the companion object. The delay comes from the server constants in GlobalDataUtil. Both the
 * show-after-delay setting and the pop-up-shown flag are read only when the delay ends.
 */
package com.calrilor.videoclient.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

class AmeliaBroadcastReceiver : BroadcastReceiver() {

    interface ShowAmeliaListener {
        fun onShowAmeliaListenerChanged()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            // The setting is in seconds and is turned into milliseconds, so 30 gives 30000.
            val delayMillis = GlobalDataUtil.getInstance(context).serverConstants.showChatAfterDelayInSeconds * 1000L
            Handler(Looper.getMainLooper()).postDelayed({
                if (GlobalDataUtil.getInstance(context).serverConstants.isShowChatAfterDelay
                    && !GlobalDataUtil.isAmeliaPopUpShown
                ) {
                    // The listener is lateinit, so it is checked first; reading it before it is
                    // set would throw.
                    if (isShowAmeliaListenerInitialized()) {
                        showAmeliaListener.onShowAmeliaListenerChanged()
                    }
                }
            }, delayMillis)
        } catch (e: Exception) {
            LogUtil.debug("AmeliaBroadcastReceiver", e.message)
        }
    }

    companion object {
        lateinit var showAmeliaListener: ShowAmeliaListener
        fun isShowAmeliaListenerInitialized(): Boolean {
            return Companion::showAmeliaListener.isInitialized
        }
    }
}
