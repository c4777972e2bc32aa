/*
 * Shows the purchase history for text messages as a vertical list, and offers purchase, history
 * and balance actions from a button and from the options menu. Each onResume calls getHistory,
 * whose service callback refills purchaseHistory and then, on the UI thread, attaches
 * MessageHistoryAdapter if there is none and refreshes it. The adapter reads its rows straight
 * from that same list, so the list contents and getItemCount change together before
 * notifyDataSetChanged runs.
 */
package com.calrilor.videoclient.activity.textconnect

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.controls.StcReopenAccountDialog
import com.calrilor.videoclient.databinding.ActivityStcMessagehistoryBinding
import com.calrilor.videoclient.databinding.StcMessagehistoryRowItemBinding
import com.calrilor.videoclient.domain.textconnect.StcHistoryResponse
import com.calrilor.videoclient.services.endpoint.StcHistoryService
import com.calrilor.videoclient.utils.LogUtil

class StcMessageHistoryActivity: BaseActivity() {
    private val TAG = StcMessageHistoryActivity::class.java.simpleName
    private lateinit var binding: ActivityStcMessagehistoryBinding
    /**
     * Backing list shared with MessageHistoryAdapter; it is cleared and refilled in place and
     * never reassigned, so the adapter always reads the same instance.
     */
    private var purchaseHistory: ArrayList<StcHistoryResponse.Purchase> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.debug(TAG, "Starting StcMessageHistoryActivity")
        super.onCreate(savedInstanceState)

        binding = ActivityStcMessagehistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.textConnectMessageHistoryActivityToolbar.root
        displayToolBar(toolbar, true, R.string.stc_purchase_history_page_top_label)

        // The row count changes with every history load, so the list is not marked as fixed size.
        binding.recyclerView.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager

        // Opens the reopen-account dialog in PURCHASE mode; the buy screen starts only when the
        // dialog calls launchStc, and this screen stays in the back stack beneath it, while
        // finished does nothing.
        binding.purchaseMessages.setOnClickListener {
            StcReopenAccountDialog(this@StcMessageHistoryActivity, StcReopenAccountDialog.Type.PURCHASE, object: StcReopenAccountDialog.Callback {
                override fun launchStc() {
                    startActivity(Intent(this@StcMessageHistoryActivity, StcBuyMessagesActivity::class.java))
                }
                override fun finished() {
                }
            }, binding.progressBar).show()
        }
    }

    /**
     * Fetches history through StcHistoryService and hands it the progress bar for the request;
     * only pass is overridden here, so this screen has no failure handling of its own.
     */
    private fun getHistory() {
        object: StcHistoryService() {
            override fun pass(historyList: List<StcHistoryResponse.Purchase>) {
                // Clearing before addAll replaces the old rows rather than appending to them, so
                // repeated resumes do not duplicate entries.
                purchaseHistory.clear()
                purchaseHistory.addAll(historyList)

                runOnUiThread {
                    // The adapter is attached only when the first result arrives, so the list has
                    // no adapter before any data comes back; later loads reuse it.
                    if (binding.recyclerView.adapter == null) {
                        binding.recyclerView.adapter = MessageHistoryAdapter()
                    }

                    binding.recyclerView.adapter?.notifyDataSetChanged()

                    // An empty result (size 0) shows the empty-history view, and any other size
                    // hides it.
                    binding.emptyMessageHistory.visibility = if (purchaseHistory.size == 0) View.VISIBLE else View.GONE
                }
            }
        }.getHistory(this, binding.progressBar)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_messages, menu)

        // Passes the inflated menu to showAmelia; returning true lets the menu be displayed.
        showAmelia(menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
            }

            // Same dialog as the button, but here launchStc also finishes this activity, so
            // pressing back from the buy screen does not return to the history list.
            R.id.purchaseMessages -> {
                StcReopenAccountDialog(this@StcMessageHistoryActivity, StcReopenAccountDialog.Type.PURCHASE, object: StcReopenAccountDialog.Callback {
                    override fun launchStc() {
                        startActivity(Intent(this@StcMessageHistoryActivity, StcBuyMessagesActivity::class.java))
                        finish()
                    }
                    override fun finished() {
                    }
                }, binding.progressBar).show()
            }

            R.id.purchaseHistory -> {
                // Only when a caller in the com.calrilor.videoclient package started this activity
                // for a result does it finish and restart itself with its own intent, reloading
                // the screen; with no calling activity the package name is null, equals returns
                // false and the item does nothing.
                if (this.callingActivity?.packageName.equals("com.calrilor.videoclient")) {
                    finish()
                    startActivity(intent)
                }
            }

            R.id.totalMessages -> {
                // Opens the balances screen and finishes this one, so it leaves the back stack.
                startActivity(Intent(this, STCBalancesActivity::class.java))
                finish()
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloading in onResume refreshes the list each time the screen comes back to the
        // foreground, for example on returning from the buy screen.
        getHistory()
    }

    private inner class MessageHistoryAdapter: RecyclerView.Adapter<MessageHistoryAdapter.ViewHolder>() {
        inner class ViewHolder(val binding: StcMessagehistoryRowItemBinding): RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = StcMessagehistoryRowItemBinding.inflate(layoutInflater)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val binding = holder.binding
            // The position indexes purchaseHistory directly; it stays in range because
            // getItemCount reports that list's size.
            val purchase = purchaseHistory[position]

            // Keeps only the text before the first space of activityDate and drops anything after
            // it; a null activityDate passes null through the safe calls and leaves the field
            // empty.
            binding.date.text = purchase.activityDate?.split(" ")?.get(0)
            binding.facility.text = purchase.facilityName
            // The {amount} placeholder in the label is replaced by unitBalance, so a balance of 25
            // shows "25" where {amount} was.
            binding.count.text = getString(R.string.stc_purchase_history_page_messages_amount_label).replace("{amount}", purchase.unitBalance.toString())
            binding.description.text = purchase.description
        }

        override fun getItemCount(): Int {
            return purchaseHistory.count()
        }
    }
}
