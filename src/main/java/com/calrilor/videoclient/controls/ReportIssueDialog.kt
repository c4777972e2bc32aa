/*
 * Shows a bottom sheet where the user describes a technical issue and sends it to the REPORT_ISSUE
 * endpoint. show() must run first, because it inflates the layout and binds the views that the
 * lateinit fields and the submit logic depend on. A text watcher turns the submit button on or off
 * as the description changes. Submitting builds a ReportIssueRequest and hands it to
 * EndpointHandler together with the progress bar. A response with error code 0 closes the sheet
 * and opens a confirmation popup, and any other result is passed to showEndpointError.
 */
package com.calrilor.videoclient.controls

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calrilor.videoclient.R
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.ReportIssueRequest
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.GlobalDataUtil
import java.util.TimeZone

class ReportIssueDialog(private val context: Context) {
    private val TAG = ReportIssueDialog::class.java.simpleName

    private val bottomSheetDialog = BottomSheetDialog(context, R.style.ActionSheet)

    private lateinit var issue: EditText
    private lateinit var submit: TextView
    /**
     * Nullable because it is set only in show(); submitClicked checks it before reading its
     * visibility.
     */
    private var progressBar: ProgressBar? = null

    interface Callback {
        fun dismissed()
    }

    /**
     * When enabled, the click handler reads and trims the text at click time, not when it is
     * attached. Disabling also removes the touch listener, so the green press feedback from
     * STouchListener no longer plays on the grey button.
     */
    private fun enableSubmit(enable: Boolean) {
        if(enable) {
            submit.setOnClickListener { submitClicked(issue.text.toString().trim()) }

            val filter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.calrilor_green), PorterDuff.Mode.SRC_OVER)
            submit.background.colorFilter = filter
            STouchListener.setColorFilter(
                submit as View, ContextCompat.getColor(context, R.color.calrilor_green_clicked),
                ContextCompat.getColor(context, R.color.calrilor_green),
                PorterDuff.Mode.SRC_OVER
            )
        }
        else {
            submit.setOnClickListener(null)
            submit.setOnTouchListener(null)

            submit.background.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.calrilor_light_grey), PorterDuff.Mode.SRC_OVER)
        }
    }

    private fun submitClicked(issue: String) {
        // A visible progress bar makes repeated taps return without starting a second request.
        if(progressBar != null && progressBar!!.visibility == View.VISIBLE)
            return

        // Trimmed text that is empty sends nothing, so whitespace-only input is ignored even if
        // this is called.
        if(issue.isEmpty())
            return

        val request = ReportIssueRequest()
        request.setTechIssueDesc(issue)
        // Sends the device's default zone ID, for example "Europe/Paris", not an offset.
        request.setTimeZone(TimeZone.getDefault().id)

        val endpointHandler = EndpointHandler(context)
        endpointHandler.setRequest(request)
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.REPORT_ISSUE, progressBar, object: EndpointListener<BaseResponse>() {
            override fun fail(response: BaseResponse?) {
                showEndpointError(context, response)
            }

            override fun pass(response: BaseResponse) {
                // A reply that arrives but carries a non-zero error code goes to fail(), so it is
                // shown the same way as a failed call.
                if(response.errorCode != 0) {
                    fail(response)
                    return
                }

                // Dismissing here also fires the dismiss listener set in show(), so the caller's
                // dismissed() runs before the popup appears.
                bottomSheetDialog.dismiss()

                val message = context.getString(R.string.report_technical_issue_success_popup_text)
                val title = context.getString(R.string.report_technical_issue_success_popup_title)

                // Both callbacks are empty, so the popup only informs the user, and
                // setCancelable(false) means it closes only through its button.
                val emDialog = EmDialog(context,
                    object : SimpleCallback {
                        override fun callback1() {}
                        override fun callback2() {}
                    }
                )
                emDialog.setCancelable(false)
                emDialog.setTitle(title, EmDialog.TitleStyle.BLUE)
                emDialog.setMessage(message)
                emDialog.setButton(context.getString(R.string.popup_ok_button),  EmDialog.ButtonConfig.BUTTON_BLUE)
                emDialog.show()
            }
        })
    }

    fun show(callback: Callback?) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_report_issue, null)

        issue = view.findViewById(R.id.issue)
        submit = view.findViewById(R.id.submit)
        val shakeToggle = view.findViewById<Switch>(R.id.shakeToggle)
        progressBar = view.findViewById(R.id.progressBar)

        val title = view.findViewById<TextView>(R.id.title)
        title.text = HtmlCompat.fromHtml(context.getString(R.string.report_technical_issue_info_label), HtmlCompat.FROM_HTML_MODE_LEGACY)

        // The toggle starts from the stored "SP_REPORT_TECHNICAL" flag, and each change is saved
        // right away.
        shakeToggle.isChecked = GlobalDataUtil.getBooleanFromMainSP(context, "SP_REPORT_TECHNICAL")
        shakeToggle.setOnCheckedChangeListener { _, isChecked ->
            GlobalDataUtil.saveBooleanToMainSP(context, "SP_REPORT_TECHNICAL", isChecked)
        }

        issue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Only non-blank text enables submit; for example, "  " keeps the button grey.
                val enable = editable.toString().trim().isNotEmpty()
                enableSubmit(enable)
            }
        })

        // The field starts empty, so the button starts disabled until the watcher sees text.
        enableSubmit(false)

        val deviceInfo = view.findViewById<TextView>(R.id.deviceInfo)
        var text = context.getString(R.string.report_technical_issue_device_info_android)
        // Fills the {version} and {build} placeholders in the resource string.
        text = text.replace("{version}", "3.77.0 (build 2)")
        text = text.replace("{build}", 2.toString())
        deviceInfo.text = text

        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()

        // Fires on every dismissal, whether by swipe, back press or a successful submit; a null
        // callback is skipped.
        bottomSheetDialog.setOnDismissListener {
            callback?.dismissed()
        }
    }
}
