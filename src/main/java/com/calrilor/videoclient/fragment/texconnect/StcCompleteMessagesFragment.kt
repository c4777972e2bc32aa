/*
 * Last step of the STC purchase flow: it shows the bought package, the amount charged and a
 * confirmation line built from a live balance lookup. onCreate loads the StcDataHolder from the
 * arguments. onViewCreated fills the static fields, works out the card's last four digits and
 * calls getBalance. getBalance starts an anonymous STCBalanceService whose pass callback picks the
 * facility matching the contact and fills the message template. pass also hands the balance to the
 * host, which must be an StcBuyMessagesActivity or the cast fails. Finish closes the whole
 * activity.
 */
package com.calrilor.videoclient.fragment.texconnect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.textconnect.StcBuyMessagesActivity
import com.calrilor.videoclient.databinding.FragmentStccompletemessagesBinding
import com.calrilor.videoclient.domain.textconnect.ResultList
import com.calrilor.videoclient.domain.textconnect.StcDataHolder
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.services.endpoint.STCBalanceService
import com.calrilor.videoclient.utils.LogUtil
import java.util.Locale

/** Complete fragment for STC */
class StcCompleteMessagesFragment : SupportFragment() {
    private lateinit var binding: FragmentStccompletemessagesBinding
    private lateinit var dataHolder: StcDataHolder

    /**
     * Ends the flow by finishing the host activity rather than going back through the purchase
     * steps.
     */
    private fun finishClicked() {
        if (!requireActivity().isFinishing) requireActivity().finish()
    }

    private fun getBalance(
        endingNumbers: String,
        facilityName: String,
    ) {
        val stcBalanceService: STCBalanceService =
            object : STCBalanceService() {
                override fun pass(facilityList: List<ResultList>) {
                    // The balance stays 0 when the list is empty or no entry matches the contact.
                    // If several entries match, the last one wins.
                    var balance = 0
                    if (facilityList.isNotEmpty()) {
                        for (r in facilityList) {
                            // Make sure this is the facility that the user bought messages for
                            if (r.facilityId == dataHolder.contact?.contractId()) {
                                balance = r.unitBalance
                            }
                        }
                    }

                    // Format the string
                    var sPurchaseMsg =
                        getString(R.string.stc_purchase_messages_confirmation_page_card_info_label)
                    // The placeholders are replaced as literal text. For example, with
                    // endingNumbers "5678" and balance 40, "{endingNumbers}" becomes "5678" and
                    // "{stampsAmount}" becomes "40". The {stampsAmount} slot carries the message
                    // balance.
                    sPurchaseMsg =
                        sPurchaseMsg.replace("{endingNumbers}", endingNumbers).replace(
                            "{stampsAmount}",
                            balance.toString(),
                        ).replace("{facilityName}", facilityName)
                    // The message text and the activity's available-message count are set only
                    // here, after the balance reply arrives.
                    binding.message.text = sPurchaseMsg

                    // Set available message balance
                    (requireActivity() as StcBuyMessagesActivity).setAvailableMessages(
                        balance,
                        facilityName,
                    )
                }
            }
        // This only starts the request. The results come back later through pass above, and the
        // progress bar is handed to the service along with the context.
        stcBalanceService.getBalance(requireContext(), binding.progressBar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogUtil.debug(TAG, "Starting StcCompleteStampsFragment")

        // Same argument contract as newInstance below. A missing holder is logged and the screen
        // is popped.
        if (requireArguments().containsKey("dataHolder")) {
            dataHolder = requireArguments().getSerializable("dataHolder") as StcDataHolder
        } else {
            LogUtil.error(TAG, "Error no data holder passed in")
            if (!requireActivity().isFinishing) parentFragmentManager.popBackStack()
        }

        // Opting into the options menu is what makes onPrepareOptionsMenu run, so menu_amelia can
        // be hidden here.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentStccompletemessagesBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.menu_amelia)
        // findItem returns null when the menu has no such item, and the safe call then does
        // nothing.
        item?.isVisible = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvFinish.setOnClickListener { finishClicked() }

        // Update the purchase and total amount
        binding.messagesPurchased.text = dataHolder.stcPackage?.description
        // For example, a totalAmount of 12.5 shows as "$12.50". Because the default locale is
        // used, some locales print "$12,50".
        binding.totalCharges.text =
            String.format(Locale.getDefault(), "$%.2f", dataHolder.totalAmount)

        // Get the payment cc info
        val facilityName = dataHolder.contact?.contractNm() ?: ""
        val storedPaymentInfo = dataHolder.storedPaymentInfo
        val productPaymentRequest = dataHolder.productPaymentRequest
        // A card entered in this purchase, through productPaymentRequest.ccRequest, takes
        // priority. Otherwise the stored payment card is used.
        val ccNumber =
            if (productPaymentRequest != null && productPaymentRequest.ccRequest != null) {
                productPaymentRequest.ccRequest.creditCardNumber
            } else {
                storedPaymentInfo.creditCardNumber
            }
        // Keeps the last four characters, so a number ending in 5678 yields "5678".
        val creditCardEndingNumbers = ccNumber!!.substring(ccNumber.length - 4)

        getBalance(creditCardEndingNumbers, facilityName)
    }

    companion object {
        private val TAG = StcCompleteMessagesFragment::class.java.simpleName

        /**
         * Unlike the other STC screens, this one stores only the holder, with no accountType.
         */
        fun newInstance(dataHolder: StcDataHolder?): StcCompleteMessagesFragment {
            val completeStampsFragment = StcCompleteMessagesFragment()
            val bundle = Bundle()
            bundle.putSerializable("dataHolder", dataHolder)
            completeStampsFragment.arguments = bundle
            return completeStampsFragment
        }
    }
}
