/*
 * Lists the Advance Connect account's call subscriptions and starts either signup or management of
 * one subscription. onCreate needs the "acDetails" extra, records once whether the account is
 * closed, and attaches an adapter that reads the activity's subscriptions list directly. Each
 * onResume fetches the list again through CSSubscriptionsService, including on return from signup
 * or management. The service's pass callback replaces the list contents and redraws through
 * displaySubscriptions. While the account is closed, both the add button and each row's action
 * button show the closed-account dialog instead of navigating.
 */
package com.calrilor.videoclient.activity.callsubscription

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.databinding.ActivityCsSubscriptionsBinding
import com.calrilor.videoclient.databinding.CssubscriptionRowItemBinding
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail
import com.calrilor.videoclient.domain.callsubscription.CsDataHolder
import com.calrilor.videoclient.domain.callsubscription.CsSubscription
import com.calrilor.videoclient.domain.callsubscription.CsSubscriptionsResponse
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.services.endpoint.CSSubscriptionsService
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.PhoneUtil

class CsSubscriptionsActivity : BaseActivity(), View.OnClickListener {
    private val TAG = CsSubscriptionsActivity::class.java.simpleName

    private lateinit var binding: ActivityCsSubscriptionsBinding

    private var acDetails: AccountDetail? = null
    /**
     * Shared with the adapter by reference and changed in place, so the adapter keeps reading the
     * current contents; every change must be followed by a redraw.
     */
    private val subscriptions: MutableList<CsSubscription> = ArrayList()

    /**
     * Set once in onCreate from the status code and not re-read on resume.
     */
    private var isAdvanceConnectAccountClosed: Boolean = false

    /**
     * Signup opens with SKIP_OVERVIEW, so it starts at facility selection; the list picks up a new
     * subscription through the fetch in onResume when this screen returns.
     */
    private fun addSubscriptionClicked() {
        if (isAdvanceConnectAccountClosed) {
            DialogUtil.showACAccountClosedDialog(this)
        } else {
            if (!isAdvanceConnectAccountClosed) {
                val intent = Intent(this, CsSignupActivity::class.java)
                val holder = CsDataHolder()
                holder.setSkipToPage(CsDataHolder.SKIP_TO_PAGE.SKIP_OVERVIEW)
                intent.putExtra("dataHolder", holder)
                startActivityForResult(intent, 0)
            }
        }
    }

    private fun displaySubscriptions() {
        // An empty list shows the no-subscriptions view and hides the list without notifying the
        // adapter.
        if (subscriptions.isEmpty()) {
            binding.noSubscriptions.setVisibility(View.VISIBLE)
            binding.recyclerView.setVisibility(View.GONE)
        } else {
            binding.noSubscriptions.setVisibility(View.GONE)
            binding.recyclerView.setVisibility(View.VISIBLE)
            val adapter = binding.recyclerView.getAdapter()
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Missing contact info logs the user out. An account with no Advance Connect product returns
     * without a request and leaves the previous list on screen.
     */
    private fun getSubscriptions() {
        val contactInfo = GlobalDataUtil.getInstance(this).getContactInfo()
        if (contactInfo == null) {
            LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout(null)
            return
        }
        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT) ?: return

        val service: CSSubscriptionsService = object : CSSubscriptionsService() {
            override fun pass(csSubscriptionsResponse: CsSubscriptionsResponse) {
                // Clearing first keeps repeated resumes from duplicating rows; a null or empty
                // result leaves the list empty, which shows the no-subscriptions view.
                subscriptions.clear()
                val list = csSubscriptionsResponse.getResultList()
                if (list != null && !list.isEmpty()) {
                    subscriptions.addAll(list)
                }
                displaySubscriptions()
            }
        }

        // The request uses the Advance Connect product's account id; the progress bar is handed to
        // the service along with it.
        service.execute(this, serviceProduct.getAccountId(), binding.progressBar)
    }

    override fun onClick(v: View) {
        when (v.getId()) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting CsSubscriptionsActivity")

        binding = ActivityCsSubscriptionsBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        val toolbar = binding.csSubscriptionsActivityToolbar.root
        displayToolBar(toolbar, true, R.string.adco_navigation_bar_title)

        // Without account details there is no closed status to check, so the screen closes before
        // any views are wired.
        acDetails = this.getIntent().getSerializableExtra("acDetails") as AccountDetail?
        if (acDetails == null) {
            LogUtil.error(TAG, "Error no AC details was passed in")
            this.finish()
            return
        }

        // For example, a status code equal to ADVANCE_CONNECT_CLOSED_STATUS makes every add and
        // row action show the closed dialog.
        isAdvanceConnectAccountClosed =
            acDetails!!.getStatusCd() == AccountDetail.ADVANCE_CONNECT_CLOSED_STATUS

        binding.recyclerView.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        binding.recyclerView.setLayoutManager(layoutManager)
        // The adapter starts with an empty list; rows appear once the first fetch in onResume
        // completes.
        val adapter = SubscriptionsAdapter()
        binding.recyclerView.setAdapter(adapter)

        binding.addSubscription.setOnClickListener { v -> addSubscriptionClicked() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        getSubscriptions()
    }

    /**
     * Inner class, so it reads the activity's subscriptions list and closed flag directly.
     */
    private inner class SubscriptionsAdapter() :
        RecyclerView.Adapter<SubscriptionsAdapter.ViewHolder>() {
        inner class ViewHolder(val binding: CssubscriptionRowItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = CssubscriptionRowItemBinding.inflate(
                this@CsSubscriptionsActivity.getLayoutInflater()
            )
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val binding = holder.binding
            var isExpired = false

            val subscription = subscriptions.get(position)

            // A cancelled subscription counts as expired here, which hides its calls-remaining
            // section below.
            if (subscription.getExpired() || subscription.getCancelled()) {
                isExpired = true
            }

            binding.facility.setText(subscription.getFacilityName())
            binding.expireDate.setText(subscription.getEndDate())
            binding.callsRemaining.setText(
                subscription.getRemainingCallCount().toString()
            )
            // A null number leaves the field empty. With a dial code, the dial-code formatter is
            // tried first; if it returns null, the number is formatted without a dial code, using
            // an empty prefix, as it is when no dial code exists.
            binding.phone.setText(
                if (subscription.getPhoneNumber() != null)
                    if (subscription.getDialCode() != null) PhoneUtil.formatPhoneNumber(
                        subscription.getDialCode(),
                        subscription.getPhoneNumber()
                    ) ?: PhoneUtil.formatPhoneNumberWithoutDialCode(
                        "",
                        subscription.getPhoneNumber()
                    ) else PhoneUtil.formatPhoneNumberWithoutDialCode(
                        "",
                        subscription.getPhoneNumber()
                    )
                else null
            )
            // This second setText replaces the end date written above, so the row shows the expiry
            // description.
            binding.expireDate.setText(subscription.getExpiredDesc())

            // Any exception while tinting, such as a null background, is swallowed so the rest of
            // the row still binds.
            try {
                binding.action.getBackground().setColorFilter(
                    PorterDuffColorFilter(
                        ContextCompat.getColor(
                            this@CsSubscriptionsActivity,
                            R.color.calrilor_blue
                        ), PorterDuff.Mode.SRC_ATOP
                    )
                )
            } catch (ignored: Exception) {
            }

            // The listener captures this row's subscription, so a recycled view gets a new
            // listener with the right id on each bind.
            binding.action.setOnClickListener {
                if (isAdvanceConnectAccountClosed) {
                    DialogUtil.showACAccountClosedDialog(this@CsSubscriptionsActivity)
                } else if (!isAdvanceConnectAccountClosed) {
                    val intent = Intent(
                        this@CsSubscriptionsActivity,
                        CsSubscriptionActivity::class.java
                    )
                    intent.putExtra(
                        "subscriptionId",
                        subscription.getSubscriptionId()
                    )
                    // Started without a result; this list is refreshed on return through onResume.
                    this@CsSubscriptionsActivity.startActivity(intent)
                }
            }

            // Shown only for active subscriptions, and reset on each bind, so a recycled row does
            // not keep a hidden state.
            binding.callsRemainingHolder.setVisibility(
                when (isExpired) {
                    true -> View.GONE
                    false -> View.VISIBLE
                }
            )
        }

        override fun getItemCount(): Int {
            return subscriptions.size
        }
    }
}
