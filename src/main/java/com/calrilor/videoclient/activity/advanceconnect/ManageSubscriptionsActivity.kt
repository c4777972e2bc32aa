/*
 * Shows the account management menu for the AccountDetail passed under the "acDetails" extra.
 * onCreate wires four rows to onClick and gives each one a light grey and white touch background.
 * onClick forwards the account details to the subscriptions and call-summary screens. The card row
 * first asks PaymentInfoService for the stored card. Only a successful lookup with a card number
 * on file reaches hasCardToUpdate, which packages the card into an ACDataHolder for the billing
 * update screen. A failed lookup or a missing card ends in a toast.
 */
package com.calrilor.videoclient.activity.advanceconnect

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.activity.callsubscription.CsSubscriptionsActivity
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.ActivityManageSubscriptionsBinding
import com.calrilor.videoclient.domain.CreditCardPaymentInfoResponse
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail
import com.calrilor.videoclient.domain.enums.ACBillingFlowType
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.payment.CreditCardPaymentInfo
import com.calrilor.videoclient.services.endpoint.PaymentInfoService
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

class ManageSubscriptionsActivity : BaseActivity(), View.OnClickListener {

    val TAG: String = ManageSubscriptionsActivity::class.java.simpleName
    /**
     * Null until onCreate reads the extra; it is passed on as-is to child screens and to the
     * billing holder.
     */
    private var acDetails: AccountDetail? = null
    lateinit var binding: ActivityManageSubscriptionsBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManageSubscriptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar: Toolbar = binding.manageSubscriptionsActivityToolbar.root
        displayToolBar(toolbar, true, R.string.adco_navigation_bar_title)
        acDetails = intent.getSerializableExtra("acDetails") as AccountDetail?
        if (acDetails == null) {
            LogUtil.error(TAG, "Error no AC details was passed in")
            //always close activity if details weren't passed in
            finish()
        }
        // finish() only marks the activity to close and does not return, so the listeners below
        // are still attached when acDetails is missing.
        binding.callSubscriptions.setOnClickListener(this)
        binding.updateCard.setOnClickListener(this)
        binding.authorizedNumbers.setOnClickListener(this)
        binding.callDetails.setOnClickListener(this)

        val lightGrey: Int = ContextCompat.getColor(this, R.color.calrilor_light_grey)
        STouchListener.setBackground(binding.callSubscriptions, lightGrey, Color.WHITE)
        STouchListener.setBackground(binding.updateCard, lightGrey, Color.WHITE)
        STouchListener.setBackground(binding.authorizedNumbers, lightGrey, Color.WHITE)
        STouchListener.setBackground(binding.callDetails, lightGrey, Color.WHITE)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.callSubscriptions -> {
                val `in` = Intent(
                    this,
                    CsSubscriptionsActivity::class.java
                )
                `in`.putExtra("acDetails", acDetails)
                startActivityForResult(`in`, 0)
            }
            R.id.updateCard -> updateCreditCard()
            R.id.authorizedNumbers -> {
                // Unlike the other rows, this screen is started without an acDetails extra.
                val intent = Intent(this, AuthorizedPhoneActivity::class.java)
                startActivityForResult(intent, 0)
            }
            R.id.callDetails -> {
                val intent = Intent(this, CallSummaryActivity::class.java)
                intent.putExtra("acDetails", acDetails)
                startActivity(intent)
            }
            else -> {}
        }
    }


    private fun updateCreditCard() {
        //Lookup Payment Info for update
        val gdu = GlobalDataUtil.getInstance(this)
        val contactInfo = gdu.contactInfo
        // Without contact info there is no account to look up, so the user is logged out and no
        // request is made.
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout(null)
            return
        }
        val sp =
            contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)
        //Lookup the payment info
        val accountId = sp.accountId
        // The anonymous subclass supplies the callbacks, and execute is given the account id as a
        // string and the screen's progress bar.
        object : PaymentInfoService() {
            override fun fail(loginResponse: CreditCardPaymentInfoResponse) {
                LogUtil.debug(TAG, "PaymentInfo Fail!")
                noCardToUpdate()
            }

            override fun pass(rsp: CreditCardPaymentInfoResponse) {
                // A response with a nonzero errorCode is treated as a failed lookup, so both
                // failure paths end in the same toast.
                if (rsp.errorCode != 0) {
                    fail(rsp)
                    return
                }
                LogUtil.debug(TAG, "PaymentInfo Completed!")
                // At this point errorCode is 0 and the card number decides the branch; for
                // example, errorCode 0 with a null creditCardNumber still shows the toast.
                val p: CreditCardPaymentInfo = rsp.result
                //Only offer the update when a card is on file
                if (p.creditCardNumber != null) {
                    hasCardToUpdate(p)
                } else {
                    noCardToUpdate()
                }
            }
        }.execute(this, accountId.toString(), binding.progressBar)
    }

    private fun hasCardToUpdate(info: CreditCardPaymentInfo) {
        // The holder carries the flow type, the account details and the stored card together in
        // one "dataHolder" extra rather than as separate extras.
        val holder = ACDataHolder()
        holder.setBillingFlowType(ACBillingFlowType.UPDATE_BILLING)
        holder.setAcDetails(acDetails)
        holder.setStoredPaymentInfo(info)
        val intent = Intent(this, ACUpdateBillingActivity::class.java)
        intent.putExtra("dataHolder", holder)
        startActivity(intent)
    }

    private fun noCardToUpdate() {
        Toast.makeText(this, "No credit card to update", Toast.LENGTH_LONG).show()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow, enabled by displayToolBar when showBackButton is true, acts
            // the same as a back press.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
