/*
 * Shows a two-row history menu for the AccountDetail passed under the "acDetails" extra. The
 * transaction row opens the transaction summary with no extras, and the call row forwards the
 * account details to the call summary. onCreate inflates the binding before checking the extra. It
 * sets the content view before displayToolBar, which needs the toolbar title view to be in place.
 */
package com.calrilor.videoclient.activity.advanceconnect

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.ActivityMyHistoryBinding
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail
import com.calrilor.videoclient.utils.LogUtil

class MyHistoryActivity : BaseActivity(), View.OnClickListener {
    private val TAG: String = MyHistoryActivity::class.java.simpleName
    /**
     * Stays null when the extra is missing, and onClick forwards it unchecked.
     */
    private var acDetails: AccountDetail? = null
    lateinit var binding: ActivityMyHistoryBinding

    override fun onClick(view: View) {
        when (view.id) {
            R.id.transHistory -> {
                val moreSenders = Intent(this, TranscationSummaryActivity::class.java)
                startActivity(moreSenders)
            }
            R.id.callHistory -> {
                val callHistory = Intent(this, CallSummaryActivity::class.java)
                callHistory.putExtra("acDetails", acDetails)
                startActivity(callHistory)
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyHistoryBinding.inflate(layoutInflater)
        acDetails = intent.getSerializableExtra("acDetails") as AccountDetail?
        if (acDetails == null) {
            LogUtil.error(TAG, "Error no AC details was passed in")
            //always close activity if details weren't passed in
            finish()
        }
        // finish() does not stop onCreate, so the content view and listeners are still set up when
        // acDetails is missing.
        setContentView(binding.root)
        val toolbar: Toolbar = binding.myHistoryActivityToolbar.root
        displayToolBar(toolbar, true, R.string.adco_navigation_bar_title)
        binding.transHistory.setOnClickListener(this)
        binding.callHistory.setOnClickListener(this)
        val lightGrey: Int = ContextCompat.getColor(this, R.color.calrilor_light_grey)
       STouchListener.setBackground(binding.transHistory, lightGrey, Color.WHITE)
       STouchListener.setBackground(binding.callHistory, lightGrey, Color.WHITE)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Handles the up arrow, enabled by displayToolBar's showBackButton argument, the same
            // way as a back press.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
