/*
 * Holds one balance-alert notification setting, and every field may be null.
 */
package com.calrilor.videoclient.domain.textconnect.balance

import java.io.Serializable

data class Notification(
   val balanceAlertAmount: Double?,
   val notificationMethod: String?,
   val notificationType: String?,
   val optInFlag: Boolean?
): Serializable
