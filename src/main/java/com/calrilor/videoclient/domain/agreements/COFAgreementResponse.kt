package com.calrilor.videoclient.domain.agreements

import com.calrilor.videoclient.domain.BaseResponse

/**
 * Agreement Response object for generate COF
 */
class COFAgreementResponse : BaseResponse() {
    /**
     * Starts as an empty COFAgreement, so result is never null.
     */
    var result: COFAgreement = COFAgreement()
}
