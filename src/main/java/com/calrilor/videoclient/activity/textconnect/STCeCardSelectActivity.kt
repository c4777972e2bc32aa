/*
 * Shows the e-cards of the category passed in the launching intent, loads them page by page
 * through DataManager, and returns the chosen card with its s3url to the caller. onCreate sets up
 * a vertical list, starts the first-page fetch and attaches a pagination listener. Both fetch
 * paths run the request on an IO coroutine and switch to the main thread before touching views.
 * The first page creates the adapter and sets nextPage; later pages append through that adapter
 * and advance nextPage, which also decides when paging stops. A card is picked either straight
 * from the list or after the viewer activity returns it, and both ways put "eCard" and "s3url" in
 * the result before finishing.
 */
package com.calrilor.videoclient.activity.textconnect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.adapters.textconnect.ECardAdapter
import com.calrilor.videoclient.adapters.textconnect.ECardClickListener
import com.calrilor.videoclient.databinding.ActivityStcEcardSelectBinding
import com.calrilor.videoclient.domain.textconnect.Ecard
import com.calrilor.videoclient.domain.textconnect.STCeCardCategory
import com.calrilor.videoclient.network.DataManager
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.PaginationScrollListener
import com.calrilor.videoclient.utils.getSerializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class STCeCardSelectActivity : BaseActivity() {

    private lateinit var binding: ActivityStcEcardSelectBinding

    private var adapter: ECardAdapter? = null
    /**
     * True from the moment a page request starts until its response reaches the main thread, so
     * the scroll listener does not start overlapping requests.
     */
    private var isLoading: Boolean = false
    /**
     * Page token from the latest response; null or empty means there are no more pages.
     */
    private var nextPage: String? = null

    companion object {
        val TAG: String = STCeCardSelectActivity::class.java.simpleName
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts.
     */
    private val viewECardResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleViewECardResult)

    // Passes the e-card confirmed in the viewer back to the caller.
    private fun handleViewECardResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // If either extra is missing, nothing is returned and this activity stays open.
            if (data != null && data.hasExtra("eCard") && data.hasExtra("s3url")) {
                val returnIntent = Intent()
                returnIntent.putExtra("eCard", data.getSerializable("eCard", Ecard::class.java))
                returnIntent.putExtra("s3url", data.getStringExtra("s3url"))
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    private fun addScrollListener(catId: String, layoutManager: LinearLayoutManager) {
        binding.recyclerView.addOnScrollListener(object : PaginationScrollListener(layoutManager) {
            override fun loadMoreItems(): Unit {
                try {
                    // Set before launching so isLoading() reports true straight away, even while
                    // the request is still queued.
                    isLoading = true
                    binding.imageProgress.visibility = View.VISIBLE

                    val dataManager = DataManager(this@STCeCardSelectActivity)
                    CoroutineScope(Dispatchers.IO).launch {
                        // nextPage is read when the coroutine runs, so each request asks for the
                        // page after the last one received.
                        val response = dataManager.getECardsByCategory(catId, nextPage)
                        withContext(Dispatchers.Main) {
                            binding.imageProgress.visibility = View.GONE
                            isLoading = false
                            // A null response leaves nextPage unchanged, so the next scroll asks
                            // for the same page again.
                            response?.let {
                                nextPage = it.nextPage

                                val additionalSTCeCards = it.ecards
                                // nextPage has already advanced even when this page holds no
                                // cards.
                                if (!additionalSTCeCards.isNullOrEmpty()) {
                                    adapter?.addItems(additionalSTCeCards)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.error(TAG, "Exception: ${e.message}")
                }
            }

            override fun isLastPage(): Boolean {
                // Example: a first page with nextPage null makes this true, so loadMoreItems is
                // never called.
                return nextPage.isNullOrEmpty()
            }

            override fun isLoading(): Boolean = this@STCeCardSelectActivity.isLoading
        })
    }

    /**
     * Requests the first page, with no page token.
     */
    private fun getECardsForCategory(catId: String) {
        try {
            binding.progressBar.visibility = View.VISIBLE
            val dataManager = DataManager(this)

            CoroutineScope(Dispatchers.IO).launch {
                val response = dataManager.getECardsByCategory(catId)

                withContext(Dispatchers.Main) {
                    binding.progressBar.visibility = View.GONE

                    response?.let { stcEcardResponse ->
                        val stcEcards = stcEcardResponse.ecards

                        // If the list is empty or s3url is null, no adapter is made and nextPage
                        // stays null. Later pages are then never requested, and addItems on a null
                        // adapter would do nothing.
                        if (!stcEcards.isNullOrEmpty() && stcEcardResponse.s3url != null) {
                            nextPage = stcEcardResponse.nextPage

                            // The listener captures this first response, so every card, including
                            // ones from later pages, is returned with this response's s3url.
                            adapter = ECardAdapter(object : ECardClickListener {
                                override fun onAddClicked(ecard: Ecard) {
                                    val returnIntent = Intent()
                                    returnIntent.putExtra("eCard", ecard)
                                    returnIntent.putExtra("s3url", stcEcardResponse.s3url)
                                    setResult(Activity.RESULT_OK, returnIntent)
                                    finish()
                                }

                                override fun onViewImageClicked(ecard: Ecard) {
                                    val viewIntent = Intent(this@STCeCardSelectActivity, STCViewECardActivity::class.java)
                                    viewIntent.putExtra("s3url", stcEcardResponse.s3url)
                                    viewIntent.putExtra("eCard", ecard)
                                    viewECardResult.launch(viewIntent)
                                }
                            })

                            binding.recyclerView.adapter = adapter
                            // The adapter is attached before its data is set, so the list fills
                            // once setInitialData runs.
                            adapter?.setInitialData(stcEcards, stcEcardResponse.s3url)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "Exception: ${e.message}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting STCeCardSelectActivity")

        binding = ActivityStcEcardSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        displayToolBar(binding.stcEcardSelectActivityToolbar.root, true, R.string.select_ecard_page_top_label)

        binding.recyclerView.setHasFixedSize(false)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager

        // Without a category or catId, nothing is fetched and the list stays empty.
        val category = intent.getSerializable("category", STCeCardCategory::class.java)
        binding.name.text = category?.catName
        category?.catId?.let {
            getECardsForCategory(it)
            addScrollListener(it, layoutManager)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar up arrow is handled like the system back button. No result is set here.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
