/*
 * Fetches the inbound-connect call history and shows each call's name, phone number, date and
 * status in a list. onCreate sets up the toolbar, installs a CallHistoryAdapter and the empty-list
 * text, then calls getCallHistory. The activity owns callHistoryList; the adapter reads it
 * directly, and getCallHistory replaces its contents before notifying the RecyclerView. Timestamps
 * are parsed and formatted through the companion's shared SimpleDateFormat instances.
 */
package com.calrilor.videoclient.activity.inboundconnect

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.databinding.ActivityIcCallhistoryBinding
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.inboundconnect.IcCallHistory
import com.calrilor.videoclient.domain.inboundconnect.IcCallHistoryResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.LogUtil

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone

class IcCallHistoryActivity : BaseActivity(), View.OnClickListener {
    
    /**
     * Backing data for the adapter; changed only in pass, and each change is followed by
     * notifyDataSetChanged.
     */
    val callHistoryList: MutableList<IcCallHistory> = ArrayList()

    lateinit var binding: ActivityIcCallhistoryBinding

    private inner class CallHistoryAdapter(private var context: Context) : RecyclerView.Adapter<CallHistoryAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ffic_callhistory_row_item, parent, false)
            return ViewHolder(view)
        }

        /**
         * Builds all row text from the entry at this position in the activity's list.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val current = callHistoryList[position]
            // Stays empty when the timestamp is null, unparseable or parses to null, since the
            // exception is ignored.
            var displayDate = ""
            
            if (current.messageDateTime != null) {
                try {
                    val date: Date? = current.messageDateTime?.let { sdfUTC.parse(it) }

                    if (date != null) {
                        displayDate = sdf.format(date)
                    }
                } catch (e: Exception) {}
            }

            holder.name.text = "${current.inmateFirstName} ${current.inmateLastName}"
            holder.date.text = displayDate
            holder.reason.text = current.statusDescription
            
            // A missing phone or number becomes an empty string, which the regex leaves as is.
            var number = current.authorizedPhone?.number.orEmpty()
            // Regex.replace rewrites every match; a number with fewer than seven digits does not
            // match and is shown unchanged, while seven digits such as 1234567 become (123) 456-7.
            try {
                // Format as (123) 456-7890
                number = Regex("(\\d{3})(\\d{3})(\\d+)").replace(number, "($1) $2-$3")
            } catch (e: Exception) {}
            holder.number.text = number
        }

        override fun getItemCount(): Int {
            return callHistoryList.size
        }

        
        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

            private val row: RelativeLayout = itemView.findViewById(R.id.rowView)
            val name: TextView = itemView.findViewById(R.id.name)
            val number: TextView = itemView.findViewById(R.id.number)
            val date: TextView = itemView.findViewById(R.id.date)
            val reason: TextView = itemView.findViewById(R.id.reason)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
        }
    }

    /**
     * Sends an empty BaseRequest; results arrive in pass or fail.
     */
    private fun getCallHistory() {
        val endpointHandler = EndpointHandler(this)
        endpointHandler.request = BaseRequest()
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.FFIC_CALL_HISTORY, binding.progressBar, object: EndpointListener<IcCallHistoryResponse>() {
            override fun pass(response: IcCallHistoryResponse) {
                // A success callback with a non-zero errorCode or no result list is treated as a
                // failure and routed to fail.
                if ((response.errorCode != 0) || response.resultList == null) {
                    fail(response)
                } else {
                    // Clearing first makes each response replace the list rather than add to it.
                    callHistoryList.clear()
                    response.resultList?.let { callHistoryList.addAll(it) }
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    // The empty label is shown only when the server returns zero entries, and
                    // hidden again otherwise.
                    if (callHistoryList.size == 0) {
                        binding.noCallHistory.visibility = View.VISIBLE
                    } else {
                        binding.noCallHistory.visibility = View.GONE
                    }
                }
            }

            override fun fail(response: IcCallHistoryResponse) {
                LogUtil.debug(TAG, "Call history rail!")
                showEndpointError(this@IcCallHistoryActivity, response)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityIcCallhistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar: Toolbar = binding.icCallHistoryActivityToolbar.root
        displayToolBar(toolbar, true, R.string.ffic_navigation_bar_title)

        binding.recyclerView.apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(this@IcCallHistoryActivity, LinearLayoutManager.VERTICAL, false)
            adapter = CallHistoryAdapter(this@IcCallHistoryActivity)
        }

        // Set from a string resource before the fetch so it is ready if the list comes back empty.
        val noHistoryText = getString(R.string.ffic_connection_history_page_no_connections_label)
        binding.noCallHistory.text = noHistoryText

        getCallHistory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Returning true marks the up action as handled so the superclass does not process it.
        if (id == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        val TAG: String = IcCallHistoryActivity::class.java.simpleName

        /**
         * The trailing Z is matched as a literal, so the UTC zone set here is what makes the parse
         * read the value as UTC.
         */
        val sdfUTC = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
        /**
         * No zone is set, so dates are shown in the device's default zone with a 24-hour clock.
         */
        val sdf = SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
    }
}
