/*
 * Routes a deep link, passed as the "deeplink" extra, to a purchase, transfer or add-funds screen.
 * The link becomes a DeepLinkType, and each type opens its screen only when the stored contact
 * info has the matching service product; otherwise the activity just closes. For add funds it
 * first fetches account details through AccountDetailsService and decides from the reply. Missing
 * contact info logs out instead, and with no deeplink extra nothing is parsed and the screen stays
 * open.
 */
package com.calrilor.videoclient.activity

import android.content.Intent
import android.os.Bundle

import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.emessage.EmBuyStampsActivity
import com.calrilor.videoclient.activity.emessage.EmTransferStampsActivity
import com.calrilor.videoclient.activity.textconnect.StcBuyMessagesActivity
import com.calrilor.videoclient.controls.StcReopenAccountDialog
import com.calrilor.videoclient.databinding.ActivityParseDeeplinkBinding
import com.calrilor.videoclient.domain.enums.DeepLinkType
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.payment.ServiceProduct
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail
import com.calrilor.videoclient.domain.advanceconnect.AccountDetailsResponse
import com.calrilor.videoclient.activity.advanceconnect.ACAddFundsActivity
import com.calrilor.videoclient.services.endpoint.AccountDetailsService
import com.calrilor.videoclient.utils.toDeepLinkType
import com.calrilor.videoclient.utils.GlobalDataUtil

class ParseDeepLinkActivity : BaseActivity() {

    private lateinit var binding: ActivityParseDeeplinkBinding

    private fun parseDeepLink(link: String) {

        // With no contact info the user is logged out and no link is routed.
        val contactInfo = GlobalDataUtil.getInstance(this).contactInfo ?: run {
            logout(null)
            return
        }

        // Link types without a branch below fall to else and only close the screen.
        when (link.toDeepLinkType()) {
            DeepLinkType.EM_PURCHASE_STAMPS -> {
                // The stamps screen opens only when the account has the EMESSAGE product; the
                // screen closes either way.
                if (contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE) != null) {
                    val intent = Intent(this, EmBuyStampsActivity::class.java)
                    startActivity(intent)
                }
                finish()
            }
            DeepLinkType.EM_TRANSFER_STAMPS -> {
                if (contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE) != null) {
                    val intent = Intent(this, EmTransferStampsActivity::class.java)
                    startActivity(intent)
                }
                finish()
            }
            DeepLinkType.STC_PURCHASE_MESSAGES -> {
                if (contactInfo.getServiceProduct(LegacyAccountType.TEXT_CONNECT) != null) {
                    // The dialog decides the outcome, so finishing waits for its callbacks and the
                    // activity stays open while it is shown.
                    StcReopenAccountDialog(this, StcReopenAccountDialog.Type.PURCHASE, object : StcReopenAccountDialog.Callback {
                        override fun launchStc() {
                            val intent = Intent(this@ParseDeepLinkActivity, StcBuyMessagesActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                        override fun finished() {
                            finish()
                        }
                    }, binding.progressBar).show()
                } else {
                    finish()
                }
            }

            DeepLinkType.AC_ADD_FUNDS -> {
                if (contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT) != null) {
                    // finish() is not called here; launchAdvanceConnectAddFunds closes the screen
                    // once the account details reply arrives.
                    launchAdvanceConnectAddFunds()
                } else {
                    finish()
                }
            }

            else -> {
                finish()
            }
        }
    }

    private fun launchAdvanceConnectAddFunds() {
        // Contact info is read again here, and a null result logs out the same way as in
        // parseDeepLink.
        val contactInfo = GlobalDataUtil.getInstance(this).contactInfo ?: run {
            logout(null)
            return
        }
        // parseDeepLink calls this only after checking that this product is not null.
        val serviceProduct: ServiceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)

        object : AccountDetailsService() {
            override fun pass(result: AccountDetailsResponse) {
                // An errorCode of 0 is treated as success; any other code goes to fail.
                if (result.errorCode == 0) {
                    val acDetails = result.result
                    // Add funds opens only when details are absent or statusCd is neither 2 nor 4,
                    // and relationshipId is not 4. Either way the screen closes.
                    if((acDetails == null || acDetails.statusCd != 2 && acDetails.statusCd != AccountDetail.ADVANCE_CONNECT_CLOSED_STATUS) &&
                        serviceProduct.relationshipId.toInt() != 4) {

                        // For example, statusCd 1 with relationshipId 3 gets here, while statusCd
                        // 2, the closed status or relationshipId 4 go straight to finish;
                        // acDetails may be null and is passed on as it is.
                        val intent = Intent(this@ParseDeepLinkActivity, ACAddFundsActivity::class.java).apply {
                            putExtra("acDetails", acDetails)
                            putExtra("relationshipId", serviceProduct.relationshipId)
                        }
                        startActivity(intent)
                    }
                    finish()
                } else {
                    // fail handles the error reply before the screen closes.
                    fail(result)
                    finish()
                }
            }
        }.execute(this, LegacyAccountType.ADVANCE_CONNECT,
            serviceProduct.getAccountId().toString(), binding.progressBar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityParseDeeplinkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        displayToolBar(binding.parseDeeplinkActivityToolbar.root, true, R.string.products_page_menu_online_assistant_title)

        // The safe call allows for a null intent; a missing extra also gives null.
        val url = intent?.getStringExtra("deeplink")
        if (url != null) {
            parseDeepLink(url)
        }

    }
}
