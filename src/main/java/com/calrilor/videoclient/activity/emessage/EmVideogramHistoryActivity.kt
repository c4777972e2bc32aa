/*
 * Shows the signed-in user's e-message videogram history as a scrolling list and plays a videogram
 * when its row is tapped. onCreate builds the view, installs a HistoryAdapter on the RecyclerView
 * and then calls getHistory, so the adapter exists before any response arrives. getHistory asks
 * the VIDEOGRAM_HISTORY endpoint for the account's entries and, on success, hands them to the
 * adapter or reveals the empty-history view. Each row formats its entry's UTC timestamp through
 * the three SimpleDateFormat fields, which the adapter reads from the enclosing activity.
 */
package com.calrilor.videoclient.activity.emessage

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.activity.ExoPlayerActivity
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.ActivityEmessageVideogramhistoryBinding
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.payment.ContactInfo
import com.calrilor.videoclient.domain.payment.ServiceProduct
import com.calrilor.videoclient.domain.videogram.VideogramHistory
import com.calrilor.videoclient.domain.videogram.VideogramHistoryResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class EmVideogramHistoryActivity : BaseActivity() {
    private val TAG = EmVideogramHistoryActivity::class.java.simpleName

    private lateinit var binding: ActivityEmessageVideogramhistoryBinding

    /**
     * Keeps its own list of entries, filled only through addItems; getHistory notifies the
     * RecyclerView after adding.
     */
    private inner class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
        
        private val historyList: MutableList<VideogramHistory> = ArrayList()
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.emsnshistory_row_item, parent, false)
            return ViewHolder(view)
        }

        /**
         * Binds one entry: a click handler that opens the player, the row background, a relative
         * date label and the recipient name.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val current = historyList[position]
            
            holder.row.setOnClickListener {
                // The closure captures this position's entry, so the tapped row plays its own
                // videogram URL.
                val videoIntent = Intent(this@EmVideogramHistoryActivity, ExoPlayerActivity::class.java)
                videoIntent.putExtra(ExoPlayerActivity.INTENT_VIDEOURI, current.videogramWithSeekUrl)
                
                startActivity(videoIntent)
            }

            STouchListener.setBackground(holder.row, -0xD0D0E, Color.WHITE)
            // Cleared first so a recycled row never keeps an older entry's date when parsing fails
            // or yields null.
            holder.date.text = ""
            try {
                // A null messageDateUTC becomes an empty string, which parse rejects with an
                // exception that is caught, leaving the label blank.
                val createdDate = sdfUTC.parse(current.messageDateUTC ?: "")

                if (createdDate != null) {
                    // Today and yesterday show only the time, such as 02:30PM, placed into the
                    // localized template by replacing its {time} placeholder; older entries show
                    // month, day, two-digit year and time.
                    if (DateUtils.isToday(createdDate.time)) {
                        val time = sdfTime.format(createdDate)
                        holder.date.text = getString(R.string.snapnsend_history_page_today_at_time).replace("{time}", time)
                    } else if (isYesterday(createdDate)) {
                        val time = sdfTime.format(createdDate)
                        holder.date.text = getString(R.string.snapnsend_history_page_yesterday_at_time).replace("{time}", time)
                    } else {
                        val date = sdfDate.format(createdDate)
                        holder.date.text = date
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            holder.name.text = current.recipientName
        }

        // A date is yesterday when one day later is today
        private fun isYesterday(date: Date): Boolean {
            // 86400000 ms is 24 hours; DateUtils.isToday compares the shifted instant with the
            // device's current day.
            return DateUtils.isToday(date.time + 86400000L)
        }

        override fun getItemCount(): Int {
            return historyList.size
        }

        /**
         * Appends without clearing or notifying, so the caller must call notifyDataSetChanged
         * afterwards.
         */
        fun addItems(list: List<VideogramHistory>) {
            historyList.addAll(list)
        }
        
        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

            val row: LinearLayout = itemView.findViewById(R.id.rowView)
            val date: TextView = itemView.findViewById(R.id.date)
            val name: TextView = itemView.findViewById(R.id.name)
        }
    }

    /**
     * Parses server timestamps in 12-hour form with an English AM/PM marker, read as UTC; the two
     * formats below have no zone set, so they print in the device's default zone.
     */
    private val sdfUTC = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH).apply { this.timeZone = TimeZone.getTimeZone("UTC") }
    private val sdfTime = SimpleDateFormat("hh:mmaa", Locale.ENGLISH)
    private val sdfDate = SimpleDateFormat("MM/dd/yy hh:mmaa", Locale.ENGLISH)

    /**
     * Checks for contact info before any request: without it the user is logged out and nothing is
     * fetched.
     */
    private fun getHistory() {
        val contactInfo: ContactInfo? = GlobalDataUtil.getInstance(this).contactInfo

        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout(null)
            return
        }

        // The accountId of the EMESSAGE service product is substituted into the endpoint's URL
        // template by String.format.
        val sp: ServiceProduct? = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE)

        val endpointHandler = EndpointHandler(this)
        endpointHandler.request = BaseRequest()
        endpointHandler.requestUrl = String.format(EndpointHandler.Endpoint.VIDEOGRAM_HISTORY.endpoint, sp?.accountId)
        // The progress bar is passed to the handler along with the listener; pass and fail are the
        // only callbacks handled here.
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.VIDEOGRAM_HISTORY, binding.progressBar,
            object: EndpointListener<VideogramHistoryResponse>() {
                override fun pass(response: VideogramHistoryResponse) {
                    val videogramHistoryList = response.resultList
                    // A null or empty result list shows the empty-history view; otherwise the
                    // entries are appended and the list redrawn.
                    if(videogramHistoryList.isNullOrEmpty()){
                        binding.emptyHistory.visibility = View.VISIBLE
                    }else{
                        (binding.recyclerView.adapter as HistoryAdapter).addItems(videogramHistoryList)
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    }
                }

                override fun fail(response: VideogramHistoryResponse) {
                    // Failures go to the shared endpoint error display and leave the list as it
                    // was.
                    showEndpointError(this@EmVideogramHistoryActivity, response)
                }
            })
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEmessageVideogramhistoryBinding.inflate(layoutInflater)
        LogUtil.debug(TAG, "Starting EmVideogramHistoryActivity")
        setContentView(binding.root)

        val toolbar: Toolbar = binding.emessageVideogramHistoryActivityToolbar.root
        displayToolBar(toolbar, true, "VideoGram History")

        binding.recyclerView.apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(this@EmVideogramHistoryActivity, LinearLayoutManager.VERTICAL, false)
            adapter = HistoryAdapter()
        }

        // Called once per creation, so the list is fetched afresh whenever the activity is
        // recreated.
        getHistory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Up navigation is routed through the back dispatcher, and the method still returns the
        // superclass result.
        if (id == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }
}
