/*
 * Shows a list of eCard categories and passes an eCard chosen on the next screen back to whoever
 * opened this one. onCreate sets up the toolbar and a vertical list, then getECardCategories
 * fetches the categories on the IO dispatcher and switches to the main thread to hide the progress
 * bar and either install the adapter or show an error dialog. Tapping a category opens
 * STCeCardSelectActivity through launcherResult. Only an OK result carrying both "eCard" and
 * "s3url" is relayed to the caller, and this screen then finishes; any other result leaves it
 * open.
 */
package com.calrilor.videoclient.activity.textconnect

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.databinding.ActivityStcEcardCategoriesBinding
import com.calrilor.videoclient.domain.textconnect.Ecard
import com.calrilor.videoclient.network.DataManager
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.getSerializable
import com.calrilor.videoclient.adapters.textconnect.ItemClickListener
import com.calrilor.videoclient.adapters.textconnect.STCeCardCategoriesAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class STCeCardCategoriesActivity : BaseActivity() {
    companion object {
        private val TAG = STCeCardCategoriesActivity::class.java.simpleName
    }

    lateinit var binding: ActivityStcEcardCategoriesBinding

    /**
     * This is registered as a field initializer so it exists before the activity starts, which the
     * Activity Result API requires for registration.
     */
    private val launcherResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Only handle activity results from eCard selection
            // Check data if eCard and s3url values exist otherwise ignore
            result.data?.let { data ->
                if (data.hasExtra("eCard") && data.hasExtra("s3url")) {
                    // Return the selected eCard image info back to the caller activity
                    val output = Intent()
                    // The two extras are copied into a fresh Intent, so the caller receives only
                    // the eCard and its S3 URL.
                    output.putExtra("eCard", data.getSerializable("eCard", Ecard::class.java))
                    output.putExtra("s3url", data.getStringExtra("s3url"))
                    setResult(RESULT_OK, output)
                    finish()
                }
            }
        }
    }

    /**
     * The try block covers only the setup and the launch call. An exception thrown later inside
     * the coroutine body does not reach this catch.
     */
    private fun getECardCategories() {
        try {
            binding.progressBar.visibility = View.VISIBLE

            val dataManager = DataManager(this)
            // The fetch runs on an IO thread. Views are then touched only inside
            // withContext(Dispatchers.Main), because they must be changed on the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                val ecardCategories = dataManager.getECardCategories()
                withContext(Dispatchers.Main) {
                    binding.progressBar.visibility = View.GONE

                    // A null result and an empty list are both treated as failure. For example,
                    // zero categories shows the error dialog instead of an empty list.
                    if (ecardCategories != null && ecardCategories.isNotEmpty()) {
                        binding.recyclerView.adapter = STCeCardCategoriesAdapter(
                            this@STCeCardCategoriesActivity,
                            ecardCategories,
                            object : ItemClickListener {
                                override fun onClick(position: Int) {
                                    // Show eCards for the selected eCard category
                                    val intent = Intent(this@STCeCardCategoriesActivity, STCeCardSelectActivity::class.java)
                                    // The position indexes the same list that was handed to the
                                    // adapter, so a tap on row 2 sends ecardCategories[2].
                                    intent.putExtra("category", ecardCategories[position])
                                    launcherResult.launch(intent)
                                }
                            }
                        )
                    } else {
                        // The fetch can finish after the user has left this screen, so the dialog
                        // is skipped if the activity is already closing.
                        if (!isFinishing) {
                            showErrorDialog()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "Exception: ${e.message}")
        }
    }

    fun showErrorDialog() {
        val alert = DialogUtil.getCustomDialogV2(
            this, getString(R.string.error_popup_title),
            getString(R.string.something_went_wrong),
            getString(R.string.popup_ok_button))
        alert.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting STCeCardCategoriesActivity")

        binding = ActivityStcEcardCategoriesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = findViewById<Toolbar>(R.id.stc_ecard_categories_activity_toolbar)
        displayToolBar(toolbar, true, R.string.stc_ecard_categories_page_title)

        // This is set to false so the list can still resize to fit its content.
        binding.recyclerView.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager

        getECardCategories()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The toolbar's up arrow goes through the back dispatcher, so it behaves exactly like a
        // back press.
        if (id == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

}
