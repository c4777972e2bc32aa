/*
 * Limits how often the signed-in contact can start a call to one inmate at one site. The limit
 * comes from a server-supplied number of seconds. Last-call times are kept in a map held by
 * GlobalDataUtil, keyed by contact, site and inmate. saveLastCall records the current time, stores
 * the map back and then drops entries older than one minute. canInitiateCall compares the stored
 * time against the limit.
 */
package com.calrilor.videoclient.utils

import android.content.Context
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class IcLastCallUtil(private val context: Context) {

    private val TAG = javaClass.simpleName

    /**
     * Reads the map through the getter again, so it works on whatever GlobalDataUtil now holds.
     * Any entry older than one minute from now is removed.
     */
    private fun cleanupLastCallDates() {
        val cal = Calendar.getInstance()
        cal.add(Calendar.MINUTE, -1)
        val it = map.iterator()
        while (it.hasNext()) {
            val time = it.next().value
            if (time.before(cal.time)) {
                it.remove()
            }
        }
    }

    private fun getKey(siteId: String, inmateId: String): String? {
        val contactInfo = GlobalDataUtil.getInstance(context).contactInfo
        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            return null
        }
        // For example, contact 7, site "A" and inmate "99" give the key "7_A_99".
        return String.format(Locale.ENGLISH, "%s_%s_%s", contactInfo.contactId, siteId, inmateId)
    }

    /**
     * When no map is stored yet, the getter returns a new empty map, and it is only kept if
     * saveLastCall stores it back.
     */
    private val map: HashMap<String, Date>
        get() = GlobalDataUtil.getInstance(context).fficLastCallMap ?: HashMap()

    /**
     * Returns false when there is no contact info and true when there is no entry. Otherwise the
     * call is allowed if the last call is not after now minus the limit. With a 30-second limit, a
     * call 40 seconds ago is allowed, but one 10 seconds ago is not.
     */
    fun canInitiateCall(siteId: String, inmateId: String): Boolean {
        val key = getKey(siteId, inmateId) ?: return false
        val map = this.map
        if (!map.containsKey(key)) {
            return true
        }
        val lastCall = GlobalDataUtil.getInstance(context).serverConstants.fficMessageRequestTimerSeconds
        val lastCallDate = map[key]
        if (lastCallDate != null) {
            val cal = Calendar.getInstance()
            cal.add(Calendar.SECOND, lastCall * -1)
            return !lastCallDate.after(cal.time)
        }
        return false
    }

    fun saveLastCall(siteId: String, inmateId: String) {
        val key = getKey(siteId, inmateId) ?: return
        val map = this.map
        map[key] = Date()
        GlobalDataUtil.getInstance(context).fficLastCallMap = map
        cleanupLastCallDates()
    }
}
