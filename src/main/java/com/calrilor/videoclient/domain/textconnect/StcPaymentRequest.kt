/*
 * Holds a package purchase request with card payment details, built on BaseRequest and
 * Serializable. The outer object names the facility, site and package and nests one StcPayment
 * with amounts, card, billing address and contact fields. Every field is mutable with a null, zero
 * or false default, so callers fill it in after construction. Any numeric field left unset stays
 * zero rather than null.
 */
package com.calrilor.videoclient.domain.textconnect

import com.calrilor.videoclient.domain.BaseRequest
import java.io.Serializable

class StcPaymentRequest(
    var facilityId: String? = null,
    var siteId: String? = null,
    var packageId: Long = 0L,
    var paymentRequest: StcPayment? = null,
    var autoPurchase: Boolean = false,
    var verbiageReferenceCode: String? = null,
) : BaseRequest(), Serializable {
    /**
     * Declared as a nested class, not an inner one, so it keeps no reference to the outer request
     * and can be built and serialized on its own.
     */
    class StcPayment : Serializable {
        var paymentAmount = 0.0
        var additionalFeeAmount = 0.0
        var totalAmount = 0.0
        var creditCardNumber: String? = null
        var creditAmount = 0.0
        var creditCardType: String? = null
        var transactionRequestId: String? = null
        var acctType: String? = null
        var paymentTypeId = 0L
        var cardCVV: String? = null
        var cardExpireMonth: String? = null
        var cardExpireYear: String? = null
        var firstName: String? = null
        var middleName: String? = null
        var lastName: String? = null
        var address1: String? = null
        var address2: String? = null
        var city: String? = null
        var state: String? = null
        var zipCode: String? = null
        var paymentSource: String? = null
        var accountId = 0L
        var accountStr: String? = null
        var createUpdatePaymentInfo = false
        var dialCode: String? = null
        var phone: String? = null
        var emailAddress: String? = null
        var cardOnFileProviderId = 0L
        var isoCountryCode: String? = null
        var contactId = 0L
        var salesTaxAmount = 0.0
        var feeAmount = 0.0
        var useCardOnFile = false
    }
}
