/*
 * Runs the confirmation step of a message-package purchase: it fetches fee and tax figures, shows
 * a cost summary with expandable breakdowns, then takes the purchase through agreement, payment
 * and message crediting. Every step reads and writes the one StcDataHolder passed in the
 * arguments, so the fee, tax and total amounts written by earlier calls are the ones later calls
 * send. The calls run in a fixed chain: the min-max fee (only when the holder lacks it), then
 * taxes, then the summary, which is what enables the submit button. Submit leads either to
 * AgreementActivity or straight to payment; after payment the purchase is posted and the back
 * stack is cleared to show the completion screen.
 */
package com.calrilor.videoclient.fragment.texconnect

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.AgreementActivity
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.controls.EmDialog
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.CsconfirmsubDetailsRowBinding
import com.calrilor.videoclient.databinding.FragmentStcconfirmmessagesBinding
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.MinMaxFeeRequest
import com.calrilor.videoclient.domain.agreements.AgreementDataHolder
import com.calrilor.videoclient.domain.agreements.SaveAgreementRequest
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMaxResponse
import com.calrilor.videoclient.domain.textconnect.StcDataHolder
import com.calrilor.videoclient.domain.textconnect.StcGetTaxRequest
import com.calrilor.videoclient.domain.textconnect.StcGetTaxResponse
import com.calrilor.videoclient.domain.textconnect.StcPaymentRequest
import com.calrilor.videoclient.domain.textconnect.StcPaymentResponse
import com.calrilor.videoclient.domain.textconnect.StcPurchaseMessagesRequest
import com.calrilor.videoclient.domain.textconnect.StcPurchaseMessagesResponse
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.fragment.advanceconnect.ConfirmAPTPFragment
import com.calrilor.videoclient.fragment.billing.BillingInfoFragment
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.services.endpoint.StcGetTaxService
import com.calrilor.videoclient.services.endpoint.StcPurchaseMessagesService
import com.calrilor.videoclient.utils.COFUtil
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.ThreatMetrix
import java.util.ArrayList
import java.util.Calendar

/**
 * Also acts as the click listener for the submit button, but enableNext attaches it only once the
 * tax summary has been drawn.
 */
class StcConfirmMessagesFragment : SupportFragment(), View.OnClickListener {
    val TAG = StcConfirmMessagesFragment::class.java.simpleName

    companion object {
        /**
         * Serializes the holder into the arguments under "dataHolder", the same key onCreate
         * checks, so the holder is rebuilt from the Bundle when the fragment is recreated.
         */
        fun newInstance(dataHolder: StcDataHolder): StcConfirmMessagesFragment {
            val fragment = StcConfirmMessagesFragment()
            val b = Bundle()
            b.putSerializable("dataHolder", dataHolder)
            fragment.arguments = b
            return fragment
        }

        /**
         * PACKAGE_DETAILS and TAX_DETAILS are used as selectors: displayExpandCollapse uses them
         * to pick which label to rewrite, and DetailsAdapter uses them to pick which list to show.
         */
        val PACKAGE_DETAILS = 0
        private val TAX_DETAILS = 1
        /**
         * Put into the "{expand}" placeholder of the two breakdown labels: "(+)" while a section
         * is closed and "(-)" while it is open.
         */
        private val expand = "(+)"
        private val collapse = "(-)"
    }

    /**
     * Both lists are owned here and read directly by the inner DetailsAdapter; taxesRetrieved
     * clears and refills them before setupDetails tells the adapter which one to draw.
     */
    private val packageDetailsList = ArrayList<StcGetTaxResponse.Detail>()
    private val taxDetailList = ArrayList<StcGetTaxResponse.Detail>()
    private lateinit var binding: FragmentStcconfirmmessagesBinding
    private lateinit var dataHolder: StcDataHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting StcConfirmMessagesFragment")
        // Without a holder there is nothing to show, so the fragment pops the top back stack entry
        // instead of continuing, unless the activity is already finishing.
        if (requireArguments().containsKey("dataHolder")) {
            dataHolder = requireArguments().getSerializable("dataHolder") as StcDataHolder
        } else {
            LogUtil.error(TAG, "Error no data holder passed in")
            if (!requireActivity().isFinishing) {
                parentFragmentManager.popBackStack()
            }
        }

        // Needed so that onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStcconfirmmessagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The RecyclerView only ever shows one of the two short breakdown lists; its item count
        // changes when the section is switched, so fixed size is turned off.
        val recyclerView = binding.recyclerView
        recyclerView.setHasFixedSize(false)
        recyclerView.isNestedScrollingEnabled = false
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        recyclerView.layoutManager = layoutManager
        val adapter = DetailsAdapter()
        recyclerView.adapter = adapter

        // The recharge notice needs both the auto-purchase flag and a threshold; the threshold is
        // put into "{amount}" as plain text, so a threshold of 20 gives "20".
        if (dataHolder.autoPurchase && dataHolder.autoPurchaseThreshold != null) {
            binding.llRechargeOn.visibility = View.VISIBLE
            binding.tvExistingRechargeDesc.setText(
                getString(R.string.stc_payment_summary_page_recharge_on_description)
                    .replace("{amount}", "" + dataHolder.autoPurchaseThreshold, false)
            )
        } else {
            binding.llRechargeOn.visibility = View.GONE
        }
        // The breakdown panel and the submit button stay hidden and disabled until taxesRetrieved
        // has amounts to show.
        binding.detailsHolder.visibility = View.GONE
        enableNext(false)

        // The fee result is cached in the holder, so when the user returns with a filled holder
        // the min-max call is skipped and only taxes are fetched.
        if (dataHolder.paymentFeeMinMax == null) {
            getMinMaxFeeWithSalesTax()
        } else {
            getTaxes()
        }
        // Sets both labels to the closed state right away, before the fee and tax calls that run
        // asynchronously have returned.
        displayExpandCollapse(PACKAGE_DETAILS, expand)
        displayExpandCollapse(TAX_DETAILS, expand)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // findItem can return null when the activity's menu has no such item, so the safe call
        // skips hiding it in that case.
        val item = menu.findItem(R.id.menu_amelia)
        item?.isVisible = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the AgreementActivity launched in showAgreement are handled here;
        // other request codes are passed to super and otherwise ignored.
        if (requestCode == AgreementActivity.requestCodeAgreement) {
            if (resultCode == AgreementActivity.resultCodeAccepted) {
                if (data != null && data.hasExtra("verbiageReferenceCode")) {
                    val verbiageReferenceCode = data.getStringExtra("verbiageReferenceCode")
                    // An empty reference code is treated like a missing one: the same error dialog
                    // is shown and no agreement or payment call is made.
                    if ("" == verbiageReferenceCode) {
                        val dialog = DialogUtil.getCustomDialog(
                            requireContext(),
                            resources.getString(R.string.cof_agreement_error_title),
                            resources.getString(R.string.cof_agreement_error_message)
                        )
                        dialog.show()
                        return
                    }
                    // With no product payment request the agreement must first be saved through
                    // its own endpoint, and saveAgreement then calls processPayment. With a
                    // request present, the code goes straight to payment and passes it the
                    // reference code.
                    if (null == dataHolder.productPaymentRequest) {
                        saveAgreement(verbiageReferenceCode ?: "")
                    } else {
                        processPayment(verbiageReferenceCode ?: "")
                    }
                } else {
                    val dialog = DialogUtil.getCustomDialog(
                        requireContext(),
                        resources.getString(R.string.cof_agreement_error_title),
                        resources.getString(R.string.cof_agreement_error_message)
                    )
                    dialog.show()
                }
            } else {
                // Any result other than accepted, including the user backing out, ends here and
                // only shows a notice; submit stays enabled so the user can try again.
                agreementNotAccepted()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.submit -> nextClicked()
        }
    }

    /**
     * Builds a red-titled, cancelable EmDialog with a single plain blue button; it passes no
     * callback, so closing it triggers nothing further.
     */
    private fun agreementNotAccepted() {
        val title =
            resources.getString(R.string.stc_payment_details_page_cof_cancel_popup_title)
        val button = resources.getString(R.string.popup_ok_button)
        val tMsg = resources.getString(R.string.stc_payment_details_page_cof_cancel_popup_text)
        val emDialog = EmDialog(requireContext(), null)

        emDialog.setCancelable(true)
        emDialog.setTitle(title, EmDialog.TitleStyle.RED)
        emDialog.setMessage(tMsg)
        emDialog.setButton(button!!, EmDialog.ButtonConfig.PLAIN_TEXT_BLUE)
        emDialog.show()
    }

    /**
     * Display value of expand/collapse for details
     */
    private fun displayExpandCollapse(type: Int, value: String) {
        if (type == PACKAGE_DETAILS) {
            binding.packageDetailsExpand.text = HtmlCompat.fromHtml(
                getString(R.string.stc_payment_details_page_package_cost_label)
                    .replace("{expand}", value, false), HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } else if (type == TAX_DETAILS) {
            binding.taxDetailsExpand.text = HtmlCompat.fromHtml(
                getString(R.string.stc_payment_details_page_taxes_label)
                    .replace("{expand}", value, false), HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
    }

    /**
     * When disabled, both the click and touch listeners are removed, so taps do nothing at all
     * rather than being checked later. When enabled, the click listener returns and STouchListener
     * gives the same blue for both states.
     */
    private fun enableNext(enable: Boolean) {
        if (enable) {
            binding.submit.setBackgroundResource(R.color.calrilor_blue)
            binding.submit.setOnClickListener(this)
            STouchListener.setBackground(
                binding.submit, ContextCompat.getColor(
                    requireContext(), R.color.calrilor_blue
                ), ContextCompat.getColor(requireContext(), R.color.calrilor_blue)
            )
        } else {
            binding.submit.setBackgroundResource(R.color.calrilor_green_notclickable)
            binding.submit.setOnClickListener(null)
            binding.submit.setOnTouchListener(null)
        }
    }

    /**
     * Get Minimum and Maximum fee based on site and cardType
     */
    private fun getMinMaxFeeWithSalesTax() {
        val contactInfo = GlobalDataUtil.getInstance(requireContext()).contactInfo
        // A missing contact means the session data is gone, so the user is logged out and the
        // chain stops here.
        if (null == contactInfo) {
            LogUtil.debug(
                BillingInfoFragment.TAG,
                "ERROR: Contact info is now null, user needs to relogin"
            )
            (requireActivity() as BaseActivity).logout(null)
            return
        }
        val accountInfo = contactInfo.getServiceProduct(LegacyAccountType.TEXT_CONNECT)
        val storedPaymentInfo = dataHolder.storedPaymentInfo

        val paymentFeeMinMaxRequest = MinMaxFeeRequest()
        paymentFeeMinMaxRequest.acctId = "" + accountInfo.accountId
        paymentFeeMinMaxRequest.acctType = LegacyAccountType.TEXT_CONNECT
        val stcPackage = dataHolder.stcPackage
        paymentFeeMinMaxRequest.siteId = stcPackage?.feeSiteId
        paymentFeeMinMaxRequest.paymentTypeId = storedPaymentInfo.creditCardTypeId

        val handler = EndpointHandler(requireContext())
        handler.setRequest(paymentFeeMinMaxRequest)
        val endpoint = EndpointHandler.Endpoint.PAYMENTMINMAXWITHSALESTAX
        handler.getEndpoint(
            endpoint,
            binding.progressBar,
            object : EndpointListener<PaymentFeeMinMaxResponse>() {
                override fun fail(response: PaymentFeeMinMaxResponse) {
                    LogUtil.debug(BillingInfoFragment.TAG, "PaymentFeeMinMax Fail!")
                    showEndpointError(requireContext(), response)
                }

                override fun pass(response: PaymentFeeMinMaxResponse) {
                    // A response that arrives through pass but carries a non-zero error code is
                    // routed to fail, so only a zero code moves on to taxes.
                    if (response.errorCode != 0) {
                        fail(response)
                        return
                    }
                    LogUtil.debug(TAG, "PaymentFeeMinMax Completed!")
                    // Only the first entry of resultList is kept; getTaxes, showAgreement and
                    // processPayment all read their fee and card-type values from it later.
                    dataHolder.paymentFeeMinMax = response.resultList[0]
                    getTaxes()
                }
            })
    }

    /**
     * Get the taxes
     */
    private fun getTaxes() {
        val contactInfo = GlobalDataUtil.getInstance(requireContext()).contactInfo
        if (null == contactInfo) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            // Unlike the sibling methods, this one calls the inherited logout() instead of casting
            // the activity to BaseActivity.
            logout()
            return
        }
        val accountInfo = contactInfo.getServiceProduct(LegacyAccountType.TEXT_CONNECT)
        val paymentFeeMinMax = dataHolder.paymentFeeMinMax

        val request = StcGetTaxRequest()
        request.facilityId = dataHolder.contact?.contractId()
        request.accountId = "" + accountInfo.accountId
        request.zipCode = contactInfo.postalCode
        // paymentFeeMinMax is always set by this point: either onViewCreated found it in the
        // holder, or the min-max call stored it before calling here.
        request.feeAmount = paymentFeeMinMax.feeAmt
        request.cardProcessingFeeAmount = paymentFeeMinMax.cardProcessingFeeAmt
        request.isoCountryCode = contactInfo.getIsoCountryCode()
        val stcPackage = dataHolder.stcPackage
        request.packageId = "" + stcPackage?.packageId

        val endpoint = object : StcGetTaxService() {
            override fun pass(response: StcGetTaxResponse) {
                if (response.errorCode == 0) {
                    val result = response.result
                    // When the result is null, the holder keeps whatever totals it held before,
                    // yet taxesRetrieved still runs and enables submit.
                    if (null != result) {
                        dataHolder.totalAmount = result.totalAmount
                        dataHolder.totalTaxes = result.totalTaxes
                        dataHolder.taxDetails = result.detail
                        dataHolder.creditAmount = result.creditAmount
                        dataHolder.feeAmount = result.feeAmount
                    }
                    taxesRetrieved()
                } else {
                    // Calls the fail handler of StcGetTaxService, which this subclass does not
                    // override.
                    fail(response)
                }
            }
        }
        endpoint.execute(requireContext(), request, binding.progressBar)
    }

    /**
     * Display taxes
     */
    private fun taxesRetrieved() {
        val feeAmount = dataHolder.feeAmount
        val stcPackage = dataHolder.stcPackage
        val chargeAmount = stcPackage?.chargeAmount ?: 0.0
        val agencyAmount = stcPackage?.agencyAmount ?: 0.0
        val description = stcPackage?.description
        val totalAmount = dataHolder.totalAmount
        val creditAmount = dataHolder.creditAmount

        // A credit of exactly 0.0 hides the credit row; any other value, negative included, is put
        // into the "{amount}" placeholder.
        if (creditAmount == 0.0) {
            binding.creditHolder.visibility = View.GONE
        } else {
            val creditAmountText = getString(R.string.stc_purchase_message_credit_applied_value)
            binding.creditAmount.text =
                creditAmountText.replace("{amount}", creditAmount.toString(), false)
        }

        binding.messagePackage.text = description

        // The package line adds the transaction fee to the package charge; for example, a charge
        // of 10.0 and a fee of 2.5 shows 12.5 in decimalFormat.
        binding.packageCost.text = decimalFormat.format(chargeAmount + feeAmount)

        val totalTaxes = dataHolder.totalTaxes
        // The tax row appears only for a positive total, so zero or negative taxes hide it.
        if (totalTaxes > 0) {
            binding.taxesHolder.visibility = View.VISIBLE
            binding.taxes.text = decimalFormat.format(totalTaxes)
        } else {
            binding.taxesHolder.visibility = View.GONE
        }
        binding.total.text = decimalFormat.format(totalAmount)

        // The package rows reuse the tax response's Detail type, holding their amounts in the
        // tax-amount field, so one adapter row layout can draw both lists.
        val t = StcGetTaxResponse()
        packageDetailsList.clear()
        var detail: StcGetTaxResponse.Detail = t.Detail()
        detail.setDescription(getString(R.string.stc_payment_details_page_base_package_rate_label))
        // The base rate is the charge less the agency part; for example, a charge of 10.0 with an
        // agency amount of 1.5 gives 8.5. Together with the agency row and the fee row, the three
        // rows add up to the package line above.
        detail.setTaxAmount(chargeAmount - agencyAmount)
        packageDetailsList.add(detail)

        detail = t.Detail()
        detail.setDescription(getString(R.string.stc_payment_details_page_agency_fee_label))
        detail.setTaxAmount(agencyAmount)
        packageDetailsList.add(detail)

        detail = t.Detail()
        detail.setDescription(getString(R.string.stc_payment_details_page_transaction_fee_label))
        detail.setTaxAmount(feeAmount)
        packageDetailsList.add(detail)

        taxDetailList.clear()
        if (null != dataHolder.taxDetails) {
            // The holder's tax details are copied rather than shared, so clearing taxDetailList on
            // a later refresh leaves the holder unchanged.
            taxDetailList.addAll(dataHolder.taxDetails!!)
        }
        setupDetails()

        enableNext(true)
    }

    /**
     * Redraws both sections from the two flags, which are kept mutually exclusive, so one shared
     * panel and RecyclerView serve both breakdowns. It hides the panel first and shows it again
     * only when one of the flags is set.
     */
    private fun setupDetails() {

        binding.detailsHolder.visibility = View.GONE

        if (packageDetailsExpanded) {
            displayExpandCollapse(PACKAGE_DETAILS, collapse)
            binding.detailsTitle.text =
                getString(R.string.stc_payment_details_page_cost_details_title)
            val adapter = binding.recyclerView.adapter as DetailsAdapter
            // setViewType calls notifyDataSetChanged, so switching sections rebuilds the rows from
            // the other list.
            adapter.setViewType(PACKAGE_DETAILS)
            binding.detailsHolder.visibility = View.VISIBLE
        } else {
            displayExpandCollapse(PACKAGE_DETAILS, expand)
        }
        // Each tap flips this section and closes the other, then redraws. For example, tapping
        // taxes while the package section is open sets taxes open and package closed, and the
        // panel then shows the tax list with the tax title.
        binding.packageDetailsExpand.setOnClickListener {
            packageDetailsExpanded = !packageDetailsExpanded
            taxDetailsExpanded = false
            setupDetails()
        }

        if (taxDetailsExpanded) {
            displayExpandCollapse(TAX_DETAILS, collapse)
            binding.detailsTitle.text =
                getString(R.string.stc_payment_details_page_taxes_details_title)
            val adapter = binding.recyclerView.adapter as DetailsAdapter
            adapter.setViewType(TAX_DETAILS)
            binding.detailsHolder.visibility = View.VISIBLE
        } else {
            displayExpandCollapse(TAX_DETAILS, expand)
        }
        // The listeners are set again on every redraw, each time replacing the previous one, so
        // there is only ever one listener per label.
        binding.taxDetailsExpand.setOnClickListener {
            taxDetailsExpanded = !taxDetailsExpanded
            packageDetailsExpanded = false
            setupDetails()
        }
    }

    /**
     * These start closed, and only the label click handlers in setupDetails change them.
     */
    private var packageDetailsExpanded = false
    private var taxDetailsExpanded = false

    /**
     * As an inner class it reads the fragment's two lists directly. Its viewType field, not the
     * RecyclerView view type argument, decides which list is counted and bound.
     */
    private inner class DetailsAdapter : RecyclerView.Adapter<DetailsAdapter.ViewHolder>() {

        private var viewType = PACKAGE_DETAILS
        /**
         * Holds only the most recently inflated row; onBindViewHolder reads each holder's own
         * binding instead.
         */
        private lateinit var binding: CsconfirmsubDetailsRowBinding

        fun setViewType(viewType: Int) {
            this.viewType = viewType
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inflates the row without a parent, so the layout params from the row's root XML are
            // not applied.
            binding = CsconfirmsubDetailsRowBinding.inflate(getLayoutInflater())
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val binding = holder.binding

            // The position is always within the selected list, because getItemCount reports that
            // same list's size under the same viewType.
            val detail = if (viewType == PACKAGE_DETAILS)
                packageDetailsList[position]
            else
                taxDetailList[position]

            binding.description.text = detail.getDescription()
            binding.taxAmount.text = decimalFormat.format(detail.getTaxAmount())
        }

        override fun getItemCount(): Int {
            return if (viewType == PACKAGE_DETAILS)
                packageDetailsList.size
            else
                taxDetailList.size

        }

        inner class ViewHolder(val binding: CsconfirmsubDetailsRowBinding) :
            RecyclerView.ViewHolder(binding.getRoot())
    }

    /**
     * Next button clicked - show the agreement or process the payment
     */
    private fun nextClicked() {
        val request = dataHolder.productPaymentRequest
        if (null != request && null != request.ccRequest && request.ccRequest!!.isSaveCreditCard) {
            showAgreement()
        } else if (dataHolder.autoPurchase && dataHolder.storedPaymentInfo != null) {
            showAgreement()
        } else {
            processPayment(null)
        }
    }

    /**
     * Builds the AgreementDataHolder and starts AgreementActivity for a result that returns
     * through onActivityResult. The local dataHolder shadows the fragment's field, so the
     * fragment's own holder is reached as this.dataHolder.
     */
    private fun showAgreement() {
        // Show the Agreement activity
        var dataHolder: AgreementDataHolder? = null
        if (this.dataHolder.autoPurchase) {
            val stcPackage = this.dataHolder.stcPackage
            val packageDesc = stcPackage?.description
            val facilityName = this.dataHolder.contact?.contractNm()
            // The recharge wording needs both the package description and the facility name; if
            // either is missing, or auto-purchase is off, the general agreement is used instead.
            if (packageDesc != null && facilityName != null) {
                // Recharge agreement
                val packageAgreement =
                    getString(R.string.agreement_page_recharge_connects_description)
                        .replace("{package}", packageDesc, false)
                        .replace("{facility}", facilityName, false)

                dataHolder =
                    COFUtil.getSTCRechargeAgreementDataHolder(requireContext(), packageAgreement)
            }
        }
        if (null == dataHolder) {
            // General agreement
            dataHolder = COFUtil.getSTCAgreementDataHolder(requireContext())
        }
        // Card details come from the newly entered card when one is present, otherwise from the
        // stored card; with neither, the agreement holder carries no card fields.
        if (this.dataHolder.productPaymentRequest != null && this.dataHolder.productPaymentRequest.getCcRequest() != null) {
            val request = this.dataHolder.productPaymentRequest.getCcRequest()
            dataHolder?.creditCardType = this.dataHolder.paymentFeeMinMax.cardProviderName
            val cardNumber = request.getCreditCardNumber()
            // Passes only the characters from index 15 to the end of the card number to the
            // agreement screen.
            dataHolder?.creditCardNum = cardNumber.substring(15)
            val cal = Calendar.getInstance()
            // The day is set to 1 before the month so that the date lands on the first of the
            // expiry month. Calendar months start at zero, so an expiry month of "03" is stored as
            // 2.
            cal[Calendar.DAY_OF_MONTH] = 1
            cal[Calendar.MONTH] = request.getCardExpiryMth().toInt() - 1
            cal[Calendar.YEAR] = request.getCardExpiryYr().toInt()
            dataHolder?.creditCardDate = cal.time
        } else if (this.dataHolder.storedPaymentInfo != null) {
            val storedPaymentInfo = this.dataHolder.storedPaymentInfo
            dataHolder?.creditCardType = storedPaymentInfo.creditCardDs
            dataHolder?.creditCardNum = storedPaymentInfo.getCreditCardNumber().substring(15)
            val cal = Calendar.getInstance()
            cal[Calendar.DAY_OF_MONTH] = 1
            cal[Calendar.MONTH] = storedPaymentInfo.getCreditCardExpireMonth().toInt() - 1
            cal[Calendar.YEAR] = storedPaymentInfo.getCreditCardExpireYear().toInt()
            dataHolder?.creditCardDate = cal.time
        }
        val intent = Intent(activity, AgreementActivity::class.java)
        intent.putExtra(AgreementDataHolder.AGREEMENT_DATA_HOLDER, dataHolder)
        startActivityForResult(intent, AgreementActivity.requestCodeAgreement)
    }

    /**
     * Process save agreement
     */
    private fun saveAgreement(verbiageReferenceCode: String?) {
        enableNext(false)

        val contactInfo = GlobalDataUtil.getInstance(activity).contactInfo
        if (null == contactInfo) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            (requireActivity() as BaseActivity).logout(null)
            return
        }
        val accountInfo = contactInfo.getServiceProduct(LegacyAccountType.TEXT_CONNECT)

        val request = SaveAgreementRequest()
        request.setAccountId(accountInfo.accountId)
        request.setVerbiageReferenceCode(verbiageReferenceCode)
        // The payment source sent depends only on the auto-purchase flag.
        request.setPaymentSource(if (dataHolder.autoPurchase) "UNITRECHARGE" else "ACCALLSUBAUT")

        val handler = EndpointHandler(activity)
        handler.setRequest(request)
        val endpoint = EndpointHandler.Endpoint.SAVE_AGREEMENT
        handler.getEndpoint(endpoint, binding.progressBar, object : EndpointListener<BaseResponse>() {
            override fun fail(response: BaseResponse) {
                LogUtil.debug(ConfirmAPTPFragment.TAG, "Save Agreement Fail!")
                showEndpointError(activity, response)
                // Re-enabling submit lets the user retry; pressing it again opens the agreement
                // screen again.
                enableNext(true)
            }

            override fun pass(response: BaseResponse) {
                if (response.errorCode != 0) {
                    fail(response)
                    return
                }
                LogUtil.debug(ConfirmAPTPFragment.TAG, "Save Agreement Completed!")
                processPayment(verbiageReferenceCode)
            }
        })
    }

    /**
     * Builds the payment request from the holder's package, billing, fee and card data and posts
     * it. A zero total skips the payment endpoint and goes straight to paymentProcessed with no
     * response. Submit stays disabled until a failure re-enables it.
     */
    private fun processPayment(verbiageReferenceCode: String?) {
        enableNext(false)

        val contactInfo = GlobalDataUtil.getInstance(activity).contactInfo
        if (null == contactInfo) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            (requireActivity() as BaseActivity).logout(null)
            return
        }
        val accountInfo = contactInfo.getServiceProduct(LegacyAccountType.TEXT_CONNECT)
        val stcPackage = dataHolder.stcPackage
        val billingInfo = dataHolder.billingInfo
        val paymentFeeMinMax = dataHolder.paymentFeeMinMax
        val productPaymentRequest = dataHolder.productPaymentRequest
        val storedPaymentInfo = dataHolder.storedPaymentInfo

        // Post payment transactions
        val request = StcPaymentRequest()
        request.verbiageReferenceCode = verbiageReferenceCode
        request.facilityId = dataHolder.contact?.contractId()
        request.siteId = stcPackage?.feeSiteId
        request.packageId = stcPackage?.packageId ?: 0L
        request.autoPurchase = dataHolder.autoPurchase

        val payment = StcPaymentRequest.StcPayment()
        payment.contactId = contactInfo.contactId
        payment.accountId = accountInfo.accountId
        payment.emailAddress = contactInfo.emailAddress
        payment.accountStr = "" + accountInfo.accountId
        payment.acctType = "TEXTCONNECT"
        payment.firstName = billingInfo.getFirstname()
        payment.lastName = billingInfo.getLastname()
        payment.address1 = billingInfo.getAddress1()
        payment.address2 = billingInfo.getAddress2()
        payment.city = billingInfo.getCity()
        payment.state = billingInfo.getState()
        payment.zipCode = billingInfo.getZip()
        payment.phone = contactInfo.phoneNumber
        payment.dialCode = contactInfo.dialCode
        payment.isoCountryCode = billingInfo.getIsoCountryCode()
        payment.creditAmount = dataHolder.creditAmount
        val totalAmount = dataHolder.totalAmount
        val totalTaxes = dataHolder.totalTaxes
        // The payment amount is the bare package charge; the fee and the taxes go in their own
        // fields, and totalAmount is the tax service's total.
        payment.paymentAmount = stcPackage?.chargeAmount ?: 0.0
        payment.feeAmount = paymentFeeMinMax.feeAmt
        payment.salesTaxAmount = totalTaxes
        payment.totalAmount = totalAmount

        // A newly entered card takes its type from the cached min-max result and may ask for the
        // card to be saved. Otherwise the stored card's fields are sent with useCardOnFile set.
        if (productPaymentRequest != null && productPaymentRequest.getCcRequest() != null) {
            val productCreditCardRequest = productPaymentRequest.getCcRequest()
            payment.paymentTypeId = paymentFeeMinMax.paymentTypeId.toLong()
            payment.creditCardType = "" + paymentFeeMinMax.paymentTypeId
            payment.creditCardNumber = productCreditCardRequest!!.getCreditCardNumber()
            payment.cardExpireMonth = productCreditCardRequest.getCardExpiryMth()
            payment.cardExpireYear = productCreditCardRequest.getCardExpiryYr()
            payment.cardCVV = productCreditCardRequest.getCardCVV()
            payment.createUpdatePaymentInfo = productCreditCardRequest.isSaveCreditCard
        } else {
            // use the stored credit card info
            payment.paymentTypeId = storedPaymentInfo.creditCardTypeId.toLong()
            payment.creditCardType = "" + storedPaymentInfo.creditCardTypeId
            payment.cardCVV = storedPaymentInfo.cardCvv
            payment.cardExpireMonth = storedPaymentInfo.getCreditCardExpireMonth()
            payment.cardExpireYear = storedPaymentInfo.getCreditCardExpireYear()
            payment.creditCardNumber = storedPaymentInfo.getCreditCardNumber()
            payment.useCardOnFile = true
        }
        payment.paymentSource = "Mobile"
        payment.additionalFeeAmount = 0.0
        payment.cardOnFileProviderId = 0L
        payment.transactionRequestId = ThreatMetrix.SESSION_ID

        request.paymentRequest = payment
        val handler = EndpointHandler(activity)
        handler.setRequest(request)

        // toInt truncates toward zero, so any total below 1.0, such as 0.99, also skips the
        // payment call and is treated as nothing to charge.
        if (totalAmount.toInt() == 0) {
            paymentProcessed(request, null)
        } else {
            val endpoint = EndpointHandler.Endpoint.TEXT_CONNECT_PAY_FOR_MESSAGES
            handler.getEndpoint(endpoint, binding.progressBar, object : EndpointListener<StcPaymentResponse>() {
                override fun fail(response: StcPaymentResponse) {
                    // The dialog callback does nothing, so closing the error dialog only dismisses
                    // it.
                    val callback: SimpleCallback = object : SimpleCallback {
                        override fun callback1() {}
                        override fun callback2() {}
                    }
                    val dialog = EmDialog(activity, callback)
                    // Falls back to the fixed text when the server message is null or empty.
                    val message = if (response.errorMsg != null && response.errorMsg != "")
                        response.errorMsg
                    else
                        "Payment Failed."
                    dialog.setTitle("Payment Error", EmDialog.TitleStyle.RED)
                    dialog.setMessage(message)
                    dialog.setButton("OK", EmDialog.ButtonConfig.BUTTON_DARK_RED)
                    dialog.show()
                    enableNext(true)
                }

                override fun pass(response: StcPaymentResponse) {
                    if (response.errorCode == 0) {
                        paymentProcessed(request, response)
                    } else {
                        fail(response)
                    }
                }
            })
        }
    }

    /**
     * Credits the messages by posting the purchase with the account, package, location and tax
     * amount, plus the auto-purchase threshold when that is on. On success it hands off to
     * messagesAdded; on failure it only shows the endpoint error.
     */
    private fun paymentProcessed(request: StcPaymentRequest, response: StcPaymentResponse?) {
        val contactInfo = GlobalDataUtil.getInstance(requireContext()).contactInfo
        if (null == contactInfo) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            (requireActivity() as BaseActivity).logout(null)
            return
        }

        val stcPurchaseMessagesRequest = StcPurchaseMessagesRequest()
        val paymentRequest = request.paymentRequest
        if (paymentRequest != null) {
            stcPurchaseMessagesRequest.accountId = paymentRequest.accountId
        }
        stcPurchaseMessagesRequest.packageId = request.packageId
        stcPurchaseMessagesRequest.zipCode = contactInfo.postalCode
        stcPurchaseMessagesRequest.isoCountryCode = contactInfo.getIsoCountryCode()
        stcPurchaseMessagesRequest.taxAmount = dataHolder.totalTaxes
        if (dataHolder.autoPurchase) {
            stcPurchaseMessagesRequest.autoPurchase = true
            stcPurchaseMessagesRequest.autoPurchaseThreshold = dataHolder.autoPurchaseThreshold
        }
        // The payment post id is attached only when a payment response with a result exists; on
        // the zero-total path response is null, so none is sent.
        if (null != response) {
            val result = response.result
            if (null != result) {
                stcPurchaseMessagesRequest.paymentPostId = result.paymentPostId
            }
        }

        val endpoint = object : StcPurchaseMessagesService() {
            override fun pass(response: StcPurchaseMessagesResponse) {
                if (response.errorCode == 0) {
                    messagesAdded()
                } else {
                    fail(response)
                }
            }

            override fun fail(response: StcPurchaseMessagesResponse) {
                showEndpointError(activity, response)
            }
        }
        endpoint.execute(requireContext(), stcPurchaseMessagesRequest, binding.progressBar)
    }

    /**
     * Pops every entry on the parent back stack and then replaces the container with the
     * completion screen, so back does not return to this purchase flow. commitAllowingStateLoss
     * lets the commit go ahead after the state has been saved, and it is skipped entirely once the
     * activity is finishing.
     */
    private fun messagesAdded() {
        parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val ft = parentFragmentManager.beginTransaction()
        ft.replace(
            R.id.fl_fragment,
            StcCompleteMessagesFragment.newInstance(dataHolder)
        )
        if (!requireActivity().isFinishing) {
            ft.commitAllowingStateLoss()
        }
    }

}
