package com.calrilor.videoclient.domain.agreements

import java.io.Serializable

/**
 * Data holder used for passing data between COF steps
 */
class AgreementDataHolder : Serializable {
    var creditCardType : String? = null  // TODO: switch to enum?
    var creditCardNum : String? = null
    var creditCardDate : java.util.Date? = null
    /**
     * The holder is Serializable, so every COFInfo added to this list must be too.
     */
    val cofInfoList : ArrayList<COFInfo> = ArrayList()

    companion object {
        val AGREEMENT_DATA_HOLDER = "AGREEMENT_DATA_HOLDER"
    }
}
