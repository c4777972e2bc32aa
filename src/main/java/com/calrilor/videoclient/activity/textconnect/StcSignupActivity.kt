/*
 * Runs sign-up for the text messaging service: on create it loads an HTML product description into
 * the page, and the Next button shows the terms dialog. Accepting the terms calls tosAccepted,
 * which sends a signup request built from the cached contact info. On success, signedUp fetches
 * the contact's products and then replaces this screen with TextConnectActivity.
 * isSignupProcessing is set before the request and cleared in both listener callbacks, so only one
 * signup request is sent from this screen at a time.
 */
package com.calrilor.videoclient.activity.textconnect

import android.content.Intent
import android.os.Bundle
import androidx.core.text.HtmlCompat
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.activity.emessage.EmSignUpActivity
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.databinding.ActivityTextconnectSignupBinding
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.HtmlResponse
import com.calrilor.videoclient.domain.enums.ScrollToIds
import com.calrilor.videoclient.domain.payment.ContactInfo
import com.calrilor.videoclient.domain.textconnect.StcSignupRequest
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

class StcSignupActivity: BaseActivity() {
    private val TAG = StcSignupActivity::class.java.simpleName
    private lateinit var binding: ActivityTextconnectSignupBinding
    private var isSignupProcessing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting StcSignupActivity")
        binding = ActivityTextconnectSignupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.textConnectSignUpActivityToolbar.root
        displayToolBar(toolbar, true, R.string.stc_navigation_bar_title)

        binding.btnNext.setOnClickListener { nextClicked() }
        getProductDescription()
    }

    private fun getProductDescription() {
        // The product description request carries an empty BaseRequest; the progress bar is handed
        // to EndpointHandler for the duration of the call.
        EndpointHandler(this ).apply {
            request = BaseRequest()
        }.getEndpoint(
            EndpointHandler.Endpoint.TEXT_CONNECT_PRODUCT_DESC,
            binding.progressBar,
            object : EndpointListener<HtmlResponse>() {
                override fun fail(response: HtmlResponse) {
                    showEndpointError(this@StcSignupActivity, response)
                }

                override fun pass(response: HtmlResponse) {
                    // A response with a nonzero errorCode reaches pass but is sent through fail,
                    // so all error display happens in one place.
                    if (response.errorCode != 0) {
                        fail(response)
                        return
                    }

                    // The result is parsed as HTML in legacy mode, so its markup shows as styled
                    // text rather than as literal tags.
                    binding.description.text = HtmlCompat.fromHtml(response.result, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            }
        )
    }

    private fun nextClicked() {
        // Only callback1 goes on to tosAccepted; callback2 is left empty, so declining the terms
        // leaves the user on this page.
        DialogUtil.showTermsDialog(this, ScrollToIds.STC_TERMS.type, false, object : SimpleCallback {
            override fun callback1() {
                tosAccepted()
            }

            override fun callback2() {
            }
        })
    }

    private fun tosAccepted() {
        val contactInfo = GlobalDataUtil.getInstance(this).contactInfo
        // Without cached contact info no request can be built, so the user is logged out; the
        // method returns before the processing flag is set, which leaves it false.
        if (contactInfo == null) {
            LogUtil.debug(EmSignUpActivity.TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout(null)
            return
        }

        // Drops repeated accepts while a signup request is still outstanding.
        if (isSignupProcessing) {
            return
        }
        isSignupProcessing = true

        // The signup request carries only contactId and emailAddress from the contact info.
        val request = StcSignupRequest().apply {
            contactId = contactInfo.contactId
            emailAddress = contactInfo.emailAddress
        }

        EndpointHandler(this).apply {
            this.request = request
        }.getEndpoint(
            EndpointHandler.Endpoint.TEXT_CONNECT_SIGNUP,
            binding.progressBar,
            object : EndpointListener<BaseResponse>() {
                override fun fail(response: BaseResponse?) {
                    isSignupProcessing = false
                    showEndpointErrors(response)
                }

                override fun pass(response: BaseResponse) {
                    // The flag is cleared before errorCode is checked; a nonzero code goes on to
                    // fail, which clears it again and shows the errors.
                    isSignupProcessing = false

                    if (response.errorCode == 0) {
                        signedUp(contactInfo)
                    } else {
                        fail(response)
                    }
                }
            }
        )
    }

    private fun signedUp(contactInfo: ContactInfo) {
        // Uses the contactInfo captured in tosAccepted; only callback1 continues, starting
        // TextConnectActivity and finishing so that back does not return to sign-up, while
        // callback2 is empty and leaves the user here.
        super.getContactProducts(contactInfo, this@StcSignupActivity, binding.progressBar, object : SimpleCallback {
            override fun callback1() {
                startActivity(Intent(this@StcSignupActivity, TextConnectActivity::class.java))
                finish()
            }

            override fun callback2() {}
        })
    }
}
