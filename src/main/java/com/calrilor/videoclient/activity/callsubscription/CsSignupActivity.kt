/*
 * Hosts the call-subscription signup flow inside one fragment container. onCreate reads an
 * optional data holder and account detail from the intent extras, runs ThreatMetrix profiling,
 * then picks the first fragment from the holder's skip-to-page value. With no holder, or a value
 * not listed, the flow starts on the overview fragment. The toolbar home button first offers the
 * back event to the current fragment, so it can step back inside the flow, before falling back to
 * the activity's back dispatcher.
 */
package com.calrilor.videoclient.activity.callsubscription

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail
import com.calrilor.videoclient.domain.callsubscription.CsDataHolder
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.fragment.callsubscription.CsBillingInfoFragment
import com.calrilor.videoclient.fragment.callsubscription.CsPhoneNumberFragment
import com.calrilor.videoclient.fragment.callsubscription.CsSelectFacilityFragment
import com.calrilor.videoclient.fragment.callsubscription.CsSignupOverviewFragment
import com.calrilor.videoclient.fragment.callsubscription.CsSubscriptionPlansFragment
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.ThreatMetrix

class CsSignupActivity : BaseActivity(), View.OnClickListener {
    private val TAG = CsSignupActivity::class.java.simpleName

    override fun onClick(v: View) {
        when (v.getId()) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting CsSignupActivity")

        setContentView(R.layout.activity_cs_signup)
        val toolbar = findViewById<Toolbar>(R.id.cs_sign_up_activity_toolbar)
        displayToolBar(toolbar!!, true, R.string.csp_navigation_bar_title)

        // Either extra may be absent; a null holder sends the flow to the overview fragment below.
        val holder = this.getIntent().getSerializableExtra("dataHolder") as CsDataHolder?
        val acDetails = this.getIntent().getSerializableExtra("acDetails") as AccountDetail?

        ThreatMetrix.profileThreatMetrix(this)

        val fs = getSupportFragmentManager()
        val transaction = fs.beginTransaction()

        var fragment: Fragment

        if (holder != null) {
            // For example, a holder set to SKIP_OVERVIEW starts on facility selection with a new
            // fragment that does not receive the holder.
            when (holder.getSkipToPage()) {
                CsDataHolder.SKIP_TO_PAGE.PHONE_NUMBER -> fragment = CsPhoneNumberFragment.newInstance(holder)
                CsDataHolder.SKIP_TO_PAGE.SELECT_PLAN -> fragment = CsSubscriptionPlansFragment.newInstance(holder)
                CsDataHolder.SKIP_TO_PAGE.BILLING -> fragment = CsBillingInfoFragment.newInstance(holder)
                CsDataHolder.SKIP_TO_PAGE.SKIP_OVERVIEW -> fragment = CsSelectFacilityFragment()
                else -> fragment = CsSignupOverviewFragment.newInstance(acDetails)
            }
        } else {
            fragment = CsSignupOverviewFragment.newInstance(acDetails)
        }

        // The overview fragment's name is used as the tag whichever fragment was chosen; the home
        // handler finds the fragment by container id, not by tag.
        transaction.replace(
            R.id.fl_fragment, fragment,
            CsSignupOverviewFragment::class.simpleName
        )
        // Allowing state loss avoids an exception if the state was already saved; nothing is
        // committed once the activity is finishing.
        if (!isFinishing()) {
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                try {
                    // A fragment that is not a SupportFragment makes this cast throw, and the
                    // catch then lets the back dispatcher run.
                    val fragment =
                        supportFragmentManager.findFragmentById(R.id.fl_fragment) as SupportFragment?
                    if (fragment != null && fragment.onBackPressed()) {
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // close activity if no back tracking
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
