/*
 * Holds mutable, Serializable text-connect settings; every field defaults to false, zero or null
 * when not supplied.
 */
package com.calrilor.videoclient.domain.textconnect

import java.io.Serializable

class StcConfig(
    var pairsRequireApproval: Boolean = false,

    var enable: Boolean = false,

    var textLength: Int = 0,

    var ecard: ECard? = null
) : Serializable {
    inner class ECard(
        var allowed: Boolean = false,

        var maxAllowed: Int = 0
    ) : Serializable
}
