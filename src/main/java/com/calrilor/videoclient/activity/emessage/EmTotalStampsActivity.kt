/*
 * Shows the user's total stamp balance with a per-facility breakdown and links to the other stamp
 * screens through an options menu. Each onResume calls getStampBalance, whose callback stores the
 * returned EmUserDetail in emUserDetail, fills the total and attaches a new TotalStampsAdapter
 * that reads its rows straight from that field. Until the first callback arrives, the list has no
 * adapter. Back presses pop the fragment back stack first and finish the activity only when the
 * stack is empty.
 */
package com.calrilor.videoclient.activity.emessage

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.controls.EmDialog
import com.calrilor.videoclient.databinding.ActivityEmessageTotalstampsBinding
import com.calrilor.videoclient.domain.emessage.EmStampHistory
import com.calrilor.videoclient.domain.emessage.EmStampsCallback
import com.calrilor.videoclient.domain.emessage.EmUserDetail
import com.calrilor.videoclient.domain.emessage.EmUtility
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.utils.LogUtil

class EmTotalStampsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Null until the first balance callback and replaced on every resume; the adapter reads it on
     * each bind and count, so rows follow the latest response.
     */
    private var emUserDetail: EmUserDetail? = null
    private lateinit var binding: ActivityEmessageTotalstampsBinding
    private val logTag: String = EmTotalStampsActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.debug(logTag, "Starting EmTotalStampsActivity")
        super.onCreate(savedInstanceState)
        binding = ActivityEmessageTotalstampsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        displayToolBar(binding.emessageTotalStampsActivityToolbar.root, true, R.string.emessaging_total_stamps_page_top_label)
        binding.recyclerView.setHasFixedSize(false)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.purchaseStamps.setOnClickListener(this)
        // OR-ing the flag onto the existing paint flags keeps any flags already set while adding
        // the underline.
        binding.purchaseStamps.paintFlags = binding.purchaseStamps.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        this.handleOnBackPressed()
    }

    private fun handleOnBackPressed() {
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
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

    /**
     * Navigation items start the target stamp screen and finish this one, so stamp screens replace
     * each other instead of stacking; every branch except home falls through to the super call.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // A fragment in fl_fragment gets the first chance to consume Up; any exception is
                // printed and the press is then handled as a normal back press.
                try {
                    val fragment = supportFragmentManager
                            .findFragmentById(R.id.fl_fragment) as SupportFragment?
                    if (fragment != null && fragment.onBackPressed()) {
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Goes through the dispatcher so the callback from handleOnBackPressed chooses
                // between popping the back stack and finishing.
                onBackPressedDispatcher.onBackPressed()
                return true
            }

            R.id.transferStamps -> {
                startActivity(Intent(this, EmTransferStampsActivity::class.java))
                finish()
            }

            R.id.purchaseStamps -> {
                startActivity(Intent(this, EmBuyStampsActivity::class.java))
                finish()
            }

            R.id.stampHistory -> {
                startActivity(Intent(this, EmStampHistoryActivity::class.java))
                finish()
            }
            // Relaunches this screen with its own intent only when callingActivity reports the
            // app's package; callingActivity is set only for activities started for a result, so
            // otherwise nothing happens beyond the super call.
            R.id.totalStamps -> {
                if (callingActivity?.packageName.equals("com.calrilor.videoclient")) {
                    finish()
                    startActivity(intent)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Passes null as the second argument and uses only the balance callback; the history callback
     * is left empty.
     */
    private fun getStampBalance() {
        EmUtility.getStampBalance(this, null,
                object : EmStampsCallback {
                    @SuppressLint("SetTextI18n")
                    override fun getStampBalance(userDetails: EmUserDetail) {
                        emUserDetail = userDetails
                        binding.totalStamps.text = "${emUserDetail?.totalStampBalance}"
                        binding.totalStampsHolder.visibility = View.VISIBLE
                        binding.totalStampsInfo.setOnClickListener { showTotalStampsDialog() }
                        binding.recyclerView.adapter = TotalStampsAdapter()
                        // Shown only when a facilities list exists with zero entries; if
                        // facilities is null, size is null, the comparison is false and the
                        // message stays hidden while the adapter reports zero rows.
                        binding.emptyTotalStamps.visibility = if (emUserDetail?.facilities?.size == 0) View.VISIBLE else View.GONE
                    }

                    override fun getStampHistory(stampHistories: List<EmStampHistory>) {}
                })
    }

    private fun showTotalStampsDialog() {
        val dialog = EmDialog(this, null)
        dialog.setCancelable(true)
        dialog.setTitle(getString(R.string.emessaging_total_stamps_page_total_stamps_popup_title), EmDialog.TitleStyle.BLUE)
        dialog.setMessage(getString(R.string.emessaging_total_stamps_page_total_stamps_popup_text), false)
        dialog.setButton(getString(R.string.popup_close_button), EmDialog.ButtonConfig.BUTTON_BLUE)
        dialog.show()
    }

    private fun showUniversalStampsDialog() {
        val dialog = EmDialog(this, null)
        dialog.setCancelable(true)
        dialog.setTitle(getString(R.string.emessaging_total_stamps_page_universal_stamps_popup_title), EmDialog.TitleStyle.BLUE)
        dialog.setMessage(getString(R.string.emessaging_total_stamps_page_universal_stamps_popup_text))
        dialog.setButton(getString(R.string.popup_close_button), EmDialog.ButtonConfig.BUTTON_BLUE)
        dialog.show()
    }

    /**
     * Only the underlined purchaseStamps link uses this listener; unlike the menu item it does not
     * finish this activity, so Back returns here.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.purchaseStamps) {
            val intent = Intent(this, EmBuyStampsActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume means the balance is requested again after returning from the
        // buy or transfer screens.
        getStampBalance()
    }

    /**
     * Inner class so it reads emUserDetail directly instead of holding its own copy of the list.
     */
    private inner class TotalStampsAdapter: RecyclerView.Adapter<TotalStampsAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.emtotalstamps_row_item, parent, false)
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val facilityData = emUserDetail?.facilities?.get(position)
            facilityData?.let {
                // A facility with no name hides the name and info icon but still shows its count.
                if (it.facilityName == null) {
                    holder.facility.visibility = View.GONE
                    holder.info.visibility = View.GONE
                } else {
                    holder.facility.visibility = View.VISIBLE
                    // Only the facility whose id is exactly "UNIVERSAL" gets the info icon that
                    // opens the universal-stamps dialog; both branches set the icon's visibility
                    // because row views are recycled.
                    if (it.facilityId == "UNIVERSAL") {
                        holder.facility.text = it.facilityName
                        holder.info.visibility = View.VISIBLE
                        holder.info.setOnClickListener { showUniversalStampsDialog() }
                    } else {
                        holder.facility.text = it.facilityName
                        holder.info.visibility = View.GONE
                    }
                }
            }
            // Fills the {stamps} placeholder by plain text replacement; a stampBalance of 12 puts
            // "12" there, and a null facility entry puts "null".
            holder.count.text = getString(R.string.emessaging_total_stamps_page_stamps_label).replace("{stamps}", "${facilityData?.stampBalance}")
        }

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

            val facility: TextView = itemView.findViewById(R.id.facility)
            val count: TextView = itemView.findViewById(R.id.count)
            val info: ImageView = itemView.findViewById(R.id.availableStampsInfo)

        }

        override fun getItemCount(): Int {
            // Zero rows while no response or no facilities list is available.
            return emUserDetail?.facilities?.size ?: 0
        }

    }

}
