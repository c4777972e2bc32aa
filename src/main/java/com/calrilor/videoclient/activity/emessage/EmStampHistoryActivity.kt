/*
 * Shows the user's stamp history as a vertical list and links to the other stamp screens. onCreate
 * sets up the toolbar, the list layout and the purchase link, and onResume asks EmUtility for the
 * history each time the screen comes forward. The callback copies the results into
 * stampHistoryList, which is shared with the inner HistoryAdapter that reads rows from it. It also
 * shows an empty-state view when there are no entries. Back presses pop the fragment back stack
 * before closing the screen, and most menu items open another stamp screen and finish this one.
 */
package com.calrilor.videoclient.activity.emessage

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.databinding.ActivityEmessageStamphistoryBinding
import com.calrilor.videoclient.domain.emessage.EmStampHistory
import com.calrilor.videoclient.domain.emessage.EmStampsCallback
import com.calrilor.videoclient.domain.emessage.EmUserDetail
import com.calrilor.videoclient.domain.emessage.EmUtility
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.utils.LogUtil

class EmStampHistoryActivity : BaseActivity(), View.OnClickListener {
    private val TAG = EmStampHistoryActivity::class.java.simpleName
    /**
     * Backing list for HistoryAdapter; it is replaced wholesale on every history callback, so the
     * adapter must not cache positions across refreshes.
     */
    private val stampHistoryList: MutableList<EmStampHistory> = ArrayList<EmStampHistory>()
    private lateinit var binding: ActivityEmessageStamphistoryBinding

    private fun getStampHistory() {
        EmUtility.getStampHistory(this, binding.progressBar, object : EmStampsCallback {
            override fun getStampBalance(emUserDetail: EmUserDetail) {}
            override fun getStampHistory(stampHistories: List<EmStampHistory>) {
                stampHistoryList.clear()
                stampHistoryList.addAll(stampHistories)
                // A fresh adapter is installed instead of notifying the old one, so the list is
                // rebound from scratch and its scroll position resets.
                binding.recyclerView.adapter = HistoryAdapter()
                binding.emptyStampHistory.visibility =
                    if (stampHistoryList.size == 0) View.VISIBLE else View.GONE
            }
        })
    }

    private fun handleOnBackPressed() {
        // Registered with this activity as lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val fragmentManager = supportFragmentManager
                    // Fragments on the back stack are popped one at a time; the activity only
                    // finishes once none remain.
                    if (fragmentManager.backStackEntryCount > 0) {
                        fragmentManager.popBackStack()
                    } else {
                        finish()
                    }
                }
            }
        )
    }

    override fun onClick(view: View) {
        if (view.id == R.id.purchaseStamps) {
            val intent = Intent(this, EmBuyStampsActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.debug(TAG, "Starting EmStampHistoryActivity")
        super.onCreate(savedInstanceState)
        binding = ActivityEmessageStamphistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar: Toolbar = binding.emessageStampHistoryActivityToolbar.root
        displayToolBar(toolbar, true, R.string.emessaging_stamp_history_page_top_label)
        binding.recyclerView.setHasFixedSize(false)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.purchaseStamps.setOnClickListener(this)
        // OR-ing keeps the existing paint flags and adds only the underline.
        binding.purchaseStamps.setPaintFlags(binding.purchaseStamps.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        handleOnBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.menu_stamps, menu)
        showAmelia(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            try {
                val fragment =
                    supportFragmentManager.findFragmentById(R.id.fl_fragment) as SupportFragment?
                if (fragment != null && fragment.onBackPressed()) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Routes Up through the same callback as the system Back button.
            onBackPressedDispatcher.onBackPressed()
            return true
        } else if (itemId == R.id.transferStamps) {
            val intent = Intent(this, EmTransferStampsActivity::class.java)
            startActivity(intent)
            finish()
        } else if (itemId == R.id.purchaseStamps) {
            val intent = Intent(this, EmBuyStampsActivity::class.java)
            startActivity(intent)
            finish()
        } else if (itemId == R.id.totalStamps) {
            val intent = Intent(this, EmTotalStampsActivity::class.java)
            startActivity(intent)
            finish()
        } else if (itemId == R.id.stampHistory) {
            // getCallingActivity is null unless this screen was started for a result, so in that
            // case the item does nothing here.
            val callingActivity = callingActivity
            // Restart this screen only when it was started from within the app
            if (callingActivity?.packageName == "com.calrilor.videoclient") {
                finish()
                // Relaunches with this activity's own launching Intent; calling finish first only
                // marks this instance to close, so the new start still goes through.
                startActivity(intent)
            }
        }
        // For the navigation items that do not return above, the result of the superclass handler
        // is what gets reported.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume means the list updates after returning from the buy or
        // transfer screens.
        getStampHistory()
    }

    private inner class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
        private val TRANSFER = "Transfer"

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val stampHistory = stampHistoryList[position]
            val dateTime = stampHistory.activityDate
            // Only the text before the first space is shown. For example, "D T" displays "D", and
            // a value with no space is shown whole.
            val parts = dateTime.split(" ")
            val date = parts[0]
            holder.date.text = date
            // This is an exact, case-sensitive match; any other activity type is labelled as
            // purchased.
            val activetyType: String? = if (stampHistory.activityType == TRANSFER)
                this@EmStampHistoryActivity.getString(R.string.emessaging_stamp_history_page_transfered_stamps_label)
            else
                this@EmStampHistoryActivity.getString(R.string.emessaging_stamp_history_page_purchased_stamps_label)
            holder.activity.text = activetyType
            if (stampHistory.facilityName == null) {
                holder.facility.visibility = View.GONE
            } else {
                holder.facility.visibility = View.VISIBLE
                holder.facility.text = stampHistory.facilityName
            }
            val name =
                stampHistory.firstName + " " + stampHistory.lastName
            // Both parts empty gives " ", which trims to empty, so the name row is hidden rather
            // than left blank.
            if (name.trim().isEmpty()) {
                holder.name.visibility = View.GONE
            } else {
                holder.name.visibility = View.VISIBLE
                holder.name.text = name
            }
            // The localized label carries a {stamps} placeholder. For example, with stampAmount 5
            // every "{stamps}" in it becomes "5".
            holder.count.text = this@EmStampHistoryActivity
                .getString(
                    R.string.emessaging_total_stamps_page_stamps_label
                ).replace(
                    "{stamps}", stampHistory.stampAmount.toString()
                )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.emstamphistory_row_item, parent, false)
            return ViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return stampHistoryList.size
        }

        inner class ViewHolder(v: View) :
            RecyclerView.ViewHolder(v) {
            /**
             * The views are looked up once per holder, so binding a recycled row only sets text
             * and visibility.
             */
            val date: TextView = v.findViewById(R.id.date)
            val activity: TextView = v.findViewById(R.id.activity)
            val facility: TextView = v.findViewById(R.id.facility)
            val name: TextView = v.findViewById(R.id.name)
            val count: TextView = v.findViewById(R.id.count)
        }
    }
}
