/*
 * Shows the confirmation screen after a call-subscription billing action. onCreate needs the
 * "billingFlowType" extra and finishes at once without it. The flow type chooses the success text
 * and, through logEvent, the analytics action recorded. The manage button returns
 * CsSubscriptionActivity.RESULT_CODE_COMPLETED to the caller and finishes. The toolbar home button
 * takes the normal back path and sets no result here.
 */
package com.calrilor.videoclient.activity.callsubscription

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.ActivityCsSubscribecompleteBinding
import com.calrilor.videoclient.domain.enums.ACBillingFlowType
import com.calrilor.videoclient.utils.AnalyticsUtil
import com.calrilor.videoclient.utils.LogUtil

class CsSubscribeCompleteActivity : BaseActivity(), View.OnClickListener {
    private val TAG = CsSubscribeCompleteActivity::class.java.simpleName

    lateinit var binding: ActivityCsSubscribecompleteBinding

    /**
     * Only payment, resubscribe (manual or automatic) and add-new flows put an "action" in the
     * bundle. Other types, such as CS_UNSUBSCRIBE or CS_MANUAL_TO_AUTO, still get their success
     * text, but the bundle stays empty and the size check skips tracking.
     */
    private fun logEvent(type: ACBillingFlowType) {
        val bundle = Bundle()

        when (type) {
            ACBillingFlowType.CS_MANUAL_MAKE_PAYMENT -> {
                bundle.putString("action", AnalyticsUtil.CallSubscriptionEvents.PAY_SUBSCRIPTION.get())
            }

            ACBillingFlowType.CS_MANUAL_RESUBSCRIBE, ACBillingFlowType.CS_AUTO_RESUBSCRIBE -> {
                bundle.putString("action", AnalyticsUtil.CallSubscriptionEvents.RESUBSCRIBE.get())
            }

            ACBillingFlowType.CS_ADD_NEW -> {
                bundle.putString("action", AnalyticsUtil.CallSubscriptionEvents.CREATE_SUBSCRIPTION.get())
            }

            else -> {
                // NO EVENT TO TRACK
            }
        }

        if (bundle.size() > 0) {
            AnalyticsUtil.getInstance(this).trackEvent(AnalyticsUtil.Event.CALL_SUBSCRIPTION, bundle)
        }
    }

    private fun manageClicked() {
        // The caller reads this result code to know the user went on to manage the subscription
        // after completing.
        this.setResult(CsSubscriptionActivity.RESULT_CODE_COMPLETED)
        this.finish()
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.manage -> manageClicked()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting CsSubscribeCompleteActivity")

        binding = ActivityCsSubscribecompleteBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        val toolbar = binding.csSubscribeCompleteActivityToolbar.root
        displayToolBar(toolbar, true, R.string.csp_navigation_bar_title)

        val billingFlowType = this.getIntent().getSerializableExtra("billingFlowType") as ACBillingFlowType?
        if (billingFlowType == null) {
            this.finish()
            return
        }
        // The else branch covers CS_ADD_NEW and any other type not named, giving the generic
        // subscribed message.
        binding.successMessage.setText(
            when (billingFlowType) {
                ACBillingFlowType.CS_MANUAL_MAKE_PAYMENT -> getString(R.string.csp_success_page_payment_accepted_text)
                ACBillingFlowType.CS_MANUAL_RESUBSCRIBE, ACBillingFlowType.CS_AUTO_RESUBSCRIBE -> getString(R.string.csp_success_page_resubscribe_text)
                ACBillingFlowType.CS_MANUAL_TO_AUTO -> getString(R.string.csp_success_page_change_to_auto_renewal_text)
                ACBillingFlowType.CS_AUTO_TO_MANUAL -> getString(R.string.csp_success_page_change_to_manual_renewal_text)
                ACBillingFlowType.CS_UNSUBSCRIBE -> getString(R.string.csp_success_page_unsubscribe_text)
                else -> getString(R.string.csp_success_page_subscribed_text)
            }
        )

        logEvent(billingFlowType)

        binding.manage.setOnClickListener(this)
        // Gives the manage button the clicked green and the normal green, composed with SRC_OVER.
        STouchListener.setColorFilter(
            binding.manage,
            ContextCompat.getColor(this, R.color.calrilor_green_clicked),
            ContextCompat.getColor(this, R.color.calrilor_green),
            PorterDuff.Mode.SRC_OVER
        )
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
