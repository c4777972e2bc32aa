/*
 * Shows the text-message purchase screen. It hosts StcBuyMessagesFragment with the StcDataHolder
 * taken from the intent and displays the available message count. The count's colour depends on
 * two inputs that can arrive in either order: setAvailableMessages writes the count, and
 * getBalanceAlert fetches the alert threshold on each resume. Whichever arrives second compares
 * the count with the threshold held in balanceAlertAmount, showing red when the count is below it
 * and dark grey otherwise.
 */
package com.calrilor.videoclient.activity.textconnect

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.databinding.ActivityStcBuymessagesBinding
import com.calrilor.videoclient.domain.textconnect.StcDataHolder
import com.calrilor.videoclient.domain.textconnect.balance.Result
import com.calrilor.videoclient.domain.textconnect.balance.STCGetBalanceAlertResponse
import com.calrilor.videoclient.fragment.texconnect.StcBuyMessagesFragment
import com.calrilor.videoclient.services.endpoint.STCGetBalanceAlertService
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.ThreatMetrix

class StcBuyMessagesActivity : BaseActivity() {
    private val TAG = StcBuyMessagesActivity::class.java.simpleName
    private lateinit var binding: ActivityStcBuymessagesBinding
    /**
     * Stays null until a balance alert response carries an amount; while it is null,
     * setAvailableMessages leaves the count's colour unchanged.
     */
    private var balanceAlertAmount : Int? = null

    /**
     * The setter is private, so only this activity assigns it (in onCreate).
     */
    var progressBar: ProgressBar? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.debug(TAG, "Starting StcBuyMessagesActivity")
        super.onCreate(savedInstanceState)

        binding = ActivityStcBuymessagesBinding.inflate(getLayoutInflater())
        setContentView(binding.root)

        // Set Actionbar
        displayToolBar(binding.stcBuyMessagesActivityToolbar.root, true, R.string.stc_purchase_messages_page_top_label)

        progressBar = binding.progressBar

        ThreatMetrix.profileThreatMetrix(this)

        // An empty holder is used when the intent has no "dataHolder" extra.
        var dataHolder = StcDataHolder()
        if (intent.hasExtra("dataHolder")) {
            dataHolder = intent.getSerializableExtra("dataHolder") as StcDataHolder
        }

        binding.messageHistory.setOnClickListener {
            startActivity(Intent(this, StcMessageHistoryActivity::class.java))
        }

        // Load the fragment into the activity
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.fl_fragment, StcBuyMessagesFragment.newInstance(dataHolder))

        if (!this.isFinishing) {
            ft.commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_messages, menu)
        /* Hide all the available messages menu listings */
        menu.findItem(R.id.totalMessages).setVisible(false)
        menu.findItem(R.id.purchaseMessages).setVisible(false)
        menu.findItem(R.id.purchaseHistory).setVisible(false)

        showAmelia(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Fetched on every resume, so a threshold changed elsewhere is picked up when the user
        // comes back to this screen.
        getBalanceAlert()
    }

    private fun getBalanceAlert() {
        val handler = object : STCGetBalanceAlertService() {
            override fun pass(responseObject: Result?) {
                // Moves the view updates onto the UI thread before touching the binding.
                runOnUiThread {
                    if (responseObject != null) {
                        val balanceAlertAmount = responseObject.balanceAlertAmount
                        if (balanceAlertAmount != null) {
                            this@StcBuyMessagesActivity.balanceAlertAmount = balanceAlertAmount.toDouble().toInt()
                            try {
                                // Reads the count back from the displayed text. If
                                // setAvailableMessages has not run yet, the text may not parse;
                                // the exception is caught and logged, and the colour is set later
                                // when the count arrives. Example: a count of 5 with a threshold
                                // of 10 turns red, and a count of 10 stays dark grey.
                                if (Integer.valueOf((binding.availableMessages.text).toString()) < this@StcBuyMessagesActivity.balanceAlertAmount!!) {
                                    binding.availableMessages.setTextColor(ContextCompat.getColor(this@StcBuyMessagesActivity, R.color.calrilor_red_v2))
                                } else {
                                    binding.availableMessages.setTextColor(ContextCompat.getColor(this@StcBuyMessagesActivity, R.color.calrilor_dark_grey))
                                }
                            } catch (e: Exception) {
                                LogUtil.debug(this@StcBuyMessagesActivity.TAG, "getBalanceAlert: " + e.message)
                            }
                        }
                    }
                }
            }

            override fun fail(response: STCGetBalanceAlertResponse) {
                super.fail(response)
            }
        }
        handler.getBalanceAlert(this, binding.progressBar)
    }

    /**
     * Called with the count and facility name. It shows the count holder and wires the info icon
     * to a dialog about that facility's messages.
     */
    fun setAvailableMessages(availableMessages: Int, facilityName: String) {
        binding.availableMessages.text = availableMessages.toString()
        binding.availableMessagesHolder.visibility = View.VISIBLE
        binding.availableMessagesInfo.setOnClickListener {
            DialogUtil.getStcFacilityMessagesDialog(this, facilityName).show()
        }
        if (balanceAlertAmount != null) {
            // Uses the same rule as getBalanceAlert: with a threshold of 10, a count of 9 is red
            // and a count of 10 is dark grey.
            if (balanceAlertAmount!! > availableMessages) {
                binding.availableMessages.run { setTextColor(ContextCompat.getColor(this@StcBuyMessagesActivity, R.color.calrilor_red_v2)) }
            } else {
                binding.availableMessages.run { setTextColor(ContextCompat.getColor(this@StcBuyMessagesActivity, R.color.calrilor_dark_grey)) }
            }
        }
    }
}
