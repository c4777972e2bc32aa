/*
 * Checks whether the user's text-connect account is closed and, if so, offers to reopen it before
 * handing control back through Callback. show() starts getAccountDetailForTextConnect, which looks
 * the account up with AccountDetailsService. A closed status leads to a prompt, then a
 * confirmation dialog, then reopenStcAccount calling AccountReopenService. The outcome is reported
 * only through launchStc() to proceed or finished() to stop. Both service calls read contactInfo
 * from GlobalDataUtil afresh and pass the optional progressBar along.
 */
package com.calrilor.videoclient.controls

import android.content.Context
import android.widget.ProgressBar
import com.calrilor.videoclient.R
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail
import com.calrilor.videoclient.domain.advanceconnect.AccountDetailsResponse
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.services.endpoint.AccountDetailsService
import com.calrilor.videoclient.services.endpoint.AccountReopenService
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

/**
 * type picks the closed-account message and what declining does; progressBar may be null and is
 * only forwarded to the services.
 */
class StcReopenAccountDialog(private val context: Context, private val type: Type, private val callback: Callback, private val progressBar: ProgressBar?) {

    /**
     * Only LAUNCH lets the user go on into STC without reopening; PURCHASE and ADD_CONTACT end
     * with finished() instead.
     */
    enum class Type {
        LAUNCH, PURCHASE, ADD_CONTACT
    }
    private val TAG = StcReopenAccountDialog::class.java.simpleName

    /**
     * Resolves the text-connect service product from the stored contact info and asks the details
     * service for its status; the anonymous subclass decides the next step in pass or fail.
     */
    private fun getAccountDetailForTextConnect() {
        val contactInfo = GlobalDataUtil.getInstance(context).contactInfo
        // On this path, the flow ends with finished().
        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            callback.finished()
            return
        }
        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.TEXT_CONNECT)

        val accountDetailsService = object : AccountDetailsService() {
            // Calls the base fail first, then shows a system-issue error and ends the flow.
            override fun fail(response: AccountDetailsResponse?) {
                super.fail(response)
                showEndpointError(context, response, R.string.system_issue_title, R.string.network_error)
                callback.finished()
            }

            override fun pass(response: AccountDetailsResponse?) {
                // A response counts as usable only when it is non-null, has errorCode 0 and
                // carries a result; anything else is reported like a failure.
                if (response != null && response.errorCode == 0 && response.result != null) {
                    // Only the closed status triggers the dialogs; any other status goes straight
                    // to launchStc().
                    if (response.result.statusCd == AccountDetail.ADVANCE_CONNECT_CLOSED_STATUS) {
                        val accountReopenCallback = object : SimpleCallback {
                            // Choosing to reopen does not reopen at once: it opens a second
                            // confirmation dialog, and only that dialog's callback1 calls
                            // reopenStcAccount.
                            override fun callback1() {
                                val reopenCallback = object : SimpleCallback {
                                    override fun callback1() {
                                        reopenStcAccount()
                                    }

                                    override fun callback2() {
                                        callback.finished()
                                    }
                                }
                                val reopenDialog = DialogUtil.getDialog(context,
                                    R.string.stc_reopen_account_popup_title,
                                    R.string.stc_reopen_account_popup_text,
                                    R.string.stc_reopen_account_popup_continue_button,
                                    R.string.popup_cancel_button,
                                    reopenCallback)
                                // setCancelable(false) stops a back press or outside touch from
                                // closing the dialog without running either callback.
                                reopenDialog.setCancelable(false)
                                reopenDialog.show()
                            }

                            // For LAUNCH, declining the reopen still launches STC; for the other
                            // types it stops the flow.
                            override fun callback2() {
                                when (type) {
                                    Type.LAUNCH -> callback.launchStc()
                                    else -> callback.finished()
                                }
                            }
                        }
                        // The message depends on where the flow began, for example PURCHASE
                        // selects the from_purchase text.
                        val textString = when (type) {
                            Type.LAUNCH -> R.string.stc_closed_account_popup_text_from_launch
                            Type.PURCHASE -> R.string.stc_closed_account_popup_text_from_purchase
                            Type.ADD_CONTACT -> R.string.stc_closed_account_popup_text_from_add_contact
                        }
                        // Only LAUNCH gets the continue label, which matches callback2 launching
                        // STC for that type; other types get a cancel label because callback2 ends
                        // the flow.
                        val negativeTextString = when (type) {
                            Type.LAUNCH -> R.string.stc_closed_account_popup_continue_button
                            else -> R.string.popup_cancel_button
                        }
                        val accountReopenDialog = DialogUtil.getDialog(context,
                            R.string.stc_closed_account_popup_title,
                            textString,
                            R.string.stc_closed_account_popup_reopen_button,
                            negativeTextString,
                            accountReopenCallback)
                        accountReopenDialog.setCancelable(false)
                        accountReopenDialog.show()
                    } else {
                        callback.launchStc()
                    }
                } else {
                    showEndpointError(context, response, R.string.system_issue_title, R.string.network_error)
                    callback.finished()
                }
            }
        }

        accountDetailsService.execute(context, LegacyAccountType.TEXT_CONNECT, serviceProduct.accountId.toString(), progressBar)
    }

    /**
     * Contact info is read again rather than reused, since the user may have spent time in the
     * dialogs; if it is now null the flow ends with finished().
     */
    private fun reopenStcAccount() {
        val contactInfo = GlobalDataUtil.getInstance(context).contactInfo
        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            callback.finished()
            return
        }
        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.TEXT_CONNECT)

        val accountReopenService = object : AccountReopenService() {
            override fun fail(response: BaseResponse?) {
                // Unlike the details lookup, a reopen failure shows its own reopen-failed title
                // and text.
                showEndpointError(context, response, R.string.stc_reopen_account_fail_popup_title, R.string.stc_reopen_account_fail_popup_text)
                callback.finished()
            }

            override fun pass(response: BaseResponse?) {
                // A non-null response with a non-zero errorCode is sent through fail, so it shows
                // the same reopen-failed dialog.
                if (response != null && response.errorCode == 0) {
                    val reopenSuccessCallback = object : SimpleCallback {
                        override fun callback1() {
                            callback.launchStc()
                        }

                        // callback2 does nothing, so only callback1 on the success dialog moves on
                        // to launchStc().
                        override fun callback2() {}
                    }
                    val reopenSuccessDialog = DialogUtil.getDialog(context,
                        R.string.stc_reopen_account_success_popup_title,
                        context.getString(R.string.stc_reopen_account_success_popup_text),
                        R.string.popup_ok_button,
                        reopenSuccessCallback)
                    reopenSuccessDialog.setCancelable(false)
                    reopenSuccessDialog.show()
                } else {
                    fail(response)
                }
            }
        }

        accountReopenService.execute(context, LegacyAccountType.TEXT_CONNECT, serviceProduct.accountId.toString(), progressBar)
    }

    interface Callback {
        fun launchStc()
        fun finished()
    }

    /**
     * Public entry point; it only starts the lookup, and the result arrives through callback.
     */
    fun show() {
        getAccountDetailForTextConnect()
    }
}
