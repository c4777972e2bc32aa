/*
 * Holds one balance-alert entry with its status; optInFlag is false when omitted.
 */
package com.calrilor.videoclient.domain.textconnect.balance

import java.io.Serializable

data class Result(
    var balanceAlertAmount: Double?,
    var notificationMethod: String?,
    var notificationType: String?,
    var optInFlag: Boolean? = false,
    var status: String?,
):Serializable
