/*
 * Shows a list of past history entries for the signed-in contact, fetched from the
 * SNAPANDSEND_HISTORY endpoint using the account of the contact's EMESSAGE service product.
 * onCreate inflates the binding, sets up the toolbar and installs an empty HistoryAdapter on the
 * RecyclerView, then calls getHistory, whose pass callback appends results to that adapter or
 * reveals the empty-history view. Each row shows a recipient name and a date worded relative to
 * today, and tapping a row opens a full-screen dialog that loads the entry's url into an image
 * view. The adapter must be installed before getHistory runs, because the callback casts
 * binding.recyclerView.adapter to HistoryAdapter.
 */
package com.calrilor.videoclient.activity.emessage

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.ActivityEmessageSnshistoryBinding
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.payment.ContactInfo
import com.calrilor.videoclient.domain.payment.ServiceProduct
import com.calrilor.videoclient.domain.snapandsend.SnsHistory
import com.calrilor.videoclient.domain.snapandsend.SnsHistoryResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointHandler.Endpoint
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class EmSnsHistoryActivity : BaseActivity() {
    private val TAG = EmSnsHistoryActivity::class.java.simpleName

    private lateinit var binding: ActivityEmessageSnshistoryBinding


    /**
     * Parses the server's messageDateUTC strings as UTC instants on a 12-hour clock with an AM/PM
     * marker.
     */
    private val sdfUTC = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * These two formatters set no time zone, so they format in the device's default zone, turning
     * the UTC instant into local time; half past two in the afternoon becomes "02:30PM".
     */
    private val sdfTime = SimpleDateFormat("hh:mmaa", Locale.ENGLISH)
    private val sdfDate = SimpleDateFormat("MM/dd/yy hh:mmaa", Locale.ENGLISH)

    /**
     * Keeps its own list of entries, which is only appended to and never cleared.
     */
    private inner class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
        private val historyList: ArrayList<SnsHistory> = ArrayList()


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.emsnshistory_row_item,
                    parent, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val history = historyList[position]
            // The listener is set again on every bind so it captures this position's entry, and
            // each tap builds a new dialog.
            holder.row.setOnClickListener { getDialog(history.url)?.show() }

            val grey = -855310
            STouchListener.setBackground(holder.row, grey, Color.WHITE)

            // Row holders are recycled, so the date is cleared first; otherwise a failed parse
            // would leave the previous row's date showing.
            holder.date.text = ""
            try {
                // A null date becomes an empty string, which fails to parse and lands in the
                // catch, leaving the date text empty.
                sdfUTC.parse(history.messageDateUTC ?: "")?.let {
                    // Checks run in order: today gives "today at" wording, yesterday gives
                    // "yesterday at" wording, and anything else gets the full local date and time.
                    when {
                        DateUtils.isToday(it.time) -> {
                            val time = sdfTime.format(it)
                            holder.date.text = getString(R.string.snapnsend_history_page_today_at_time).replace("{time}", time)
                        }

                        isYesterday(it) -> {
                            val time = sdfTime.format(it)
                            holder.date.text = getString(R.string.snapnsend_history_page_yesterday_at_time).replace("{time}", time)
                        }

                        else -> {
                            val date = sdfDate.format(it)
                            holder.date.text = date
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            holder.name.text = history.recipientName

        }

        override fun getItemCount(): Int {
            return historyList.size
        }

        // Shifts the instant forward by one day and asks whether it then falls today; an instant
        // at 23:00 yesterday plus 24 hours is 23:00 today, so the result is true.
        private fun isYesterday(date: Date): Boolean {
            return DateUtils.isToday(date.time + DateUtils.DAY_IN_MILLIS)
        }

        // Does not notify the RecyclerView, so the caller must refresh it afterwards, as pass
        // does.
        fun addItems(items: List<SnsHistory>) {
            historyList.addAll(items)
        }

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val row: LinearLayout
            val date: TextView
            val name: TextView

            init {
                row = v.findViewById(R.id.rowView)
                date = v.findViewById(R.id.date)
                name = v.findViewById(R.id.name)
            }
        }
    }

    /**
     * With no stored contact info the user is logged out and no request is sent.
     */
    private fun getHistory() {
        val contactInfo: ContactInfo? = GlobalDataUtil.getInstance(this).getContactInfo()
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout(null)
            return
        }

        // If the contact has no EMESSAGE product, null is substituted for the account id in the
        // endpoint template.
        val emessAccount: ServiceProduct? = contactInfo.getServiceProduct(
                LegacyAccountType.EMESSAGE)

        val endpointHandler = EndpointHandler(this).apply {
            request = BaseRequest()
            requestUrl = String.format(Endpoint.SNAPANDSEND_HISTORY.endpoint, emessAccount?.accountId)
        }

        endpointHandler.getEndpoint(Endpoint.SNAPANDSEND_HISTORY, binding.progressBar,
                object : EndpointListener<SnsHistoryResponse>() {
                    override fun fail(response: SnsHistoryResponse?) {
                        showEndpointError(this@EmSnsHistoryActivity, response)
                    }

                    // A null response, a null result list and an empty result list all reveal the
                    // empty-history view; only a non-empty list is appended, and then the whole
                    // list is redrawn.
                    override fun pass(response: SnsHistoryResponse?) {
                        response?.resultList?.let {
                            if (it.isNotEmpty()) {
                                (binding.recyclerView.adapter as HistoryAdapter).addItems(it)
                                binding.recyclerView.adapter?.notifyDataSetChanged()
                            } else {
                                binding.emptyHistory.visibility = View.VISIBLE
                            }
                        } ?: run {
                            binding.emptyHistory.visibility = View.VISIBLE
                        }
                    }
                })
    }

    /**
     * Builds a new full-screen, untitled dialog on each call, loads url into its image view and
     * wires the close button to dismiss it; the result is never null.
     */
    fun getDialog(url: String?): Dialog? {
        val dialog = Dialog(this, android.R.style.Theme_Black)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_snshistory)
        dialog.window?.setBackgroundDrawable(ColorDrawable(-436207616))

        val image = dialog.findViewById<SimpleDraweeView>(R.id.image)
        image.setImageURI(url)

        val close = dialog.findViewById<TextView>(R.id.close)
        close.setOnClickListener { dialog.dismiss() }

        STouchListener.setBackground(close, ContextCompat.getColor(this,
                R.color.calrilor_green_clicked),
                ContextCompat.getColor(this, R.color.calrilor_green))

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmessageSnshistoryBinding.inflate(layoutInflater)
        LogUtil.debug(TAG, "Starting EmSnsHistoryActivity")
        setContentView(binding.root)
        val toolbar: Toolbar = binding.emessageSnsHistoryActivityToolbar.root
        displayToolBar(toolbar, true, R.string.snapnsend_history_page_navigation_bar_title)

        binding.recyclerView.run {
            // The row count changes after the request completes, so the RecyclerView is not told
            // its size is fixed.
            setHasFixedSize(false)
            val layoutManager = LinearLayoutManager(this@EmSnsHistoryActivity)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            setLayoutManager(layoutManager)
            adapter = HistoryAdapter()
        }
        // Runs last, once the adapter the callback depends on is in place.
        getHistory()
    }

    /**
     * The toolbar's home button is sent to the back-press dispatcher, and the result of the
     * superclass call is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
