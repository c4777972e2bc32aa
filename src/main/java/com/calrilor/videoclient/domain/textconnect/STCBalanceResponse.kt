/*
 * Wraps a paged balance reply: page counters plus the per-facility ResultList rows, and any of
 * them may be null.
 */
package com.calrilor.videoclient.domain.textconnect

import com.calrilor.videoclient.domain.BaseResponse
import java.io.Serializable

data class STCBalanceResponse(
    var currentPage: Int?,
    var recordCount: Int?,
    var resultList: List<ResultList>?,
    var totalPages: Int?,
    var totalRecords: Int?,
) : BaseResponse(), Serializable
