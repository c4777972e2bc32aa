/*
 * Lets the user pick an inmate and add them as a text-connect contact. onCreate hosts a
 * FindInmateFragment set up for the TEXT_CONNECT account type, skipping the ids passed in
 * "filterOutIds". When the FindInmate callback inmateSelected fires, a confirmation dialog leads
 * to validateInmate, which fetches the site's config. addInmate then adds the contact in a
 * coroutine, and on success a dialog returns the inmate to the caller as RESULT_OK.
 * isAddInmateProcessing and addContactJob are the state shared along this path, so that only one
 * check-and-add runs at a time.
 */
package com.calrilor.videoclient.activity.textconnect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.controls.EmDialog
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.databinding.ActivityEmessageSignupBinding
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.findinmate.FindInmateHolder
import com.calrilor.videoclient.domain.textconnect.StcConfig
import com.calrilor.videoclient.domain.textconnect.StcConfigResponse
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.fragment.findinmate.FindInmateFragment
import com.calrilor.videoclient.interfaces.FindInmate
import com.calrilor.videoclient.services.aws.StcContactService
import com.calrilor.videoclient.services.endpoint.StcConfigService
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.ThreatMetrix
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

class StcAddInmateActivity : BaseActivity(), FindInmate {
    private val TAG = StcAddInmateActivity::class.java.simpleName

    private lateinit var binding: ActivityEmessageSignupBinding
    private var isAddInmateProcessing = false
    private var addContactJob: Job? = null

    companion object {
        val RESULT_NO_STC_PRODUCT = 9876
    }

    override fun getProgressBar(): ProgressBar = binding.progressBar

    override fun onSelectInmate() {
        // do nothing
    }

    override fun onFindInmate() {
        // do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.debug(TAG, "Starting StcAddInmateActivity")

        super.onCreate(savedInstanceState)

        val bundle = intent.extras
        // Null when the intent has no extras; the null is passed into the holder unchanged.
        val filterOutIds = bundle?.getStringArrayList("filterOutIds")

        binding = ActivityEmessageSignupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set Actionbar
        val toolbarBinding = binding.emessageSignupActivityToolbar
        displayToolBar(toolbarBinding.root, true, R.string.find_inmate_page_ffic_top_label)

        ThreatMetrix.profileThreatMetrix(this)

        // Load the fragment into the activity
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        // Populate the FindInmateHolder
        val findInmateHolder = FindInmateHolder().apply {
            this.accountType = LegacyAccountType.TEXT_CONNECT
            this.filterOutIds = filterOutIds
        }

        // Use newInstance() instead of the constructor
        ft.replace(R.id.fl_fragment, FindInmateFragment.newInstance(findInmateHolder))
        // Only commits while the activity is not finishing, so the fragment is never attached to
        // an activity that is already closing.
        if (!this.isFinishing) {
            ft.commit()
        }

        // The callback is created enabled, so it always takes over the back press from the default
        // behaviour.
        handleOnBackPressed()
    }

    private fun handleOnBackPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragmentManager = supportFragmentManager

                // The fragment back stack is unwound one entry at a time, and the activity only
                // finishes once the stack is empty.
                if (fragmentManager.backStackEntryCount > 0) {
                    fragmentManager.popBackStackImmediate()
                } else {
                    finish()
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            try {
                // If the hosted fragment is not a SupportFragment, the cast throws, the exception
                // is caught, and the Up press falls through to the back dispatcher.
                val supportFragment = supportFragmentManager.findFragmentById(R.id.fl_fragment) as SupportFragment?
                if (supportFragment != null && supportFragment.onBackPressed()) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Routes Up through the dispatcher, so it takes the same pop-or-finish path as the
            // system back press.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun inmateSelected(
        findInmateHolder: FindInmateHolder
    ) {
        // Joins the first and last name with one space; Locale.ENGLISH keeps the formatting the
        // same whatever the device locale is.
        val fullName = String.format(
            Locale.ENGLISH, "%s %s",
            findInmateHolder.getInmate().firstName,
            findInmateHolder.getInmate().lastName
        )
        val dialogText = getString(R.string.select_inmate_page_stc_confirmation_popup_text)
            .replace("{inmateFullName}", fullName)

        // Confirming (callback2) starts the config check, and cancelling (callback1) does nothing.
        val negAction = object : SimpleCallback {
            override fun callback1() {}

            override fun callback2() {
                validateInmate(findInmateHolder)
            }
        }

        EmDialog(this, negAction).apply {
            setTitle(getString(R.string.select_inmate_page_stc_confirmation_popup_title), EmDialog.TitleStyle.BLUE)
            setMessage(dialogText)
            setButtons(getString(R.string.popup_cancel_button), EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
                getString(R.string.popup_confirm_button), EmDialog.ButtonConfig.BUTTON_GREEN)
        }.show()
    }

    private fun validateInmate(findInmateHolder: FindInmateHolder) {
        // A second confirmation is ignored while a check or add is in progress. The flag is reset
        // in showAddingError, when the config request fails and when an add returns false; a
        // successful add leaves it set.
        if (isAddInmateProcessing) return
        isAddInmateProcessing = true
        object : StcConfigService() {
            override fun pass(stcConfig: StcConfig) {
                // An enabled site goes on to the add, and a disabled one only shows the
                // not-permitted dialog.
                if (stcConfig.enable) {
                    addInmate(findInmateHolder)
                }
                else if (!stcConfig.enable) {
                    showAddingError()
                }
            }

            override fun fail(response: StcConfigResponse) {
                // Lets the base service handle the failed response first, then clears the flag so
                // the user can confirm again.
                super.fail(response)
                isAddInmateProcessing = false
            }
        }.getConfig(this, findInmateHolder.getInmate().customerId, findInmateHolder.getInmate().siteId, findInmateHolder.getInmate().jid, progressBar)
    }

    private fun addInmate(holder: FindInmateHolder) {
        // Cancels any earlier add before starting a new one. Because the job runs in
        // lifecycleScope, it is also cancelled when the activity is destroyed.
        addContactJob?.cancel()
        addContactJob = lifecycleScope.launch {
            binding.progressBar.visibility = View.VISIBLE
            // Suspends until the service answers. lifecycleScope runs on the main dispatcher, so
            // the progress bar and dialog calls around this line touch views safely.
            val result = StcContactService.addContact(this@StcAddInmateActivity, holder)
            if (result) {
                // On success the flag stays set, so further confirmations are ignored until the
                // user leaves through the success dialog.
                inmateAdded(holder)
            } else {
                isAddInmateProcessing = false
            }
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun showAddingError() {
        val negAction = object : SimpleCallback {
            override fun callback1() {}
            override fun callback2() {}
        }

        EmDialog(this, negAction).apply {
            setTitle(getString(R.string.not_permitted_popup_title), EmDialog.TitleStyle.RED)
            setMessage(getString(R.string.select_inmate_page_stc_site_not_available_text))
            setButton(getString(R.string.popup_ok_button), EmDialog.ButtonConfig.BUTTON_DARK_RED)
        }.show()

        // Cleared after the dialog is shown, so the user can pick another inmate.
        isAddInmateProcessing = false
    }

    private fun inmateAdded(holder: FindInmateHolder) {
        val fullName = String.format(Locale.ENGLISH, "%s %s",
            holder.getInmate().firstName,
            holder.getInmate().lastName
        )
        val dialogText = getString(R.string.select_inmate_page_stc_success_popup_text)
            .replace("{inmateFullName}", fullName)

        // Dismissing with callback1 hands the chosen inmate back under the "inmate" extra with
        // RESULT_OK and closes the screen.
        DialogUtil.getThumbsUpDialog(this,
            getString(R.string.select_inmate_page_stc_success_popup_title),
            dialogText,
            object : SimpleCallback {
                override fun callback1() {
                    val intent = Intent().apply {
                        putExtra("inmate", holder.getInmate())
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                override fun callback2() {}
            }
        ).show()
    }
}
