/*
 * Shows the confirmation step for buying or renewing a call subscription: it fetches taxes, shows
 * the cost breakdown, lets the user choose automatic or manual renewal, and then charges the card
 * and creates or updates the subscription. All state arrives in a serialized CsDataHolder read in
 * onCreate. onViewCreated starts the tax request, and its success fills the screen through
 * taxesRetrieved and setupDetails. The Next button goes through nextClicked, which either opens
 * the agreement screen (whose result returns through onActivityResult, optionally via
 * saveAgreement) or goes straight to processPayment. A successful payment then calls subscribe or
 * renewManualSubscription, and both end in subscriptionCreated, which opens the completion screen
 * and finishes the host activity.
 */
package com.calrilor.videoclient.fragment.callsubscription

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.AgreementActivity
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.activity.ProductActivity
import com.calrilor.videoclient.activity.advanceconnect.ACDataHolder
import com.calrilor.videoclient.activity.callsubscription.CsSubscribeCompleteActivity
import com.calrilor.videoclient.controls.EmDialog
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.CsconfirmsubDetailsRowBinding
import com.calrilor.videoclient.databinding.FragmentCsconfirmsubBinding
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.agreements.AgreementDataHolder
import com.calrilor.videoclient.domain.agreements.SaveAgreementRequest
import com.calrilor.videoclient.domain.appointment.BillingInfo
import com.calrilor.videoclient.domain.callsubscription.CsCreateSubscriptionRequest
import com.calrilor.videoclient.domain.callsubscription.CsCreateSubscriptionResponse
import com.calrilor.videoclient.domain.callsubscription.CsDataHolder
import com.calrilor.videoclient.domain.callsubscription.CsGetTaxRequest
import com.calrilor.videoclient.domain.callsubscription.CsGetTaxResponse
import com.calrilor.videoclient.domain.callsubscription.CsSubscription
import com.calrilor.videoclient.domain.callsubscription.CsUpdateSubscriptionRequest
import com.calrilor.videoclient.domain.callsubscription.CsUpdateSubscriptionResponse
import com.calrilor.videoclient.domain.enums.ACBillingFlowType
import com.calrilor.videoclient.domain.enums.CsRenewalType
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentRequest
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentResponse
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.fragment.advanceconnect.ConfirmAPTPFragment
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.services.endpoint.CSCreateSubscriptionService
import com.calrilor.videoclient.services.endpoint.CSGetTaxService
import com.calrilor.videoclient.services.endpoint.CSUpdateSubscriptionService
import com.calrilor.videoclient.services.endpoint.ProductProcessPaymentService
import com.calrilor.videoclient.utils.COFUtil
import com.calrilor.videoclient.utils.CSPUtil
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.ThreatMetrix

class CsConfirmSubscriptionFragment : SupportFragment(), View.OnClickListener {
    private val TAG = CsConfirmSubscriptionFragment::class.java.simpleName

    /**
     * Set once in onCreate from the fragment arguments; read with !! by most later steps, which
     * assume it is present. It also carries the user's renewal choice and the tax totals between
     * steps.
     */
    private var dataHolder: CsDataHolder? = null
    /**
     * Present from onCreateView onward; every binding!! call here assumes the view exists.
     */
    private var binding: FragmentCsconfirmsubBinding? = null

    /**
     * Rows for the cost breakdown (base rate, agency fee, transaction fee), rebuilt on each
     * taxesRetrieved call and read by DetailsAdapter.
     */
    private var subscriptionDetailsList = ArrayList<CsGetTaxResponse.Detail?>()
    /**
     * Tax rows copied from the tax response; shown by DetailsAdapter when the tax panel is open.
     */
    private var taxDetailList = ArrayList<CsGetTaxResponse.Detail?>()
    /**
     * Which breakdown panel is open; the click handlers in setupDetails keep at most one of these
     * two flags true.
     */
    private var subscriptionDetailsExpanded = false
    private var taxDetailExpanded = false

    /**
     * Shown when the agreement screen returns any result other than accepted. The dialog has no
     * callback, so closing it leaves the user on this screen with nothing else changed.
     */
    private fun agreementNotAccepted() {
        val title = resources.getString(R.string.csp_payment_options_page_cof_cancel_popup_title)
        val okText = resources.getString(R.string.popup_ok_button)
        val message = resources.getString(R.string.csp_payment_options_page_cof_cancel_popup_text)

        val dialog = EmDialog(requireContext(), null)
        dialog.setCancelable(true)
        dialog.setTitle(title, EmDialog.TitleStyle.RED)
        dialog.setMessage(message)
        dialog.setButton(okText, EmDialog.ButtonConfig.PLAIN_TEXT_BLUE)
        dialog.show()
    }

    /**
     * The label string contains an {expand} placeholder that is replaced by the "(+)" or "(-)"
     * marker and then rendered as legacy-mode HTML. Any detailsType other than the two constants
     * is ignored.
     */
    private fun displayExpandCollapse(detailsType: Int, expandCollapse: String) {
        if (detailsType == SUBSCRIPTION_DETAILS) {
            val subscriptionCostDetails: String =
                getString(R.string.csp_payment_options_page_subscription_cost_label)
                    .replace("{expand}", expandCollapse)
            binding!!.subscriptionDetailsExpand.text = HtmlCompat.fromHtml(
                subscriptionCostDetails,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } else if (detailsType == TAX_DETAILS) {
            val taxesCostDetails: String =
                getString(R.string.csp_payment_options_page_taxes_label).replace(
                    "{expand}",
                    expandCollapse
                )
            binding!!.taxDetailsExpand.text =
                HtmlCompat.fromHtml(taxesCostDetails, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    /**
     * Turns the Next button on or off together with its visuals. Enabling sets the green
     * background, the click listener and the pressed-state colours from STouchListener. Disabling
     * clears both the click and the touch listener, so taps do nothing while a request runs or no
     * renewal option is chosen.
     */
    private fun enableNext(enable: Boolean) {
        if (enable) {
            binding!!.next.setBackgroundResource(R.color.calrilor_green)
            binding!!.next.setOnClickListener(this)
            STouchListener.setBackground(
                binding!!.next,
                ContextCompat.getColor(requireContext(), R.color.calrilor_green_clicked),
                ContextCompat.getColor(requireContext(), R.color.calrilor_green)
            )
        } else {
            binding!!.next.setBackgroundResource(R.color.calrilor_green_notclickable)
            binding!!.next.setOnClickListener(null)
            binding!!.next.setOnTouchListener(null)
        }
    }

    /**
     * Requests tax figures for the amount about to be charged. The fee sent is the sum of the two
     * fee parts; for example, feeAmt 1.50 plus cardProcessingFeeAmt 0.75 gives 2.25. If contact
     * info is gone, the user is logged out and no request is made.
     */
    private fun getTaxes() {
        val contactInfo = GlobalDataUtil.getInstance(requireContext()).contactInfo
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout()
            return
        }

        val serviceProduct =
            contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)

        val paymentFeeMinMax = dataHolder!!.paymentFeeMinMax
        val transactionFee = paymentFeeMinMax.feeAmt + paymentFeeMinMax.cardProcessingFeeAmt

        val request = CsGetTaxRequest()
        request.accountId = serviceProduct.accountId.toString()
        request.zipCode = contactInfo.postalCode
        request.feeAmount = transactionFee
        request.isoCountryCode = contactInfo.isoCountryCode

        // An existing subscription (renewal) supplies phone, site and rate. Otherwise the new plan
        // and chosen rate structure supply them, and a missing rate is sent as 0.00.
        if (dataHolder?.subscription != null) {
            request.phoneNumber = dataHolder?.subscription?.phoneNumber
            request.dialCode = dataHolder?.subscription?.dialCode
            request.serviceGroupCode = dataHolder?.subscription?.serviceGroupCode
            request.siteId = dataHolder?.subscription?.defaultSiteId
            request.amount = dataHolder?.subscription!!.rateAmount
        } else {
            request.phoneNumber = dataHolder?.phone
            request.dialCode = dataHolder?.phoneDialCode
            request.serviceGroupCode = dataHolder?.subscriptionPlan?.serviceGroupCode
            request.siteId = dataHolder?.subscriptionPlan?.defaultSiteId
            request.amount = dataHolder?.rateStruct?.rateAmount ?: 0.00
        }

        val service: CSGetTaxService = object : CSGetTaxService() {
            override fun pass(response: CsGetTaxResponse) {
                // Success stores the totals only if a result body came back, but still calls
                // taxesRetrieved so the screen is filled. That call falls back to 0.00 when the
                // totals were never set.
                if (response.errorCode == 0) {
                    val result = response.result
                    if (result != null) {
                        dataHolder?.totalAmount = result.totalAmount;
                        dataHolder?.totalTaxes = result.totalTaxes;
                        dataHolder?.taxDetails = result.detail;
                    }

                    taxesRetrieved()
                    // The renewal radio buttons stay hidden, as set in onViewCreated, until taxes
                    // are known, so a renewal type cannot be picked before the totals exist.
                    binding!!.radioButtonsGroup.visibility = View.VISIBLE
                } else {
                    // A non-zero error code goes to the service's own fail handler.
                    fail(response)
                }
            }
        }
        service.execute(requireContext(), request, binding!!.progressBar)
    }

    /**
     * Decides what Next does. If the user chose to save a new card, the agreement is always shown
     * first. Otherwise a missing renewal choice shows an error, and auto-renewal with a card that
     * is not being saved shows the save-card error. Other auto-renewals show the agreement. Manual
     * renewal with no payment request outside the CS_MANUAL_MAKE_PAYMENT flow also shows the
     * agreement. Every remaining case pays at once with no agreement code, for example a manual
     * renewal in the CS_MANUAL_MAKE_PAYMENT flow.
     */
    private fun nextClicked() {
        val productPaymentRequest = dataHolder!!.productPaymentRequest
        val billingFlowType = dataHolder!!.billingFlowType

        if (productPaymentRequest != null
            && productPaymentRequest.ccRequest != null
            && productPaymentRequest.ccRequest!!.isSaveCreditCard
        ) {
            showAgreement()
        } else {
            // Null means neither radio button has been clicked and no manual preselection happened
            // in taxesRetrieved.
            if (dataHolder?.renewalType == null) {
                showAutoRenewalError()
            } else if (dataHolder?.renewalType == CsRenewalType.AUTO
                && productPaymentRequest != null
                && productPaymentRequest.ccRequest != null
                && !productPaymentRequest.ccRequest!!.isSaveCreditCard
            ) {
                showSaveCardError()
            } else if (dataHolder?.renewalType == CsRenewalType.AUTO) {
                showAgreement()
            } else if (dataHolder?.renewalType == CsRenewalType.MANUAL
                && billingFlowType != ACBillingFlowType.CS_MANUAL_MAKE_PAYMENT
                && productPaymentRequest == null
            ) {
                showAgreement()
            } else {
                processPayment(null)
            }
        }
    }

    /**
     * Plain platform dialog explaining the payment options; its only button just dismisses it.
     */
    private fun paymentOptionsInfoClicked() {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setMessage(R.string.csp_payment_options_page_info_popup_text)
        dialogBuilder.setPositiveButton(R.string.popup_ok_button) { dialog, i -> dialog.dismiss() }

        val dialog = dialogBuilder.create()
        dialog.show()
    }


    /**
     * Builds the payment request and submits it. When no request was prepared earlier, a new one
     * is made and filled from the stored card. In that case verbiageReferenceCode is not attached,
     * because saveAgreement has already saved the agreement under that code. The code is attached
     * only when a card request already exists.
     */
    private fun processPayment(verbiageReferenceCode: String?) {
        val contactInfo = GlobalDataUtil.getInstance(requireContext()).contactInfo
        if (contactInfo == null) {
            Log.e(ProductActivity.TAG, "ERROR: Contact info is now null, user needs to relogin")
            (requireActivity() as BaseActivity?)?.logout(null)
            return
        }
        val minMax = dataHolder!!.paymentFeeMinMax
        val bi: BillingInfo = dataHolder!!.billingInfo

        // A null productPaymentRequest means the user is paying with the stored card; a fresh
        // request object is built for it below.
        var ppr = dataHolder!!.productPaymentRequest
        if (ppr == null) {
            ppr = ProductPaymentRequest()
        }

        val sp = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)

        val rateAmount: Double
        val subscriptionId: Long

        // For a renewal, the subscription id is sent as the card reference id. A new subscription
        // sends 0 and takes its rate from the chosen rate structure.
        if (dataHolder?.subscription != null) {
            rateAmount = dataHolder?.subscription!!.rateAmount
            subscriptionId = dataHolder?.subscription!!.subscriptionId
        } else {
            rateAmount = dataHolder?.rateStruct?.rateAmount ?: 0.00
            subscriptionId = 0
        }

        val totalAmount = dataHolder?.totalAmount ?: 0.00
        val totalTaxes = dataHolder?.totalTaxes ?: 0.00

        val pir = ppr.PaymentInRequest()
        // totalAmount comes from the tax response and includes taxes, while paymentAmount is only
        // the base rate. Both fall back to 0.00 if taxes were never fetched.
        pir.totalAmount = totalAmount
        pir.paymentAmount = rateAmount
        // paymentTypeId is turned into an Int through its string form.
        pir.paymentTypeId = ("" + minMax.paymentTypeId).toInt()
        pir.feeAmount = minMax.feeAmt
        pir.cardProcessingFeeAmount = minMax.cardProcessingFeeAmt
        pir.salesTax = totalTaxes
        pir.setfName(bi.firstname)
        pir.setlName(bi.lastname)
        pir.address1 = bi.address1
        pir.address2 = bi.address2
        pir.city = bi.city
        pir.state = bi.state
        pir.postal = bi.zip
        pir.phNumber = contactInfo.phoneNumber
        pir.dialCode = contactInfo.dialCode
        pir.isoCountryCode = bi.isoCountryCode
        // The payment source defaults to the auto code and is switched to the manual code only if
        // the manual radio button is checked at submit time.
        pir.paymentSource = "ACCALLSUBAUT"

        if (binding!!.manual.isChecked) {
            pir.paymentSource = "ACCALLSUBMAN"
        }

        pir.creditCardReferenceId = subscriptionId

        ppr.contactId = "" + contactInfo.contactId
        ppr.accountId = "" + sp.accountId
        ppr.acctType = LegacyAccountType.ADVANCE_CONNECT.code
        ppr.emailAddress = contactInfo.emailAddress
        ppr.relationshipId = "1"
        ppr.paymentInRequest = pir

        // Without a card request, the card details are copied from the stored payment info held in
        // the data holder.
        if (ppr.ccRequest == null) {
            val ccpi = dataHolder!!.storedPaymentInfo
            val ccr = ppr.CcRequest()
            ccr.setCardCVV(ccpi.creditCardDs)
            ccr.setCardExpiryMth(ccpi.creditCardExpireMonth)
            ccr.setCardExpiryYr(ccpi.creditCardExpireYear)

            val cc = ccpi.creditCardNumber
            ccr.setCreditCardNumber(cc)
            ppr.ccRequest = ccr
        } else {
            ppr.verbiageReferenceCode = verbiageReferenceCode
        }

        // Attaches the session id held by the ThreatMetrix utility class as the transaction
        // request id.
        ppr.paymentInRequest.transactionRequestID = ThreatMetrix.SESSION_ID

        // Disabled before the call so a second tap cannot send another payment while the request
        // is in flight.
        enableNext(false)

        val epls = object : ProductProcessPaymentService() {
            override fun fail(response: ProductPaymentResponse) {
                showEndpointError(activity, response)
            }

            // After a successful charge, a manual renewal in the CS_MANUAL_MAKE_PAYMENT flow
            // updates the existing subscription. Every other case creates one, passing along the
            // payment post id from this response.
            override fun pass(response: ProductPaymentResponse) {
                if (response.errorCode == 0) {
                    if (binding!!.manual.isChecked && dataHolder?.billingFlowType == ACBillingFlowType.CS_MANUAL_MAKE_PAYMENT) {
                        renewManualSubscription(ppr, response)
                    } else {
                        subscribe(ppr, response)
                    }
                } else {
                    fail(response)
                }
            }
        }
        epls.execute(requireContext(), ppr, binding!!.progressBar)
    }

    /**
     * Updates an existing subscription after its manual renewal payment succeeded. It requires
     * dataHolder.subscription to be set, because the !! below throws otherwise. The payment amount
     * is the rate plus both fees; for example, 10.00 + 2.25 = 12.25.
     */
    private fun renewManualSubscription(
        request: ProductPaymentRequest,
        response: ProductPaymentResponse
    ) {
        val contactInfo = GlobalDataUtil.getInstance(requireContext()).contactInfo
        if (contactInfo == null) {
            Log.e(ConfirmAPTPFragment.TAG, "ERROR: Contact info is now null, user needs to relogin")
            (activity as BaseActivity?)?.logout(null)
            return
        }

        val serviceProduct =
            contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)

        val subscription: CsSubscription = dataHolder!!.subscription!!
        val paymentFeeMinMax = dataHolder!!.paymentFeeMinMax
        val transactionFee = paymentFeeMinMax.feeAmt + paymentFeeMinMax.cardProcessingFeeAmt

        val updRequest = CsUpdateSubscriptionRequest()
        updRequest.accountId = serviceProduct.accountId
        updRequest.subscriptionId = subscription.subscriptionId
        updRequest.paymentPostId = response.result?.paymentPostId
        // Falls back to the "CSP" service group when the subscription has none.
        updRequest.serviceGroupCode = subscription.serviceGroupCode ?: "CSP"
        updRequest.zipCode = contactInfo.postalCode
        updRequest.renewalTypeCode = CsRenewalType.MANUAL
        updRequest.paymentAmount = subscription.rateAmount + transactionFee
        updRequest.facilityName = subscription.facilityName
        updRequest.planName = subscription.name
        updRequest.rateAmount = subscription.rateAmount
        updRequest.agencyFeeAmount = subscription.agencyFeeAmount
        updRequest.transactionFee = transactionFee
        updRequest.isoCountryCode = contactInfo.isoCountryCode

        // The last four card digits come from the stored card, or are cut from the number entered
        // this time. That number must have at least four characters; for example, a 16-character
        // number yields characters 12 to 15.
        if (request.ccRequest == null) {
            updRequest.ccLastFourNums = dataHolder!!.storedPaymentInfo.creditCardLast4Nr
        } else {
            val ccNum = request.ccRequest!!.creditCardNumber!!
            updRequest.ccLastFourNums = ccNum.substring(ccNum.length - 4)
        }

        val cusService: CSUpdateSubscriptionService = object : CSUpdateSubscriptionService() {
            override fun pass(response: CsUpdateSubscriptionResponse) {
                if (response.errorCode == 0) {
                    LogUtil.debug(ConfirmAPTPFragment.TAG, "Subscribe Completed!")
                    subscriptionCreated()
                } else {
                    fail(response)
                }
            }
        }
        cusService.execute(requireContext(), updRequest, binding!!.progressBar)
    }

    /**
     * Records the accepted agreement for the stored-card path, then continues to processPayment
     * with the same code. Next is disabled during the call and turned back on if saving fails, so
     * the user can try again.
     */
    private fun saveAgreement(verbiageReferenceCode: String) {
        enableNext(false)

        val contactInfo = GlobalDataUtil.getInstance(activity).contactInfo
        if (contactInfo == null) {
            Log.e(ConfirmAPTPFragment.TAG, "ERROR: Contact info is now null, user needs to relogin")
            (activity as BaseActivity?)?.logout(null)
            return
        }

        val sp = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)

        val request = SaveAgreementRequest()
        request.accountId = sp.accountId
        request.verbiageReferenceCode = verbiageReferenceCode
        request.paymentSource = "ACCALLSUBAUT"

        // Unlike processPayment, this chooses the source from the stored renewal type rather than
        // the radio button state.
        if (dataHolder?.renewalType == CsRenewalType.MANUAL) {
            request.paymentSource = "ACCALLSUBMAN"
        }

        val endpointHandler = EndpointHandler(activity)
        endpointHandler.request = request
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.SAVE_AGREEMENT,
            binding!!.progressBar,
            object : EndpointListener<BaseResponse>() {
                override fun fail(response: BaseResponse) {
                    LogUtil.debug(ConfirmAPTPFragment.TAG, "Save Agreement Fail!")
                    showEndpointError(activity, response)
                    enableNext(true)
                }

                override fun pass(response: BaseResponse) {
                    if (response.errorCode == 0) {
                        LogUtil.debug(ConfirmAPTPFragment.TAG, "Save Agreement Completed!")
                        processPayment(verbiageReferenceCode)
                    } else {
                        fail(response)
                    }
                }
            })
    }

    /**
     * Rebuilds both expand labels and the shared details panel from the two flags. The panel is
     * hidden first and shown only if one flag is set; the adapter is switched to that list and the
     * panel title is changed to match. Each click handler flips its own flag, clears the other and
     * calls this method again, so opening one panel closes the other.
     */
    private fun setupDetails() {
        binding!!.detailsHolder.visibility = View.GONE

        if (subscriptionDetailsExpanded) {
            val detailsType = SUBSCRIPTION_DETAILS
            displayExpandCollapse(detailsType, collapse)
            binding!!.detailsTitle.text =
                getString(R.string.csp_payment_options_page_cost_details_title)
            (binding!!.recyclerView.adapter as DetailsAdapter?)!!.setViewType(
                detailsType
            )
            binding!!.detailsHolder.visibility = View.VISIBLE
        } else {
            displayExpandCollapse(SUBSCRIPTION_DETAILS, expand)
        }

        binding!!.subscriptionDetailsExpand.setOnClickListener {
            subscriptionDetailsExpanded = !subscriptionDetailsExpanded
            taxDetailExpanded = false
            setupDetails()
        }

        if (taxDetailExpanded) {
            val detailsType = TAX_DETAILS
            displayExpandCollapse(detailsType, collapse)
            binding!!.detailsTitle.text =
                getString(R.string.csp_payment_options_page_taxes_details_title)
            (binding!!.recyclerView.adapter as DetailsAdapter?)!!.setViewType(
                detailsType
            )
            binding!!.detailsHolder.visibility = View.VISIBLE
        } else {
            displayExpandCollapse(TAX_DETAILS, expand)
        }

        binding!!.taxDetailsExpand.setOnClickListener {
            taxDetailExpanded = !taxDetailExpanded
            subscriptionDetailsExpanded = false
            setupDetails()
        }
    }

    /**
     * Before building the agreement data, copies the subscription's pricing description and id
     * into the holder; a new subscription gets id 0. The agreement screen's result is handled in
     * onActivityResult under requestCodeAgreement. Nothing happens when dataHolder is null.
     */
    private fun showAgreement() {
        dataHolder?.also { holder ->
            holder.pricingDescription = holder.subscription?.pricingDescription
            holder.subscriptionId =
                holder.subscription?.subscriptionId ?: 0L
            val agreementDataHolder: AgreementDataHolder = COFUtil.getACAgreementDataHolder(
                requireContext(), holder
            )
            val cofAgreementIntent = Intent(activity, AgreementActivity::class.java)
            cofAgreementIntent.putExtra(AgreementDataHolder.AGREEMENT_DATA_HOLDER, agreementDataHolder)
            startActivityForResult(cofAgreementIntent, AgreementActivity.requestCodeAgreement)
        }
    }

    /**
     * Tells the user to pick a renewal option first; both callbacks are empty, so dismissing it
     * changes nothing.
     */
    private fun showAutoRenewalError() {
        val dialog = EmDialog(context, object : SimpleCallback {
            override fun callback1() {
            }

            override fun callback2() {
            }
        })
        dialog.setTitle(
            getString(R.string.csp_payment_options_page_select_option_popup_title),
            EmDialog.TitleStyle.RED
        )
        dialog.setMessage(getString(R.string.csp_payment_options_page_select_option_popup_text))
        dialog.setButton(
            getString(R.string.popup_ok_button),
            EmDialog.ButtonConfig.BUTTON_DARK_RED
        )
        dialog.show()
    }

    /**
     * Shown for auto-renewal with a newly entered card that is not marked to be saved.
     */
    private fun showSaveCardError() {
        val dialog = EmDialog(context, object : SimpleCallback {
            override fun callback1() {
            }

            override fun callback2() {
            }
        })

        dialog.setTitle(
            getString(R.string.csp_payment_options_page_save_card_needed_popup_title),
            EmDialog.TitleStyle.RED
        )
        dialog.setMessage(getString(R.string.csp_payment_options_page_save_card_needed_popup_text))
        dialog.setButton(
            getString(R.string.popup_ok_button),
            EmDialog.ButtonConfig.BUTTON_DARK_RED
        )
        dialog.show()
    }

    /**
     * Creates the subscription after the payment succeeded, linking it through the payment post
     * id. For a renewal, most fields come from the existing subscription, and the renewal type is
     * the user's choice if one was made, otherwise the subscription's own. For a new subscription,
     * fields come from the plan and rate structure; subscriptionId stays 0 and agency fee 0.00. In
     * both cases the payment amount is the rate plus the transaction fee.
     */
    private fun subscribe(
        request: ProductPaymentRequest,
        response: ProductPaymentResponse
    ) {
        val contactInfo = GlobalDataUtil.getInstance(requireContext()).contactInfo
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout()
            return
        }
        val crequest = CsCreateSubscriptionRequest()
        val paymentFeeMinMax = dataHolder!!.paymentFeeMinMax

        val transactionFee = paymentFeeMinMax.feeAmt + paymentFeeMinMax.cardProcessingFeeAmt

        var facilityId: String?
        var serviceGroupCode: String?
        var name: String?
        var phone: String?
        var dialCode: String?
        var rateStructId: Long?
        var renewalTypeCode: CsRenewalType?
        var agencyFeeAmount = 0.00
        var pricingCategory: String?
        var facilityName: String?
        var transactionAmount: Double
        var rateAmount = 0.00
        var subscriptionId = 0L
        if (dataHolder?.subscription != null) {
            facilityId = dataHolder!!.subscription!!.facilityId
            serviceGroupCode = dataHolder!!.subscription!!.serviceGroupCode
            phone = dataHolder!!.subscription!!.phoneNumber ?: ""
            dialCode = dataHolder!!.subscription!!.dialCode ?: ""
            rateStructId = dataHolder!!.subscription!!.rateStructId
            pricingCategory = dataHolder!!.subscription!!.pricingCategory
            facilityName = dataHolder!!.subscription!!.facilityName
            renewalTypeCode = dataHolder?.renewalType ?: dataHolder!!.subscription!!.renewalTypeCode

            transactionAmount = dataHolder?.subscription!!.rateAmount + transactionFee

            // Plan name, rate and agency fee come from the selected rate structure
            name = dataHolder?.rateStruct?.planName
            rateAmount = dataHolder?.rateStruct?.rateAmount ?: 0.00
            agencyFeeAmount = dataHolder?.rateStruct?.agencyFeeAmount ?: 0.00
            subscriptionId = dataHolder!!.subscription!!.subscriptionId
        } else {
            facilityId = dataHolder?.subscriptionPlan?.facilityId
            serviceGroupCode = dataHolder?.subscriptionPlan?.serviceGroupCode
            phone = dataHolder?.phone
            dialCode = dataHolder?.phoneDialCode
            rateStructId = dataHolder?.rateStruct?.id
            name = dataHolder?.rateStruct?.planName
            renewalTypeCode = dataHolder?.renewalType
            rateAmount = dataHolder?.rateStruct?.rateAmount ?: 0.00
            pricingCategory = dataHolder?.rateStruct?.pricingCategory
            transactionAmount = rateAmount + transactionFee
            facilityName = dataHolder?.subscriptionPlan?.facilityName
        }

        crequest.setAccountId(request.accountId)
        crequest.setSubscriptionId(subscriptionId)
        crequest.setFacilityId(facilityId)
        crequest.setPaymentPostId(response.result.paymentPostId)
        crequest.setServiceGroupCode(serviceGroupCode)
        crequest.setPhoneNumber(phone)
        crequest.setDialCode(dialCode)
        crequest.rateStructId = rateStructId.toString()
        crequest.setPricingCategory(pricingCategory)
        crequest.setRenewalTypeCode(renewalTypeCode?.name)
        crequest.setZipCode(contactInfo.postalCode)
        crequest.setPaymentAmount(transactionAmount)

        crequest.setFacilityName(facilityName)
        crequest.setTransactionFee(transactionFee)
        crequest.setPlanName(name)
        crequest.setRateAmount(rateAmount)
        crequest.setAgencyFeeAmount(agencyFeeAmount)
        crequest.isoCountryCode = contactInfo.isoCountryCode

        // Same last-four rule as in renewManualSubscription: stored card digits, or the final four
        // characters of the entered number.
        if (request.ccRequest == null) {
            crequest.ccLastFourNums = dataHolder!!.storedPaymentInfo.creditCardLast4Nr
        } else {
            val ccNum = request.ccRequest!!.creditCardNumber!!
            crequest.ccLastFourNums = ccNum.substring(ccNum.length - 4)
        }

        val service: CSCreateSubscriptionService = object : CSCreateSubscriptionService() {
            override fun fail(response: CsCreateSubscriptionResponse) {
                showEndpointError(activity, response)
            }

            override fun pass(response: CsCreateSubscriptionResponse) {
                if (response.errorCode == 0) {
                    subscriptionCreated()
                } else {
                    fail(response)
                }
            }
        }
        service.execute(requireContext(), crequest, binding!!.progressBar)
    }

    /**
     * Final step of both the create and update paths. It clears the back stack and opens the
     * completion screen with the billing flow type. FLAG_ACTIVITY_FORWARD_RESULT passes any
     * pending result of the host activity on to that screen, and the host is finished so Back
     * cannot return here.
     */
    private fun subscriptionCreated() {
        clearBackStack()

        if (dataHolder != null) {
            val intent =
                Intent(activity, CsSubscribeCompleteActivity::class.java)
            intent.putExtra(
                "billingFlowType", dataHolder?.billingFlowType
            )
            intent.setFlags(
                Intent.FLAG_ACTIVITY_FORWARD_RESULT
            )
            startActivity(intent)
            if (!requireActivity().isFinishing()) {
                requireActivity().finish()
            }
        }
    }

    /**
     * Fills the screen once taxes are known. The shown subscription cost is the rate plus the
     * transaction fee, and the breakdown splits it into base rate (rate minus agency fee), agency
     * fee and transaction fee. For example, rate 10.00, agency 1.00 and fee 2.25 give rows 9.00,
     * 1.00 and 2.25 and a shown cost of 12.25.
     */
    private fun taxesRetrieved() {
        val paymentFeeMinMax = dataHolder!!.paymentFeeMinMax
        val transactionFee = paymentFeeMinMax.feeAmt + paymentFeeMinMax.cardProcessingFeeAmt

        val subscriptionCost: Double
        val agencyFee: Double
        val pricingDesc: String?
        if (dataHolder?.subscription != null) {
            subscriptionCost = dataHolder?.subscription!!.rateAmount
            agencyFee = dataHolder?.subscription!!.agencyFeeAmount
            pricingDesc = dataHolder?.subscription!!.pricingDescription
        } else {
            subscriptionCost = dataHolder?.rateStruct?.rateAmount ?: 0.00
            agencyFee = dataHolder?.rateStruct?.agencyFeeAmount ?: 0.00
            pricingDesc = dataHolder?.rateStruct?.pricingDescription
        }

        val totalAmount = dataHolder?.totalAmount ?: 0.00

        binding!!.subscription.text = pricingDesc
        binding!!.subscriptionCost.text =
            decimalFormat.format(subscriptionCost + transactionFee)

        val totalTaxes = dataHolder?.totalTaxes ?: 0.00

        // The taxes row is hidden when the total tax is zero or was never returned.
        if (totalTaxes > 0) {
            binding!!.taxesHolder.visibility = View.VISIBLE
            binding!!.taxes.text = decimalFormat.format(totalTaxes)
        } else {
            binding!!.taxesHolder.visibility = View.GONE
        }
        binding!!.total.text = decimalFormat.format(totalAmount)

        var detail = CsGetTaxResponse().Detail()
        subscriptionDetailsList.clear()
        detail.description =
            getString(R.string.csp_payment_options_page_base_subscription_rate_label)
        detail.taxAmount = subscriptionCost - agencyFee
        subscriptionDetailsList.add(detail)

        detail = CsGetTaxResponse().Detail()
        detail.description = getString(R.string.csp_payment_options_page_agency_fee_label)
        detail.taxAmount = agencyFee
        subscriptionDetailsList.add(detail)

        detail = CsGetTaxResponse().Detail()
        detail.description =
            getString(R.string.csp_payment_options_page_transaction_fee_label)
        detail.taxAmount = transactionFee
        subscriptionDetailsList.add(detail)

        // Tax rows are replaced with the response detail; if the response had none, the list stays
        // empty.
        taxDetailList.clear()
        val taxDetails = dataHolder?.taxDetails
        if (taxDetails != null) {
            taxDetailList.addAll(taxDetails)
        }

        // Clicking a radio button records the renewal type and enables Next; nextClicked relies on
        // this being set.
        binding!!.auto.setOnClickListener {
            dataHolder?.renewalType = CsRenewalType.AUTO
            enableNext(true)
        };
        binding!!.manual.setOnClickListener {
            dataHolder?.renewalType = CsRenewalType.MANUAL
            enableNext(true)
        };

        // Pre-selects the renewal option. A new subscription starts with nothing picked and Next
        // off. An auto subscription also starts with nothing picked. A manual one whose end date
        // has not passed is pre-checked as manual and enabled. Setting isChecked does not run the
        // click listener, so the renewal type and Next are set here directly.
        if (dataHolder?.subscription == null) {
            enableNext(false)
        } else {
            when (dataHolder?.subscription?.renewalTypeCode) {
                CsRenewalType.AUTO -> {
                    binding!!.auto.isChecked = false
                    binding!!.manual.isChecked = false
                }
                CsRenewalType.MANUAL -> {
                    if (CSPUtil.isDateInThePast(dataHolder?.subscription?.endDate)) {
                        binding!!.auto.isChecked = false
                        binding!!.manual.isChecked = false
                    } else {
                        binding!!.manual.isChecked = true
                        dataHolder?.renewalType = CsRenewalType.MANUAL
                        enableNext(true)
                    }
                }
                else -> {
                }
            }
        }
        binding!!.paymentOptionsInfo.setOnClickListener { paymentOptionsInfoClicked() }

        setupDetails()
    }

    /**
     * Handles the agreement screen's result. An accepted result with a non-empty
     * verbiageReferenceCode continues the purchase: the stored-card path saves the agreement
     * first, and the new-card path pays directly with the code. An accepted result without a code
     * shows an error dialog, and any other result shows the not-accepted dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == AgreementActivity.requestCodeAgreement) {
            if (resultCode == AgreementActivity.resultCodeAccepted) {
                if (data != null && data.hasExtra("verbiageReferenceCode")
                    && "" != data.getStringExtra("verbiageReferenceCode")
                ) {
                    val vrc = data.getStringExtra("verbiageReferenceCode") ?: ""
                    if (dataHolder!!.productPaymentRequest == null) saveAgreement(vrc)
                    else processPayment(vrc)
                    return
                }
                DialogUtil.getCustomDialog(
                    requireContext(),
                    resources.getString(R.string.cof_agreement_error_title),
                    resources.getString(R.string.cof_agreement_error_message)
                ).show()
            } else {
                agreementNotAccepted()
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.next -> nextClicked()
        }
    }

    /**
     * Reads the data holder that newInstance stored under "dataHolder". If it is missing, an error
     * is logged and the fragment pops itself off the back stack unless the activity is already
     * finishing. It also opts into menu callbacks so onPrepareOptionsMenu can run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting CsConfirmSubscriptionFragment")
        dataHolder =
            requireArguments().getSerializable("dataHolder") as CsDataHolder?
        if (dataHolder == null) {
            LogUtil.error(TAG, "Error no data holder passed in")
            if (!requireActivity().isFinishing()) {
                parentFragmentManager.popBackStack()
            }
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCsconfirmsubBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Hides the menu_amelia item, when present, while this screen is shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.menu_amelia)
        if (item != null) {
            item.isVisible = false
        }
    }

    /**
     * Sets up the details list, then starts the tax request with Next disabled and the radio
     * buttons hidden until taxes return. Without fee data the method stops after the list setup,
     * so no tax request is made.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv = binding!!.recyclerView
        rv.setHasFixedSize(false)
        rv.isNestedScrollingEnabled = false
        val llm = LinearLayoutManager(requireContext())
        llm.orientation = LinearLayoutManager.VERTICAL
        rv.layoutManager = llm
        rv.adapter = DetailsAdapter()

        binding!!.detailsHolder.visibility = View.GONE

        if (dataHolder?.paymentFeeMinMax == null) {
            return
        }

        enableNext(false)
        getTaxes()

        binding!!.radioButtonsGroup.visibility = View.GONE

        displayExpandCollapse(SUBSCRIPTION_DETAILS, expand)
        displayExpandCollapse(TAX_DETAILS, expand)

        // For a renewal, the top label and button text depend on the subscription's current
        // renewal type; other types keep the layout's default text.
        if (dataHolder?.subscription != null) {
            when (dataHolder?.subscription?.renewalTypeCode) {
                CsRenewalType.AUTO -> {
                    binding!!.topLabel.text =
                        getString(R.string.csp_payment_options_page_top_label);
                    binding!!.next.text =
                        getString(R.string.csp_payment_options_page_subscribe_button);
                }
                CsRenewalType.MANUAL -> {
                    binding!!.topLabel.text =
                        getString(R.string.csp_payment_options_page_renew_top_label);
                    binding!!.next.text =
                        getString(R.string.csp_payment_options_page_renew_button);
                }
                else -> {
                }
            }
        }
    }

    /**
     * One adapter serves both breakdown panels. viewType picks whether rows and the item count
     * come from the subscription list or the tax list, and setViewType redraws every row when
     * setupDetails switches panels.
     */
    private inner class DetailsAdapter() : RecyclerView.Adapter<DetailsAdapter.ViewHolder>() {
        private lateinit var binding: CsconfirmsubDetailsRowBinding
        private var viewType = SUBSCRIPTION_DETAILS

        inner class ViewHolder(val binding: CsconfirmsubDetailsRowBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * Both lists are built with non-null entries, so the !! below holds as long as only this
         * class fills them.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val binding: CsconfirmsubDetailsRowBinding = holder.binding
            var detail: CsGetTaxResponse.Detail? = null

            if (viewType == SUBSCRIPTION_DETAILS) {
                detail = subscriptionDetailsList[position]
            } else {
                detail = taxDetailList[position]
            }

            binding.description.text = detail!!.description
            binding.taxAmount.text = decimalFormat.format(detail.taxAmount)
        }

        /**
         * Inflates a row with the fragment's layoutInflater; the viewType argument is not used
         * because the adapter's own field picks the list.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            binding = CsconfirmsubDetailsRowBinding.inflate(layoutInflater)
            return ViewHolder(binding)
        }

        override fun getItemCount() =
            if (viewType == SUBSCRIPTION_DETAILS) subscriptionDetailsList.size else taxDetailList.size

        fun setViewType(viewType: Int) {
            this.viewType = viewType
            notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Stores the holder as a Serializable under "dataHolder", the same key onCreate reads
         * back.
         */
        fun newInstance(dataHolder: ACDataHolder?): CsConfirmSubscriptionFragment {
            val fragment = CsConfirmSubscriptionFragment()
            val args = Bundle()
            args.putSerializable("dataHolder", dataHolder)
            fragment.arguments = args
            return fragment
        }

        /**
         * Values passed to displayExpandCollapse and DetailsAdapter to choose which panel or list
         * is meant.
         */
        val SUBSCRIPTION_DETAILS = 0
        private const val TAX_DETAILS = 1

        /**
         * Markers that replace the {expand} placeholder in the two label strings: plus while a
         * panel is closed, minus while it is open.
         */
        private const val expand = "(+)"
        private const val collapse = "(-)"
    }
}
