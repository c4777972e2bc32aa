/*
 * Builds AgreementDataHolder objects that describe how a stored card will be used: an ordered list
 * of COFInfo title and text pairs, plus the card's type, number part and expiry date. Each public
 * companion method creates a fresh holder and appends entries in display order. The AC and
 * video-visit methods then fill the card fields, while the EM and STC methods add entries only.
 * Entry text comes from string resources whose {amount}, {limit}, {facility} and {day}
 * placeholders are replaced, with getBillingDay supplying ordinal day strings. The two formatters
 * in the companion are the only shared state.
 */
package com.calrilor.videoclient.utils

import android.content.Context
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.advanceconnect.ACDataHolder
import com.calrilor.videoclient.domain.agreements.AgreementDataHolder
import com.calrilor.videoclient.domain.agreements.COFInfo
import com.calrilor.videoclient.domain.agreements.PaymentSource
import com.calrilor.videoclient.domain.callsubscription.CsDataHolder
import com.calrilor.videoclient.domain.enums.ACBillingFlowType
import com.calrilor.videoclient.domain.enums.APTPNotificationType
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder
import com.calrilor.videoclient.domain.svv.VVDataHolder
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Abstract with only companion members, so it serves as a static namespace: callers use
 * COFUtil.getACAgreementDataHolder(...) and the like, never an instance.
 */
abstract class COFUtil {
    companion object {
        /**
         * Pattern of card-on-file billing dates parsed by the video-visit methods; Locale.US fixes
         * how digits and fields are read whatever the device locale.
         */
        val sdfFrom = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US)
        /**
         * Two-decimal pattern for the AC amounts, e.g. 5.0 gives "5.00"; built without a locale,
         * so the decimal separator follows the device default, unlike the Locale.ENGLISH
         * String.format calls used for video visits.
         */
        val decimalFormat = DecimalFormat("0.00")

        /**
         * Returns the day of month with an English ordinal suffix, read in the default time zone.
         */
        private fun getBillingDay(date: Date): String {
            var billingDate: String
            val calendar = Calendar.getInstance()
            calendar.time = date
            val intDate = calendar.get(Calendar.DAY_OF_MONTH)
            // 11, 12 and 13 fall in this range, so they get "th" rather than the last-digit rule,
            // e.g. 12 gives "12th" and 22 gives "22nd".
            if (intDate in 10..20) {
                billingDate = intDate.toString() + "th"
            } else {
                when (intDate % 10) {
                    1 -> billingDate = intDate.toString() + "st"
                    2 -> billingDate = intDate.toString() + "nd"
                    3 -> billingDate = intDate.toString() + "rd"
                    else -> billingDate = intDate.toString() + "th"
                }
            }

            return billingDate
        }

        /**
         * Order of entries: the AdvanceConnect title when there are no card details, then one
         * entry for the billing flow, then one per kept card-on-file detail; card fields are
         * filled last.
         */
        fun getACAgreementDataHolder(
            context: Context,
            acDataHolder: ACDataHolder
        ): AgreementDataHolder {
            val agreementDataHolder = AgreementDataHolder()

            val billingFlowType = acDataHolder.getBillingFlowType()
            val apTpNotificationType = acDataHolder.getAptpNotificationType()

            // Stays 0.0 when the server sends no balance alert amount, so {limit} then reads
            // "0.00".
            var balanceAlertAmount = 0.0
            val serverConstants = GlobalDataUtil.getInstance(context).getServerConstants()
            if (serverConstants.getBalanceAlertAmount() != null) {
                balanceAlertAmount = serverConstants.getBalanceAlertAmount()!!.toDouble()
            }

            // No card on file yet for this product
            if (acDataHolder.getCardOnFileDetailList() == null) {
                val usageTitle = context.getString(R.string.cof_use_title_advanceconnect)
                agreementDataHolder.cofInfoList
                    .add(COFInfo(usageTitle, null))
            }

            // Only APTP and the listed CS flows add an entry here; any other flow type adds
            // nothing.
            when (billingFlowType) {
                ACBillingFlowType.APTP -> {
                    var usageTitle: String? = null
                    var usageText: String? = null
                    // If the notification type is neither AUTOPAY nor TEXTPAY, both values stay
                    // null and an entry with null title and text is still added below.
                    if (apTpNotificationType == APTPNotificationType.AUTOPAY) {
                        usageTitle = context.getString(R.string.cof_use_title_autopay)

                        val template = context.getString(R.string.cof_use_text_autopay)
                        var filledTemplate = template.replace(
                            "{amount}",
                            decimalFormat.format(acDataHolder.getAptpDepositAmount())
                        )
                        usageText = filledTemplate.replace(
                            "{limit}",
                            decimalFormat.format(balanceAlertAmount)
                        )
                    } else if (apTpNotificationType == APTPNotificationType.TEXTPAY) {
                        usageTitle = context.getString(R.string.cof_use_title_textpay)

                        val template = context.getString(R.string.cof_use_text_textpay)
                        var filledTemplate = template.replace(
                            "{amount}",
                            decimalFormat.format(acDataHolder.getAptpDepositAmount())
                        )
                        usageText = filledTemplate.replace(
                            "{limit}",
                            decimalFormat.format(balanceAlertAmount)
                        )
                    }

                    agreementDataHolder.cofInfoList.add(COFInfo(usageTitle, usageText))
                }
                // For these CS flows an entry is added only when the holder is a CsDataHolder;
                // other holders fall through with nothing added.
                ACBillingFlowType.CS_ADD_NEW, ACBillingFlowType.CS_AUTO_RESUBSCRIBE, ACBillingFlowType.CS_MANUAL_RESUBSCRIBE, ACBillingFlowType.CS_MANUAL_TO_AUTO, ACBillingFlowType.CS_AUTO_TO_MANUAL, ACBillingFlowType.CS_MANUAL_MAKE_PAYMENT -> if (acDataHolder is CsDataHolder) {
                    val usageTitle = context.resources
                        .getString(R.string.cof_use_title_csp_auto)
                    val dataHolder = acDataHolder

                    // The rate structure's description wins; the holder's own pricing description
                    // is used only when that is missing.
                    var usageText = dataHolder.rateStruct?.pricingDescription
                    if (usageText == null) {
                        usageText = dataHolder.getPricingDescription()
                    }

                    agreementDataHolder.cofInfoList.add(COFInfo(usageTitle, usageText))
                }
                else -> {}
            }

            // Each detail is turned into at most one entry; an entry whose text ends up null is
            // dropped by the check further down.
            acDataHolder.getCardOnFileDetailList()?.let { itList ->
                for (detail in itList) {
                    var text: String? = ""
                    var name: String? = ""
                    var shouldAddDetail = true
                    // A detail whose referenceId equals the holder's subscriptionId as text is
                    // skipped, so the subscription described by the holder itself is not listed
                    // twice; details without a referenceId are always kept.
                    if (acDataHolder is CsDataHolder && detail.referenceId != null) {
                        val dataHolder = acDataHolder
                        if ((dataHolder.subscriptionId != null) && (dataHolder.subscriptionId.toString() == detail.referenceId)) {
                            shouldAddDetail = false
                        } else {
                            shouldAddDetail = true
                        }
                    }

                    if (shouldAddDetail) {
                        when (detail.paymentSource) {
                            PaymentSource.AUTOPAY -> {
                                // An AUTOPAY card is hidden while the current flow uses TEXTPAY,
                                // since null text keeps it out of the list.
                                if (apTpNotificationType == APTPNotificationType.TEXTPAY) {
                                    name = null
                                    text = null
                                } else {
                                    name = context.getString(R.string.cof_use_title_autopay)
                                    var tempText =
                                        context.getString(R.string.cof_use_text_autopay)
                                    // Unlike the APTP branch, the amount here is the detail's own
                                    // rate, not the holder's deposit amount.
                                    tempText = tempText.replace(
                                        "{amount}",
                                        decimalFormat.format(detail.getRate())
                                    )
                                    text = tempText.replace(
                                        "{limit}",
                                        decimalFormat.format(balanceAlertAmount)
                                    )
                                }
                            }
                            PaymentSource.TEXTPAY -> {
                                // The mirror of the AUTOPAY case: a TEXTPAY card is hidden while
                                // the current flow uses AUTOPAY.
                                if (apTpNotificationType == APTPNotificationType.AUTOPAY) {
                                    name = null
                                    text = null
                                } else {
                                    name =
                                        context.resources.getString(R.string.cof_use_title_textpay)
                                    var tempText =
                                        context.resources.getString(R.string.cof_use_text_textpay)
                                    tempText = tempText.replace(
                                        "{amount}",
                                        decimalFormat.format(detail.getRate())
                                    )
                                    text = tempText.replace(
                                        "{limit}",
                                        decimalFormat.format(balanceAlertAmount)
                                    )
                                }
                            }
                            PaymentSource.ACCALLSUBAUT, PaymentSource.ACCALLSUBMAN -> {
                                name =
                                    context.resources.getString(R.string.cof_use_title_csp_auto)
                                // A missing or empty pricing description becomes "", which still
                                // passes the null check and adds an entry with the subscription
                                // title.
                                text =
                                    if (detail.getPricingDescription() != null && detail.getPricingDescription().length != 0) detail.getPricingDescription() else ""
                            }
                            else -> {
                                // Other payment sources are hidden whenever an APTP notification
                                // type is set; otherwise they get the AdvanceConnect title and
                                // empty text, which is still added.
                                if ((apTpNotificationType == APTPNotificationType.AUTOPAY) || (apTpNotificationType == APTPNotificationType.TEXTPAY)) {
                                    name = null
                                    text = null
                                } else {
                                    name =
                                        context.resources.getString(R.string.cof_use_title_advanceconnect)
                                    text = ""
                                }
                            }
                        }

                        if (text != null) {
                            agreementDataHolder.cofInfoList
                                .add(COFInfo(name, text))
                        }
                    }
                }
            }

            // A new payment request takes precedence over stored payment info as the source of
            // card type, number and expiry.
            if (acDataHolder.getProductPaymentRequest() != null) {
                val ccRequest = acDataHolder.getProductPaymentRequest().getCcRequest()
                agreementDataHolder.creditCardType = acDataHolder.getPaymentFeeMinMax().getCardProviderName()
                // Keeps the characters from index 15 onward of the card number; substring throws
                // if the number is shorter than 15 characters.
                agreementDataHolder.creditCardNum = (
                    ccRequest.getCreditCardNumber().substring(15)
                )

                val cal = Calendar.getInstance()
                cal[Calendar.DAY_OF_MONTH] = 1
                // Calendar months are zero-based, so "03" becomes 2 (March). The day is the first,
                // so a shorter month does not roll over; the time of day keeps its current value.
                // toInt() throws on non-numeric text.
                cal[Calendar.MONTH] = ccRequest.getCardExpiryMth().toInt() - 1
                cal[Calendar.YEAR] = ccRequest.getCardExpiryYr().toInt()
                agreementDataHolder.creditCardDate = cal.time
            } else {
                // The stored path takes the last four digits directly rather than cutting the full
                // number.
                agreementDataHolder.creditCardType = acDataHolder.getStoredPaymentInfo().getCreditCardDs()
                agreementDataHolder.creditCardNum = (
                    acDataHolder.getStoredPaymentInfo().getCreditCardLast4Nr()
                )

                val cal = Calendar.getInstance()
                cal[Calendar.DAY_OF_MONTH] = 1
                // Same one-based to zero-based month conversion as above, e.g. "12" becomes 11
                // (December).
                cal[Calendar.MONTH] = acDataHolder.getStoredPaymentInfo().getCreditCardExpireMonth().toInt() - 1
                cal[Calendar.YEAR] = acDataHolder.getStoredPaymentInfo().getCreditCardExpireYear().toInt()
                agreementDataHolder.creditCardDate = cal.time
            }

            return agreementDataHolder
        }

        /**
         * Always returns a single entry made from the emessage title and text resources.
         */
        fun getEMAgreementDataHolder(context: Context): AgreementDataHolder {
            val agreementDataHolder = AgreementDataHolder()
            val usageTitle = context.getString(R.string.cof_use_title_emessage)
            val usageText = context.getString(R.string.cof_use_text_emessage)

            agreementDataHolder.cofInfoList.add(COFInfo(usageTitle, usageText))

            return agreementDataHolder
        }

        fun getSTCAgreementDataHolder(context: Context): AgreementDataHolder {
            val agreementDataHolder = AgreementDataHolder()
            val text = context.getString(R.string.cof_use_text_stc)
            // The STC entry has an empty title and only the resource text.
            agreementDataHolder.cofInfoList.add(COFInfo("", text))
            return agreementDataHolder
        }

        fun getSTCRechargeAgreementDataHolder(
            context: Context,
            description: String
        ): AgreementDataHolder {
            val agreementDataHolder = AgreementDataHolder()
            val textSTC = context.getString(R.string.cof_use_text_stc)
            agreementDataHolder.cofInfoList.add(COFInfo("", textSTC))
            // The caller's description follows the standard STC text as a second untitled entry.
            agreementDataHolder.cofInfoList.add(COFInfo("", description))

            return agreementDataHolder
        }

        /**
         * Order of entries: an optional new-subscription entry, then one per card-on-file detail;
         * the card fields come from billingInfo.
         */
        fun getVVAgreementDataHolder(
            context: Context,
            vvDataHolder: ScheduleVisitHolder
        ): AgreementDataHolder {

            val billingInfo = vvDataHolder.billingInfo
            val svvSite = vvDataHolder.facility
            val vvSubscription = vvDataHolder.isWantsToSubscribe
            val cardOnFileDetailList = vvDataHolder.cardOnFileDetailList

            var usageTitle: String
            var usageText: String
            var filledTemplate: String

            val agreementDataHolder = AgreementDataHolder()

            // The new-subscription entry appears only when the facility has subscription details
            // and the user chose to subscribe; its billing day is today's, e.g. on the 3rd it
            // reads "3rd".
            if (svvSite.svvSubDetail != null && vvSubscription) {

                val amount = vvDataHolder.paymentSummary.amount
                val billingDay = getBillingDay(Date())
                usageTitle = context.resources.getString(R.string.cof_use_title_videovisitsub)
                // {facility} is replaced first, then {amount} with two decimals and a point
                // separator (9.5 gives "9.50"), then {day}.
                filledTemplate = context.resources.getString(R.string.cof_use_text_videovisitsub).replace("{facility}", vvDataHolder.facility.displayName)
                usageText = filledTemplate.replace(
                        "{amount}",
                        String.format(Locale.ENGLISH, "%.2f", amount)
                ).replace(
                        "{day}",
                        billingDay
                )
                agreementDataHolder.cofInfoList.add(COFInfo(usageTitle, usageText))
            }

            if (cardOnFileDetailList != null) {
                for (detail in cardOnFileDetailList) {
                    // Every detail starts with the plain video-visit title and text; only
                    // VIDEOVISITSUB details get the subscription wording.
                    usageTitle = context.resources.getString(R.string.cof_use_title_videovisit)
                    usageText = context.resources.getString(R.string.cof_use_text_videovisit)
                    if (detail.paymentSource == PaymentSource.VIDEOVISITSUB) {
                        usageTitle =
                            context.resources.getString(R.string.cof_use_title_videovisitsub)
                        // The billing date is read with the sdfFrom pattern, so a stored billing
                        // date on the 22nd yields "22nd" for {day}.
                        val billingDate = sdfFrom.parse(
                            detail.getBillingDate() ?: ""
                        ) ?: Date()
                        val billingDay = getBillingDay(billingDate)
                        // Here the facility placeholder is filled from the detail as "state,
                        // facilityName" rather than from the holder's facility.
                        filledTemplate = context.resources.getString(R.string.cof_use_text_videovisitsub).replace("{facility}", detail.state + ", " + detail.facilityName)

                        usageText = filledTemplate.replace(
                            "{amount}",
                            String.format(Locale.ENGLISH, "%.2f", detail.getRate())
                        ).replace(
                            "{day}",
                            billingDay
                        )
                    }
                    agreementDataHolder.cofInfoList.add(COFInfo(usageTitle, usageText))
                }
            }

            agreementDataHolder.creditCardType = billingInfo.getCcType()
            agreementDataHolder.creditCardNum = billingInfo.getCcNumber()
            val cal = Calendar.getInstance()
            cal[Calendar.DAY_OF_MONTH] = 1
            // Month text is one-based and Calendar months are zero-based; setting the day to 1
            // first keeps a shorter month from rolling over.
            cal[Calendar.MONTH] = billingInfo.getCcMonth().toInt() - 1
            cal[Calendar.YEAR] = billingInfo.getCcYear().toInt()
            agreementDataHolder.creditCardDate = cal.time

            return agreementDataHolder
        }

        /**
         * Builds the same per-detail entries as getVVAgreementDataHolder, without a
         * new-subscription entry, and takes the card from the new payment request instead of
         * billingInfo.
         */
        fun getVVUpdateCardAgreementDataHolder(context: Context, vvDataHolder: VVDataHolder): AgreementDataHolder {

            val cardOnFileDetailList = vvDataHolder.cardOnFileDetailList
            var usageTitle: String
            var usageText: String
            val agreementDataHolder = AgreementDataHolder()
            if (cardOnFileDetailList != null) {
                for (detail in cardOnFileDetailList) {
                    usageTitle = context.resources.getString(R.string.cof_use_title_videovisit)
                    usageText = context.resources.getString(R.string.cof_use_text_videovisit)
                    if (detail.paymentSource == PaymentSource.VIDEOVISITSUB) {
                        usageTitle =
                            context.resources.getString(R.string.cof_use_title_videovisitsub)
                        val billingDate = sdfFrom.parse(
                            detail.getBillingDate() ?: ""
                        ) ?: Date()
                        val billingDay = getBillingDay(billingDate)
                        val filledTemplate = context.resources.getString(R.string.cof_use_text_videovisitsub).replace("{facility}", detail.state + ", " + detail.facilityName)
                        usageText = filledTemplate.replace(
                            "{amount}",
                            String.format(Locale.ENGLISH, "%.2f", detail.getRate())
                        ).replace(
                            "{day}",
                            billingDay
                        )
                    }
                    agreementDataHolder.cofInfoList.add(COFInfo(usageTitle, usageText))
                }
            }

            // Unlike the AC method there is no stored-info fallback; the product payment request
            // is read directly.
            val ccRequest = vvDataHolder.getProductPaymentRequest().getCcRequest()
            agreementDataHolder.creditCardType = vvDataHolder.getPaymentFeeMinMax().getCardProviderName()
            // Same cut as in the AC path: characters from index 15 onward.
            agreementDataHolder.creditCardNum = (
                ccRequest.getCreditCardNumber().substring(15)
            )

            val cal = Calendar.getInstance()
            cal[Calendar.DAY_OF_MONTH] = 1
            cal[Calendar.MONTH] = ccRequest.getCardExpiryMth().toInt() - 1
            cal[Calendar.YEAR] = ccRequest.getCardExpiryYr().toInt()
            agreementDataHolder.creditCardDate = cal.time

            return agreementDataHolder
        }
    }
}
