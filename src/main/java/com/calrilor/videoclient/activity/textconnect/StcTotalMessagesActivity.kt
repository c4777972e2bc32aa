/*
 * Shows the account's total message balance and a per-facility breakdown, refetched on every
 * resume, with links to buy messages and view purchase history. onResume calls getBalance, whose
 * StcBalanceService callback refills the shared facilities list. On the UI thread it then shows
 * the total, wires the info dialog and attaches a fresh adapter. The adapter keeps no data of its
 * own: its row count and row text come straight from the activity's facilities field. The menu's
 * history and purchase items finish this screen after opening theirs.
 */
package com.calrilor.videoclient.activity.textconnect

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.controls.EmDialog
import com.calrilor.videoclient.databinding.ActivityStcTotalmessagesBinding
import com.calrilor.videoclient.databinding.StcTotalmessagesRowItemBinding
import com.calrilor.videoclient.domain.textconnect.StcBalance
import com.calrilor.videoclient.services.endpoint.StcBalanceService
import com.calrilor.videoclient.utils.LogUtil

class StcTotalMessagesActivity : BaseActivity() {
    private val TAG = StcTotalMessagesActivity::class.java.simpleName
    private lateinit var binding: ActivityStcTotalmessagesBinding
    /**
     * Written only by getBalance's callback; the adapter indexes into it directly, so its size is
     * the row count.
     */
    private var facilities = ArrayList<StcBalance.Facility>()

    private inner class TotalMessagesAdapter : RecyclerView.Adapter<TotalMessagesAdapter.ViewHolder>() {

        inner class ViewHolder(val binding: StcTotalmessagesRowItemBinding)
            : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return facilities.size
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val binding = viewHolder.binding
            val facility = facilities[position]

            binding.facility.text = facility.facilityName
            // Fills the template's "{messages}" placeholder with the count, so a facility with 12
            // messages shows the template with "12" in that spot.
            binding.count.text =
                getString(R.string.stc_total_messages_page_stamps_label)
                    .replace("{messages}", facility.messageCount.toString())
        }
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int)
                : ViewHolder {
            return ViewHolder(StcTotalmessagesRowItemBinding.inflate(layoutInflater))
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.debug(TAG, "Starting StcTotalMessagesActivity")
        super.onCreate(savedInstanceState)
        binding = ActivityStcTotalmessagesBinding.inflate(getLayoutInflater())
        val root = binding.getRoot()
        setContentView(root)
        val toolbar = binding.textConnectTotalMessagesActivityToolbar.root
        displayToolBar(toolbar, true, R.string.stc_total_messages_page_top_label)
        binding.recyclerView.setHasFixedSize(false)
        // Vertical list whose size may change as fetches replace the data.
        var layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        // Opens the buy screen but, unlike the menu's purchase item, keeps this screen on the back
        // stack.
        binding.purchaseMessages.setOnClickListener(View.OnClickListener {
            startActivity(Intent(this, StcBuyMessagesActivity::class.java))
        })
        // OR-ing adds the underline while keeping the paint flags already set.
        binding.purchaseMessages.paintFlags = binding.purchaseMessages.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_messages, menu)
        showAmelia(menu)
        return true
    }
    override fun onOptionsItemSelected(item: MenuItem) : Boolean {
        when (item.itemId) {
            R.id.purchaseHistory -> {
                startActivity(Intent(this, StcMessageHistoryActivity::class.java))
                finish()
                return true
            }
            R.id.purchaseMessages -> {
                startActivity(Intent(this, StcBuyMessagesActivity::class.java))
                finish()
                return true
            }
            // Reselecting this screen restarts it only when there is a calling activity from this
            // app's package. callingActivity is set only for launches that expect a result, so
            // otherwise the tap is consumed and nothing happens.
            R.id.totalMessages -> {
                val calling = callingActivity
                if (calling != null && calling.packageName == "com.calrilor.videoclient") {
                    finish()
                    startActivity(intent)
                }
                return true
            }
            android.R.id.home -> {
                // Up behaves exactly like back.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Refetching on each resume shows updated counts after returning from the purchase screen.
     */
    override fun onResume() {
        super.onResume()
        getBalance()
    }
    private fun getBalance() {
        val balanceService = object : StcBalanceService() {
            override fun pass(balance: StcBalance) {
                // Clearing first makes each fetch replace the rows rather than append them; a null
                // facilities list leaves no rows.
                facilities.clear()
                if (balance.facilities != null) {
                    facilities.addAll(balance.facilities!!)
                }
                // Views are changed only inside this block, which runs on the UI thread.
                runOnUiThread {
                    binding.totalMessages.text = balance.totalMessageCount.toString()
                    binding.totalMessagesHolder.visibility = View.VISIBLE

                    binding.totalMessagesInfo.setOnClickListener {
                        v: View -> showTotalMessagessDialog()
                    }
                    // Each fetch attaches a new adapter that reads the refilled list.
                    binding.recyclerView.adapter = TotalMessagesAdapter()
                    val adapter = binding.recyclerView.adapter
                    adapter?.notifyDataSetChanged()
                }
            }
        }
        // Starts the request; the result arrives through pass above.
        balanceService.getBalance(this, null, binding.progressBar)
    }
    /**
     * Cancelable info popup with a single close button.
     */
    private fun showTotalMessagessDialog() {
        val dialog = EmDialog(this, null)
        dialog.setCancelable(true)
        dialog.setTitle(getString(R.string.stc_total_messages_page_total_messages_popup_title),
                        EmDialog.TitleStyle.BLUE)
        dialog.setMessage(getString(R.string.stc_total_messages_page_total_messages_popup_text),
                        false)
        dialog.setButton(getString(R.string.popup_close_button), EmDialog.ButtonConfig.BUTTON_BLUE)
        dialog.show()
    }
}
