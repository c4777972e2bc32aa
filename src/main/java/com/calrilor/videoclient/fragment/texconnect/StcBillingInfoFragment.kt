/*
 * Billing-info step of the STC message purchase flow, built on BillingInfoFragment. onCreate reads
 * the shared StcDataHolder from the arguments that newInstance sets. The base class then calls one
 * of the two next hooks with the chosen BillingInfo. Each hook writes that BillingInfo into the
 * holder and replaces the R.id.fl_fragment container with the next step, passing the same holder
 * on. That step is StcConfirmMessagesFragment when the card is kept and StcCreditCardFragment when
 * it is being updated.
 */
package com.calrilor.videoclient.fragment.texconnect

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.calrilor.videoclient.R
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.domain.appointment.BillingInfo
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.textconnect.StcDataHolder
import com.calrilor.videoclient.fragment.billing.BillingInfoFragment
import com.calrilor.videoclient.utils.LogUtil

/** This is a fragment that is basically the BillingInfoFragment but without the delete button */
class StcBillingInfoFragment : BillingInfoFragment() {

    private lateinit var stcDataHolder: StcDataHolder

    /**
     * Path taken when the card is not being updated: it skips card entry and goes straight to
     * confirmation. It returns true even when the activity is finishing and nothing is committed.
     */
    override fun nextClickedNotUpdatingCard(billingInfo: BillingInfo): Boolean {
        stcDataHolder.billingInfo = billingInfo
        // Go to next fragment which is going to be the Confirm Messages Fragment
        val transaction = parentFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_fragment, StcConfirmMessagesFragment.newInstance(stcDataHolder))
        // The back-stack entry is named after this class, so Back, or a pop by that name, returns
        // to this billing screen.
        transaction.addToBackStack(StcBillingInfoFragment::class.java.name)
        // The commit is skipped while the activity is finishing; commitAllowingStateLoss lets the
        // switch go through even if instance state was already saved.
        if (!requireActivity().isFinishing) transaction.commitAllowingStateLoss()
        return true
    }

    /**
     * Same pattern as the hook above, but routes to card entry so the new card can be collected
     * before confirmation.
     */
    override fun nextClickedUpdatingCard(billingInfo: BillingInfo) {
        stcDataHolder.billingInfo = billingInfo
        // Go to next fragment which is going to be the StcCreditCardFragment
        val transaction = parentFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_fragment, StcCreditCardFragment.newInstance(stcDataHolder))
        transaction.addToBackStack(StcBillingInfoFragment::class.java.name)
        if (!requireActivity().isFinishing) transaction.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogUtil.debug(TAG, "Starting StcBillingInfoFragment")

        // The "dataHolder" key is put there by newInstance. If it is missing, the error is logged
        // and this screen is popped instead of being shown.
        if (requireArguments().containsKey("dataHolder")) {
            stcDataHolder = requireArguments().getSerializable("dataHolder") as StcDataHolder
        } else {
            LogUtil.error(TAG, "Error no data holder passed in")
            if (!requireActivity().isFinishing) parentFragmentManager.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hides the base layout's delete-card button on this screen.
        binding.deleteCard.visibility = View.GONE

        // Update the next button style to match STC style
        binding.tvNext.typeface = Typeface.DEFAULT
        binding.tvNext.requestLayout()
        binding.tvNext.setBackgroundResource(R.color.calrilor_blue)

        // The same blue is passed for both colour arguments of STouchListener.setBackground.
        STouchListener.setBackground(
            binding.tvNext,
            resources.getColor(R.color.calrilor_blue),
            resources.getColor(R.color.calrilor_blue),
        )
    }

    companion object {
        /**
         * The return type is the base class. Besides the holder, it stores
         * LegacyAccountType.TEXT_CONNECT under "accountType", which this class never reads itself.
         */
        fun newInstance(dataHolder: StcDataHolder?): BillingInfoFragment {
            val billingInfoFragment = StcBillingInfoFragment()
            val bundle = Bundle()
            bundle.putSerializable("dataHolder", dataHolder)
            bundle.putSerializable("accountType", LegacyAccountType.TEXT_CONNECT)
            billingInfoFragment.arguments = bundle
            return billingInfoFragment
        }
    }
}
