/*
 * Hosts VVManageBillingInfoFragment for the VVDataHolder received under the "dataHolder" extra,
 * and closes itself when that extra is absent. The toolbar home button and the system back both go
 * through fragment logic first. Home asks the current SupportFragment to consume the event, and
 * back pops the fragment back stack before finishing.
 */
package com.calrilor.videoclient.activity.videovisit

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.domain.svv.VVDataHolder
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.fragment.videovisit.VVManageBillingInfoFragment

class VVManageCreditCardActivity : BaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vv_managetransactions)

        val toolbar = findViewById<Toolbar>(R.id.vv_manage_transactions_activity_toolbar)
        // The layout is shared with VVManageTransactionsActivity, so the toolbar id is named after
        // that screen; the !! throws at once if the layout lacks it.
        displayToolBar(toolbar!!, true, R.string.svc_navigation_bar_short_title)

        val bundle = intent.extras
        if (bundle != null && bundle.containsKey("dataHolder")) {
            // The cast throws if the extra holds any other type; VVManageAccountActivity stores a
            // VVDataHolder here.
            val svvDataHolder = intent.extras?.getSerializable("dataHolder") as VVDataHolder
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            ft.replace(
                R.id.fl_fragment,
                VVManageBillingInfoFragment.newInstance(svvDataHolder)
            )
            // A fragment restored with the activity is kept.
            if (!isFinishing && savedInstanceState == null) {
                ft.commit()
            }
        } else {
            finish()
        }
        handleOnBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            try {
                // An empty container, or a fragment that is not a SupportFragment, makes this cast
                // throw; the catch prints the error and the click falls through to normal back
                // handling.
                val pagerFragment =
                    supportFragmentManager.findFragmentById(R.id.fl_fragment) as SupportFragment
                if (pagerFragment.onBackPressed()) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Going through the dispatcher reaches the callback registered in handleOnBackPressed,
            // which pops the back stack or finishes.
            onBackPressedDispatcher.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun handleOnBackPressed() {
        // Pop the fragment back stack first, then close the activity
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val fm = supportFragmentManager
                    // Check local backStackEntry
                    if (fm.backStackEntryCount > 0) {
                        fm.popBackStack()
                    } else {
                        // Nothing left on the back stack; close the activity
                        finish()
                    }
                }
            })
    }

}
