/*
 * Shows one call subscription and lets the user unsubscribe, switch between auto and manual
 * renewal, make a payment or resubscribe. onCreate loads the subscription by id, and
 * displaySubscription fills the views and points the main button and the two renewal options at
 * the flow that fits the subscription's state. Each flow chains asynchronous service calls whose
 * pass callbacks start the next step: cancel reasons lead to unsubscribe, phone linking leads to a
 * plan check, and payment info leads to the agreement screen or the billing screen. The
 * subscription and dataHolder fields are shared by every flow; subscription must be loaded before
 * any handler runs, and dataHolder is rebuilt when a child screen is started. Child screens report
 * back through onActivityResult, which saves the agreement, updates the subscription or closes
 * this screen.
 */
package com.calrilor.videoclient.activity.callsubscription

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.AgreementActivity
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.controls.EmDialog
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.databinding.ActivityCsSubscriptionBinding
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.CreditCardPaymentInfoResponse
import com.calrilor.videoclient.domain.advanceconnect.ACAddAuthPhoneRequest
import com.calrilor.videoclient.domain.advanceconnect.ACAddAuthPhoneResponse
import com.calrilor.videoclient.domain.advanceconnect.PhoneNumber
import com.calrilor.videoclient.domain.agreements.AgreementDataHolder
import com.calrilor.videoclient.domain.agreements.SaveAgreementRequest
import com.calrilor.videoclient.domain.callsubscription.CsCancelReason
import com.calrilor.videoclient.domain.callsubscription.CsCancelReasonsResponse
import com.calrilor.videoclient.domain.callsubscription.CsDataHolder
import com.calrilor.videoclient.domain.callsubscription.CsSubscription
import com.calrilor.videoclient.domain.callsubscription.CsSubscriptionDetailsResponse
import com.calrilor.videoclient.domain.callsubscription.CsSubscriptionPlan
import com.calrilor.videoclient.domain.callsubscription.CsSubscriptionPlansResponse
import com.calrilor.videoclient.domain.callsubscription.CsSubscriptionsResponse
import com.calrilor.videoclient.domain.callsubscription.CsUnsubscribeRequest
import com.calrilor.videoclient.domain.callsubscription.CsUpdateSubscriptionRequest
import com.calrilor.videoclient.domain.callsubscription.CsUpdateSubscriptionResponse
import com.calrilor.videoclient.domain.enums.ACBillingFlowType
import com.calrilor.videoclient.domain.enums.CsRenewalType
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.payment.CreditCardPaymentInfo
import com.calrilor.videoclient.fragment.advanceconnect.ConfirmAPTPFragment
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.services.endpoint.ACAddPhoneService
import com.calrilor.videoclient.services.endpoint.CSCancelReasonsService
import com.calrilor.videoclient.services.endpoint.CSSubscriptionDetailService
import com.calrilor.videoclient.services.endpoint.CSSubscriptionPlansService
import com.calrilor.videoclient.services.endpoint.CSSubscriptionsService
import com.calrilor.videoclient.services.endpoint.CSUnsubscribeService
import com.calrilor.videoclient.services.endpoint.CSUpdateSubscriptionService
import com.calrilor.videoclient.services.endpoint.PaymentInfoService
import com.calrilor.videoclient.utils.COFUtil
import com.calrilor.videoclient.utils.CSPUtil
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.PhoneUtil

class CsSubscriptionActivity : BaseActivity(), View.OnClickListener {

    private val TAG: String = CsSubscriptionActivity::class.java.simpleName

    /**
     * Flow state handed to the signup and agreement screens. goToBillingPage and showAgreement
     * replace it with a fresh instance, and onActivityResult, saveAgreement and subscribe read it
     * back, so those readers see the holder from the most recently started flow.
     */
    private var dataHolder = CsDataHolder()
    /**
     * Assigned only from service responses in getSubscription and getSubscriptions. Every click
     * handler reads it, and that works because the scroll view holding those controls stays hidden
     * until displaySubscription has run.
     */
    lateinit var subscription: CsSubscription
    private lateinit var binding: ActivityCsSubscriptionBinding
    /**
     * Kept as a field so the unsubscribe dialog's own callbacks can read its spinner position and
     * dismiss it. It holds the dialog most recently built by autoUnsubscribe.
     */
    var globalDialog: EmDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting CsSubscriptionActivity")

        binding = ActivityCsSubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val tb = binding.callSubscriptionActivityToolbar.root
        displayToolBar(tb, true, R.string.adco_navigation_bar_title)

        // Kept hidden until displaySubscription finishes, so no control can be tapped before
        // subscription is set.
        binding.scrollView.visibility = View.GONE

        // A missing extra reads as 0, which the check below treats as no subscription, so the
        // screen closes.
        val subscriptionId = intent.getLongExtra("subscriptionId", 0)
        if (subscriptionId != 0L) {
            getSubscription(subscriptionId)

            // The info listener is attached only on the path that goes on to load a subscription.
            binding.autoManualInfo.setOnClickListener { autoManualInfoClicked() }
        } else {
            // No subscription selected, we should never get here.
            LogUtil.debug(TAG, "Error no subscriptionp passed in")
            finish()
        }
    }

    /**
     * Runs when the agreement screen returns anything other than accepted. It shows a dismissible
     * notice and reloads the subscription list, so displaySubscription checks the renewal option
     * again from the server's renewalTypeCode instead of leaving the option the user just tapped.
     */
    private fun agreementNotAccepted() {
        val title = resources.getString(R.string.csp_payment_options_page_cof_cancel_popup_title)
        val button = resources.getString(R.string.popup_ok_button)
        val message = resources.getString(R.string.csp_payment_options_page_cof_cancel_popup_text)

        val dialog = EmDialog(this, null)
        dialog.setCancelable(true)
        dialog.setTitle(title, EmDialog.TitleStyle.RED)
        dialog.setMessage(message)
        dialog.setButton(button, EmDialog.ButtonConfig.PLAIN_TEXT_BLUE)
        dialog.show()

        getSubscriptions()
    }

    /**
     * The toolbar's up arrow acts like the system back action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Required by View.OnClickListener, but no view id is handled. Every control on this screen
     * gets its own lambda listener in onCreate or displaySubscription instead.
     */
    override fun onClick(view: View) {
        when (view.id) {
            else -> {
            }
        }
    }

    /**
     * Refreshes the screen by fetching the account's whole subscription list and keeping the entry
     * whose subscriptionId matches the current one. It is used after failures and after a declined
     * agreement. A null or empty list, or no matching entry, leaves both the screen and the
     * blocking overlay unchanged.
     */
    private fun getSubscriptions() {
        val contactInfo = GlobalDataUtil.getInstance(this).contactInfo
        if (contactInfo == null) {
            LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout(null)
            return
        }

        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)
        object : CSSubscriptionsService() {
            public override fun pass(response: CsSubscriptionsResponse) {
                if (response.resultList != null && response.resultList.isNotEmpty()) {
                    // Find it
                    val tmpSub =
                        response.resultList.find { it.subscriptionId == subscription.subscriptionId }
                    if (tmpSub != null) {
                        subscription = tmpSub

                        displaySubscription()
                        showBlockingProgress(false)
                    }
                }
            }
        }.execute(this, serviceProduct.accountId, binding.progressBar)
    }

    /**
     * Initial load: fetches one subscription by its id and renders it. If the contact info is gone
     * the user is logged out. If the account has no ADVANCE_CONNECT service product, the method
     * returns and the screen stays hidden.
     */
    private fun getSubscription(subscriptionId: Long) {
        val contactInfo = GlobalDataUtil.getInstance(this).contactInfo
        if (contactInfo == null) {
            LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout(null)
            return
        }

        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)

        serviceProduct ?: return

        object : CSSubscriptionDetailService() {
            public override fun pass(response: CsSubscriptionDetailsResponse) {
                // A null result leaves the scroll view hidden, because only displaySubscription
                // makes it visible.
                if (response.result != null) {
                    subscription = response.result

                    displaySubscription()
                }
            }
        }.execute(
            this,
            serviceProduct.accountId,
            subscriptionId,
            binding.progressBar
        )
    }

    /**
     * Fills the views from subscription and decides what the main button does. It runs again on
     * each refresh, so every listener is reassigned each time. Enabled flags set to false and
     * visibility set to GONE in this method are not set back by any later call.
     */
    private fun displaySubscription() {
        binding.facility.text = subscription.facilityName
        binding.plan.text = subscription.pricingDescription
        binding.callsRemaining.text = subscription.remainingCallCount.toString()

        // Formats with the dial code when there is one and falls back to the plain format if
        // formatPhoneNumber returns null. With no phone number at all, the field is set to null
        // text.
        var phoneNumber: String? = null
        if (subscription.phoneNumber != null) {
            phoneNumber = if (subscription.dialCode != null) {
                PhoneUtil.formatPhoneNumber(subscription.dialCode, subscription.phoneNumber)
                    ?: PhoneUtil.formatPhoneNumberWithoutDialCode("", subscription.phoneNumber)
            } else {
                PhoneUtil.formatPhoneNumberWithoutDialCode("", subscription.phoneNumber)
            }
        }
        binding.phone.text = phoneNumber

        val renewalType = subscription.renewalTypeCode
        // Subscribed means neither expired nor cancelled. For example, expired=false and
        // cancelled=true gives false, which counts as not subscribed for the button choice and the
        // remaining-calls row.
        val isSubscribed = (!subscription.expired && !subscription.cancelled)
        val endDate = subscription.endDate
        val facilityDisabled = subscription.facilityDisabled
        val facilityDisabledMessage = subscription.facilityDisabledMessage
        var expired = false

        // AUTO with no end date makes the button unsubscribe. AUTO with an end date offers
        // resubscribe and locks both options. MANUAL while subscribed offers payment, and MANUAL
        // otherwise offers resubscribe. Any other renewal type leaves the button's text and
        // listener as they were.
        when (renewalType) {
            CsRenewalType.AUTO -> {
                if (endDate == null) {
                    binding.button.text =
                        getString(R.string.csp_manage_a_subscription_page_unsubscribe_button)
                    binding.button.setOnClickListener { autoUnsubscribe() }
                } else {
                    binding.button.text =
                        getString(R.string.csp_manage_a_subscription_page_resubscribe_button)
                    binding.auto.isEnabled = false
                    binding.manual.isEnabled = false

                    binding.button.setOnClickListener { addAuthNumber(CsRenewalType.AUTO) }
                }
            }

            CsRenewalType.MANUAL -> {
                if (isSubscribed) {
                    binding.button.text =
                        getString(R.string.csp_manage_a_subscription_page_make_payment_button)
                    binding.button.setOnClickListener { manualMakePayment() }
                } else {
                    // A local flag that only marks the resubscribe branch, so the non-renewable
                    // check below keeps the resubscribe button visible.
                    expired = true

                    binding.button.text =
                        getString(R.string.csp_manage_a_subscription_page_resubscribe_button)
                    binding.auto.isEnabled = false
                    binding.manual.isEnabled = false

                    binding.button.setOnClickListener { addAuthNumber(CsRenewalType.MANUAL) }
                }

                // A non-renewable manual plan locks both options. If it is still subscribed, the
                // payment button is hidden as well. For example, renewable=false with
                // isSubscribed=true hides the button, while renewable=false on an expired or
                // cancelled plan keeps Resubscribe showing.
                if (!subscription.renewable) {
                    binding.auto.isEnabled = false
                    binding.manual.isEnabled = false
                    if (!expired) {
                        binding.button.visibility = View.GONE
                    }
                }
            }

            else -> {}
        }

        // Show expire date
        binding.expireDate.text = subscription.expiredDesc

        // Select the current renewal type
        when (subscription.renewalTypeCode) {
            CsRenewalType.AUTO -> {
                binding.auto.isChecked = true
            }

            CsRenewalType.MANUAL -> {
                binding.manual.isChecked = true
            }

            else -> {}
        }

        // Set clicks
        binding.auto.setOnClickListener { manualToAuto() }
        // Together with the auto listener above, a tap on either option always opens a
        // confirmation, even when that option is already the selected one. Cancelling in that
        // dialog checks the previous option again.
        binding.manual.setOnClickListener { autoToManual() }

        // Facility disabled
        if (facilityDisabled) {
            // Runs after the button logic above, so a disabled facility overrides whatever was
            // chosen there. It hides every action and shows the facility's message in a dialog.
            binding.button.visibility = View.GONE
            binding.auto.visibility = View.GONE
            binding.manual.visibility = View.GONE

            DialogUtil.showSPPDisabledFacility(this, facilityDisabledMessage)
        }

        // Manual will generate next month when paying before end of renewal date
        if (isSubscribed && subscription.renewalTypeCode == CsRenewalType.MANUAL && !subscription.renewable) {
            // Shown only for a manual plan that is still active but not renewable, which is the
            // same case in which the payment button was hidden above.
            binding.stackedSubscription.visibility = View.VISIBLE
        }

        // Calls remaining
        if (!isSubscribed) {
            // The remaining-calls count is hidden for an expired or cancelled subscription.
            binding.callsRemainingHolder.visibility = View.GONE
        }

        // Revealed last, once all of the state above has been applied.
        binding.scrollView.visibility = View.VISIBLE
    }

    // ----------------------- //
    // Auto and Manual section //
    // ----------------------- //

    private fun autoToManual() {
        // Confirms a switch from auto to manual renewal. The first button checks auto again to
        // undo the tap. The second button starts the CS_AUTO_TO_MANUAL flow through
        // getPaymentInfo, which goes on to the agreement screen or the billing page.
        val title =
            getString(R.string.csp_manage_a_subscription_page_change_type_confirmation_title)
        val message = getString(R.string.csp_manage_a_subscription_page_manual_confirmation_text)

        val dialog = EmDialog(this, object : SimpleCallback {
            override fun callback1() {
                // Reselect auto
                binding.auto.isChecked = true
            }

            override fun callback2() {
                // Check payments first
                getPaymentInfo(ACBillingFlowType.CS_AUTO_TO_MANUAL)
            }
        })

        dialog.setTitle(title, EmDialog.TitleStyle.BLUE)
        dialog.setMessage(message)
        dialog.setButtons(
            getString(R.string.popup_cancel_button),
            EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
            getString(R.string.popup_confirm_button),
            EmDialog.ButtonConfig.BUTTON_BLUE
        )
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Mirror of autoToManual for the CS_MANUAL_TO_AUTO flow; its cancel button checks manual
     * again.
     */
    private fun manualToAuto() {
        val title =
            getString(R.string.csp_manage_a_subscription_page_change_type_confirmation_title)
        val message = getString(R.string.csp_manage_a_subscription_page_auto_confirmation_text)

        val dialog = EmDialog(this, object : SimpleCallback {
            override fun callback1() {
                // Reselect manual
                binding.manual.isChecked = true
            }

            override fun callback2() {
                getPaymentInfo(ACBillingFlowType.CS_MANUAL_TO_AUTO)
            }
        })

        dialog.setTitle(title, EmDialog.TitleStyle.BLUE)
        dialog.setMessage(message)
        dialog.setButtons(
            getString(R.string.popup_cancel_button),
            EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
            getString(R.string.popup_confirm_button),
            EmDialog.ButtonConfig.BUTTON_BLUE
        )
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Loads the cancellation reasons first, then shows a dialog whose spinner lists their
     * descriptions. The request goes out through autoUnsubscribeConfirmed only after the user
     * picks a real reason and confirms. A null or empty reason list shows no dialog at all.
     */
    private fun autoUnsubscribe() {
        object : CSCancelReasonsService() {

            public override fun pass(response: CsCancelReasonsResponse) {
                if (response.resultList != null && response.resultList.isNotEmpty()) {
                    // Pass into structure for spinner
                    val list: MutableList<String> = mutableListOf()
                    for (res in response.resultList) {
                        // Entries without a description appear as Unknown instead of being
                        // dropped, so spinner positions stay aligned with resultList.
                        list.add(res.settingGroupDesc ?: "Unknown")
                    }

                    // Set the text
                    val title =
                        getString(R.string.csp_manage_a_subscription_page_unsubscribe_popup_title)
                    val message =
                        getString(R.string.csp_manage_a_subscription_page_unsubscribe_popup_text)
                    // Fills the {facilityName} placeholder in the resource text, using Unknown
                    // when the facility has no name.
                    val fullMessage =
                        message.replace("{facilityName}", subscription.facilityName ?: "Unknown")

                    // Set listener for spinner clicks
                    globalDialog = EmDialog(this@CsSubscriptionActivity, object : SimpleCallback {
                        override fun callback1() {
                            // Dismiss
                            globalDialog?.dismiss()
                        }

                        override fun callback2() {
                            // A missing dialog counts as position 0, the prompt, so the
                            // confirmation is refused. For example, with three reasons, choosing
                            // position 2 sends resultList[1].
                            val index = globalDialog?.spinnerPosition ?: 0

                            // They selected an actual reason, then continue
                            if (index != 0) {
                                // Position 0 is the prompt, so reason i is at position i + 1.
                                autoUnsubscribeConfirmed(response.resultList[index - 1])

                                // Dismiss the dialog
                                globalDialog?.dismiss()
                            } else {
                                // Display what went wrong
                                Toast.makeText(
                                    this@CsSubscriptionActivity,
                                    getString(R.string.csp_manage_a_subscription_page_select_reason_for_unsubscribe),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    })

                    globalDialog?.setTitle(title, EmDialog.TitleStyle.BLUE)
                    globalDialog?.setMessage(fullMessage)
                    globalDialog?.setButtons(
                        getString(R.string.popup_cancel_button),
                        EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
                        getString(R.string.popup_confirm_button),
                        EmDialog.ButtonConfig.BUTTON_BLUE
                    )
                    globalDialog?.setCancelable(false)
                    // The placeholder text passed here is the prompt that sits at spinner position
                    // 0, which is why the callback subtracts one.
                    globalDialog?.setSpinner(
                        this@CsSubscriptionActivity,
                        getString(R.string.csp_manage_a_subscription_page_unsubscribe_reason_placeholder),
                        list
                    )
                    globalDialog?.show()
                }
            }
        }.execute(this, binding.progressBar)
    }

    /**
     * Sends the unsubscribe request for the chosen reason, including the facility, the plan name
     * and nextBillingDate as the expiry date. On success the completion screen opens with
     * CS_UNSUBSCRIBE. On failure the base failure handling runs and the blocking overlay is
     * removed.
     */
    fun autoUnsubscribeConfirmed(reason: CsCancelReason) {
        val contactInfo = GlobalDataUtil.getInstance(this).contactInfo
        if (contactInfo == null) {
            LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout(null)
            return
        }

        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)

        // Show blocking progress
        showBlockingProgress(true)

        val request = CsUnsubscribeRequest()
        request.accountId = serviceProduct.accountId
        request.subscriptionId = subscription.subscriptionId
        // A reason without a code is sent as an empty string.
        request.reasonCode = reason.settingGroupCode ?: ""
        request.facilityName = subscription.facilityName
        request.expiryDate = subscription.nextBillingDate
        request.planName = subscription.name

        object : CSUnsubscribeService() {
            public override fun fail(response: BaseResponse) {
                super.fail(response)
                showBlockingProgress(false)
            }

            public override fun pass(response: BaseResponse) {
                val intent =
                    Intent(this@CsSubscriptionActivity, CsSubscribeCompleteActivity::class.java)
                intent.putExtra("billingFlowType", ACBillingFlowType.CS_UNSUBSCRIBE)
                // The completion screen's result comes back to onActivityResult, where
                // RESULT_CODE_COMPLETED closes this screen.
                startActivityForResult(intent, 0)
            }
        }.execute(this, request, binding.progressBar)
    }

    /**
     * Reached from addAuthNumber for an AUTO subscription once the phone is linked. It ends in
     * getSubscriptionPlans with CS_AUTO_RESUBSCRIBE, either directly or after the warning dialog's
     * confirm button. The dialog's cancel button does nothing further.
     */
    private fun autoResubscribe() {
        // Check the expire date
        if (CSPUtil.isDateInThePast(subscription.endDate)) {
            // Expired, no warning needed
            getSubscriptionPlans(ACBillingFlowType.CS_AUTO_RESUBSCRIBE)
        } else {
            // Not expired, give them a warning that they will change date ranges
            val dialog = EmDialog(this, object : SimpleCallback {
                override fun callback1() {
                }

                override fun callback2() {
                    getSubscriptionPlans(ACBillingFlowType.CS_AUTO_RESUBSCRIBE)
                }
            })

            dialog.setTitle(
                getString(R.string.csp_manage_a_subscription_page_resubscribe_popup_title),
                EmDialog.TitleStyle.BLUE
            )
            dialog.setMessage(getString(R.string.csp_manage_a_subscription_page_resubscribe_popup_text))
            dialog.setButtons(
                getString(R.string.popup_cancel_button),
                EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
                getString(R.string.popup_confirm_button),
                EmDialog.ButtonConfig.BUTTON_BLUE
            )
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * Reached from addAuthNumber for a MANUAL subscription that is not expired. In that branch the
     * subscription was not subscribed, so it must be cancelled. The user confirms before the plan
     * check starts.
     */
    private fun manualCancelledResubscribe() {
        val dialog = EmDialog(this, object : SimpleCallback {
            override fun callback1() {
                // Dismiss the dialog
            }

            override fun callback2() {
                getSubscriptionPlans(ACBillingFlowType.CS_MANUAL_RESUBSCRIBE)
            }
        })

        dialog.setTitle(
            getString(R.string.csp_manage_a_subscription_page_resubscribe_popup_title),
            EmDialog.TitleStyle.BLUE
        )
        dialog.setMessage(getString(R.string.csp_manage_a_subscription_page_resubscribe_canceled_subscription_popup_text))
        dialog.setButtons(
            getString(R.string.popup_cancel_button),
            EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
            getString(R.string.popup_confirm_button),
            EmDialog.ButtonConfig.BUTTON_BLUE
        )
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * An expired manual subscription goes to the plan check with no confirmation.
     */
    private fun manualExpiredResubscribe() {
        getSubscriptionPlans(ACBillingFlowType.CS_MANUAL_RESUBSCRIBE)
    }

    /**
     * Payment also checks first that the plan is still offered, and only then fetches the payment
     * info.
     */
    private fun manualMakePayment() {
        getSubscriptionPlans(ACBillingFlowType.CS_MANUAL_MAKE_PAYMENT)
    }

    /**
     * Checks that the subscription's plan is still offered. It fetches the plans for the
     * subscription's facility and phone, and the first plan whose rateStruct contains an id equal
     * to subscription.rateStructId is the match. With a match, payment goes to getPaymentInfo,
     * resubscribe goes to addPhoneToAdvanceConnectAccount and any other type goes straight to the
     * billing page. With no match, showMissingPlan explains why.
     */
    private fun getSubscriptionPlans(type: ACBillingFlowType) {
        val contactInfo = GlobalDataUtil.getInstance(this).contactInfo
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout(null)
            return
        }

        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)

        // A missing facility id, phone number or dial code is sent as an empty string.
        val facilityId = subscription.facilityId ?: ""
        val phoneNumber = subscription.phoneNumber ?: ""
        val accountId = serviceProduct.accountId
        val dialCode = subscription.dialCode ?: ""

        object : CSSubscriptionPlansService() {
            public override fun pass(plans: List<CsSubscriptionPlan>, response: CsSubscriptionPlansResponse) {
                var selectedPlan: CsSubscriptionPlan? = null
                for (plan in plans) {
                    if (plan.rateStruct != null) {
                        // Plans with a null rateStruct are skipped. For example, a rateStructId of
                        // 7 matches the first plan whose rateStruct holds an entry with id 7, and
                        // the loop stops there.
                        if (plan.rateStruct.any { it.id == subscription.rateStructId }) {
                            selectedPlan = plan
                            break
                        }
                    }
                }

                // See if we have this plan available
                if (selectedPlan != null) {
                    when (type) {
                        ACBillingFlowType.CS_MANUAL_MAKE_PAYMENT -> {
                            getPaymentInfo(ACBillingFlowType.CS_MANUAL_MAKE_PAYMENT)
                        }

                        ACBillingFlowType.CS_MANUAL_RESUBSCRIBE,
                        ACBillingFlowType.CS_AUTO_RESUBSCRIBE -> {
                            addPhoneToAdvanceConnectAccount(type)
                        }

                        else -> {
                            goToBillingPage(type)
                        }
                    }

                } else {
                    // This plan was discontinued, show a warning
                    showMissingPlan(type, response)
                }
            }
        }.execute(
            this,
            facilityId,
            phoneNumber,
            dialCode,
            accountId,
            binding.progressBar
        )
    }

    /**
     * Shows a dialog when a plan is not found
     *
     * @param type The billingFlowType passed
     * @param response The response passed in from the service
     */
    internal fun showMissingPlan(type: ACBillingFlowType, response: CsSubscriptionPlansResponse) {
        // Only payment and the two resubscribe flows have a discontinued-plan message. Any other
        // type falls back to showing the service response's errors.
        var message: Int? = null
        when (type) {
            ACBillingFlowType.CS_MANUAL_MAKE_PAYMENT -> message =
                R.string.csp_manage_a_subscription_page_pay_plan_discontinued

            ACBillingFlowType.CS_AUTO_RESUBSCRIBE,
            ACBillingFlowType.CS_MANUAL_RESUBSCRIBE -> message =
                R.string.csp_manage_a_subscription_page_resubscribe_plan_discontinued

            else -> {}
        }

        if (message == null) {
            showEndpointErrors(response)
        } else {
            // Show what went wrong
            val title =
                getString(R.string.csp_manage_a_subscription_page_discontinued_plan_popup_title)
            val messageText = getString(message)

            // Both callbacks are empty, so the OK button starts no further step in any flow.
            val dialog = EmDialog(this, object : SimpleCallback {
                override fun callback1() {
                }

                override fun callback2() {
                }
            })

            dialog.setTitle(title, EmDialog.TitleStyle.BLUE)
            dialog.setMessage(messageText)
            dialog.setButton(getString(R.string.popup_ok_button), EmDialog.ButtonConfig.BUTTON_BLUE)
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * Shows a single-button AlertDialog with the info text; OK only dismisses it.
     */
    private fun autoManualInfoClicked() {
        val message =
            AlertDialog.Builder(this)
        message.setMessage(R.string.csp_payment_options_page_info_popup_text)
        message.setPositiveButton(
            R.string.popup_ok_button
        ) { dialog, _ -> dialog.dismiss() }
        message.create().show()
    }

    /**
     * Links the subscription phone to the CSP Account,
     * then resubscribes
     */
    private fun addAuthNumber(renewalType: CsRenewalType) {
        // Entry point of the resubscribe button. The request links subscription.phoneNumber,
        // together with the subscription's own dialCode, to the account.
        val contactInfo = GlobalDataUtil.getInstance(this).contactInfo
        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout(null)
            return
        }

        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)

        val advanceConnectRequest = ACAddAuthPhoneRequest()
        val phoneNumber =
            PhoneNumber()
        // toInt narrows the account id to fit the Int field of PhoneNumber.
        phoneNumber.accountId = serviceProduct.accountId.toInt()
        phoneNumber.btn = subscription.phoneNumber
        phoneNumber.areaofService = subscription.dialCode
        val phoneNumberArrayList = arrayListOf(phoneNumber)
        advanceConnectRequest.authorizedPhones = phoneNumberArrayList

        object : ACAddPhoneService() {
            public override fun pass(acAddAuthPhoneResponse: ACAddAuthPhoneResponse) {
                // Error code 700 stops the flow and shows the server's errorMsg. Any other code
                // continues to the resubscribe step that matches renewalType.
                if (acAddAuthPhoneResponse.errorCode == 700) {
                    val builder =
                        AlertDialog.Builder(this@CsSubscriptionActivity)
                    builder.setTitle(getString(R.string.error_popup_title))
                        .setMessage(acAddAuthPhoneResponse.errorMsg)
                        .setPositiveButton(R.string.popup_ok_button) { dialog, _ ->
                            dialog.dismiss()
                        }
                    builder.create().show()
                } else {
                    // MANUAL splits on expired: an expired subscription goes straight to the
                    // plans, while any other asks the user first. AUTO goes through
                    // autoResubscribe. The resubscribe path later calls
                    // addPhoneToAdvanceConnectAccount, which sends a link request again using the
                    // contact's isoCountryCode.
                    if (renewalType == CsRenewalType.MANUAL) {
                        // And resubscribe
                        if (subscription.expired) {
                            manualExpiredResubscribe()
                        } else {
                            manualCancelledResubscribe()
                        }
                    } else if (renewalType == CsRenewalType.AUTO) {
                        autoResubscribe()
                    }
                }
            }
        }.execute(this, advanceConnectRequest, binding.progressBar)
    }

    /**
     * Looks up the account's stored card. When a card number is on file, the two renewal-type
     * switches go to showAgreement. Every other flow, or an account with no card, goes to
     * goToBillingPage. A nonzero errorCode is routed to fail, which only logs, so the flow stops
     * there.
     */
    internal fun getPaymentInfo(type: ACBillingFlowType) {
        val contactInfo = GlobalDataUtil.getInstance(this).contactInfo
        if (contactInfo == null) {
            LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout(null)
            return
        }

        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)

        object : PaymentInfoService() {
            public override fun fail(response: CreditCardPaymentInfoResponse) {
                LogUtil.debug(TAG, "PaymentInfo Fail!")
            }

            public override fun pass(creditCardPaymentInfoResponse: CreditCardPaymentInfoResponse) {
                if (creditCardPaymentInfoResponse.errorCode == 0) {
                    LogUtil.debug(TAG, "PaymentInfo Completed!")

                    // Check if card is saved
                    val creditCardPaymentInfo = creditCardPaymentInfoResponse.result
                    if (creditCardPaymentInfo.creditCardNumber != null) {
                        // We will want to pass through some of the prior data
                        when (type) {
                            ACBillingFlowType.CS_AUTO_TO_MANUAL, ACBillingFlowType.CS_MANUAL_TO_AUTO -> {
                                showAgreement(type, creditCardPaymentInfo)
                            }

                            else -> {
                                // Other flows go straight to billing page
                                goToBillingPage(type)
                            }
                        }
                    } else {
                        // No card, go straight to billing page
                        goToBillingPage(type)
                    }
                } else {
                    fail(creditCardPaymentInfoResponse)
                }
            }
        }.execute(this, serviceProduct.accountId.toString(), binding.progressBar)
    }

    /**
     * Opens CsSignupActivity directly at its billing page, with a fresh holder carrying the
     * subscription and the flow type. Replacing dataHolder here drops any fields an earlier
     * showAgreement had set.
     */
    internal fun goToBillingPage(type: ACBillingFlowType) {
        dataHolder = CsDataHolder()
        dataHolder.skipToPage = CsDataHolder.SKIP_TO_PAGE.BILLING
        dataHolder.subscription = subscription
        dataHolder.billingFlowType = type

        val intent = Intent(this, CsSignupActivity::class.java)
        intent.putExtra("dataHolder", dataHolder)
        startActivityForResult(intent, 0)
    }

    /**
     * Links the phone to the Advance Connect account,
     * then goes to the billing page
     */
    internal fun addPhoneToAdvanceConnectAccount(type: ACBillingFlowType) {
        // With no contact info this method returns without logging out, so the flow simply stops.
        val contactInfo = GlobalDataUtil.getInstance(this).contactInfo
        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            return
        }

        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)

        val advanceConnectRequest = ACAddAuthPhoneRequest()
        val phoneNumber =
            PhoneNumber()
        phoneNumber.accountId = serviceProduct.accountId.toInt()
        phoneNumber.btn = subscription.phoneNumber ?: ""
        // areaofService is taken from the contact's isoCountryCode here, whereas addAuthNumber
        // sends the subscription's dialCode.
        phoneNumber.areaofService = contactInfo.isoCountryCode

        val phoneNumberArrayList = arrayListOf(phoneNumber)
        advanceConnectRequest.authorizedPhones = phoneNumberArrayList

        object : ACAddPhoneService() {
            /**
             * The response is not inspected; any pass result opens the billing page.
             */
            public override fun pass(acAddAuthPhoneResponse: ACAddAuthPhoneResponse) {
                // Go straight to billing page
                goToBillingPage(type)
            }
        }.execute(this, advanceConnectRequest, binding.progressBar)

    }

    /**
     * Called when a card is on file to change the renewal type;
     * the user has to sign the agreement first
     *
     * @param type
     * @param creditCardPaymentInfo
     */
    private fun showAgreement(
        type: ACBillingFlowType,
        creditCardPaymentInfo: CreditCardPaymentInfo?
    ) {
        // Builds a fresh holder for a renewal-type switch when a card is on file. It carries the
        // stored card, the target renewal type and the subscription's pricing description and id,
        // and COFUtil turns it into the agreement screen's data. The result returns to
        // onActivityResult under requestCodeAgreement.
        dataHolder = CsDataHolder()
        dataHolder.subscription = subscription
        dataHolder.billingFlowType = type
        dataHolder.storedPaymentInfo = creditCardPaymentInfo
        dataHolder.cardOnFileDetailList = creditCardPaymentInfo?.cardOnFileDetailList

        // Set the type of renewal
        dataHolder.renewalType = CsRenewalType.AUTO
        // The target type is read from the option that is checked, which is the one the user just
        // confirmed. For example, confirming manual leaves manual checked, so the holder gets
        // MANUAL.
        if (binding.manual.isChecked) {
            dataHolder.renewalType = CsRenewalType.MANUAL
        }

        // Set subscription values
        dataHolder.pricingDescription = subscription.pricingDescription
        dataHolder.subscriptionId = subscription.subscriptionId

        // Now get the user to sign the agreement
        val adco = COFUtil.getACAgreementDataHolder(
            this,
            dataHolder
        )

        val intent = Intent(this, AgreementActivity::class.java)
        intent.putExtra(AgreementDataHolder.AGREEMENT_DATA_HOLDER, adco)
        startActivityForResult(intent, AgreementActivity.requestCodeAgreement)
    }

    /**
     * Handles three kinds of result: the agreement screen's answer, a return from the billing
     * screen in the CS_MANUAL_TO_AUTO flow, and RESULT_CODE_COMPLETED from any other child screen,
     * which closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AgreementActivity.requestCodeAgreement) {
            if (resultCode == AgreementActivity.resultCodeAccepted) {
                // A reference code is required to go on. When the extra is missing, or equals this
                // initial empty value, the agreement error dialog is shown and nothing is saved or
                // sent.
                var referenceCode: String? = ""

                // Allows the server to record that the user has acknowledged the agreement
                if (data != null && data.hasExtra("verbiageReferenceCode")
                    && (referenceCode != data.getStringExtra("verbiageReferenceCode"))
                ) {
                    referenceCode = data.getStringExtra("verbiageReferenceCode")

                    // With no payment request in the holder, saveAgreement runs first and calls
                    // subscribe when it succeeds. With a payment request, subscribe runs directly.
                    if (dataHolder.productPaymentRequest == null) {
                        // No payment to make, just sign
                        saveAgreement(referenceCode ?: "")
                    } else {
                        // Make payment
                        subscribe()
                    }
                } else {
                    DialogUtil.getCustomDialog(
                        this,
                        resources.getString(R.string.cof_agreement_error_title),
                        resources.getString(R.string.cof_agreement_error_message)
                    ).show()
                }
            } else {
                agreementNotAccepted()
            }
        } else {
            // Refresh our current subscription, since we came from adding a credit card
            if (resultCode == Activity.RESULT_OK && dataHolder.billingFlowType == ACBillingFlowType.CS_MANUAL_TO_AUTO) {
                // dataHolder is the holder goToBillingPage built, so its billingFlowType tells
                // which flow has just returned.
                subscribe() // Just update the subscription with auto billing
            } else {
                // Any other result, including RESULT_OK from other flows, leaves this screen open
                // unless it equals RESULT_CODE_COMPLETED.
                if (resultCode == RESULT_CODE_COMPLETED) {
                    finish()
                }
            }
        }
    }

    /**
     * Shows the blocking progress page
     *
     * @param isShown
     */
    private fun showBlockingProgress(isShown: Boolean) {
        binding.processing.visibility = if (isShown) View.VISIBLE else View.GONE
    }

    /**
     * Records the signed agreement on the server for this subscription, with the payment source
     * chosen by dataHolder.renewalType. On success it calls subscribe. A failure, including a
     * nonzero errorCode in pass, shows the error and reloads the subscription through
     * getSubscriptions, which hides the overlay once the subscription is found.
     */
    private fun saveAgreement(verbiageReferenceCode: String) {
        showBlockingProgress(true)

        val contactInfo = GlobalDataUtil.getInstance(this).contactInfo
        if (contactInfo == null) {
            LogUtil.error(
                ConfirmAPTPFragment.TAG,
                "ERROR: Contact info is now null, user needs to relogin"
            )
            logout(null)
            return
        }

        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)

        val saveAgreementRequest =
            SaveAgreementRequest()
        saveAgreementRequest.accountId = serviceProduct.accountId
        saveAgreementRequest.verbiageReferenceCode = verbiageReferenceCode
        saveAgreementRequest.referenceId = subscription.subscriptionId.toString()
        // Defaults to the auto payment source and switches to the manual one when the holder's
        // renewal type is MANUAL.
        saveAgreementRequest.paymentSource = "ACCALLSUBAUT"
        if (dataHolder.renewalType == CsRenewalType.MANUAL) {
            saveAgreementRequest.paymentSource = "ACCALLSUBMAN"
        }

        val saveAgreementEndpoint = EndpointHandler(this)
        saveAgreementEndpoint.setRequest(saveAgreementRequest)
        saveAgreementEndpoint.getEndpoint(
            EndpointHandler.Endpoint.SAVE_AGREEMENT,
            binding.progressBar,
            object :
                EndpointListener<BaseResponse>() {
                public override fun pass(baseResponse: BaseResponse) {
                    if (baseResponse.errorCode == 0) {
                        LogUtil.debug(ConfirmAPTPFragment.TAG, "Save Agreement Completed!")

                        // Now that we have the user signature, you can subscribe
                        subscribe()
                    } else {
                        fail(baseResponse)
                    }
                }

                override fun fail(baseResponse: BaseResponse) {
                    LogUtil.debug(ConfirmAPTPFragment.TAG, "Save Agreement Fail!")

                    // Show the error
                    showEndpointError(this@CsSubscriptionActivity, baseResponse)
                    getSubscriptions()
                }
            })
    }

    /**
     * Sends the subscription update. The renewal type becomes AUTO only in the CS_MANUAL_TO_AUTO
     * flow and MANUAL in every other flow, and the plan name, rate and agency fee are copied from
     * subscription. Success opens the completion screen with the flow type, while a failure or a
     * nonzero errorCode reloads the subscription.
     */
    private fun subscribe() {
        val contactInfo = GlobalDataUtil.getInstance(this).contactInfo
        if (contactInfo == null) {
            LogUtil.error(
                ConfirmAPTPFragment.TAG,
                "ERROR: Contact info is now null, user needs to relogin"
            )
            logout(null)
            return
        }

        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)

        // Check if we need to change to auto pay, and if so, do it here
        val csUpdateSubscriptionRequest =
            CsUpdateSubscriptionRequest()
        csUpdateSubscriptionRequest.accountId = serviceProduct.accountId
        csUpdateSubscriptionRequest.subscriptionId = subscription.subscriptionId
        // Falls back to the service group code CSP when the subscription has none.
        csUpdateSubscriptionRequest.serviceGroupCode = subscription.serviceGroupCode ?: "CSP"
        csUpdateSubscriptionRequest.renewalTypeCode = CsRenewalType.MANUAL
        if (dataHolder.billingFlowType == ACBillingFlowType.CS_MANUAL_TO_AUTO) {
            csUpdateSubscriptionRequest.renewalTypeCode = CsRenewalType.AUTO
        }
        csUpdateSubscriptionRequest.planName = subscription.name
        csUpdateSubscriptionRequest.rateAmount = subscription.rateAmount
        csUpdateSubscriptionRequest.agencyFeeAmount = subscription.agencyFeeAmount

        // Transaction fee is the fee plus the card processing fee, if known
        csUpdateSubscriptionRequest.transactionFee = 0.0
        // The fee is 0.0 when there is no paymentFeeMinMax. Otherwise it is feeAmt plus
        // cardProcessingFeeAmt, for example 1.50 + 0.30 = 1.80. If either amount is null, the !!
        // operator throws a NullPointerException.
        if (dataHolder.paymentFeeMinMax != null) {
            csUpdateSubscriptionRequest.transactionFee =
                dataHolder.paymentFeeMinMax?.feeAmt!! + dataHolder.paymentFeeMinMax?.cardProcessingFeeAmt!!
        }

        object : CSUpdateSubscriptionService() {
            public override fun fail(response: CsUpdateSubscriptionResponse) {
                super.fail(response)
                getSubscriptions()
            }

            public override fun pass(response: CsUpdateSubscriptionResponse) {
                if (response.errorCode == 0) {
                    LogUtil.debug(ConfirmAPTPFragment.TAG, "Subscribe Completed!")

                    // Go to a complete page
                    val intent = Intent(
                        this@CsSubscriptionActivity,
                        CsSubscribeCompleteActivity::class.java
                    )
                    intent.putExtra("billingFlowType", dataHolder.billingFlowType)
                    // The completion screen's result returns to onActivityResult, where
                    // RESULT_CODE_COMPLETED finishes this screen.
                    startActivityForResult(intent, 0)
                } else {
                    fail(response)
                }
            }
        }.execute(this, csUpdateSubscriptionRequest, binding.progressBar)
    }

    companion object {
        /**
         * Compared against child results in onActivityResult; a match finishes this screen.
         */
        val RESULT_CODE_COMPLETED: Int = 1234
    }
}
