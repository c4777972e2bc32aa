/*
 * Returns the balance-alert entries as a nullable list of Result.
 */
package com.calrilor.videoclient.domain.textconnect.balance

import com.calrilor.videoclient.domain.BaseResponse

import java.io.Serializable

data class STCGetBalanceAlertResponse(
   val resultList: List<Result>?
):BaseResponse(),Serializable
