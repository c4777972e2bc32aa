/*
 * Base fragment that the app's screens extend, giving them shared resume behaviour, back stack
 * helpers and the network calls of the visit scheduling and payment flow. The scheduling calls all
 * work on one ScheduleVisitHolder: getSiteConfig reads the inmate, facility and account type from
 * it and writes back siteConfig, checkSubscription picks the next screen from its visit type and
 * subscription detail, and makePayment reads most of its fields and stores the payment result in
 * it. Each network call builds a request object and hands it to a new EndpointHandler together
 * with an EndpointListener, whose pass treats a nonzero errorCode as a fail. Results reach the
 * calling screen through SimpleCallback, where callback1 means continue; in this class only
 * makePayment calls the caller's callback2, on a failed or unbuildable payment.
 */
package com.calrilor.videoclient.fragment

import android.view.WindowManager
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.domain.RequestAccessResponse
import com.calrilor.videoclient.domain.RequestAcessRequest
import com.calrilor.videoclient.domain.SiteConfigRequest
import com.calrilor.videoclient.domain.SiteConfigResponse
import com.calrilor.videoclient.domain.enums.PricingCategory
import com.calrilor.videoclient.domain.enums.VisitType
import com.calrilor.videoclient.domain.enums.VisitorType
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder
import com.calrilor.videoclient.domain.payment.AppointmentRequest
import com.calrilor.videoclient.domain.payment.CCRequest
import com.calrilor.videoclient.domain.payment.InmateRequest
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMax
import com.calrilor.videoclient.domain.payment.PaymentInRequest
import com.calrilor.videoclient.domain.payment.RateInRequest
import com.calrilor.videoclient.domain.payment.SVVSubscriptionRequest
import com.calrilor.videoclient.domain.payment.SaveAppointmentRequest
import com.calrilor.videoclient.domain.payment.VideoCallPaymentResponse
import com.calrilor.videoclient.fragment.advanceconnect.AcCreditCardFragment
import com.calrilor.videoclient.fragment.advanceconnect.AddFundsDetailsFragment
import com.calrilor.videoclient.fragment.advanceconnect.ConfirmAPTPFragment
import com.calrilor.videoclient.fragment.advanceconnect.ConfirmFundingFragment
import com.calrilor.videoclient.fragment.callsubscription.CsBillingInfoFragment
import com.calrilor.videoclient.fragment.callsubscription.CsCreditCardFragment
import com.calrilor.videoclient.fragment.emessage.EmConfirmStampsFragment
import com.calrilor.videoclient.fragment.inmatedebit.BillingInfoFragment
import com.calrilor.videoclient.fragment.inmatedebit.PaymentDetailsFragment
import com.calrilor.videoclient.fragment.inmatedebit.ThankYouFragment
import com.calrilor.videoclient.fragment.inmatedebit.TransactionSummaryFragment
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.AnalyticsUtil
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.ThreatMetrix
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Common base class for all application fragments
 *
 */
open class SupportFragment : Fragment() {

    /**
     * Log tag fixed to SupportFragment's own simple name, so log lines from subclasses still carry
     * this tag, unlike the analytics screen name in onResume, which comes from javaClass and so
     * names the running subclass.
     */
    private val TAG = SupportFragment::class.java.simpleName

    /**
     * Common formatting for all currency in the application
     */
    val decimalFormat = DecimalFormat("'$'0.00") // this forces 2 decimal places

    /**
     * Subclasses override this to give their own answer to a back press; the base class always
     * returns false.
     */
    open fun onBackPressed(): Boolean {
        return false
    }
    // ------------------------------------------------------
    // Sets the soft input mode, tracks the screen and shows or hides Amelia
    override fun onResume() {
        super.onResume()
        // The activity is read once into a local so that the null and isFinishing checks below all
        // test the same reference.
        val activity = activity
        // ADJUST_RESIZE makes the window resize when the soft keyboard opens instead of letting
        // the keyboard cover content; it is set again on every resume of any screen built on this
        // class.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Tracking is skipped while the activity is null or finishing; the name sent is the
        // running subclass's simple name, for example PaymentOptionsFragment rather than
        // SupportFragment.
        if (activity != null && !activity.isFinishing) {
            AnalyticsUtil.getInstance(getActivity()).trackScreen(activity, javaClass.simpleName)
        }

        //Show amelia in most screens and hide in few
        val resendTransactionFragmentList: List<String> = ArrayList(
            listOf(
                BillingAddressFragment::class.java.simpleName,
                CreditCardDetailsFragment::class.java.simpleName,
                PaymentAmountFragment::class.java.simpleName,
                BillingInfoFragment::class.java.simpleName,
                TransactionSummaryFragment::class.java.simpleName,
                ThankYouFragment::class.java.simpleName,
                PaymentDetailsFragment::class.java.simpleName,
                EmConfirmStampsFragment::class.java.simpleName,
                CsBillingInfoFragment::class.java.simpleName,
                CsCreditCardFragment::class.java.simpleName,
                AcCreditCardFragment::class.java.simpleName,AddFundsDetailsFragment::class.java.simpleName,
            ConfirmFundingFragment::class.java.simpleName,
            ConfirmAPTPFragment::class.java.simpleName)
        )
        // Only a BaseActivity host gets the showAmelia call; with any other host this whole block
        // is skipped.
        if (getActivity() is BaseActivity) {
            // Matching is by simple class name against the list above, which is rebuilt on every
            // resume: the listed payment screens call showAmelia(false), and every other screen,
            // including any new one not added to the list, calls showAmelia(true).
            if (resendTransactionFragmentList.contains(javaClass.simpleName)) {
                (getActivity() as BaseActivity).showAmelia(false)
            } else {
                (getActivity() as BaseActivity).showAmelia(true)
            }
        }

    }

    /**
     * Method to logout the user
     */
    fun logout() {
        // requireActivity throws IllegalStateException if the fragment is not attached, and the
        // cast throws ClassCastException if the host is not a BaseActivity.
        val baseActivity = requireActivity() as BaseActivity
        baseActivity.logout(null)
    }

    /**
     * Method to fetch the site configuration via endpoint and continue with the callback on success.
     */
    @Synchronized
    protected fun getSiteConfig(
        scheduleVisitHolder: ScheduleVisitHolder,
        progressBar: ProgressBar?,
        simpleCallback: SimpleCallback
    ) {
        // A new handler is created for each call, so no request or listener state is carried over
        // between calls.
        val endpointHandler = EndpointHandler(activity)
        val endpointListener: EndpointListener<SiteConfigResponse> =
            object : EndpointListener<SiteConfigResponse>() {
                /**
                 * If endpoint fails, show error
                 * @param endpointData SiteConfigResponse object
                 */
                override fun fail(endpointData: SiteConfigResponse) {
                    LogUtil.debug("SiteConfigResponse", "FAIL!!!!")
                    // A failure only shows the endpoint error; simpleCallback is not called, so
                    // the calling screen gets no callback at all when the site config cannot be
                    // loaded.
                    showEndpointError(activity, endpointData)
                }

                /**
                 * If endpoint passes:
                 *
                 * 1. Store site config in the schedule visit holder
                 * 2. Continue to proceed with the flow
                 *
                 * @param endpointResponse SiteConfigResponse object
                 */
                override fun pass(endpointResponse: SiteConfigResponse) {
                    // A response can reach pass and still carry a nonzero errorCode; it is then
                    // routed to fail, so the holder keeps its old siteConfig and callback1 is not
                    // called.
                    if (endpointResponse.errorCode != 0) {
                        fail(endpointResponse)
                        return
                    }
                    val siteConfig = endpointResponse.result

                    // store the site config
                    scheduleVisitHolder.siteConfig = siteConfig
                    // siteConfig is stored before callback1 because later steps read it from the
                    // holder; makePayment uses siteConfig.siteName and siteConfig.svvRates without
                    // null checks.
                    simpleCallback.callback1()
                }
            }
        val siteConfigRequest = SiteConfigRequest()
        val contactInfo = GlobalDataUtil.getInstance(activity).contactInfo
        // With no contact info the method logs out and returns at once; neither the endpoint nor
        // simpleCallback is called.
        if (contactInfo == null) {
            //if contactinfo is null then the app should not continue because this will cause
            // an app crash. Logout the user so that the user can log back in to refresh the contactinfo
            // data to avoid a crash
            LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin")
            // The nullable cast tolerates a missing activity, but a non-null host that is not a
            // BaseActivity still throws ClassCastException here.
            val baseActivity = activity as BaseActivity?
            //sanity check here to avoid a runtime null error
            baseActivity?.logout(null)
            return
        }
        siteConfigRequest.acctId = contactInfo.videoAccountId

        // populate the site id
        if (scheduleVisitHolder.inmate != null) {
            // The site id comes from inmate when it is set, otherwise from inmateStatus, so at
            // least one of the two must be present in the holder.
            siteConfigRequest.siteId = scheduleVisitHolder.inmate.siteId
        } else {
            siteConfigRequest.siteId = scheduleVisitHolder.inmateStatus.siteId
        }
        siteConfigRequest.displayId = scheduleVisitHolder.facility.displayId
        siteConfigRequest.acctType = scheduleVisitHolder.accountType
        siteConfigRequest.pricingCategory = PricingCategory.DEFAULT
        // isNewSubscription is set only when the facility has a subscription detail that is not
        // yet subscribed; with no detail, or an existing subscription, the request keeps its
        // default value.
        if (scheduleVisitHolder.facility.svvSubDetail != null && !scheduleVisitHolder.facility.svvSubDetail.isSubscribed) {
            siteConfigRequest.isNewSubscription = true
        }
        siteConfigRequest.visitType = scheduleVisitHolder.visitType
        // Only an account type with isVideoVisitAttorney is sent as ATTORNEY; every other account
        // type is sent as HOMEUSER.
        val visitorType = if (scheduleVisitHolder.accountType.isVideoVisitAttorney) {
            VisitorType.ATTORNEY
        } else {
            VisitorType.HOMEUSER
        }
        siteConfigRequest.visitorType = visitorType.visitorType
        LogUtil.debug("Request:----->", siteConfigRequest.toString())
        endpointHandler.request = siteConfigRequest
        // The handler receives the SITECONFIGWITHRATES endpoint; progressBar is passed through as
        // given and may be null.
        endpointHandler.getEndpoint(
            EndpointHandler.Endpoint.SITECONFIGWITHRATES,
            progressBar,
            endpointListener
        )
    }

    /**
     * Convenience method to remove all fragments on the backstack
     */
    protected fun clearBackStack() {
        // Any exception while clearing is printed and swallowed, so the caller gets no signal when
        // the back stack was only partly cleared.
        try {
            val fm = parentFragmentManager
            val ft = fm.beginTransaction()
            // Each back stack entry's name is looked up as a fragment tag; an entry whose name
            // matches no fragment removes nothing in this loop, though the pop below still clears
            // the entry itself.
            for (entry in 0 until fm.backStackEntryCount) {
                val entryNumber = fm.getBackStackEntryAt(entry)
                val tag = entryNumber.name
                val fragment = fm.findFragmentByTag(tag)
                if (fragment != null) {
                    ft.remove(fragment)
                }
            }
            // The flag value 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE; with a null name it
            // pops every entry, so a stack of three entries ends empty. Like commit, the pop is
            // queued rather than run at once.
            fm.popBackStack(null, 1)

            // The removal transaction is committed only while the activity is not finishing;
            // otherwise it is dropped, while the pop queued above still takes effect.
            if (!requireActivity().isFinishing) {
                ft.commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Go to the next step in the flow depending on the visit type and subscription
     *
     */
    fun checkSubscription(
        scheduleVisitHolder: ScheduleVisitHolder,
        tag: String?,
        progressBar: ProgressBar?
    ) {
        // The blocklist flag is read for this log line only and plays no part in choosing the next
        // screen.
        LogUtil.debug(TAG,"checkSubscription ....getSiteConfig().isBlockListFlag()....>"+scheduleVisitHolder.siteApprovalLevelConfig.isBlockListFlag)

        val currentFacility = scheduleVisitHolder.facility


        // availabilityInPerson is true only for REMOTE visits; the branches below treat it as the
        // only case where a subscription or payment choice applies.
        val availabilityInPerson = scheduleVisitHolder.visitType === VisitType.REMOTE

        // No subscription for onsite visits
        if (scheduleVisitHolder.visitType === VisitType.ONSITE) {
            LogUtil.debug(TAG, "NO subscription for onsite")
            currentFacility.svvSubDetail = null
        }

        val fragment: Fragment
        // Worked cases: REMOTE with a subscribed svvSubDetail goes to CreateAppointmentFragment;
        // REMOTE with no detail or an unsubscribed one goes to PaymentOptionsFragment; ONSITE, or
        // any other visit type, goes to CreateAppointmentFragment. Each newInstance result is
        // forced with !!, which throws NullPointerException if it returns null.
        if (availabilityInPerson && currentFacility.svvSubDetail != null && currentFacility.svvSubDetail.isSubscribed
        ) {
            // if subscribed, go straight to creating the appointment
            LogUtil.debug(TAG, " - subscription")
            fragment = CreateAppointmentFragment.newInstance(scheduleVisitHolder)!!
        } else if (availabilityInPerson) {
            LogUtil.debug(TAG, " - showing payment options")
            fragment = PaymentOptionsFragment.newInstance(scheduleVisitHolder)!!
        } else {
            LogUtil.debug(TAG, " - must be onsite visit")
            fragment = CreateAppointmentFragment.newInstance(scheduleVisitHolder)!!
        }
        val fragmentManager = parentFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The chosen screen replaces whatever is in fl_fragment and the transaction goes on the
        // back stack under tag, which may be null, so a back press reverses the replace.
        fragmentTransaction.replace(R.id.fl_fragment, fragment)
        fragmentTransaction.addToBackStack(tag)

        // last, if activity is not shutting down, commit fragment
        if (!requireActivity().isFinishing) {
            fragmentTransaction.commit()
        }
    }

    /**
     * Method to make a payment for a video visit.
     */
    fun makePayment(
        scheduleVisitHolder: ScheduleVisitHolder,
        payTypeId: PaymentFeeMinMax?,
        progressBar: ProgressBar?,
        simpleCallback: SimpleCallback
    ) {

        // Any exception while building the request is printed and reported to the caller through
        // callback2.
        try {
            // Holder fields read below without null checks, such as inmate, siteConfig,
            // contactInfo, appointmentDuration and appointmentTime, throw here when missing, and
            // that exception ends in the catch at the bottom.
            val endpointHandler = EndpointHandler(activity)

            val endpointListener: EndpointListener<VideoCallPaymentResponse> =
                object : EndpointListener<VideoCallPaymentResponse>() {
                    /**
                     * This is what to do if the endpoint passes.
                     * @param endpointData A single video call payment response object that holds the schedule details and confirmation code
                     */
                    override fun pass(endpointData: VideoCallPaymentResponse) {
                        // A pass with a nonzero errorCode is turned into a fail, so callback2
                        // fires and videoCallPayment in the holder is left as it was.
                        if (endpointData.errorCode != 0) {
                            fail(endpointData)
                            return
                        }

                        LogUtil.debug(TAG, "Payment Completed!")

                        // store the payment data for later use
                        scheduleVisitHolder.videoCallPayment = endpointData.result

                        // Go to confirmation page
                        simpleCallback.callback1()
                    }

                    /**
                     * This is what to do if the endpoint fails
                     * @param endpointResponse the failed payment response
                     */
                    override fun fail(endpointResponse: VideoCallPaymentResponse) {
                        // Unlike getSiteConfig, a failure here both shows the endpoint error and
                        // calls callback2, so the caller hears about every failed payment.
                        LogUtil.debug(TAG, "Payment Fail!")
                        showEndpointError(activity, endpointResponse)
                        simpleCallback.callback2()
                    }
                }
            val facility = scheduleVisitHolder.facility
            val siteConfig = scheduleVisitHolder.siteConfig
            // inmate is used directly, without the inmateStatus fallback that getSiteConfig and
            // requestaccess apply, so a holder with only inmateStatus cannot pay through this
            // method.
            val inmate = scheduleVisitHolder.inmate
            // svvAppointmentSave may be null; terminalName is then left unset and aptId and pin
            // are built from the missing appointment.
            val appointmentResponse = scheduleVisitHolder.svvAppointmentSave
            val paymentSummary = scheduleVisitHolder.paymentSummary
            val userInfo = scheduleVisitHolder.contactInfo
            val appointmentDuration = scheduleVisitHolder.appointmentDuration
            val billingInfo = scheduleVisitHolder.billingInfo
            val visitType = scheduleVisitHolder.visitType


            // Creating the request
            val request = SaveAppointmentRequest()
            // acctId is sent here as a Long made with toLong from the same videoAccountId that
            // getSiteConfig sends unconverted.
            request.acctId = userInfo.videoAccountId.toLong()
            request.siteId = inmate.siteId
            request.displayId = facility.displayId
            request.siteType = visitType.parameter
            request.siteName = siteConfig.siteName
            request.acctType = scheduleVisitHolder.accountType.code
            // Both location fields start as empty strings and get real values only in the no-card
            // branch below, from locId and visitor_location.
            request.locationId = ""
            request.locationName = ""
            request.contactId = userInfo.contactId
            request.emailAddress = userInfo.emailAddress
            val verbiageCode = scheduleVisitHolder.verbiageReferenceCode
            // verbiageReferenceCode is set only when the holder has one; otherwise the request
            // keeps its own default.
            if (verbiageCode != null) {
                request.verbiageReferenceCode = verbiageCode
            }


            // adding rate object
            val rateInfo = RateInRequest()
            // The rate block is copied field by field from the duration the holder carries,
            // including discount rule, discount usage, promotional flag and plan ids.
            rateInfo.discountRuleId = appointmentDuration.discountRuleId
            rateInfo.discountUsageId = appointmentDuration.discountUsageId
            rateInfo.setPromotionalRateFlag(appointmentDuration.isPromotionalRateFlag)
            rateInfo.rate = appointmentDuration.rate
            rateInfo.ratePlanId = appointmentDuration.ratePlanId
            rateInfo.rateStructId = appointmentDuration.rateStructId
            request.setRateInfo(rateInfo)

            if (appointmentResponse != null) {
                request.terminalName = appointmentResponse.visitorTerminalName
            }
            // A non-null payTypeId means a card payment, with names, address and card data from
            // billingInfo. With null, no card is sent, the name and address come from contact
            // info, and the fee is 0.0.
            if (payTypeId != null) {
                // adding payment info object
                val paymentInfo = PaymentInRequest()
                if (paymentSummary != null) {
                    paymentInfo.amount = paymentSummary.amount
                    paymentInfo.paymentAmount = paymentSummary.amount
                    paymentInfo.voucherId = paymentSummary.voucherId
                    paymentInfo.amountAfterDiscount = paymentSummary.amountAfterDiscount
                    paymentInfo.salesTax = paymentSummary.salesTaxAmount
                    paymentInfo.amountWithTax = paymentSummary.amountWithTax
                    paymentInfo.discountPercentage = paymentSummary.discountPercentage
                    paymentInfo.creditAppliedAmt = paymentSummary.creditAmountApplied
                }
                // In the card branch the fee always comes from the chosen pay type, while the
                // amounts are copied only when paymentSummary exists; without it they keep the
                // PaymentInRequest defaults.
                paymentInfo.feeAmt = payTypeId.feeAmt
                paymentInfo.state = billingInfo.state
                paymentInfo.setfName(billingInfo.firstname)
                paymentInfo.setlName(billingInfo.lastname)
                paymentInfo.address1 = billingInfo.address1
                paymentInfo.address2 = billingInfo.address2
                paymentInfo.city = billingInfo.city
                paymentInfo.postal = billingInfo.zip
                paymentInfo.phNumber = userInfo.phoneNumber
                paymentInfo.dialCode = userInfo.dialCode
                paymentInfo.isoCountryCode = billingInfo.isoCountryCode
                paymentInfo.transactionRequestID = ThreatMetrix.SESSION_ID
                request.setPaymentInfo(paymentInfo)

                // adding credit card details
                val ccRequest = CCRequest()
                val creditCardPaymentInfo = scheduleVisitHolder.creditCardPaymentInfo

                // if payment info is not null, and is a saved card payment, then populate a limited number of fields
                if (creditCardPaymentInfo != null && !billingInfo.isUpdateCC) {
                    // send just id, last four and token for saved card payment
                    ccRequest.cardCVV = billingInfo.ccCvv
                    // Saved-card path: CVV and expiry are still taken from billingInfo, the number
                    // field carries only the stored last four digits next to the card token, and
                    // the update and save flags are both false.
                    ccRequest.cardExpiryMth = billingInfo.ccMonth
                    ccRequest.cardExpiryYr = billingInfo.ccYear
                    ccRequest.cardType = payTypeId.paymentTypeId.toLong()
                    ccRequest.creditCardNumber = creditCardPaymentInfo.creditCardLast4Nr
                    ccRequest.creditCardToken = creditCardPaymentInfo.creditCardToken
                    ccRequest.isUpdateCreditCardInfo = false
                    ccRequest.isSaveCreditCard = false
                } else {
                    // if payment info is now null, or the user has updated their credit card details
                    // then populate all of them
                    var cleanNumber = billingInfo.ccNumber
                    // Only dashes are removed, so 1234-5678-9012-3456 is sent as 1234567890123456;
                    // spaces or other separators are left in place.
                    cleanNumber = cleanNumber.replace("-", "")
                    ccRequest.creditCardNumber = cleanNumber
                    ccRequest.cardCVV = billingInfo.ccCvv
                    ccRequest.cardExpiryMth = billingInfo.ccMonth
                    ccRequest.cardExpiryYr = billingInfo.ccYear
                    ccRequest.isUpdateCreditCardInfo = true
                    // A new or edited card is flagged as updated, and whether it is kept follows
                    // the user's isSaveCC choice.
                    ccRequest.isSaveCreditCard = billingInfo.isSaveCC
                    ccRequest.cardType = payTypeId.paymentTypeId.toLong()
                }
                request.creditCardInfo = ccRequest
            } else {
                //Adding paymentInfo
                val paymentInfo = PaymentInRequest()
                if (paymentSummary != null) {
                    paymentInfo.amount = paymentSummary.amount
                    paymentInfo.paymentAmount = paymentSummary.amount
                    paymentInfo.salesTax = paymentSummary.salesTaxAmount
                    paymentInfo.amountWithTax = paymentSummary.amountWithTax
                    paymentInfo.discountPercentage = paymentSummary.discountPercentage
                    paymentInfo.creditAppliedAmt = paymentSummary.creditAmountApplied
                    paymentInfo.voucherId = paymentSummary.voucherId
                    paymentInfo.amountAfterDiscount = paymentSummary.amountAfterDiscount
                } else {
                    // Without a paymentSummary every amount is sent as 0.0, while voucherId and
                    // amountAfterDiscount keep their defaults.
                    paymentInfo.amount = 0.0
                    paymentInfo.paymentAmount = 0.0
                    paymentInfo.salesTax = 0.0
                    paymentInfo.amountWithTax = 0.0
                    paymentInfo.discountPercentage = 0.0
                    paymentInfo.creditAppliedAmt = 0.0
                }
                paymentInfo.feeAmt = 0.0
                paymentInfo.state = userInfo.state
                paymentInfo.setfName(userInfo.firstName)
                paymentInfo.setlName(userInfo.lastName)
                paymentInfo.address1 = userInfo.address
                paymentInfo.address2 = userInfo.displayAddress2
                paymentInfo.city = userInfo.city
                paymentInfo.postal = userInfo.postalCode
                paymentInfo.phNumber = userInfo.phoneNumber
                paymentInfo.dialCode = userInfo.dialCode
                paymentInfo.isoCountryCode = userInfo.isoCountryCode
                paymentInfo.transactionRequestID = ThreatMetrix.SESSION_ID
                request.setPaymentInfo(paymentInfo)
                // Only the no-card path sends a visitor location, replacing the empty strings set
                // when the request was created.
                request.locationId = scheduleVisitHolder.locId
                request.locationName = scheduleVisitHolder.visitor_location
            }

            // Adding appointment info object
            val appointmentInfo = AppointmentRequest()
            appointmentInfo.duration = appointmentDuration.duration
            // Locale.ENGLISH keeps the yyyy-MM-dd text in Western digits whatever the device
            // locale is.
            appointmentInfo.appointmentDate = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.ENGLISH
            ).format(
                scheduleVisitHolder.appointmentDate
            )
            // Seconds are appended to the time key, so a timeKey of 09:30 is sent as 09:30:00.
            appointmentInfo.appointmentTime = scheduleVisitHolder.appointmentTime.timeKey + ":00"
            // aptId is the saved visit id turned into text by concatenation; pin is taken from the
            // same saved appointment.
            appointmentInfo.aptId = "" + appointmentResponse?.visitId
            appointmentInfo.pin = appointmentResponse?.visitPin
            appointmentInfo.displayTimeZone = scheduleVisitHolder.appointmentTime.timeZone

            //update friends and family free minutes
            appointmentInfo.isCustFirstCallFreeFlag = siteConfig.svvRates.isCustFirstCallFreeFlag
            request.setAppointmentInfo(appointmentInfo)

            // adding inmate info object
            val inmateInfo = InmateRequest()
            inmateInfo.firstName = inmate.firstName
            inmateInfo.lastName = inmate.lastName
            inmateInfo.inmateId = inmate.jid
            request.setInmateInfo(inmateInfo)
            // if the facility has SVV subscriptions
            if (facility.svvSubDetail != null && (payTypeId == null || scheduleVisitHolder.isWantsToSubscribe)) {
                val svvSubscription = facility.svvSubDetail

                // if the has just subscribed
                val svvSubscriptionInfo = SVVSubscriptionRequest()
                svvSubscriptionInfo.svvSubscriptionId = svvSubscription.subscriptionId.toLong()
                svvSubscriptionInfo.isSubscribing = scheduleVisitHolder.isWantsToSubscribe
                svvSubscriptionInfo.isSubscribed = facility.svvSubDetail.isSubscribed
                svvSubscriptionInfo.subscriptionEndDate = ""
                svvSubscriptionInfo.subscriptionBillingGroupCode = svvSubscription.billingGroupCode
                svvSubscriptionInfo.svvSubscriptionRate = svvSubscription.rate
                request.setSubscriptionInfo(svvSubscriptionInfo)
            }
            endpointHandler.request = request
            // The PAY endpoint is called with the finished request; its outcome arrives in the
            // listener above, which stores the result or calls callback2.
            endpointHandler.getEndpoint(
                EndpointHandler.Endpoint.PAY,
                progressBar,
                endpointListener
            )
        } catch (e: Exception) {
            // A build failure shows no error dialog, only the printed stack trace, before the
            // caller is told through callback2.
            e.printStackTrace()
            simpleCallback.callback2()
        }
    }


    /**
     * Method to request access
     */
    @Synchronized
    protected fun requestaccess(
        scheduleVisitHolder: ScheduleVisitHolder,
        progressBar: ProgressBar?,
        callback: SimpleCallback
    ) {
        // the endpoint handler
        val handler = EndpointHandler(activity)

        // the endpoint listener which is what to do if this is pass/fail
        val listener: EndpointListener<RequestAccessResponse> =
            object : EndpointListener<RequestAccessResponse>() {
                // A failure only shows the endpoint error; the caller's callback is never called
                // in that case.
                override fun fail(endpointData: RequestAccessResponse) {
                    LogUtil.debug("RequestAcessResponse", "FAIL!!!!")
                    showEndpointError(activity, endpointData)
                }

                /**
                 * If endpoint passes:
                 *
                 * 1. Show the access request success dialog
                 *
                 * @param endpointData  object
                 */
                override fun pass(endpointData: RequestAccessResponse) {
                    // A nonzero errorCode inside a pass is handled as a fail, so no success dialog
                    // appears.
                    if (endpointData.errorCode != 0) {
                        fail(endpointData)
                        return
                    }

                    // Here, we are displaying the "access request success prompt"
                    LogUtil.debug("RequestAcessResponse PASS", endpointData.toString())
                    // The caller's callback is handed to the dialog and fires only when the user
                    // confirms it, not when the request merely succeeds.
                    showRequestAccessDialog(callback)
                }
            }

        // the request object
        val request = RequestAcessRequest()
        // The same videoAccountId fills both the acctId and the acctIdString field.
        request.acctId = scheduleVisitHolder.contactInfo.videoAccountId
        request.acctIdString = scheduleVisitHolder.contactInfo.videoAccountId
        // Inmate id and site id are taken together from inmate when it is set, otherwise both from
        // inmateStatus, so they always describe the same person.
        if (scheduleVisitHolder.inmate != null) {
            request.inmateId = scheduleVisitHolder.inmate.jid
            request.siteId = scheduleVisitHolder.inmate.siteId
        } else {
            request.inmateId = scheduleVisitHolder.inmateStatus.jid
            request.siteId = scheduleVisitHolder.inmateStatus.siteId
        }
        request.siteType = scheduleVisitHolder.visitType.parameter
        request.acctType = scheduleVisitHolder.accountType.code
        request.displayId = scheduleVisitHolder.facility.displayId

        //get the endpoint handler to handle the request
        handler.request = request
        // The request goes to the REQUESTACESS endpoint, with the listener above handling the
        // reply.
        handler.getEndpoint(EndpointHandler.Endpoint.REQUESTACESS, progressBar, listener)
    }

    /**
     * Reading resources needs the fragment to be attached, otherwise it throws
     * IllegalStateException. Confirming the dialog calls the given callback's callback1;
     * cancelling does nothing and never reaches the caller.
     */
    fun showRequestAccessDialog(callback: SimpleCallback) {
        val requestAccessTitle =
            resources.getString(R.string.select_inmate_page_svv_request_access_popup_title)
        val requestAccessMsg =
            resources.getString(R.string.select_inmate_page_svv_request_access_popup_success_text)
        val requestAccessDialog =
            DialogUtil.getCustomDialog(activity, requestAccessTitle, requestAccessMsg,
                object : SimpleCallback {
                    override fun callback1() {
                        //Pass the confirmation on to the caller
                        callback.callback1()
                    }

                    override fun callback2() {
                        //Dialog cancel action
                    }
                })
        requestAccessDialog.show()
    }

    /**
     * Each key's value is the same text as its name; EXTRA_INMATE_RELATIONSHIP is private, so
     * neither subclasses nor other classes can refer to it.
     */
    companion object {
        /**
         * Arguments Passed to this fragment
         */
        val EXTRA_STATE_CODE = "EXTRA_STATE_CODE"
        val EXTRA_FACILITY = "EXTRA_FACILITY"
        val EXTRA_SCHEDULE_VISIT = "EXTRA_SCHEDULE_VISIT"
        val EXTRA_DURATION = "EXTRA_DURATION"
        val EXTRA_DATE = "EXTRA_DATE"
        val EXTRA_TIME = "EXTRA_TIME"
        val EXTRA_INMATE = "EXTRA_INMATE"
        private val EXTRA_INMATE_RELATIONSHIP = "EXTRA_INMATE_RELATIONSHIP"
        val EXTRA_VISIT_SUMMARY = "EXTRA_VISIT_SUMMARY"
        val EXTRA_APPOINTMENT_ID = "EXTRA_APPOINTMENT_ID"
        val EXTRA_APPOINTMENT_DATE = "EXTRA_APPOINTMENT_DATE"
    }
}
