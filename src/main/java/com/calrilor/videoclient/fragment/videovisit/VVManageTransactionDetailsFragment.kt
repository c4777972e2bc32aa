/*
 * Shows one video-visit transaction. The id reaches this fragment through the argument bundle
 * built by newInstance, and onCreate copies it into transactionId. onViewCreated starts the
 * details request only when that id is set. getTransactionDetails builds the request URL from the
 * video-visit account id and the transaction id, and on success displayTransactionDetails copies
 * the result's fields into the bound views and sets the details container visible. The cancel
 * button, like a missing id, pops the back stack while the activity is still alive.
 */
package com.calrilor.videoclient.fragment.videovisit

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.FragmentVvTransactiondetailsBinding
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.svv.VVTransactionDetails
import com.calrilor.videoclient.domain.svv.VVTransactionDetailsResponse
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

class VVManageTransactionDetailsFragment : SupportFragment() {

    private val TAG = VVManageTransactionDetailsFragment::class.java.simpleName

    lateinit var binding: FragmentVvTransactiondetailsBinding

    /**
     * Set in onCreate from the arguments; it stays null when the bundle has no id, and then no
     * request is made.
     */
    private var transactionId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the value written by newInstance; requireArguments throws if the fragment was
        // created without any bundle.
        val id = requireArguments().getString(TRANSACTION_ID, null)
        if (id != null) {
            transactionId = id
        } else {
            // No transaction to show, leave this screen
            if (activity != null && !requireActivity().isFinishing) {
                fragmentManager?.popBackStack()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        binding = FragmentVvTransactiondetailsBinding.inflate(
            layoutInflater,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // No request runs when onCreate found no id, since the screen is already being popped in
        // that case.
        if (transactionId != null) {
            getTransactionDetails()
        }

        binding.cancel.setOnClickListener {
            if (activity != null && !requireActivity().isFinishing) {
                fragmentManager?.popBackStack()
            }
        }

        STouchListener.setColorFilter(
            binding.cancel,
            -1907998,
            PorterDuff.Mode.SRC_OVER
        )
    }

    /**
     * Returns after only logging when the globally held contact info is gone, so the screen stays
     * without details.
     */
    private fun getTransactionDetails() {
        val contactInfo = GlobalDataUtil.getInstance(activity).contactInfo
        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            return
        }

        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.VIDEO_VISIT)
        val endpointHandler = EndpointHandler(activity)
        endpointHandler.request = BaseRequest()
        val endpoint = EndpointHandler.Endpoint.SVV_TRANSACTION_DETAILS

        // endpoint.endpoint is used as a format pattern: the account id fills the first
        // placeholder and the transaction id the second, so the argument order must match the
        // pattern.
        val url = String.format(
            endpoint.endpoint,
            serviceProduct.accountId,
            transactionId
        )
        endpointHandler.requestUrl = url

        endpointHandler.getEndpoint(
            endpoint,
            binding.progressBar,
            object : EndpointListener<VVTransactionDetailsResponse>() {
                override fun pass(response: VVTransactionDetailsResponse) {
                    val transactionDetails = response.result
                    // A successful response with no result leaves the views as they are.
                    if (transactionDetails != null) {
                        displayTransactionDetails(transactionDetails)
                    }
                }

                override fun fail(response: VVTransactionDetailsResponse) {
                    showEndpointError(activity, response)
                }
            }
        )
    }

    /**
     * Amounts come from the response as ready display strings, so nothing is formatted here; only
     * minutes, a number, is turned into text.
     */
    private fun displayTransactionDetails(transactionDetails: VVTransactionDetails) {
        binding.run {
            visitationPrice.text = transactionDetails.displayBaseCost
            salesTax.text = transactionDetails.displayTax
            subtotal.text = transactionDetails.displaySubTotal
            totalAmount.text = transactionDetails.displayTotalAmount

            siteName.text = transactionDetails.siteName
            inmateName.text = transactionDetails.inmateName
            visitationDate.text = transactionDetails.callDate
            visitationTime.text = transactionDetails.callTime
            duration.text = transactionDetails.minutes.toString()
            referenceNumber.text = transactionDetails.reference

            // The this. prefix is needed because inside binding.run the bare name
            // transactionDetails resolves to the method parameter rather than the binding's
            // container view.
            this.transactionDetails.visibility = View.VISIBLE
        }
    }

    companion object {
        const val TRANSACTION_ID = "TRANSACTION_ID"

        /**
         * onCreate reads the id only from the arguments, so this is the way the fragment must be
         * created for the details request to run.
         */
        fun newInstance(
            transactionId: String
        ): VVManageTransactionDetailsFragment {
            val bundle = Bundle().apply {
                putString(TRANSACTION_ID, transactionId)
            }
            return VVManageTransactionDetailsFragment().apply {
                arguments = bundle
            }
        }
    }
}
