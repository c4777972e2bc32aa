/*
 * Builds a mutable balance-alert update for an account and a contact; its fields are nullable but
 * have no defaults, so each must be passed.
 */
package com.calrilor.videoclient.domain.textconnect.balance

import com.calrilor.videoclient.domain.BaseRequest

import java.io.Serializable

data class STCUpdateBalanceAlertRequest(
    var accountId:Long?,
    var accountType: String?,
    var contactId:Long?,
    var emailAddress: String?,
    var notifications: List<Notification>?,
):BaseRequest(),Serializable
