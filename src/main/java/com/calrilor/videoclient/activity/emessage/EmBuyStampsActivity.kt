/*
 * Hosts the stamp purchase steps in one container, with a toolbar strip that the steps fill with a
 * stamp balance through the two setAvailableStamps overloads. onCreate binds the strip views
 * before adding the first step, so a step calling either overload finds them set. Back pops steps
 * until none remain and then closes the screen. The stamps menu swaps this screen for a sibling
 * stamp screen by starting that one and finishing this one.
 */
package com.calrilor.videoclient.activity.emessage

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar

import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.domain.emessage.EmInmate
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.fragment.emessage.EmBuyStampsFragment
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.ThreatMetrix

/**
 * Stamp purchase: EmBuyStampsFragment, then the billing, card, confirmation and completion steps
 * in fl_fragment. The extras "newUser" (boolean) and "inmate" (EmInmate) go to the first step. The
 * stamps menu mirrors EmTransferStampsActivity.
 */
class EmBuyStampsActivity : BaseActivity() {

    companion object {
        private val TAG = EmBuyStampsActivity::class.java.simpleName
    }

    /**
     * Bound in onCreate before the first step is added; calling a setAvailableStamps overload
     * before that would throw for an uninitialized lateinit property.
     */
    private lateinit var availableStamps: TextView
    private lateinit var availableStampsHolder: LinearLayout
    private lateinit var availableStampsInfo: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.debug(TAG, "Starting EmBuyStampsActivity")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emessage_buystamps)
        val toolbar: Toolbar = findViewById(R.id.emessage_purchase_stamps_activity_toolbar)
        displayToolBar(toolbar, true, R.string.emessaging_purchase_stamps_page_top_label)
        availableStamps = findViewById(R.id.availableStamps)
        availableStampsHolder = findViewById(R.id.availableStampsHolder)
        availableStampsInfo = findViewById(R.id.availableStampsInfo)
        ThreatMetrix.profileThreatMetrix(this)

        // Absent extras give newUser false and a null inmate, and both go unchanged to the first
        // step.
        val newUser = intent.getBooleanExtra("newUser", false)
        val inmate = intent.getSerializableExtra("inmate") as EmInmate?
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fl_fragment, EmBuyStampsFragment.newInstance(newUser, inmate))
        // A fragment restored with the activity is kept.
        if (!isFinishing && savedInstanceState == null) {
            fragmentTransaction.commit()
        }
        handleOnBackPressed()
    }

    private fun handleOnBackPressed() {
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
            // The cast sits inside the try, so a hosted fragment that is not a SupportFragment
            // falls through to the back dispatcher.
            android.R.id.home -> {
                try {
                    val fragment = supportFragmentManager
                            .findFragmentById(R.id.fl_fragment) as SupportFragment?
                    if (fragment != null && fragment.onBackPressed()) {
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                onBackPressedDispatcher.onBackPressed()
                return true
            }

            R.id.purchaseStamps -> {
                // callingActivity is set only when this screen was started for a result. When that
                // caller is in the app's own package, the screen finishes and restarts with its
                // original intent, which drops any steps taken. A null caller makes equals false,
                // so in that case the item does nothing here.
                if (callingActivity?.packageName.equals("com.calrilor.videoclient")) {
                    finish()
                    startActivity(intent)
                }
            }

            R.id.transferStamps -> {
                // Each sibling stamp screen is started without a result and this one finishes, so
                // back from the sibling does not return here.
                startActivity(Intent(this, EmTransferStampsActivity::class.java))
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
        // The menu branches do not return, so for them the result is whatever the superclass
        // reports.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the stamps the inmate has at its facility; the info icon opens the inmate's stamps
     * dialog.
     */
    fun setAvailableStamps(inmate: EmInmate) {
        // The count is shown as plain text, e.g. 12 becomes "12"; the click listener is replaced
        // on each call, so the dialog shows the inmate passed last.
        availableStamps.text = "${inmate.availableStamps}"
        availableStampsHolder.visibility = View.VISIBLE
        availableStampsInfo.setOnClickListener {
            DialogUtil.getInmateStampsDialog(this, inmate).show()
        }
    }

    /**
     * Shows a stamp count without changing the info icon (the balance after a purchase).
     */
    fun setAvailableStamps(stamps: Int) {
        // Leaves any info-icon listener set earlier by the inmate overload in place.
        availableStamps.text = "$stamps"
        availableStampsHolder.visibility = View.VISIBLE
    }

}
