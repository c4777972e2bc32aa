/*
 * Hosts the stamp transfer flow: on a fresh start it places EmTransferStampsFragment in
 * fl_fragment, and the available-stamps banner is filled from outside through setAvailableStamps.
 * ThreatMetrix.profileThreatMetrix runs on every creation, before the fragment transaction is
 * built. The options menu swaps between the stamp screens, finishing this one each time, and back
 * presses pop the fragment back stack before finishing.
 */
package com.calrilor.videoclient.activity.emessage

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.OnBackPressedCallback

import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.databinding.ActivityEmessageTransferstampsBinding
import com.calrilor.videoclient.domain.emessage.EmInmate
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.fragment.emessage.EmTransferStampsFragment
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.ThreatMetrix

class EmTransferStampsActivity : BaseActivity(), View.OnClickListener {

    companion object {
        private val TAG = EmTransferStampsActivity::class.java.simpleName
    }

    /**
     * Public lateinit, so setAvailableStamps must not be called before onCreate has inflated it.
     */
    lateinit var binding: ActivityEmessageTransferstampsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.debug(TAG, "Starting EmTransferStampsActivity")
        super.onCreate(savedInstanceState)
        binding = ActivityEmessageTransferstampsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        displayToolBar(binding.emessageTransferStampsActivityToolbar.root, true, R.string.emessaging_transfer_stamps_page_top_label)
        ThreatMetrix.profileThreatMetrix(this)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fl_fragment, EmTransferStampsFragment.newInstance())
        // If the activity is already finishing, or its fragment was restored, the transaction is
        // dropped without committing.
        if (!isFinishing && savedInstanceState == null) {
            fragmentTransaction.commit()
        }
        handleOnBackPressed()
    }

    private fun handleOnBackPressed() {
        // Back pops one fragment back-stack entry when there is one; only an empty stack finishes
        // the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragmentManager = supportFragmentManager
                if (fragmentManager.backStackEntryCount > 0) {
                    fragmentManager.popBackStack()
                } else {
                    finish()
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_stamps, menu)
        showAmelia(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                try {
                    // The cast is non-nullable, so an empty fl_fragment throws; the exception is
                    // printed and the press falls through to normal back handling.
                    val fragment = supportFragmentManager
                            .findFragmentById(R.id.fl_fragment) as SupportFragment
                    if (fragment.onBackPressed()) {
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reaches the callback registered in handleOnBackPressed, which pops or finishes.
                onBackPressed()
                return true
            }

            R.id.transferStamps -> {
                // Relaunches itself only when started for a result by an activity in the app's
                // package; otherwise selecting the current screen does nothing beyond the super
                // call.
                if (callingActivity?.packageName.equals("com.calrilor.videoclient")) {
                    finish()
                    startActivity(intent)
                }
            }

            R.id.purchaseStamps -> {
                startActivity(Intent(this, EmBuyStampsActivity::class.java))
                finish()
            }

            R.id.totalStamps -> {
                startActivity(Intent(this, EmTotalStampsActivity::class.java))
                finish()
            }

            R.id.stampHistory -> {
                startActivity(Intent(this, EmStampHistoryActivity::class.java))
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Declared to satisfy View.OnClickListener; it handles no clicks.
     */
    override fun onClick(v: View) {}

    override fun onResume() {
        super.onResume()
    }

    /**
     * Shows the banner with the inmate's available stamps and binds the info icon to a dialog for
     * that same inmate; calling it again replaces both the text and the inmate the listener
     * captured.
     */
    fun setAvailableStamps(inmate: EmInmate) {
        binding.availableStamps.text = "${inmate.availableStamps}"
        binding.availableStampsHolder.visibility = View.VISIBLE
        binding.availableStampsInfo.setOnClickListener {
            DialogUtil.getInmateStampsDialog(this, inmate).show()
        }
    }

}
