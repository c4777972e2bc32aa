/*
 * Shows per-facility text-connect unit balances, a balance-alert switch with an amount field, and
 * an auto-recharge switch and threshold for each facility. Each onResume fetches the alert
 * settings first, and that call chains into a balance fetch whether it passes or fails. The
 * balance fetch refills the shared facilities list and builds a new BalancesAdapter over it. Alert
 * toggles and amount edits send update requests right away. Auto-purchase edits and removals come
 * back from the rows through UpdateRechargeListener, and a successful one refetches the balances.
 * The alert amount, once known, also decides the colour of each row's count.
 */
package com.calrilor.videoclient.activity.textconnect

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.databinding.ActivityStcBalancesBinding
import com.calrilor.videoclient.databinding.StcTotalmessagesRowItemBinding
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.textconnect.ResultList
import com.calrilor.videoclient.domain.textconnect.autopurchase.STCAutoPurchaseUpdateRequest
import com.calrilor.videoclient.domain.textconnect.balance.Notification
import com.calrilor.videoclient.domain.textconnect.balance.Result
import com.calrilor.videoclient.domain.textconnect.balance.STCGetBalanceAlertResponse
import com.calrilor.videoclient.domain.textconnect.balance.STCUpdateBalanceAlertRequest
import com.calrilor.videoclient.services.endpoint.STCBalanceService
import com.calrilor.videoclient.services.endpoint.STCGetBalanceAlertService
import com.calrilor.videoclient.services.endpoint.STCUpdateAutoPurchaseService
import com.calrilor.videoclient.services.endpoint.STCUpdateBalanceAlertService
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

/**
 * Serves as the listener for the alert switch and as the UpdateRechargeListener that each row's
 * adapter calls back into.
 */
class STCBalancesActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener,
    UpdateRechargeListener {

    val TAG: String = STCBalancesActivity::class.java.simpleName
    lateinit var binding: ActivityStcBalancesBinding
    /**
     * Backing list read by position in BalancesAdapter; getBalance clears and refills it on each
     * fetch.
     */
    private val facilities = java.util.ArrayList<ResultList>()
    /**
     * Switch state from the last successful alert fetch; a failed alert update restores the switch
     * to this value.
     */
    private var isSwitchChecked = false
    /**
     * Stays null until an alert amount is known; when null, row count colours are left unchanged
     * in onBindViewHolder.
     */
    private var mBalanceAlertAmount: Double? = null
    private lateinit var updateRechargeListener: UpdateRechargeListener
    override fun onCreate(savedInstanceState: Bundle?) {

        LogUtil.debug(TAG, "Starting StcTotalMessagesActivity")

        super.onCreate(savedInstanceState)

        binding = ActivityStcBalancesBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        val toolbar: Toolbar = binding.textConnectTotalMessagesActivityToolbar.root
        displayToolBar(
            toolbar, true,
            R.string.stc_total_messages_page_top_label
        )

        binding.recyclerView.setHasFixedSize(false)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = linearLayoutManager

        binding.purchaseHistory.setOnClickListener {
            val intent = Intent(this, StcMessageHistoryActivity::class.java)
            startActivity(intent)
        }

        // Every user toggle of this switch sends an alert update through onCheckedChanged, so
        // programmatic changes elsewhere detach this listener first.
        binding.switchBalanceAlert.setOnCheckedChangeListener(this)

        // Pressing Done hides the keyboard and submits the typed amount with the switch's current
        // state; a failure to hide the keyboard is only logged.
        binding.etBalanceAlert.setOnEditorActionListener { _, actionId, _ ->

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                try {
                    val imm =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                } catch (e: Exception) {
                    LogUtil.error(TAG, "Exception: " + e.message)
                }

                updateBalanceAlert(binding.switchBalanceAlert.isChecked)
                return@setOnEditorActionListener true
            }
            false
        }

        // Assigned before onResume runs, because getBalance passes this field to each new adapter.
        updateRechargeListener = this
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_messages, menu)

        // These three menu entries are inflated but not shown on this screen.
        menu.findItem(R.id.purchaseHistory).isVisible = false
        menu.findItem(R.id.purchaseMessages).isVisible = false
        menu.findItem(R.id.totalMessages).isVisible = false

        this.showAmelia(menu)
        return true
    }

    override fun onResume() {
        super.onResume()
        // getBalanceAlert chains into getBalance, so each resume refreshes both the alert settings
        // and the facility list.
        getBalanceAlert()
    }

    /**
     * Replaces the facilities list with the service result and rebuilds the adapter. An empty
     * result turns off and locks the alert controls.
     */
    private fun getBalance() {
        object : STCBalanceService() {
            override fun pass(facilityList: List<ResultList>) {
                facilities.clear()
                if (facilityList.isNotEmpty()) {
                    facilities.addAll(facilityList)
                } else {
                    // The activity listener is still attached here, so unchecking a checked switch
                    // fires onCheckedChanged and sends an opt-out request.
                    binding.switchBalanceAlert.isChecked = false
                    binding.etBalanceAlert.isEnabled = false
                    binding.switchBalanceAlert.isClickable = false
                }

                var hasAutoPurchase = false

                // One facility with auto-purchase on is enough to show the description text.
                for (facility in facilityList) {
                    if (facility.autoPurchase) {
                        hasAutoPurchase = true
                        break
                    }
                }

                if (hasAutoPurchase) {
                    binding.tvBalancesDesc.visibility = View.VISIBLE
                }
                runOnUiThread {
                    binding.recyclerView.adapter = BalancesAdapter(updateRechargeListener)
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }.getBalance(this, binding.progressBar)
    }

    /**
     * Fetches the alert settings and mirrors them into the switch and amount field, then loads
     * balances; a failed fetch still loads balances.
     */
    private fun getBalanceAlert() {
        object : STCGetBalanceAlertService() {
            override fun fail(response: STCGetBalanceAlertResponse) {
                super.fail(response)
                getBalance()
            }

            override fun pass(result: Result?) {
                runOnUiThread {
                    // Detached so that setting isChecked below does not send an update request; it
                    // is reattached at the end of this block.
                    binding.switchBalanceAlert.setOnCheckedChangeListener(null)
                    if (result?.balanceAlertAmount != null) {
                        // The field shows the amount truncated toward zero while the stored value
                        // keeps the fraction, e.g. 25.7 is shown as "25" but kept as 25.7.
                        result.let { info ->
                            info.balanceAlertAmount?.toDouble()?.let { amount ->
                                binding.etBalanceAlert.setText(amount.toInt().toString())
                                mBalanceAlertAmount = amount
                            }
                        }
                    }
                    // The switch is on whenever the service returned a result, even one whose
                    // amount is null.
                    binding.switchBalanceAlert.isChecked = result != null
                    isSwitchChecked = binding.switchBalanceAlert.isChecked
                    binding.etBalanceAlert.isEnabled = isSwitchChecked
                    binding.switchBalanceAlert.setOnCheckedChangeListener(this@STCBalancesActivity)
                }
                getBalance()
            }

        }.getBalanceAlert(this, binding.progressBar)
    }

    /**
     * Confirming sends a removal request that keeps the facility's current threshold. Cancelling
     * redraws the list, and since onBindViewHolder checks the switch for auto-purchase rows, the
     * row's switch goes back on.
     */
    private fun showRemoveRechargeDialog(resultList: ResultList?) {
        DialogUtil.getCustomDialogV2(
            this,
            getString(R.string.stc_buy_connects_page_remove_recharge_pop_up_title),
            getString(R.string.stc_balance_alert_page_remove_recharge_popup_description),
            getString(R.string.popup_confirm_button),
            getString(R.string.popup_cancel_button),
            object : SimpleCallback {
                override fun callback1() {
                    resultList?.let { info ->
                        val threshold = info.threshold
                        updateAutoPurchaseSubscription(
                            resultList,
                            true,
                            threshold
                        )
                    }
                }

                override fun callback2() {
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }).show()
    }

    /**
     * Sends an auto-purchase change for one facility. A packageId that does not parse as a Long is
     * sent as null. On success the balances are refetched; on failure the rows are redrawn,
     * restoring their switches and amounts from facilities.
     */
    internal fun updateAutoPurchaseSubscription(
        resultList: ResultList?,
        isToRemove: Boolean,
        minimumThreshold: Int
    ) {
        val contactInfo = GlobalDataUtil.getInstance(this).contactInfo

        // Without contact info no account id can be built, so the user is logged out before any
        // request is sent.
        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout(null)
            return
        }

        val accountId =
            contactInfo.getServiceProduct(LegacyAccountType.TEXT_CONNECT).accountId

        val request = STCAutoPurchaseUpdateRequest(
            accountId,
            isToRemove,
            resultList?.packageId?.toLongOrNull(),
            minimumThreshold
        )

        object : STCUpdateAutoPurchaseService() {
            override fun fail(baseResponse: BaseResponse) {
                super.fail(baseResponse)
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }

            override fun pass(baseResponse: BaseResponse) {
                getBalance()
            }
        }.execute(this, request, binding.progressBar)
    }

    override fun onSwitchChanged(resultList: ResultList, isOn: Boolean) {
        // isOn is not used; every call opens the removal dialog, and the adapter only calls this
        // when a row switch is turned off.
        showRemoveRechargeDialog(resultList)
    }

    override fun updateRechargeThreshold(resultList: ResultList, minimumThreshold: Int) {
        // A threshold edited in a row is sent as an update, not a removal.
        updateAutoPurchaseSubscription(resultList, false, minimumThreshold)
    }

    /**
     * Sends one alert setting built from the switch state and the field text. Text that is empty
     * or does not parse as an Int becomes 0. Unlike updateAutoPurchaseSubscription, missing
     * contact info only logs and returns here.
     */
    private fun updateBalanceAlert(isOptIn: Boolean) {

        val contactInfo = GlobalDataUtil.getInstance(this).contactInfo

        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            return
        }

        val accountId =
            contactInfo.getServiceProduct(LegacyAccountType.TEXT_CONNECT).accountId
        val serviceType = LegacyAccountType.TEXT_CONNECT.code
        val contactId = contactInfo.contactId
        val emailAddress = contactInfo.emailAddress
        var balanceAlertAmount = 0
        try {
            balanceAlertAmount = binding.etBalanceAlert.text.toString().toInt()
        } catch (nfe: Exception) {
            LogUtil.error(TAG, "Unable to parse string to int")
        }

        // Turning the alert on with no usable amount defaults it to 20, e.g. an empty field plus
        // switch on sends 20 and writes "20" into the field.
        if (isOptIn && balanceAlertAmount == 0) {
            balanceAlertAmount = 20
            binding.etBalanceAlert.setText(balanceAlertAmount.toString())
        }

        val result = Notification(
            balanceAlertAmount.toDouble(), "EMAIL",
            "MSGBAL", isOptIn
        )
        val request =
            STCUpdateBalanceAlertRequest(accountId, serviceType, contactId, emailAddress, listOf(result))

        object : STCUpdateBalanceAlertService() {
            // On failure the switch goes back to its last fetched state with the listener
            // detached. The field gets the last known amount back and is disabled only if the
            // restored state is off.
            override fun fail(baseResponse: BaseResponse) {
                super.fail(baseResponse)
                binding.switchBalanceAlert.setOnCheckedChangeListener(null)
                binding.switchBalanceAlert.isChecked = isSwitchChecked
                mBalanceAlertAmount?.let {
                    binding.etBalanceAlert.setText(mBalanceAlertAmount?.toInt()?.toString())
                }
                binding.switchBalanceAlert.setOnCheckedChangeListener(this@STCBalancesActivity)
                if (!isSwitchChecked) {
                    binding.etBalanceAlert.isEnabled = false
                }
            }

            override fun pass(baseResponse: BaseResponse) {
                // Opting out clears the field and sets the amount to 0.0, so the count-colour
                // check in onBindViewHolder no longer finds it above any non-negative balance.
                if (!isOptIn) {
                    binding.etBalanceAlert.text?.clear()
                    mBalanceAlertAmount = 0.0
                } else {
                    mBalanceAlertAmount = balanceAlertAmount.toDouble()
                }
                runOnUiThread {
                    // Redraws the rows so the count colours use the new amount.
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }.execute(this, request, binding.progressBar)
    }

    /**
     * The field is enabled only while the switch is on, and each change is sent to the server
     * straight away.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            binding.etBalanceAlert.isEnabled = true
            updateBalanceAlert(true)
        } else {
            binding.etBalanceAlert.isEnabled = false
            updateBalanceAlert(false)
        }
    }

    /**
     * Reads the activity's facilities list directly, so a new instance sees whatever getBalance
     * last stored.
     */
    inner class BalancesAdapter(updateRechargeListener: UpdateRechargeListener) :
        RecyclerView.Adapter<BalancesAdapter.ViewHolder>() {

        private val mSwitchChangeListener: UpdateRechargeListener = updateRechargeListener

        override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
            val binding =
                StcTotalmessagesRowItemBinding.inflate(layoutInflater)
            val vh = ViewHolder(binding)
            return vh
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

            val _binding = viewHolder.binding
            val resultList: ResultList = facilities[position]
            _binding.facility.text = resultList.facilityName
            // The "{units}" placeholder in the label is replaced with the facility's unit balance.
            _binding.count.text = getString(R.string.stc_balances_facility_units_label)
                .replace("{units}", resultList.unitBalance.toString())

            if (resultList.autoPurchase) {
                _binding.rlRecharge.visibility = View.VISIBLE
                // This is set before the new listener is attached. A listener left on a recycled
                // row only reacts to unchecking, so checking it here does not open the dialog.
                _binding.switchRecharge.isChecked = true

                // With a null description the package text is set to null.
                _binding.tvRechargePackageInfo.text = resultList.description?.let { description ->
                    getString(R.string.stc_balance_alert_page_recharge_package)
                        .replace("{package}", description)
                }

                _binding.etRechargeAmount.setText(resultList.threshold.toString())

            } else {
                _binding.rlRecharge.visibility = View.GONE
            }

            // Only turning the switch off reports to the activity; turning it on does nothing.
            _binding.switchRecharge.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                if (!isChecked) {
                    mSwitchChangeListener.onSwitchChanged(resultList, true)
                }
            }

            val packageUnits = resultList.packageUnits

            _binding.etRechargeAmount.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Checks each edit against the range 0 up to, but not including, packageUnits. For
                // example, with packageUnits 100, an entry of 100 shows the max error and 99
                // clears it. Empty or negative text shows the min error with 0, and text that
                // fails to parse is only logged.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    try {
                        if (_binding.etRechargeAmount.text.isNullOrEmpty() || _binding.etRechargeAmount.text.toString()
                                .toInt() < 0
                        ) {
                            _binding.tvMinMaxError.text =
                                getString(R.string.stc_buy_connects_page_min_value_label)
                                    .replace("{value}", "0")
                            _binding.etRechargeAmount.setBackgroundResource(R.drawable.edit_text_error)
                            _binding.tvMinMaxError.visibility = View.VISIBLE
                        } else if (_binding.etRechargeAmount.text.toString().toInt() >= packageUnits) {
                            _binding.tvMinMaxError.text =
                                getString(R.string.stc_buy_connects_page_max_value_label)
                                    .replace("{value}", resultList.packageUnits.toString())
                            _binding.etRechargeAmount.setBackgroundResource(R.drawable.edit_text_error)
                            _binding.tvMinMaxError.visibility = View.VISIBLE
                        } else {
                            _binding.etRechargeAmount.setBackgroundResource(R.drawable.selector_edit_text)
                            _binding.tvMinMaxError.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        LogUtil.error(TAG, "Exception: " + e.message)
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            }
            )

            _binding.etRechargeAmount.setOnEditorActionListener { _, actionId, _ ->

                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    val imm =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)

                    // Only non-empty values below packageUnits are submitted, e.g. with
                    // packageUnits 100, 99 is sent and 100 is ignored without a request.
                    if (!_binding.etRechargeAmount.text.isNullOrEmpty() && _binding.etRechargeAmount.text.toString()
                            .toInt() < packageUnits
                    ) {
                        _binding.etRechargeAmount.text.toString().toIntOrNull()?.let {
                            mSwitchChangeListener.updateRechargeThreshold(resultList, it)
                        }
                    }
                    return@setOnEditorActionListener true
                }
                false
            }

            // The count turns red when the alert amount, truncated to an Int, is above the unit
            // balance, e.g. alert 20 and balance 15 gives red; otherwise it is dark grey.
            mBalanceAlertAmount?.let {
                if (it.toInt() > resultList.unitBalance) {
                    _binding.count.setTextColor(ContextCompat.getColor(this@STCBalancesActivity, R.color.calrilor_red_v2))
                } else {
                    _binding.count.setTextColor(ContextCompat.getColor(this@STCBalancesActivity, R.color.calrilor_dark_grey))
                }
            }
        }

        override fun getItemCount(): Int {
            // Sized from the shared list, so it matches what onBindViewHolder indexes into.
            return facilities.size
        }

        inner class ViewHolder(val binding: StcTotalmessagesRowItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
