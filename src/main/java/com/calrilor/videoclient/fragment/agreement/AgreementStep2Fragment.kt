/*
 * Shows a recurring-payment agreement and reports acceptance back to the hosting activity. Once
 * the view exists, it hides the agree button, sets the explanatory text and requests the agreement
 * from the COF_AGREEMENT endpoint. A successful response that carries a reference code loads its
 * HTML into the web view and then wires and reveals the agree button. Tapping agree returns that
 * code as the activity result and finishes the activity. A failure, or a response without the
 * code, goes to the endpoint error display, and cancel just finishes the activity.
 */
package com.calrilor.videoclient.fragment.agreement

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.AgreementActivity
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.FragmentAgreementstep2Binding
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.agreements.COFAgreementResponse
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.EspressoUtil
import com.calrilor.videoclient.utils.LogUtil

class AgreementStep2Fragment : SupportFragment() {
    private val TAG = AgreementStep2Fragment::class.java.simpleName
    /**
     * Assigned in onCreateView, so any use before that throws.
     */
    lateinit var binding: FragmentAgreementstep2Binding

    /**
     * Stays null until a successful load, and is read only when agree is tapped, so the result
     * always carries the code from the latest passing response.
     */
    private var verbiageReferenceCode: String? = null

    private fun loadAgreement() {
        val handler = EndpointHandler(requireContext())
        handler.request = BaseRequest()
        handler.getEndpoint(EndpointHandler.Endpoint.COF_AGREEMENT, binding.progressBar, object : EndpointListener<COFAgreementResponse>() {
            override fun fail(response: COFAgreementResponse) {
                LogUtil.debug(TAG, "Terms Fail!")
                showEndpointError(activity, response)
            }

            override fun pass(response: COFAgreementResponse) {
                // A nonzero errorCode and a missing reference code are both handed to fail, so the
                // agree button stays hidden as onViewCreated left it.
                if(response.errorCode == 0 && response.result.verbiageReferenceCode != null) {
                    LogUtil.debug(TAG, "Terms Completed! Got version: ${response.result.version}")
                    verbiageReferenceCode = response.result.verbiageReferenceCode
                    // The web view content is not loaded while EspressoUtil reports a test run.
                    if (!EspressoUtil.isRunningTest()) {
                        // A null content becomes an empty string, which renders a blank page.
                        binding.webView.loadDataWithBaseURL(null, response.result.content ?: "", "text/html", "UTF-8", null)
                    }

                    // The listener is attached only after a valid response and before the button
                    // becomes visible, so a visible button always has a code to return.
                    binding.agree.setOnClickListener {
                        val intent = Intent().apply {
                            putExtra("verbiageReferenceCode", verbiageReferenceCode)
                        }

                        // The caller receives the code under the "verbiageReferenceCode" extra
                        // together with AgreementActivity.resultCodeAccepted.
                        requireActivity().setResult(AgreementActivity.resultCodeAccepted, intent)
                        requireActivity().finish()
                    }
                    binding.agree.visibility = View.VISIBLE
                } else {
                    fail(response)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting AgreementStep2Fragment")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAgreementstep2Binding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button stays hidden until pass succeeds, so the user cannot accept before the terms
        // are loaded.
        binding.agree.visibility = View.GONE

        binding.agreementDetails.text = resources.getString(R.string.cof_view_agreement_recurring_message)

        STouchListener.setColorFilter(binding.agree, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

        binding.cancel.setOnClickListener {
            // The activity is not finished a second time if it is already finishing.
            if(!requireActivity().isFinishing)
                requireActivity().finish()
        }

        // The request starts only after binding exists, because both callbacks write to its views.
        loadAgreement()
    }

    companion object {
        /**
         * The arguments bundle is always empty.
         */
        fun newInstance(): AgreementStep2Fragment {
            val args = Bundle()
            val fragment = AgreementStep2Fragment()
            fragment.arguments = args

            return fragment
        }
    }
}
