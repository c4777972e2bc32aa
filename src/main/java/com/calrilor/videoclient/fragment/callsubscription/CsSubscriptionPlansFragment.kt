/*
 * Lists the rate options of the subscription plan held in a CsDataHolder as radio buttons, and
 * enables Next only once one is checked. The holder arrives through the arguments and is read in
 * onCreate. onActivityCreated then fills the state, facility and phone labels, disables Next and
 * builds the radio group. On Next, the chosen rate struct and the CS_ADD_NEW billing flow type are
 * stored in the same holder, which is passed on to CsBillingInfoFragment. Selection depends on
 * radioButtons keeping the same order as the plan's rateStruct list.
 */
package com.calrilor.videoclient.fragment.callsubscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import com.calrilor.videoclient.R
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.FragmentCssubscriptionplansBinding
import com.calrilor.videoclient.domain.callsubscription.CsDataHolder
import com.calrilor.videoclient.domain.enums.ACBillingFlowType
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.PhoneUtil

class CsSubscriptionPlansFragment : SupportFragment(), View.OnClickListener {
    lateinit var binding: FragmentCssubscriptionplansBinding
    /**
     * Parallel to rateStruct: the button at index i was built from rateStruct[i], so the index of
     * the checked button picks the plan.
     */
    private val radioButtons: MutableList<RadioButton> = ArrayList()

    private var dataHolder: CsDataHolder? = null

    private fun displaySubscriptionPlans() {
        val plans = dataHolder?.subscriptionPlan

        // Clearing first keeps the list positions matched to the new group if the plans are
        // displayed again.
        radioButtons.clear()
        val radioGroup = RadioGroup(requireContext())
        radioGroup.orientation = RadioGroup.VERTICAL

        if (plans != null) {
            // A null rateStruct yields an empty group, so nothing can be checked and Next stays
            // disabled.
            for (plan in plans.rateStruct.orEmpty()) {
                val radioButton = RadioButton(requireContext())
                radioButton.text = plan.pricingDescription
                radioGroup.addView(radioButton)

                radioButtons.add(radioButton)
            }
        }

        binding.plansHolder.addView(radioGroup)
        // Every change of the checked button re-runs validateInput, which is what turns Next on
        // after the first selection.
        radioGroup.setOnCheckedChangeListener { _, _ ->
            validateInput()
        }
    }

    /**
     * When enabled, Next gets the green background, a click listener and touch feedback. When
     * disabled, it turns grey and both listeners are removed, so taps do nothing.
     */
    private fun enableNext(enable: Boolean) {
        if (enable) {
            binding.next.setBackgroundResource(R.color.calrilor_green)
            binding.next.setOnClickListener(this)
            STouchListener.setBackground(
                binding.next,
                ContextCompat.getColor(requireContext(), R.color.calrilor_green_clicked),
                ContextCompat.getColor(requireContext(), R.color.calrilor_green)
            )
        } else {
            binding.next.setBackgroundResource(R.color.calrilor_green_notclickable)
            binding.next.setOnClickListener(null)
            binding.next.setOnTouchListener(null)
        }
    }

    private fun goToBillingPage() {
        if (dataHolder != null) {
            dataHolder!!.setBillingFlowType(ACBillingFlowType.CS_ADD_NEW)
        }
        val ft = this.parentFragmentManager.beginTransaction()
        ft.replace(
            R.id.fl_fragment,
            CsBillingInfoFragment.newInstance(dataHolder),
        )

        // The entry is named after this class's full name, so Back from billing returns to the
        // plan list.
        ft.addToBackStack(CsSubscriptionPlansFragment::class.java.name)
        if (!requireActivity().isFinishing) {
            ft.commit()
        }
    }

    private fun nextClicked() {
        // This is -1 when nothing is checked, and in that case the tap does nothing.
        val buttonId = radioButtons.indexOfFirst { it.isChecked }

        if (buttonId >= 0) {
            // With three rates and the second button checked, buttonId is 1 and rateStruct[1] is
            // stored in the holder.
            val rateStruct = dataHolder?.subscriptionPlan?.rateStruct
            if (rateStruct != null) {
                dataHolder?.setRateStruct(rateStruct[buttonId])
            }
            goToBillingPage()
        }
    }

    private fun validateInput() {
        val button = radioButtons.find { it.isChecked }
        enableNext(button != null)
    }

    // Override and inflate layout
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCssubscriptionplansBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    // Fragment created, set up listeners, etc
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // With no state, the whole state row is hidden rather than left showing empty text.
        if (dataHolder?.state == null) {
            binding.stateHolder.visibility = View.GONE
        } else {
            binding.state.text = dataHolder?.state?.description
        }
        binding.facility.text = dataHolder?.facility?.facilityName
        // The formatted number appears only when both the dial code and the phone are non-null;
        // otherwise the text is set to null.
        binding.number.text = dataHolder?.phoneDialCode?.let { dialCode ->
            dataHolder?.phone?.let { phone ->
                PhoneUtil.formatPhoneNumber(dialCode, phone)
            }
        }


        // Next starts disabled before any buttons exist, and only a selection in the group enables
        // it.
        enableNext(false)
        displaySubscriptionPlans()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.next -> nextClicked()
            else -> {}
        }
    }

    companion object {
        fun newInstance(dataHolder: CsDataHolder?): CsSubscriptionPlansFragment {
            val fragment = CsSubscriptionPlansFragment()

            val args = Bundle()
            // The holder is stored even when null, and onCreate casts it back as nullable.
            args.putSerializable("dataHolder", dataHolder)
            fragment.arguments = args

            return fragment
        }

        private val TAG by lazy { CsSubscriptionPlansFragment::class.java.simpleName }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting CsSubscriptionPlansFragment")

        dataHolder = requireArguments().getSerializable("dataHolder") as CsDataHolder?
        if (dataHolder == null) {
            LogUtil.error(TAG, "Error no data holder passed in")

            if (!requireActivity().isFinishing) {
                this.parentFragmentManager.popBackStack()
            }
        }
    }

}
