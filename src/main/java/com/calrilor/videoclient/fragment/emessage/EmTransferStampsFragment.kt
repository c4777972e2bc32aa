/*
 * Lets the user send stamps to a chosen inmate. Each resume fetches the inmate list; if it is
 * empty, the user is offered the screen for adding an inmate. Tapping the name field opens a
 * picker whose result lands in the `inmate` field, which the later checks and the request read. A
 * positive number in the count field enables the transfer button, and tapping it checks the count
 * against available stamps and then the weekly limit. If both pass, a confirmation dialog posts
 * the transfer, and a success dialog then closes the host activity.
 */
package com.calrilor.videoclient.fragment.emessage

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.activity.emessage.EmAddInmateActivity
import com.calrilor.videoclient.activity.emessage.EmBuyStampsActivity
import com.calrilor.videoclient.activity.emessage.EmInmatesActivity
import com.calrilor.videoclient.activity.emessage.EmTransferStampsActivity
import com.calrilor.videoclient.controls.EmDialog
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.FragmentEmtransferstampsBinding
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.emessage.EmInmate
import com.calrilor.videoclient.domain.emessage.EmInmatesResponse
import com.calrilor.videoclient.domain.emessage.EmTransferStampsRequest
import com.calrilor.videoclient.domain.emessage.EmType
import com.calrilor.videoclient.domain.emessage.EmUtility
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.services.endpoint.EmInmatesService
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil
import java.util.Locale

/**
 * Serves as the click listener for both the inmate name field and the transfer button, and tells
 * them apart by view id in onClick.
 */
class EmTransferStampsFragment : SupportFragment(), View.OnClickListener {
    private lateinit var binding: FragmentEmtransferstampsBinding
    /**
     * Stays null until the picker returns a result; while it is null, transferClicked counts
     * available stamps as 0, so any positive count leads to the insufficient-stamps dialog.
     */
    private var inmate: EmInmate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting EmTransferStampsFragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The lateinit binding is assigned here, so every other method that reads it must run
        // after view creation.
        this.binding = FragmentEmtransferstampsBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.binding.transfer.setOnClickListener(this)
        // Tint applied to the transfer button while pressed
        STouchListener.setColorFilter(
            this.binding.transfer,
            -13331423,
            PorterDuff.Mode.SRC_ATOP
        )
        // Must come after the listener line above, because disabling removes that click listener;
        // the button stays inert until a valid count is typed.
        this.enableNext(false)
        this.binding.inmateName.text =
            getString(R.string.emessaging_transfer_stamps_page_inmate_field_placeholder)
        this.binding.inmateName.setOnClickListener(this)
        this.binding.numberOfStamps.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {}
            override fun onTextChanged(s: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {}
            // Input that cannot be parsed keeps 0: "" or "abc" disables the button, "0" disables
            // it, "3" enables it, and a value beyond Int range fails to parse and disables it.
            override fun afterTextChanged(s: Editable?) {
                var numStamps = 0
                try {
                    numStamps = Integer.parseInt(s.toString())
                } catch (ignored: Exception) {
                }
                if (numStamps > 0) {
                    enableNext(true)
                } else {
                    enableNext(false)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the add-inmate screen checks the list again.
        getInmates()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.inmateName -> inmateNameClicked()
            R.id.transfer -> transferClicked()
        }
    }

    /**
     * Request and result codes are not checked; only the presence of the "inmate" extra decides
     * whether a selection is applied.
     */
    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        if (null != data && data.hasExtra("inmate")) {
            val inmate = data.getSerializableExtra("inmate") as EmInmate
            this.inmateSelected(inmate)
        }
    }

    /**
     * Only an empty result list is acted on; a non-empty response leaves the name field and the
     * screen unchanged.
     */
    private fun getInmates() {
        object : EmInmatesService() {
            override fun pass(response: EmInmatesResponse) {
                if (response.resultList.isEmpty()) {
                    binding.inmateName.text =
                        getString(R.string.emessaging_purchase_stamps_page_tap_to_add_inmate)
                    showNoInmates()
                }
            }
        }.execute(
            requireContext(),
            EmType.STAMPTRANSFER,
            1,
            this@EmTransferStampsFragment.binding.progressBar
        )
    }

    private fun addInmates() {
        startActivity(Intent(activity, EmAddInmateActivity::class.java))
    }

    /**
     * Started for a result with request code 0; the chosen inmate comes back through
     * onActivityResult.
     */
    private fun inmateNameClicked() {
        val inmates = Intent(this.activity, EmInmatesActivity::class.java)
        inmates.putExtra("emType", EmType.STAMPTRANSFER)
        this.startActivityForResult(inmates, 0)
    }

    private fun inmateSelected(inmate: EmInmate) {
        this.inmate = inmate
        binding.inmateName.text = String.format(
            Locale.getDefault(), "%s %s", inmate.firstName, inmate.lastName
        )
        this.binding.numStampsHolder.visibility = View.VISIBLE
        // A negative count hides the limit label; a count of 5 shows the label with "{limit}"
        // replaced by "5".
        if (inmate.allowedTransferStampCount >= 0) {
            this.binding.weeklyLimit.visibility = View.VISIBLE
            this.binding.weeklyLimit.text = getString(R.string.emessaging_transfer_stamps_page_limit_label)
                .replace("{limit}", inmate.allowedTransferStampCount.toString())
        } else {
            this.binding.weeklyLimit.visibility = View.GONE
        }
        // Requires the host to be an EmTransferStampsActivity, because the cast is unconditional
        // once an activity is attached.
        if (null != activity) {
            (activity as EmTransferStampsActivity).setAvailableStamps(inmate)
        }
    }

    /**
     * The first callback opens the add-inmate screen and the second does nothing; the dialog can
     * be dismissed with back.
     */
    private fun showNoInmates() {
        val dialog = EmUtility.getEmTransferNoInmatesDialog(
            this.activity, object : SimpleCallback {
                override fun callback1() {
                    addInmates()
                }

                override fun callback2() {
                }
            })
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * The purchase button (second callback) opens the buy-stamps screen and passes along the
     * currently selected inmate.
     */
    private fun notEnoughStamps() {
        val callback: SimpleCallback = object : SimpleCallback {
            override fun callback1() {}
            override fun callback2() {
                val buyStamps = Intent(activity, EmBuyStampsActivity::class.java)
                buyStamps.putExtra("inmate", inmate)
                startActivity(buyStamps)
            }
        }
        val dialog = EmDialog(activity, callback)
        val title = getString(R.string.emessaging_transfer_stamps_page_insufficient_stamps_popup_title)
        val text = getString(R.string.emessaging_transfer_stamps_page_insufficient_stamps_popup_text)
        val cancel = getString(R.string.popup_cancel_button)
        val transfer = getString(R.string.emessaging_transfer_stamps_page_insufficient_stamps_popup_purchase_button)
        dialog.setCancelable(true)
        dialog.setTitle(title, EmDialog.TitleStyle.RED)
        dialog.setMessage(text)
        dialog.setButtons(
            cancel, EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
            transfer, EmDialog.ButtonConfig.BUTTON_DARK_RED
        )
        dialog.show()
    }

    private fun overWeeklyLimit() {
        val callback: SimpleCallback = object : SimpleCallback {
            override fun callback1() {}
            override fun callback2() {
                val intent = Intent(this@EmTransferStampsFragment.activity, EmBuyStampsActivity::class.java)
                startActivity(intent)
            }
        }
        val dialog = EmDialog(activity, callback)
        val title = getString(R.string.emessaging_transfer_stamps_page_limit_reached_popup_title)
        val text = getString(R.string.emessaging_transfer_stamps_page_limit_reached_popup_text)
        // Fills the selected inmate's weekly transfer limit into the message text.
        val message = text.replace("{limit}", inmate?.allowedTransferStampCount.toString())
        dialog.setCancelable(true)
        dialog.setTitle(title, EmDialog.TitleStyle.RED)
        dialog.setMessage(message)
        dialog.setButton(getString(R.string.popup_ok_button), EmDialog.ButtonConfig.BUTTON_DARK_RED)
        dialog.show()
    }

    private fun transferClicked() {
        // Parsed without a guard; this runs only while the button is enabled, which the text
        // watcher allows only after it has parsed a positive number.
        val stampsToSend = Integer.parseInt(this.binding.numberOfStamps.text.toString())
        val weeklyStampLimit = inmate?.allowedTransferStampCount
        val stampsAvailable = inmate?.availableStamps ?: 0
        // Available stamps are checked before the limit. With 10 available and a limit of 5,
        // sending 12 shows insufficient stamps, sending 8 shows the over-limit dialog, and sending
        // 4 asks for confirmation. A limit of -1 skips the limit check.
        if (stampsToSend > stampsAvailable) {
            this.notEnoughStamps()
        } else if (weeklyStampLimit != null && weeklyStampLimit != -1 && weeklyStampLimit < stampsToSend) {
            this.overWeeklyLimit()
        } else {
            val title = getString(R.string.emessaging_transfer_stamps_page_confirmation_popup_title)
            val fullName = inmate?.firstName + " " + inmate?.lastName
            val message = getString(R.string.emessaging_transfer_stamps_page_confirmation_popup_text)
                .replace("{stampsAmount}", stampsToSend.toString())
                .replace("{inmateFullName}", fullName)
            // Declared before the callback so the closure can capture it; it is assigned before
            // show(), so it is set by the time confirm is tapped.
            var dialog: EmDialog? = null
            val callback: SimpleCallback = object : SimpleCallback {
                override fun callback1() {}
                override fun callback2() {
                    doTransferStamps(dialog)
                }
            }
            dialog = EmDialog(activity, callback)
            // Not cancelable, so the dialog stays up until the user picks cancel or confirm, and
            // through the request that confirm starts.
            dialog.setCancelable(false)
            dialog.setTitle(title, EmDialog.TitleStyle.BLUE)
            dialog.setMessage(message)
            dialog.setButtons(
                this.getString(R.string.popup_cancel_button), EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
                this.getString(R.string.popup_confirm_button), EmDialog.ButtonConfig.BUTTON_BLUE
            )
            dialog.show()
        }
    }

    private fun doTransferStamps(dialog: EmDialog?) {
        // Returns early while the progress bar is visible. The same bar is handed to both network
        // calls in this class, so a repeated confirm tap during a request does not send the
        // transfer again.
        if (this.binding.progressBar.visibility == View.VISIBLE) return
        val contactInfo = GlobalDataUtil.getInstance(activity).contactInfo
        // Without contact info there is no account id for the request, so the user is logged out
        // and nothing is sent.
        if (null == contactInfo) {
            LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin")
            (activity as BaseActivity).logout(null)
            return
        }
        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE)
        val request = EmTransferStampsRequest()
        request.inmateId = inmate?.inmateId
        request.facilityId = inmate?.facilityId
        // The count is read again from the field rather than passed in from transferClicked.
        request.stamps = Integer.parseInt(binding.numberOfStamps.text.toString())
        request.accountId = serviceProduct.accountId
        val handler = EndpointHandler(activity)
        handler.request = request
        val endpoint = EndpointHandler.Endpoint.EMESSAGE_TRANSFER_STAMPS
        handler.setRequestUrl(endpoint.endpoint)
        // On failure the confirmation dialog stays open and an error is shown; on success it is
        // dismissed before the success dialog appears.
        object : EndpointListener<BaseResponse>() {
            override fun fail(response: BaseResponse) {
                showEndpointError(activity, response)
            }

            override fun pass(response: BaseResponse) {
                dialog?.dismiss()
                showSuccess()
            }
        }.let { handler.getEndpoint(endpoint, binding.progressBar, it) }
    }

    /**
     * Closing the dialog finishes the host activity, but only if it is still attached and not
     * already finishing.
     */
    internal fun showSuccess() {
        val callback: SimpleCallback = object : SimpleCallback {
            override fun callback1() {
                val activity = activity
                if (activity != null && !activity.isFinishing) {
                    activity.finish()
                }
            }

            override fun callback2() {}
        }
        val dialog = EmDialog(activity, callback)
        dialog.setCancelable(false)
        dialog.setTitle(
            getString(R.string.emessaging_transfer_stamps_page_success_popup_title_popup_title),
            EmDialog.TitleStyle.BLUE
        )
        dialog.setMessage(getString(R.string.emessaging_transfer_stamps_page_success_popup_title_popup_text))
        dialog.setButton(
            getString(R.string.popup_close_button),
            EmDialog.ButtonConfig.BUTTON_BLUE
        )
        dialog.show()
    }

    /**
     * Enabling sets the green background, the click listener and the pressed and normal touch
     * colours. Disabling clears both the click and the touch listener, so the greyed button gives
     * no feedback and does nothing.
     */
    private fun enableNext(enable: Boolean) {
        if (enable) {
            this.binding.transfer.setBackgroundResource(R.color.calrilor_green)
            this.binding.transfer.setOnClickListener(this)
            STouchListener.setBackground(
                this.binding.transfer, ContextCompat.getColor(this.requireContext(), R.color.calrilor_green_clicked),
                ContextCompat.getColor(this.requireContext(), R.color.calrilor_green)
            )
        } else {
            this.binding.transfer.setBackgroundResource(R.color.calrilor_green_notclickable)
            this.binding.transfer.setOnClickListener(null)
            this.binding.transfer.setOnTouchListener(null)
        }
    }

    companion object {
        private val TAG = EmTransferStampsFragment::class.java.simpleName
        /**
         * The arguments bundle is empty; the fragment reads no arguments and gets its inmate from
         * the picker.
         */
        fun newInstance(): EmTransferStampsFragment {
            val args = Bundle()
            val fragment = EmTransferStampsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
