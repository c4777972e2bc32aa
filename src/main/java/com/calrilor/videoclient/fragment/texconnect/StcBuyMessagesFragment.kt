/*
 * Lets the user pick a contact, then loads the purchasable message packages, the contact
 * facility's unit balance and auto-recharge state, and its per-feature costs, so the user can
 * choose a package with an optional recharge threshold before moving on to billing. A contact
 * arrives either preset through the fragment arguments or from the contacts screen, and
 * inmateSelected starts both getPackages and getFeatureCost; the package callback then calls
 * getBalance, so balance and recharge state load after the list. selectedPackage, contact and
 * selectedFacilityData are shared by the click listener, the switch listener, the text validation
 * and nextClicked, and each of those decides through enableNext whether Next is tappable.
 * nextClicked packs the choices into an StcDataHolder and replaces the fl_fragment container with
 * StcBillingInfoFragment. Confirming the remove-recharge dialog sends an auto-purchase update
 * built from the matched facility data and then reloads packages and balance.
 */
package com.calrilor.videoclient.fragment.texconnect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrilor.aws.fragment.ConsumerData
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.activity.textconnect.StcBuyMessagesActivity
import com.calrilor.videoclient.activity.textconnect.StcContactsActivity
import com.calrilor.videoclient.adapters.ItemClickListener
import com.calrilor.videoclient.adapters.PackageAdapter
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.FragmentStcbuymessagesBinding
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.payment.ServiceProduct
import com.calrilor.videoclient.domain.textconnect.Result
import com.calrilor.videoclient.domain.textconnect.ResultList
import com.calrilor.videoclient.domain.textconnect.STCPackage
import com.calrilor.videoclient.domain.textconnect.StcDataHolder
import com.calrilor.videoclient.domain.textconnect.autopurchase.STCAutoPurchaseUpdateRequest
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.services.aws.StcBalanceService
import com.calrilor.videoclient.services.endpoint.STCBalanceService
import com.calrilor.videoclient.services.endpoint.STCPackageService
import com.calrilor.videoclient.services.endpoint.STCUpdateAutoPurchaseService
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Registered as the recharge switch's checked-change listener in onViewCreated, so
 * onCheckedChanged runs on every toggle, including the programmatic reset done when a package is
 * tapped.
 */
class StcBuyMessagesFragment : SupportFragment(), CompoundButton.OnCheckedChangeListener {

    private val TAG = StcBuyMessagesFragment::class.java.simpleName
    private lateinit var binding: FragmentStcbuymessagesBinding

    private var progressBar: ProgressBar? = null
    /**
     * Package tapped in the list; reset to null whenever a new package list arrives, and
     * nextClicked does nothing while it is null.
     */
    private var selectedPackage: STCPackage? = null
    /**
     * Current contact, set from the arguments in onCreate or from the contacts screen result; its
     * contractId and siteId drive every fetch.
     */
    private var contact: ConsumerData? = null
    /**
     * Balance entry whose facilityId equals the contact's contractId; cleared at the start of each
     * balance response and read by the package click listener and the auto-purchase update
     * request.
     */
    private var selectedFacilityData: ResultList? = null
    private lateinit var packagesAdapter: PackageAdapter
    private lateinit var itemClickListener: ItemClickListener
    /**
     * False once a contact is preset through the arguments, which makes taps on the name field do
     * nothing.
     */
    private var canChangeContact = true

    /**
     * Registered in onCreate because the Activity Result API requires registration while the
     * fragment is being created, not in a click handler.
     */
    private lateinit var selectContactActivityResult: ActivityResultLauncher<Intent>

    /**
     * Cancelled before each new fetch so only the most recent contact's cost request updates the
     * rates button.
     */
    private var featureCostJob: Job? = null

    companion object {
        /**
         * A null holder leaves the arguments unset, so onCreate keeps contact null and the user
         * can still choose a contact.
         */
        fun newInstance(dataHolder: StcDataHolder?): StcBuyMessagesFragment {
            val fragment = StcBuyMessagesFragment()
            if (dataHolder != null) {
                val bundle = Bundle()
                bundle.putSerializable("dataHolder", dataHolder)
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogUtil.debug(TAG, "Starting StcBuyMessagesFragment")

        // Only a holder that carries a contact locks the contact; a holder without one leaves the
        // field selectable.
        if (arguments != null && requireArguments().containsKey("dataHolder")) {
            val dataHolder =
                requireArguments().getSerializable("dataHolder") as StcDataHolder
            if (dataHolder.contact != null) {
                contact = dataHolder.contact!!
                canChangeContact = false
            }
        }

        // A RESULT_OK carrying a holder with a contact goes through inmateSelected exactly like a
        // preset contact; a cancel or a holder without a contact keeps the current selection.
        selectContactActivityResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    val dataHolder =
                        data.getSerializableExtra("dataHolder") as StcDataHolder?
                    if (dataHolder != null) {
                        val contact = dataHolder.contact
                        contact?.let {
                            inmateSelected(it)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStcbuymessagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (activity != null) {
            // The host must be a StcBuyMessagesActivity, since the cast fails otherwise; the
            // fetches below show and hide this borrowed progress bar.
            progressBar = (requireActivity() as StcBuyMessagesActivity).progressBar
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        //dynamic highlight
        STouchListener.setColorFilter(binding.btnNext, -13331423, PorterDuff.Mode.SRC_ATOP)

        binding.rvPackages.layoutManager = LinearLayoutManager(requireContext())

        // Next stays disabled until a package is tapped.
        enableNext(false)

        // Placeholder shown first; inmateSelected just below overwrites it when a contact was
        // preset.
        binding.inmateName.text =
            getString(R.string.stc_purchase_messages_page_contact_field_placeholder)

        binding.inmateName.setOnClickListener { inmateNameClicked() }

        // The preset contact's loads start here rather than in onCreate because the binding only
        // exists after onCreateView.
        if (contact != null) {
            inmateSelected(contact!!)
        }

        binding.switchRecharge.setOnCheckedChangeListener(this)
    }

    /**
     * Opens the contacts screen unless the contact is locked; the choice comes back through
     * selectContactActivityResult.
     */
    private fun inmateNameClicked() {

        if (!canChangeContact) {
            return
        }

        val intent = Intent(activity, StcContactsActivity::class.java)
        selectContactActivityResult.launch(intent)
    }

    /**
     * Both fetches start together; getPackages later chains getBalance, while the feature cost
     * runs on its own coroutine.
     */
    private fun inmateSelected(contact: ConsumerData) {

        this.contact = contact
        binding.inmateName.text =
            String.format(
                Locale.getDefault(), "%s %s",
                contact.incarcerateFirstNm(), contact.incarcerateLastNm()
            )

        //now that we have an inmate selected, fetch available packages
        getPackages()

        //now that we have an inmate, fetch the facility cost
        getFeatureCost()
    }

    /**
     * The response callback scans every entry and keeps the last one matching the contact, e.g.
     * entries for facilities A (5 units) and B (12 units) with contractId B give balance 12; with
     * no match the balance shown is 0.
     */
    private fun getBalance() {

        object : STCBalanceService() {
            override fun pass(result: List<ResultList>) {

                var balance = 0
                var autoPurchase = false
                var autoPurchaseDescription: String? = null
                var threshold: Number = 0
                selectedFacilityData = null

                if (result.isNotEmpty())
                    for (facilityData: ResultList in result) {
                        if (facilityData.facilityId == contact?.contractId()) {
                            selectedFacilityData = facilityData
                            balance = facilityData.unitBalance
                            autoPurchase = facilityData.autoPurchase
                            autoPurchaseDescription = facilityData.description
                            threshold = facilityData.threshold
                        }
                    }

                (requireActivity() as StcBuyMessagesActivity).setAvailableMessages(
                    balance,
                    contact?.contractNm() ?: ""
                )

                // With no matching entry the description stays null, so the existing-recharge
                // layout is left as it was.
                if (autoPurchaseDescription != null) {

                    val thresholdInt = threshold.toInt()

                    if (autoPurchase) {
                        val annualSubDesc =
                            getString(R.string.stc_buy_connects_page_existing_recharge_description)
                        // Example: description "Gold" and threshold 10.7 give thresholdInt 10, so
                        // "{package}" becomes "Gold" and "{amount}" becomes "10".
                        val formattedAnnualSubDesc = annualSubDesc.replace("{package}", autoPurchaseDescription, ignoreCase = false)
                            .replace("{amount}", "$thresholdInt", ignoreCase = false)
                        binding.tvExistingRechargeDesc.text = formattedAnnualSubDesc
                        binding.rlExistingSub.visibility = View.VISIBLE
                        // Hiding the new-recharge layout matches the package click listener, which
                        // only offers a recharge when the facility has no auto-purchase.
                        binding.noExistingSubLayout.visibility = View.GONE
                        binding.tvRemoveRechargeDesc.setOnClickListener { showRemoveRechargeDialog() }
                    } else {
                        binding.rlExistingSub.visibility = View.GONE
                    }
                }
            }
        }.getBalance(requireContext(), progressBar)
    }

    /**
     * Runs in lifecycleScope, so the request stops with the fragment's lifecycle; a missing
     * contractId or siteId returns before any request is sent.
     */
    private fun getFeatureCost() {

        featureCostJob?.cancel()

        try {

            featureCostJob = lifecycleScope.launch {

                progressBar?.visibility = View.VISIBLE

                val contactId = contact?.contractId()
                val siteId = contact?.siteId()

                if (null == contactId || null == siteId) {
                    return@launch
                }

                val response =
                    StcBalanceService().getFeatureCost(requireContext(), contactId, siteId)
                val cost = response?.cost
                val chat = cost?.TEXT
                val ecard = cost?.ECARD

                // The rates button is hidden only when both costs are null; otherwise the popup
                // receives both values and hides the row of whichever is null.
                if (chat == null && ecard == null) {
                    binding.agencyRates.visibility = View.GONE
                } else {
                    binding.agencyRates.visibility = View.VISIBLE
                    binding.agencyRates.setOnClickListener { view: View ->
                        showPopupWindow(
                            view,
                            chat,
                            ecard
                        )
                    }
                }

                progressBar?.visibility = View.GONE
            }

        } catch (e: Exception) {
            LogUtil.debug(TAG, "Error getting feature cost: " + e.message)
        }
    }

    /**
     * Without stored contact info the user is logged out; otherwise the TEXT_CONNECT account id
     * and the contact's contractId, or an empty string with no contact, are sent.
     */
    private fun getPackages() {

        val globalDataUtil: GlobalDataUtil = GlobalDataUtil.getInstance(requireContext())
        val contactInfo = globalDataUtil.contactInfo

        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            (requireActivity() as BaseActivity).logout(null)
            return
        }

        val serviceProduct: ServiceProduct =
            contactInfo.getServiceProduct(LegacyAccountType.TEXT_CONNECT)

        // Rebuilt on every load; post defers the work to the list view's message queue, so it runs
        // after the adapter's own click handling returns.
        itemClickListener = ItemClickListener { stcPackage ->

            binding.rvPackages.post {

                packagesAdapter.notifyDataSetChanged()

                // Unchecking a checked switch fires onCheckedChanged, which clears the amount and
                // enables Next before the checks below.
                binding.switchRecharge.isChecked = false
                binding.etRechargeAmount.isEnabled = false

                selectedPackage = stcPackage

                // A recharge is offered only when a facility entry matched, that facility has no
                // auto-purchase yet, and the tapped package allows one; an item click before
                // getBalance returns sees whatever selectedFacilityData holds at that moment.
                if (selectedFacilityData != null) {
                    if (!selectedFacilityData!!.autoPurchase) {
                        if (selectedPackage?.autoPurchaseAllowed == true) {
                            binding.tvRechargePackageInfo.text =
                                selectedPackage?.description?.let {
                                    getString(R.string.stc_buy_connects_page_recharge_switch_label)
                                        .replace("{package}", it, ignoreCase = false)
                                }
                            binding.noExistingSubLayout.visibility = View.VISIBLE
                            binding.etRechargeAmount.text?.clear()
                        }
                    }
                }

                if (selectedPackage != null) {
                    enableNext(true)
                } else {
                    binding.noExistingSubLayout.visibility = View.GONE
                    enableNext(false)
                }

            }
        }

        object : STCPackageService() {
            override fun pass(result: Result) {

                // A null package list skips the reset entirely but getBalance still runs.
                result.packages?.let {
                    selectedPackage = null

                    // An empty package list clears the list.
                    if (it.isNotEmpty()) {
                        packagesAdapter = PackageAdapter(it, itemClickListener)
                        binding.rvPackages.adapter = packagesAdapter
                    } else {
                        binding.rvPackages.adapter = null
                    }

                    enableNext(false)

                    if (!result.packageMessage.isNullOrEmpty()) {
                        binding.tvPackageMessage.visibility = View.VISIBLE
                        binding.tvPackageMessage.text = result.packageMessage
                    } else
                        binding.tvPackageMessage.visibility = View.GONE
                }

                // Called after the list is set so the balance and recharge state reflect the same
                // contact.
                getBalance()
            }
        }.getPackage(
            requireContext(),
            serviceProduct.accountId.toString(),
            contact?.contractId() ?: "",
            progressBar
        )
    }

    /**
     * The threshold is parsed as a double then truncated: "7" and "7.9" both give 7, an empty or
     * non-numeric field gives null.
     */
    private fun nextClicked() {

        val dataHolder = StcDataHolder()

        if (selectedPackage != null) {
            dataHolder.contact = contact
            dataHolder.stcPackage = selectedPackage!!
            dataHolder.autoPurchase = binding.switchRecharge.isChecked
            dataHolder.autoPurchaseThreshold =
                (binding.etRechargeAmount.text.toString()).toDoubleOrNull()?.toInt()

            val fragment = parentFragmentManager
            val fragmentTransaction: FragmentTransaction = fragment.beginTransaction()

            fragmentTransaction.replace(
                R.id.fl_fragment,
                StcBillingInfoFragment.newInstance(dataHolder)
            )
            // The transaction is committed only while the activity is not finishing.
            if (requireActivity().isFinishing) {
                // Don't do anything as Activity is not in an valid state
            } else
                fragmentTransaction.commit()
        }
    }

    @Suppress("DEPRECATION")
    fun enableNext(enable: Boolean) {
        if (enable) {
            binding.btnNext.setBackgroundResource(R.color.calrilor_blue)
            STouchListener.setBackground(
                binding.btnNext,
                resources.getColor(R.color.calrilor_blue),
                resources.getColor(R.color.calrilor_blue)
            )
            binding.btnNext.setOnClickListener { nextClicked() }
        } else {
            binding.btnNext.setBackgroundResource(R.color.calrilor_green_notclickable)
            binding.btnNext.setOnClickListener(null)
            binding.btnNext.setOnTouchListener(null)
        }
    }

    /**
     * The amount is cleared on every toggle; checking disables Next until validateRecharge accepts
     * a value, unchecking enables Next and removes the error styling, and the field is editable
     * only while checked.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {

        binding.etRechargeAmount.text?.clear()

        if (isChecked) {
            rechargeTextWatcher()
            enableNext(false)
        } else {
            enableNext(true)
            binding.tvMinBalanceError.visibility = View.GONE
            binding.etRechargeAmount.setBackgroundResource(R.drawable.selector_edit_text)
        }

        binding.etRechargeAmount.isEnabled = isChecked

    }

    private fun rechargeTextWatcher() {

        binding.etRechargeAmount.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Empty
            }

            // Every keystroke re-validates, so Next follows the current contents of the field.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                if (validateRecharge())
                    enableNext(true)
                else
                    enableNext(false)
            }

            override fun afterTextChanged(editable: Editable) {
                // Empty
            }
        })
    }

    /**
     * Accepts whole amounts from 0 up to one less than the package's units; with units 50, "0" and
     * "49" pass, "50" shows the max error with 50, and an empty field shows the min error with 0.
     */
    private fun validateRecharge(): Boolean {
        val maxValue: Number? = selectedPackage?.units

        if (binding.etRechargeAmount.text.isNullOrEmpty() || binding.etRechargeAmount.text.toString()
                .toInt() < 0 /*to check if value is less than min*/
        ) {
            binding.tvMinBalanceError.text =
                getString(R.string.stc_buy_connects_page_min_value_label)
                    .replace("{value}", 0.toString(), ignoreCase = false)

            binding.etRechargeAmount.setBackgroundResource(R.drawable.edit_text_error)
            binding.tvMinBalanceError.visibility = View.VISIBLE
            return false
        }

        if (maxValue != null && binding.etRechargeAmount.text.toString()
                .toInt() >= maxValue.toInt()
        ) {
            binding.tvMinBalanceError.text =
                getString(R.string.stc_buy_connects_page_max_value_label)
                    .replace("{value}", maxValue.toInt().toString(), ignoreCase = false)

            binding.tvMinBalanceError.visibility = View.VISIBLE
            binding.etRechargeAmount.setBackgroundResource(R.drawable.edit_text_error)
            return false
        }

        binding.tvMinBalanceError.visibility = View.GONE
        binding.etRechargeAmount.setBackgroundResource(R.drawable.selector_edit_text)

        return true
    }

    /**
     * The content is measured with UNSPECIFIED specs to learn its natural width; x centers it on
     * the anchor, e.g. anchor width 300 and popup width 200 give x = 50.
     */
    private fun showPopupWindow(view: View, chat: Int?, ecard: Int?) {

        // Create a new instance of PopupWindow
        val popupWindow = PopupWindow(view.context)
        popupWindow.isOutsideTouchable = true

        // Inflate the layout for the tooltip
        val layoutInflater = LayoutInflater.from(view.context)
        val popupView = layoutInflater.inflate(R.layout.tooltip_layout, null)

        // Measure the size of the view
        popupView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        // Set the measured width and height
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Set the content view of the popup window
        popupWindow.contentView = popupView

        val chatUnitsTextView: TextView = popupWindow.contentView.findViewById(R.id.chatUnits)
        val chatLabelTextView: TextView = popupWindow.contentView.findViewById(R.id.chatLabel)
        val ecardUnitsTextView: TextView = popupWindow.contentView.findViewById(R.id.ecardUnits)
        val ecardLabelTextView: TextView = popupWindow.contentView.findViewById(R.id.ecardLabel)

        // Text is set before the null checks; a null cost hides both its value and its label.
        chatUnitsTextView.text = "$chat Connects"
        ecardUnitsTextView.text = "$ecard Connects"

        if (chat == null) {
            chatUnitsTextView.visibility = View.GONE
            chatLabelTextView.visibility = View.GONE
        }

        if (ecard == null) {
            ecardUnitsTextView.visibility = View.GONE
            ecardLabelTextView.visibility = View.GONE
        }

        // Calculate the x and y position to center the tooltip
        val popupWidth = popupView.measuredWidth
        val popupHeight = popupView.measuredHeight
        val screenWidth = view.width
        val screenHeight = view.height

        val size = Size(popupWidth, popupHeight)
        val x = ((screenWidth - size.width) / 2)
        // The y offset equals the anchor's height, pushing the tooltip that far beyond the
        // drop-down's usual position below the anchor.
        val y = screenHeight

        // Shown from the main looper and dismissed 4000 ms later, or sooner by a touch outside it.
        popupWindow.showAsDropDown(view, x, y)

        // Hide the tooltip after 4 seconds
        Handler(Looper.getMainLooper()).postDelayed({ popupWindow.dismiss() }, 4000)
    }

    /**
     * Confirm runs updateAutoPurchaseSubscription; cancel only closes the dialog.
     */
    private fun showRemoveRechargeDialog() {

        val dialog = DialogUtil.getCustomDialogV2(
            requireActivity(),
            getString(R.string.stc_buy_connects_page_remove_recharge_pop_up_title),
            getString(R.string.stc_buy_connects_page_remove_recharge_pop_up_message),
            getString(R.string.popup_confirm_button),
            getString(R.string.popup_cancel_button),
            object : SimpleCallback {

                override fun callback1() {
                    updateAutoPurchaseSubscription()
                }

                override fun callback2() {
                    // Empty
                }
            })
        dialog.show()
    }

    /**
     * The request carries the TEXT_CONNECT account id, the literal true, the matched facility's
     * packageId as a Long (null when absent or not numeric) and its threshold; on success the
     * existing-recharge layout is hidden and getPackages reloads the list and, through it, the
     * balance.
     */
    private fun updateAutoPurchaseSubscription() {

        val globalDataUtil: GlobalDataUtil = GlobalDataUtil.getInstance(requireContext())
        val contactInfo = globalDataUtil.contactInfo

        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            (requireActivity() as BaseActivity).logout(null)
            return
        }

        val serviceProduct: ServiceProduct =
            contactInfo.getServiceProduct(LegacyAccountType.TEXT_CONNECT)

        val autoPurchaseUpdateRequest = STCAutoPurchaseUpdateRequest(
            serviceProduct.accountId,
            true,
            selectedFacilityData?.packageId?.toLongOrNull(),
            selectedFacilityData?.threshold
        )

        val onResponse = object : STCUpdateAutoPurchaseService() {
            override fun pass(result: BaseResponse) {
                binding.rlExistingSub.visibility = View.GONE
                getPackages()
            }
        }

        onResponse.execute(requireActivity(), autoPurchaseUpdateRequest, progressBar)
    }
}
