/*
 * Runs an agreement flow whose steps are fragments shown in one frame layout. onCreate takes an
 * AgreementDataHolder from the launching intent, or finishes at once if there is none. With it,
 * onCreate shows AgreementStep1Fragment and then registers a back handler. Back pops one fragment
 * back-stack entry at a time and finishes the activity when the stack is empty. The toolbar home
 * button first lets the current SupportFragment consume the press, then falls back to the same
 * back handling.
 */
package com.calrilor.videoclient.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import com.calrilor.videoclient.R
import com.calrilor.videoclient.domain.agreements.AgreementDataHolder
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.fragment.agreement.AgreementStep1Fragment
import com.calrilor.videoclient.utils.LogUtil

class AgreementActivity : BaseActivity() {

    private val TAG = AgreementActivity::class.java.simpleName

    companion object {
        val requestCodeAgreement = 1234
        val resultCodeAccepted = 4567
    }

    /**
     * The callback is tied to this activity's lifecycle and is reached both by the system back
     * gesture and by onBackPressed() from the home button below.
     */
    private fun handleOnBackPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fm = supportFragmentManager
                if (fm.backStackEntryCount > 0) {
                    fm.popBackStack()
                } else {
                    finish()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_agreement)
        val toolbar: Toolbar = findViewById(R.id.agreement_activity_toolbar)
        displayToolBar(toolbar, true, "EXAMPLECO")

        // Pass dataholder to the first fragment
        var agreementDataHolder: AgreementDataHolder? = null
        // Without the extra the activity finishes and returns before any fragment transaction or
        // back callback is set up.
        if (intent.hasExtra(AgreementDataHolder.AGREEMENT_DATA_HOLDER)) {
            // The non-null cast throws if the extra is present but null or of another Serializable
            // type.
            agreementDataHolder = intent.getSerializableExtra(AgreementDataHolder.AGREEMENT_DATA_HOLDER) as AgreementDataHolder
        } else {
            LogUtil.error(TAG, "Error no agreementDataHolder passed in")
            finish()
            return
        }

        // Begin the transaction
        val ft = supportFragmentManager.beginTransaction()
        // Replace the container with the new fragment
        ft.replace(R.id.frameLayout, AgreementStep1Fragment.newInstance(agreementDataHolder))

        // Complete the changes added above
        if (!isFinishing)
            // The commit is skipped once finish() has been requested.
            ft.commit()

        handleOnBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            try {
                val fragment = supportFragmentManager.findFragmentById(R.id.frameLayout)
                // The cast throws when no fragment is in the frame or it is not a SupportFragment;
                // the exception is caught and the press falls through to normal back handling.
                if ((fragment as SupportFragment).onBackPressed()){
                    return true
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super drops the state the superclass just saved, so a recreated activity
        // does not restore the old fragments; onCreate rebuilds the first step from the intent
        // instead.
        outState.clear()
    }
}
