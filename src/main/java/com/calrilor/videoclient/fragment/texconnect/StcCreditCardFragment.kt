/*
 * Card-entry step of the STC purchase flow, built on CreditCardFragment. onCreate loads the shared
 * StcDataHolder from the arguments. When the base class reports next with a BillingDataHolder, the
 * payment request, fee limits and sales tax are copied into the STC holder. The holder is then
 * forwarded to StcConfirmMessagesFragment on the back stack. onViewCreated restyles the next
 * button as a full-width blue bar and, for auto-purchase, locks the save-card checkbox on.
 */
package com.calrilor.videoclient.fragment.texconnect

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.calrilor.videoclient.R
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.domain.billing.BillingDataHolder
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.textconnect.StcDataHolder
import com.calrilor.videoclient.fragment.billing.CreditCardFragment
import com.calrilor.videoclient.utils.LogUtil

class StcCreditCardFragment : CreditCardFragment() {

    private lateinit var stcDataHolder: StcDataHolder

    /**
     * Reads the holder written by newInstance, or logs and pops this screen if it is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogUtil.debug(TAG, "Starting StcCreditCardFragment")

        if (requireArguments().containsKey("dataHolder")) {
            stcDataHolder = requireArguments().getSerializable("dataHolder") as StcDataHolder
        } else {
            LogUtil.error(TAG, "Error no data holder passed in")
            if (!requireActivity().isFinishing) parentFragmentManager.popBackStack()
        }
    }

    /**
     * Only these three fields move into the STC holder. Anything else in billingDataHolder is not
     * carried to confirmation.
     */
    override fun nextClicked(billingDataHolder: BillingDataHolder) {
        stcDataHolder.productPaymentRequest = billingDataHolder.productPaymentRequest
        stcDataHolder.paymentFeeMinMax = billingDataHolder.paymentFeeMinMax
        stcDataHolder.salesTax = billingDataHolder.salesTax

        // Go to next fragment which is going to be the StcConfirmMessagesFragment
        val transaction = parentFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_fragment, StcConfirmMessagesFragment.newInstance(stcDataHolder))
        // Named after this class, so Back from confirmation returns to card entry.
        transaction.addToBackStack(StcCreditCardFragment::class.java.name)
        // Same guard as the other STC steps: nothing is committed once the activity is finishing.
        if (!requireActivity().isFinishing) transaction.commitAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.emptyView.visibility = View.GONE

        // Update the next button style to match STC style
        binding.tvNext.typeface = Typeface.DEFAULT
        binding.tvNext.requestLayout()
        // The width change applies on the next layout pass.
        binding.tvNext.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.tvNext.setBackgroundResource(R.color.calrilor_blue)
        STouchListener.setBackground(
            binding.tvNext,
            resources.getColor(R.color.calrilor_blue),
            resources.getColor(R.color.calrilor_blue),
        )

        // With auto-purchase on, the user cannot opt out of saving the card: the box is checked
        // and disabled.
        if (stcDataHolder.autoPurchase) {
            binding.cbSaveCc.isChecked = true
            binding.cbSaveCc.isEnabled = false
        }
    }

    companion object {
        /**
         * Takes a non-null holder, since siteId is read from it here.
         */
        fun newInstance(dataHolder: StcDataHolder): CreditCardFragment {
            val fragment = StcCreditCardFragment()
            val bundle = Bundle()
            bundle.putSerializable("dataHolder", dataHolder)
            bundle.putSerializable("accountType", LegacyAccountType.TEXT_CONNECT)
            // siteId comes from the contact and is stored as null when contact is null.
            bundle.putSerializable("siteId", dataHolder.contact?.siteId())
            fragment.arguments = bundle
            return fragment
        }
    }
}
