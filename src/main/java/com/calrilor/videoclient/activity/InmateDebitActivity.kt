/*
 * Runs the inmate debit flow as a stack of fragments in R.id.fl_fragment. onCreate reads an
 * InmateDebitHolder from the intent under SupportFragment.EXTRA_SCHEDULE_VISIT and starts with
 * FindInmateFragment. Through the FindInmate callbacks the fragments update the header title and
 * step indicator, and inmateSelected pushes BillingInfoFragment with the chosen holder. Back pops
 * one fragment at a time and finishes the activity once only the first step is left.
 */
package com.calrilor.videoclient.activity

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.calrilor.videoclient.R
import com.calrilor.videoclient.domain.findinmate.FindInmateHolder
import com.calrilor.videoclient.domain.inmatedebit.InmateDebitHolder
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.fragment.findinmate.FindInmateFragment
import com.calrilor.videoclient.fragment.findinmate.FindInmateTabFragment
import com.calrilor.videoclient.fragment.inmatedebit.BillingInfoFragment
import com.calrilor.videoclient.interfaces.FindInmate
import com.calrilor.videoclient.utils.ThreatMetrix
import com.calrilor.videoclient.views.CircleSteps

class InmateDebitActivity: BaseActivity(), FindInmate {

    /**
     * The three views are looked up in onCreate and stay null before that, so the setters below
     * check for null.
     */
    private var tvTitle: TextView? = null
    private var circleSteps: CircleSteps? = null
    private var progressBar: ProgressBar? = null

    companion object {
        private val TAG = InmateDebitActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inmatedebit)
        val toolbar = findViewById<View>(R.id.inmate_debit_activity_toolbar) as Toolbar
        displayToolBar(
            toolbar = toolbar,
            showBackButton = true,
            titleRes = R.string.inmate_debit_navigation_bar_title)
        try {

            // Stays null when the extra is missing; finish() does not stop onCreate, so the code
            // goes on, but the commit below is skipped because isFinishing is then true.
            var inmateDebitHolder : InmateDebitHolder? = null
            if (intent != null && intent.extras != null) {
                val b = intent.extras
                if (b != null) {
                    if (b.containsKey(SupportFragment.EXTRA_SCHEDULE_VISIT)) {
                        val holder = intent.extras?.run {
                            getSerializable(SupportFragment.EXTRA_SCHEDULE_VISIT)
                        }
                        // A nullable cast: a value of another type throws ClassCastException,
                        // which the catch below handles.
                        inmateDebitHolder = holder as InmateDebitHolder?
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }
            } else {
                finish()
            }

            // Profiling runs on every creation, even when the activity is already finishing.
            ThreatMetrix.profileThreatMetrix(this)

            tvTitle     = findViewById(R.id.headerText)
            circleSteps = findViewById(R.id.circleSteps)
            progressBar = findViewById(R.id.progressBar)

            val manager = supportFragmentManager
            val ft = manager.beginTransaction()

            val fragmentLabel = getString(R.string.find_inmate_page_top_label)
            if (inmateDebitHolder != null) {
                // addHideFacility receives INMATE_ID before the holder reaches the fragment, so
                // the fragment sees it when it is created.
                inmateDebitHolder.addHideFacility(FindInmateTabFragment.SearchBy.INMATE_ID)
            }
            val inmateDebitFragment = FindInmateFragment.newInstance(inmateDebitHolder, fragmentLabel)

            ft.replace(R.id.fl_fragment, inmateDebitFragment, FindInmateFragment::class.java.name)
            // The first step is on the back stack too, so its count is 1 here; after billing is
            // pushed it is 2, back goes to the search, and a second back finishes.
            ft.addToBackStack(FindInmateFragment::class.java.name)
            // Skipping the commit while finishing avoids adding a fragment to an activity that is
            // closing.
            if (!isFinishing) ft.commit()

        } catch (e: Exception) {
            // Any setup failure is only printed; the activity stays open with whatever was set up
            // before it.
            e.printStackTrace()
        }

        // Registered after the try block, so back handling exists even when setup failed.
        handleOnBackPressed()
    }

    private fun handleOnBackPressed() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Pops one fragment per back press and finishes when only the first step remains.
                override fun handleOnBackPressed() {
                    val fragmentManager = supportFragmentManager
                    if (fragmentManager.backStackEntryCount > 1)
                        fragmentManager.popBackStack()
                    else
                        finish()
                }
            }
        )
    }

    /**
     * Returns the bar found in onCreate, or null before that.
     */
    override fun getProgressBar(): ProgressBar? {
        return progressBar
    }

    /**
     * The search page is step 1 of the indicator.
     */
    override fun onFindInmate() {
        setFragmentTitle(R.string.find_inmate_page_top_label)
        setOnStep(1)
    }

    /**
     * The selection page is step 2.
     */
    override fun onSelectInmate() {
        setFragmentTitle(R.string.select_inmate_page_top_label)
        setOnStep(2)
    }

    /**
     * The cast below requires the selected holder to be an InmateDebitHolder; any other type
     * throws here.
     */
    override fun inmateSelected(findInmateHolder: FindInmateHolder) {
        val manager = supportFragmentManager
        val ft = manager.beginTransaction()

        var fragmentClass: Class<*>? = BillingInfoFragment::class.java as Class<*>?
        var fragment: Fragment? = BillingInfoFragment.newInstance(findInmateHolder as InmateDebitHolder)
        ft.replace(R.id.fl_fragment, fragment!!, fragmentClass!!.name)
        // The back stack entry lets back return from billing to the inmate search.
        ft.addToBackStack(fragmentClass.name)
        if (!isFinishing) ft.commit()
    }

    /**
     * Does nothing before onCreate has found the step view.
     */
    fun setOnStep(step: Int) {
        if (circleSteps != null) {
            circleSteps!!.setOnStep(step)
        }
    }

    fun setFragmentTitle(titleId: Int) {
        if (tvTitle != null) {
            tvTitle!!.text = this.resources.getString(titleId)
        }
    }
}
