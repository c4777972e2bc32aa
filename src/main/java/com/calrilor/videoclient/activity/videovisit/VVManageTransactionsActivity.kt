/*
 * Hosts VVManageTransactionsFragment in the fragment container, using the same layout and toolbar
 * as VVManageCreditCardActivity. Back handling mirrors that activity. The home button first offers
 * the event to the current SupportFragment, and the registered back callback pops the fragment
 * back stack before closing the screen.
 */
package com.calrilor.videoclient.activity.videovisit

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.fragment.videovisit.VVManageTransactionsFragment

class VVManageTransactionsActivity : BaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vv_managetransactions)

        val toolbar = findViewById<Toolbar>(R.id.vv_manage_transactions_activity_toolbar)
        displayToolBar(toolbar!!, true, R.string.svc_navigation_bar_short_title)

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // The fragment is only added on first creation; after recreation the fragment manager
        // restores the existing one.
        val fragment: Fragment = VVManageTransactionsFragment()
        // A new fragment is built on every create, but when savedInstanceState is non-null the
        // transaction is never committed, so that instance is simply dropped.
        ft.replace(R.id.fl_fragment, fragment)
        if (!isFinishing && savedInstanceState == null) {
            ft.commit()
        }
        handleOnBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            try {
                // Throws when the container is empty or holds another fragment type; the catch
                // prints the error and the click goes on to the back call below.
                val pagerFragment =
                    supportFragmentManager.findFragmentById(R.id.fl_fragment) as SupportFragment
                if (pagerFragment.onBackPressed()) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Falls back to the activity's own back handling. Returning true marks the home click
            // as handled.
            onBackPressed()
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
                        // Only entries added to this fragment manager's back stack are popped. The
                        // initial replace in onCreate is not added to the back stack, so with no
                        // later entries, back closes the screen.
                        fm.popBackStack()
                    } else {
                        // Nothing left on the back stack; close the activity
                        finish()
                    }
                }
            })
    }
}
