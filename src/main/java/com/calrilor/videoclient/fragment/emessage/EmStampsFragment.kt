/*
 * Shows the user's stamp balance above four buttons, each of which opens its own activity.
 * onCreateView inflates the binding, onViewCreated makes every button clickable and routes its
 * clicks to onClick, and onResume fetches the balance again whenever the fragment returns to the
 * foreground. The balance request runs through EmUtility, which reports back via an
 * EmStampsCallback that fills the total-stamps text.
 */
package com.calrilor.videoclient.fragment.emessage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.emessage.EmBuyStampsActivity
import com.calrilor.videoclient.activity.emessage.EmStampHistoryActivity
import com.calrilor.videoclient.activity.emessage.EmTotalStampsActivity
import com.calrilor.videoclient.activity.emessage.EmTransferStampsActivity
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.FragmentEmstampsBinding
import com.calrilor.videoclient.domain.emessage.EmStampHistory
import com.calrilor.videoclient.domain.emessage.EmStampsCallback
import com.calrilor.videoclient.domain.emessage.EmUserDetail
import com.calrilor.videoclient.domain.emessage.EmUtility
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.utils.LogUtil

class EmStampsFragment : SupportFragment(), View.OnClickListener {

    /**
     * Set in onCreateView; any use before that throws UninitializedPropertyAccessException, so the
     * later lifecycle methods rely on that order.
     */
    private lateinit var binding: FragmentEmstampsBinding

    private fun buyStamps() {
        val intent = Intent(activity, EmBuyStampsActivity::class.java)
        startActivity(intent)
    }

    /**
     * Utility method to toggle the clickable behavior of the button
     *
     * @param button: TextView
     * @param clickable: Boolean
     */
    private fun enableButton(button: TextView?, clickable: Boolean) {
        // The clickable path sets the normal green background, makes this fragment the click
        // listener and passes the pressed and normal colours to STouchListener. The other path
        // shows the not-clickable colour and clears both the click and touch listeners. Safe calls
        // turn the background and listener calls into no-ops for a null button.
        if (clickable) {
            button?.setBackgroundResource(R.color.calrilor_green)
            button?.setOnClickListener(this)
            STouchListener.setBackground(button, ContextCompat.getColor(requireContext(), R.color.calrilor_green_clicked),
                ContextCompat.getColor(requireContext(), R.color.calrilor_green))
        } else {
            button?.setBackgroundResource(R.color.calrilor_green_notclickable)
            button?.setOnClickListener(null)
            button?.setOnTouchListener(null)
        }
    }

    /**
     * Get the stamp balance and show the total on the screen
     *
     */
    private fun getStampBalance() {
        // The progress bar is handed over with the request; the result arrives asynchronously
        // through the callback below.
        EmUtility.getStampBalance(activity, binding.progressBar, object : EmStampsCallback {
            override fun getStampBalance(emUserDetail: EmUserDetail) {
                val stampBalanceAmount = emUserDetail.totalStampBalance
                // Swaps the literal, case-sensitive "{amount}" placeholder for the balance, so a
                // balance of 25 turns "{amount}" into "25". If the fragment has no activity, the
                // label falls back to an empty string.
                binding.totalStamps.text = activity?.resources
                    ?.getString(R.string.emessaging_stamps_total_stamps_with_count_label)
                    ?.replace("{amount}", stampBalanceAmount.toString(), false) ?: ""
            }

            override fun getStampHistory(stampHistories: List<EmStampHistory>) {
                // Not used in this case
            }
        })
    }

    override fun onClick(view: View) {
        // Any view id not matched here is ignored.
        when (view.id) {
            R.id.buyStamps -> buyStamps()
            R.id.stampHistory -> stampHistory()
            R.id.transferStamps -> transferStamps()
            R.id.totalStamps -> totalStamps()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting EmStampsFragment")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEmstampsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableButton(binding.buyStamps, true)
        enableButton(binding.transferStamps, true)
        enableButton(binding.stampHistory, true)
        enableButton(binding.totalStamps, true)
    }

    override fun onResume() {
        // Because this runs on every resume, the total is reloaded after returning from any of the
        // activities this fragment starts.
        super.onResume()
        // Refresh the balance
        getStampBalance()
    }

    private fun stampHistory() {
        val intent = Intent(activity, EmStampHistoryActivity::class.java)
        startActivity(intent)
    }

    private fun totalStamps() {
        val intent = Intent(activity, EmTotalStampsActivity::class.java)
        startActivity(intent)
    }

    private fun transferStamps() {
        val intent = Intent(activity, EmTransferStampsActivity::class.java)
        startActivity(intent)
    }

    companion object {

        private val TAG = EmStampsFragment::class.java.simpleName

        /**
         * Attaches an empty arguments Bundle; no values are passed in.
         */
        fun newInstance(): EmStampsFragment {
            val fragment = EmStampsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }


}
