/*
 * Shows an info text and a sign-up button, and decides on tap whether the user may go on to choose
 * a facility. newInstance puts an optional AccountDetail into the arguments, and onCreate reads it
 * back into acDetails. That field, together with the global contact info, drives signUpClicked.
 * Depending on what those hold, the tap logs the user out, shows one of two dialogs, or replaces
 * the fl_fragment container with CsSelectFacilityFragment on the back stack.
 */
package com.calrilor.videoclient.fragment.callsubscription

import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.ProductActivity
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.FragmentCssignupoverviewBinding
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.payment.ServiceProduct
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

class CsSignupOverviewFragment : SupportFragment(), View.OnClickListener {
    lateinit var binding: FragmentCssignupoverviewBinding

    private var acDetails: AccountDetail? = null

    /**
     * The checks run in a fixed order: missing contact info, then closed account status, then
     * payor relationship, and only then navigation. A closed account therefore shows the closed
     * dialog even when the user is also a payor.
     */
    private fun signUpClicked() {
        val contactInfo = GlobalDataUtil.getInstance(requireContext()).contactInfo

        if (contactInfo == null) {
            Log.e(
                ProductActivity.TAG, "ERROR: Contact info is now null, user needs to relogin"
            )
            // Contact info comes from global data rather than this fragment, so without it there
            // is nothing to check and the user is sent out to log in again.
            logout()
        } else {
            val serviceProduct: ServiceProduct? =
                contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)
            // payor is true only when an ADVANCE_CONNECT service product exists and its
            // relationshipId equals the payor constant widened to Long; with no product the user
            // counts as not a payor.
            val payor: Boolean =
                if (serviceProduct != null) (serviceProduct.relationshipId == AccountDetail.ADVANCE_CONNECT_PAYOR_ACCOUNT.toLong()) else false

            // acDetails stays null when newInstance was given null, so the closed check is skipped
            // and the flow falls through to the payor check.
            if ((acDetails != null) && (acDetails!!.statusCd == AccountDetail.ADVANCE_CONNECT_CLOSED_STATUS)) {
                DialogUtil.showACAccountClosedDialog(requireContext())
            } else if (payor) {
                DialogUtil.showACPayoutAccountDialog(requireContext())
            } else {
                val ft = this.parentFragmentManager.beginTransaction()
                ft.replace(
                    R.id.fl_fragment,
                    CsSelectFacilityFragment(),
                    CsSelectFacilityFragment::class.simpleName
                )
                // The back stack entry lets Back return from facility selection to this overview.
                ft.addToBackStack(CsSelectFacilityFragment::class.simpleName)
                // While the activity is finishing the transaction is never committed, so the tap
                // has no visible effect.
                if (!requireActivity().isFinishing) {
                    ft.commit()
                }
            }
        }
    }

    // Override and inflate layout
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCssignupoverviewBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.text.text = HtmlCompat.fromHtml(
            getString(R.string.csp_info_page_text),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        binding.signUp.setOnClickListener(this)
        // The button shows the pressed green while touched and the normal green otherwise, drawn
        // over its content with SRC_OVER.
        STouchListener.setColorFilter(
            binding.signUp,
            ContextCompat.getColor(requireContext(), R.color.calrilor_green_clicked),
            ContextCompat.getColor(requireContext(), R.color.calrilor_green),
            PorterDuff.Mode.SRC_OVER
        )
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.signUp -> signUpClicked()
            else -> {}
        }
    }

    companion object {
        fun newInstance(acDetails: AccountDetail?): CsSignupOverviewFragment {
            val bundle: Bundle = Bundle()

            // The key is only written for a non-null detail; onCreate checks containsKey, so an
            // absent key leaves acDetails null.
            if (acDetails != null) {
                bundle.putSerializable("acDetails", acDetails)
            }
            val fragment = CsSignupOverviewFragment()
            fragment.arguments = bundle
            return fragment
        }

        private val TAG by lazy { CsSignupOverviewFragment::class.java.simpleName }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting CsSignupOverviewFragment")

        if (arguments != null && requireArguments().containsKey("acDetails")) {
            acDetails = requireArguments().getSerializable("acDetails") as AccountDetail?
        }
    }
}
