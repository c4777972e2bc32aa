/*
 * Extends billing data with text-connect purchase state: package, balance, amounts, taxes,
 * auto-purchase settings and config.
 */
package com.calrilor.videoclient.domain.textconnect

import com.google.gson.Gson
import com.calrilor.aws.fragment.ConsumerData
import com.calrilor.videoclient.domain.billing.BillingDataHolder

class StcDataHolder(
    var stcPackage: STCPackage? = null,

    var chatBalance: Int = 0,

    var totalAmount: Double = 0.0,

    var totalTaxes: Double = 0.0,

    var creditAmount: Double = 0.0,

    var feeAmount: Double = 0.0,

    var autoPurchase: Boolean = false,

    var autoPurchaseThreshold: Int? = 0,

    var taxDetails: List<StcGetTaxResponse.Detail>? = null,

    var config: StcConfig? = null
) : BillingDataHolder() {

    /**
     * JSON copy of the contact; the setter keeps it current and the getter decodes it.
     */
    private var contactJson: String? = null

    // Not serialized directly; restored lazily from contactJson
    @Transient
    var contact: ConsumerData? = null
        get() {
            // Decodes only when no object is cached and JSON exists, so later reads reuse the same
            // instance.
            if (field == null && contactJson != null) {
                field = Gson().fromJson(contactJson, ConsumerData::class.java)
            }
            return field
        }
        set(contact) {
            field = contact
            // Keeps the JSON in step with every assignment; assigning null clears both.
            contactJson = if (contact != null) Gson().toJson(contact) else null
        }

}
