/*
 * Shows the progress of a requested inbound call and polls the server for its status until the
 * status settles. onCreate reads the starting status, message id and call request from the intent,
 * takes the poll limits from server constants, and then calls displayCallStatus. That method
 * renders the current status and, while the status is not terminal and fewer than maxPolls replies
 * have been counted, calls startTimer. The timer fires once after pollTime and runs getCallStatus
 * on the UI thread. A good reply stores the status, counts the poll and returns through
 * updateCurrentCall to displayCallStatus, so the loop runs one request at a time until onDestroy
 * cancels the timer.
 */
package com.calrilor.videoclient.activity.inboundconnect

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.text.HtmlCompat
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.ActivityIcCallstatusBinding
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.inboundconnect.IcCallStatus
import com.calrilor.videoclient.domain.inboundconnect.IcCallStatusResponse
import com.calrilor.videoclient.domain.inboundconnect.IcInitiateCallRequest
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Activity holding the polling state; all reads and writes of that state happen on the main thread
 * because the timer hands its work back with runOnUiThread.
 */
class IcCallStatusActivity: BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityIcCallstatusBinding
    companion object {
        val TAG = IcCallStatusActivity::class.java.simpleName
    }
    /**
     * Set from the "request" extra in onCreate; its name and phone fill the status text.
     */
    private lateinit var callRequest: IcInitiateCallRequest
    /**
     * Formatted into the status endpoint URL; it falls back to "0" when the intent has no
     * "messageId" extra.
     */
    private lateinit var callMessageId : String
    /**
     * Status currently shown; null means no status was rendered, and polling does not start from a
     * null status.
     */
    private var callStatus: IcCallStatus? = null

    /**
     * Counts only replies that passed the errorCode and result check; failed replies are not
     * counted.
     */
    private var pollCount = 0
    private var maxPolls = 0
    /**
     * Delay in milliseconds, taken from the server value in seconds; for example, 5 becomes 5000.
     */
    private var pollTime = 0
    private var pollTimer: Timer? = null

    /**
     * Renders the status text for callStatus and, as its last step, decides whether to schedule
     * another poll.
     */
    private fun displayCallStatus() {

        // Hides both text views first, so that after this call only the view for the current
        // status is visible, or none for statuses the when below does not list.
        binding.pollingStatus.visibility=View.GONE
        binding.initialStatus.visibility=View.GONE

        var displayStatus: String? = null
        val displayName = callRequest.firstName + " " + callRequest.lastName
        val phoneNumber = callRequest.authorizedPhone?.number ?: ""

        var formattedPhoneNumber : String
        try {
            // Groups a digit run as area code, exchange and rest; for example, "5551234567"
            // becomes "(555) 123-4567". Numbers shorter than seven digits do not match and stay as
            // given.
            formattedPhoneNumber = phoneNumber.replace("(\\d{3})(\\d{3})(\\d+)".toRegex(), "($1) $2-$3")
        } catch (e: Exception) {
            formattedPhoneNumber = phoneNumber
        }

        val cd = GlobalDataUtil.getInstance(this).serverConstants
        // Integer division gives whole minutes; for example, 900 seconds gives 15 and 119 seconds
        // gives 1.
        val waitTime = cd.fficMessageRequestTimerSeconds / 60

        when (callStatus) {
            IcCallStatus.PENDING -> {
                displayStatus = getString(R.string.ffic_status_pending)
                displayStatus = displayStatus.replace("{inmateName}", displayName, false)
                displayStatus = displayStatus.replace("{phoneNumber}", formattedPhoneNumber, false)
                binding.pollingStatus.text = HtmlCompat.fromHtml(displayStatus, HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding.pollingStatus.visibility=View.VISIBLE
            }
            IcCallStatus.CALL_INITIATED -> {
                displayStatus = getString(R.string.ffic_status_call_initiated)
                displayStatus = displayStatus.replace("{inmateName}", displayName, false)
                displayStatus = displayStatus.replace("{phoneNumber}", formattedPhoneNumber, false)
                displayStatus = displayStatus.replace("{waitTime}", waitTime.toString(), false)
                binding.pollingStatus.text = HtmlCompat.fromHtml(displayStatus, HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding.pollingStatus.visibility=View.VISIBLE
            }
            IcCallStatus.CALL_CONNECTED -> {
                displayStatus = getString(R.string.ffic_status_call_initiated)
                displayStatus = displayStatus.replace("{inmateName}", displayName, false)
                displayStatus = displayStatus.replace("{phoneNumber}", formattedPhoneNumber, false)
                displayStatus = displayStatus.replace("{waitTime}", waitTime.toString(), false)
                binding.pollingStatus.text = HtmlCompat.fromHtml(displayStatus, HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding.pollingStatus.visibility=View.VISIBLE
            }
            IcCallStatus.CALL_TERMINATED -> {
                displayStatus = getString(R.string.ffic_status_call_terminated)
                displayStatus = displayStatus.replace("{waitTime}", waitTime.toString(), false)
                binding.pollingStatus.text = HtmlCompat.fromHtml(displayStatus, HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding.pollingStatus.visibility=View.VISIBLE
            }
            IcCallStatus.REJECT -> {
                displayStatus = getString(R.string.ffic_status_reject)
                displayStatus = displayStatus.replace("{waitTime}", waitTime.toString(), false)
                binding.pollingStatus.text = HtmlCompat.fromHtml(displayStatus, HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding.pollingStatus.visibility=View.VISIBLE
            }
            IcCallStatus.ACCEPT -> {
                displayStatus = getString(R.string.ffic_status_accept)
                displayStatus = displayStatus.replace("{inmateName}", displayName, false)
                displayStatus = displayStatus.replace("{phoneNumber}", formattedPhoneNumber, false)
                binding.pollingStatus.text = HtmlCompat.fromHtml(displayStatus, HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding.pollingStatus.visibility=View.VISIBLE
            }
            IcCallStatus.NOT_AVAILABLE -> {
                displayStatus = getString(R.string.ffic_status_not_available)
                displayStatus = displayStatus.replace("{waitTime}", waitTime.toString(), false)
                binding.pollingStatus.text = HtmlCompat.fromHtml(displayStatus, HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding.pollingStatus.visibility=View.VISIBLE
            }
            // These statuses and WAIT_15_MINUTES write to initialStatus, while the other listed
            // statuses write to pollingStatus.
            IcCallStatus.BLOCK, IcCallStatus.SERVICE_UNAVAILABLE -> {
                val displayFormat = getString(R.string.ffic_status_service_unavailable)
                // Fills any format specifier in the resource with waitTime, and the next line then
                // fills a {waitTime} placeholder, so the resource may use either form.
                displayStatus = String.format(Locale.ENGLISH, displayFormat, waitTime)
                displayStatus = displayStatus.replace("{waitTime}", waitTime.toString(), false)
                binding.initialStatus.text = HtmlCompat.fromHtml(displayStatus, HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding.initialStatus.visibility=View.VISIBLE
            }
            IcCallStatus.WAIT_15_MINUTES -> {
                val displayFormat = getString(R.string.ffic_status_cooldown)
                displayStatus = displayFormat.replace("{waitTime}", waitTime.toString(), false)
                binding.initialStatus.text = HtmlCompat.fromHtml(String.format(Locale.ENGLISH, displayStatus), HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding.initialStatus.visibility=View.VISIBLE
            }
            else -> {
            }
        }

        // Set on every render; the listener only closes the screen, so re-binding it on each poll
        // has the same effect.
        binding.cancel.text = getString(R.string.ffic_switchboard_status_page_cancel_button)
        binding.cancel.setOnClickListener {
            finish()
        }
        STouchListener.setBackground(binding.cancel, 0xFFE2E2E2.toInt(), 0x00FFFFFF)

        // Keep polling until the call reaches a terminal status or the poll limit is hit
        if (callStatus != null && !callStatus!!.terminalStatus && pollCount < maxPolls) {
            startTimer()
        }
    }

    /**
     * Requests the status for callMessageId; the progress bar is passed to the handler together
     * with the request.
     */
    private fun getCallStatus() {
        val endpointResult = EndpointHandler(this)
        endpointResult.request = BaseRequest()
        val endpoint = EndpointHandler.Endpoint.FFIC_CALL_STATUS
        var url = endpoint.endpoint
        url = String.format(url, callMessageId)
        endpointResult.requestUrl = url
        endpointResult.getEndpoint(endpoint, binding.progressBar, object : EndpointListener<IcCallStatusResponse>() {
                override fun fail(`object`: IcCallStatusResponse) {
                    LogUtil.debug(TAG, "Call status rail!")
                    showEndpointError(this@IcCallStatusActivity, `object`)
                }
                override fun pass(`object`: IcCallStatusResponse) {
                    // A reply counts only with errorCode 0 and a result; anything else goes to
                    // fail, which shows the error and schedules no further poll.
                    if (`object`.errorCode == 0 && `object`.result != null) {
                        // A result without statusCd keeps the previous status but still uses up
                        // one poll.
                        if (`object`.result?.statusCd != null) {
                            callStatus = `object`.result?.statusCd
                        }
                        pollCount++
                        updateCurrentCall()
                    } else {
                        fail(`object`)
                    }
                }
            })
    }

    private fun startTimer() {
        // One-shot delay of pollTime milliseconds, and a new Timer per poll. The next poll is only
        // scheduled after a response has been handled, so at most one is pending.
        // A reply that arrives after the screen is gone schedules no new poll.
        if (isDestroyed) return
        // Cancels any timer left from an earlier schedule before a new one is created.
        pollTimer?.cancel()
        pollTimer = Timer()
        pollTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's own thread, so the request and the view
                    // updates it leads to are moved to the UI thread.
                    runOnUiThread { getCallStatus() }
                }
            }, pollTime.toLong())
    }

    private fun updateCurrentCall() {
        // Gives up on a request that stays pending. For example, with maxPolls 3, the third good
        // reply makes pollCount 3, a PENDING status becomes NOT_AVAILABLE, and displayCallStatus
        // then starts no timer because pollCount is no longer below maxPolls.
        if (pollCount == maxPolls && callStatus == IcCallStatus.PENDING) {
            callStatus = IcCallStatus.NOT_AVAILABLE
        }
        displayCallStatus()
    }


    override fun onClick(v: View) {
        when (v.id) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityIcCallstatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        displayToolBar(binding.icCallStatusActivityToolbar.root, true, R.string.ffic_navigation_bar_title)
        // Both extras are required because displayCallStatus reads callRequest; the screen closes
        // before any field is set when either is missing.
        if (!intent.hasExtra("status") || !intent.hasExtra("request")) {
            finish()
            return
        }

        callStatus = intent.getSerializableExtra("status") as IcCallStatus
        callMessageId = intent.getStringExtra("messageId") ?: "0"
        callRequest = intent.getSerializableExtra("request") as IcInitiateCallRequest
        // With a value of 0, the first render starts no poll because pollCount is not below
        // maxPolls.
        maxPolls = GlobalDataUtil.getInstance(this).serverConstants.fficNumberOfPolls
        pollTime = GlobalDataUtil.getInstance(this).serverConstants.fficPollTime * 1000

        displayCallStatus()

    }

    override fun onDestroy() {
        // Stops a pending poll so that no request fires for a screen that is gone; the isDestroyed
        // check in startTimer covers replies already in flight.
        pollTimer?.cancel()
        pollTimer = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Routes the toolbar's up button through the normal back handling, which closes
                // the screen the same way the cancel button does.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
