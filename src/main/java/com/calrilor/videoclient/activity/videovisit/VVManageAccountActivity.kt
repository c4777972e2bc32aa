/*
 * Shows the video-visit account menu and opens a separate screen for each of its four rows:
 * photos, stored payment card, transactions and other settings. The photo, transaction and other
 * rows start their activities directly. The card row first asks PaymentInfoService for the
 * account's payment info, using the video-visit service product from the cached contact info. A
 * successful reply that holds a stored card is packed into a VVDataHolder and handed to
 * VVManageCreditCardActivity under the "dataHolder" extra; otherwise a one-button dialog reports
 * that no card is saved.
 */
package com.calrilor.videoclient.activity.videovisit

import android.content.Intent
import android.os.Bundle
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.controls.EmDialog
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.ActivityVvManageBinding
import com.calrilor.videoclient.domain.CreditCardPaymentInfoResponse
import com.calrilor.videoclient.domain.billing.BillingDataHolder
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.svv.VVDataHolder
import com.calrilor.videoclient.services.endpoint.PaymentInfoService
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

class VVManageAccountActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any click listener can run, so the handlers below use it without
     * a null check.
     */
    lateinit var binding: ActivityVvManageBinding

    val TAG = VVManageAccountActivity::class.java.simpleName


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVvManageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.vvManageActivityToolbar.root
        displayToolBar(toolbar, true, R.string.svc_navigation_bar_short_title)

        binding.photoIdentification.setOnClickListener { photoIdentificationClicked() }
        binding.creditCard.setOnClickListener { checkForSavedCard() }
        binding.transactionDetails.setOnClickListener { transactionDetails() }
        binding.other.setOnClickListener { otherClicked() }

        // All four rows get the same pair of background values, so they look and react alike when
        // touched.
        STouchListener.setBackground(binding.photoIdentification, -1907998, -1)
        STouchListener.setBackground(binding.creditCard, -1907998, -1)
        STouchListener.setBackground(binding.transactionDetails, -1907998, -1)
        STouchListener.setBackground(binding.other, -1907998, -1)
    }

    fun otherClicked() {
        val intent = Intent(this@VVManageAccountActivity, VVManageOtherActivity::class.java)
        startActivity(intent)
    }

    fun photoIdentificationClicked() {
        startActivity(Intent(this@VVManageAccountActivity, VVManagePhotosActivity::class.java))
    }

    /**
     * Called when the "Credit Cards" button is clicked.
     */
    private fun checkForSavedCard() {
        // A null contact info ends the click after a debug log; no request is sent and the user
        // sees no message.
        val contactInfo = GlobalDataUtil.getInstance(this).contactInfo
        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            return
        }
        // The accountId of this product is the id the payment request below is sent for.
        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.VIDEO_VISIT)
        // The anonymous service is created and executed in one expression, with the account id
        // passed as a string along with the layout's progress bar; the reply arrives in pass or
        // fail.
        object : PaymentInfoService() {
            public override fun fail(response: CreditCardPaymentInfoResponse) {
                LogUtil.debug(TAG, "PaymentInfo Fail!")
            }

            public override fun pass(paymentInfoResponse: CreditCardPaymentInfoResponse) {
                // Only errorCode 0 counts as success; any other code is handed to fail, which only
                // logs, so the user gets no feedback.
                if (paymentInfoResponse.errorCode == 0) {
                    LogUtil.debug(TAG, "PaymentInfo Completed!")

                    // Check to see if we have a saved card on file
                    if (paymentInfoResponse.result != null && paymentInfoResponse.result.accountId != 0L) {
                        // Saved card found; continue to the manage billing info.
                        val dataHolder: BillingDataHolder = VVDataHolder()
                        // This branch runs only when result is non-null and its accountId is not
                        // 0L; for example, a reply with accountId 0 shows the no-card dialog
                        // instead.
                        dataHolder.storedPaymentInfo = paymentInfoResponse.result
                        dataHolder.cardOnFileDetailList = paymentInfoResponse.result.cardOnFileDetailList
                        val intent = Intent(this@VVManageAccountActivity, VVManageCreditCardActivity::class.java)
                        // The key must match the one VVManageCreditCardActivity reads, or that
                        // activity finishes at once. The holder must stay a VVDataHolder, because
                        // that activity casts the extra to this type.
                        intent.putExtra("dataHolder", dataHolder)
                        startActivity(intent)
                    } else {
                        val popupTitle = getString(R.string.svc_manage_account_page_no_card_popup_title)
                        // Popup Message
                        val popupMessage = getString(R.string.svc_manage_account_page_no_card_popup_text)
                        // Both callbacks are empty, so closing the dialog starts no further action
                        // and the user stays on this menu.
                        val popupOk = EmDialog(this@VVManageAccountActivity, object : SimpleCallback {
                            override fun callback1() {}
                            override fun callback2() {}
                        })
                        popupOk.setTitle(popupTitle, EmDialog.TitleStyle.BLUE)
                        popupOk.setMessage(popupMessage)
                        popupOk.setButton(
                            getString(R.string.popup_ok_button),
                            EmDialog.ButtonConfig.BUTTON_BLUE
                        )
                        popupOk.setCancelable(false)
                        popupOk.show()
                    }
                } else {
                    // Request returned an error
                    fail(paymentInfoResponse)
                }
            }
        }.execute(this, serviceProduct.accountId.toString(), binding.progressBar)
    }

    fun transactionDetails() {
        startActivity(
            Intent(
                this@VVManageAccountActivity,
                VVManageTransactionsActivity::class.java
            )
        )
    }
}
