/*
 * Serves as a menu screen for text messages, with three buttons that lead to buying messages, to
 * the purchase history list and to the balances screen. Each one starts its screen on top of this
 * activity without finishing it.
 */
package com.calrilor.videoclient.activity.textconnect

import android.content.Intent
import android.os.Bundle
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.controls.StcReopenAccountDialog
import com.calrilor.videoclient.databinding.ActivityStcMessagesBinding
import com.calrilor.videoclient.utils.LogUtil

class StcMessagesActivity: BaseActivity() {
    private val TAG = StcMessagesActivity::class.java.simpleName
    private lateinit var binding: ActivityStcMessagesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.debug(TAG, "Starting StcMessagesActivity")
        super.onCreate(savedInstanceState)

        binding = ActivityStcMessagesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.stcMessagesActivityToolbar.root
        displayToolBar(toolbar, true, R.string.stc_messages_page_top_label)

        // Buying goes through the reopen-account dialog in PURCHASE mode rather than straight to
        // StcBuyMessagesActivity; the buy screen opens only when the dialog calls launchStc, and
        // finished does nothing here.
        binding.buyMessages.setOnClickListener {
            StcReopenAccountDialog(this@StcMessagesActivity, StcReopenAccountDialog.Type.PURCHASE, object: StcReopenAccountDialog.Callback {
                override fun launchStc() {
                    startActivity(Intent(this@StcMessagesActivity, StcBuyMessagesActivity::class.java))
                }
                override fun finished() {
                }
            }, binding.progressBar).show()
        }

        // History and balances need no dialog and open directly, with this screen kept underneath.
        binding.messageHistory.setOnClickListener {
            startActivity(Intent(this, StcMessageHistoryActivity::class.java))
        }

        binding.totalMessages.setOnClickListener {
            startActivity(Intent(this, STCBalancesActivity::class.java))
        }
    }
}
