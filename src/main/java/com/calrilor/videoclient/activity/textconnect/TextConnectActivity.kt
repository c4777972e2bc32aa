/*
 * Shows the signed-in user's text-messaging contacts as a list, newest conversation first, and
 * lets the user open a chat, buy message units or add a contact. Each onResume reloads the list
 * through StcContactsService and starts a live subscription that patches the same shared contacts
 * list, which the adapter reads for every row. Opening a chat is a two-step chain:
 * StcConfigService supplies the site config, then a fresh contact record supplies the balance, and
 * only then is StcChatActivity launched. The result launchers are registered in onCreate and
 * cleared in onDestroy, where the subscription is also cancelled.
 */
package com.calrilor.videoclient.activity.textconnect

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrilor.aws.fragment.ConsumerData
import com.calrilor.aws.type.BlockType
import com.calrilor.aws.type.DataType
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.controls.EmDialog
import com.calrilor.videoclient.controls.StcReopenAccountDialog
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.databinding.ActivityTextconnectContactsBinding
import com.calrilor.videoclient.databinding.TextconnectRowItemBinding
import com.calrilor.videoclient.domain.textconnect.StcConfig
import com.calrilor.videoclient.domain.textconnect.StcConfigResponse
import com.calrilor.videoclient.domain.textconnect.StcDataHolder
import com.calrilor.videoclient.services.aws.StcContactService
import com.calrilor.videoclient.services.aws.StcContactsService
import com.calrilor.videoclient.services.aws.StcUpdateContactSubscription
import com.calrilor.videoclient.services.endpoint.StcConfigService
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TextConnectActivity : BaseActivity() {

    private val TAG = TextConnectActivity::class.java.simpleName
    lateinit var binding: ActivityTextconnectContactsBinding
    /**
     * Holds the running contacts load so getContacts can cancel it before starting another,
     * keeping an older, slower response from overwriting a newer list.
     */
    private var contactsJob: Job? = null
    private var markReadJob: Job? = null
    /**
     * Coroutine that fetches the fresh contact before a chat launch; each config success cancels
     * the previous one.
     */
    var contactJob: Job? = null
    private var chatActivityResult: ActivityResultLauncher<Intent>? = null
    private var addInmateActivityResult: ActivityResultLauncher<Intent>? = null
    /**
     * Re-entry guard for goChat: set on the first tap and cleared after the chat intent is
     * launched or in showAddingError, so extra taps in between are ignored.
     */
    var isLaunchChatProcessing = false
    /**
     * Backing list for ContactsAdapter. Both getContacts and the subscription callback change it
     * on the UI thread and then call notifyDataSetChanged.
     */
    val contacts = ArrayList<ConsumerData>()
    /**
     * A single instance kept for the activity's life: create runs on every onResume and cancel
     * runs in onDestroy.
     */
    private val updateContactSubscription = StcUpdateContactSubscription()

    /**
     * Reloads the contact list. A missing contactInfo logs the user out instead of loading
     * anything.
     */
    private fun getContacts() {
        val gdu = GlobalDataUtil.getInstance(this)
        val info = gdu.contactInfo
        if (info == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout(null)
            return
        }
        val pb = binding.progressBar
        // When the pull-to-refresh spinner is already showing, the progress bar stays hidden so
        // only one loading indicator is visible.
        if (binding.swipeRefresh.isRefreshing) {
            pb.visibility = View.GONE
        }
        if (contactsJob != null) {
            contactsJob!!.cancel()
        }
        contactsJob = lifecycleScope.launch {
            if (!binding.swipeRefresh.isRefreshing) {
                pb.visibility = View.VISIBLE
            }
            val configs = StcContactsService.getContacts(this@TextConnectActivity)
            pb.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
            // The list is cleared even when the service returns null, so a failed load shows the
            // empty-state view rather than stale rows.
            contacts.clear()
            if (configs != null) {
                // Sorts newest first by the parsed last-message time; a missing or unparseable
                // timestamp yields a null key, which sorts after every real time in descending
                // order. Ties fall back to first name, then last name, compared lowercase.
                // Example: timestamps at 10:00, at 09:00 and none order as 10:00, 09:00, then the
                // one without.
                val contactsList = configs.sortedWith(
                    compareByDescending<ConsumerData> {
                        when (val date = it.ctlastMsgTs()) {
                            null -> null
                            else -> try {
                                sdfUTC.parse(date)
                            } catch (ex: Exception) {
                                null
                            }
                        }
                    }
                        .thenBy { it.incarcerateFirstNm()?.lowercase(Locale.ROOT) }
                        .thenBy { it.incarcerateLastNm()?.lowercase(Locale.ROOT) }
                )
                contacts.addAll(contactsList)
            }
            if (contacts.isEmpty()) {
                binding.noContacts.visibility = View.VISIBLE
            } else {
                binding.noContacts.visibility = View.GONE
            }
            binding.recyclerView.adapter?.notifyDataSetChanged()
            // The add button stays hidden from onCreate until the first load completes, so the
            // filter list built in floatingButtonClicked is based on loaded contacts.
            binding.floatingButton.visibility = View.VISIBLE
        }
    }

    /**
     * Opens a chat for the tapped contact. On config success it fetches the contact again and
     * passes its balance; on config failure showAddingError reports the site as unavailable.
     */
    private fun goChat(consumerData: ConsumerData) {
        if (isLaunchChatProcessing) {
            LogUtil.debug(TAG, "Not allowing clicks while processing goChat")
            return
        }
        isLaunchChatProcessing = true
        val dataHolder = StcDataHolder()
        dataHolder.contact = consumerData
        val contractId = consumerData.contractId()
        val siteId = consumerData.siteId()
        val inmateId = consumerData.incarcerateAccountNum()
        object : StcConfigService() {
            override fun pass(config: StcConfig) {
                dataHolder.config = config
                contactJob?.cancel()
                contactJob = lifecycleScope.launch {
                    binding.progressBar.visibility = View.VISIBLE
                    val newContact = StcContactService.getContact(this@TextConnectActivity, consumerData)
                    binding.progressBar.visibility = View.GONE
                    val intent = Intent(this@TextConnectActivity, StcChatActivity::class.java)
                    // If the fresh fetch returns null, the chat starts with a balance of 0.
                    dataHolder.chatBalance = newContact?.balance() ?: 0
                    intent.putExtra("dataHolder", dataHolder)
                    // The chat screen also receives the site's enable flag from the fetched
                    // config.
                    intent.putExtra("isSiteEnabled", config.enable)
                    chatActivityResult?.launch(intent)
                    isLaunchChatProcessing = false
                }
            }

            override fun fail(resp: StcConfigResponse) {
                showAddingError()
            }
        }.getConfig(this, contractId, siteId, inmateId, binding.progressBar)
    }

    /**
     * Informational dialog only: both callbacks are empty. It also resets isLaunchChatProcessing
     * so the user can tap another contact.
     */
    internal fun showAddingError() {
        val dialog = EmDialog(this, object : SimpleCallback {
            override fun callback1() {}
            override fun callback2() {}
        })
        dialog.setTitle(getString(R.string.not_permitted_popup_title), EmDialog.TitleStyle.RED)
        dialog.setMessage(getString(R.string.select_inmate_page_stc_site_not_available_text))
        dialog.setButton(getString(R.string.popup_ok_button), EmDialog.ButtonConfig.BUTTON_DARK_RED)
        dialog.show()
        isLaunchChatProcessing = false
    }

    /**
     * Starts the live update subscription for the signed-in contact id, logging out if contactInfo
     * is missing.
     */
    private fun updateContactSubscription() {
        val gdu = GlobalDataUtil.getInstance(this)
        val info = gdu.contactInfo
        if (info == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout(null)
            return
        }
        val contactId = info.contactId.toString()

        updateContactSubscription.create(this, contactId, object : StcUpdateContactSubscription.Callback {
            override fun triggered(newContact: ConsumerData) {
                // Only DETAIL updates are applied; every other data type is logged and dropped.
                if (newContact.dataType() != DataType.DETAIL) {
                    LogUtil.debug(TAG, "Skipping subscription update for type ${newContact.dataType().name}")
                } else {
                    LogUtil.debug(TAG, "Moving updated consumerData to the top of the list")
                    runOnUiThread {
                        // Updates for a contact id that is not already in the list are ignored
                        // apart from the redraw below.
                        val existingContact = contacts.firstOrNull { it.id() == newContact.id() }

                        if (existingContact != null) {
                            // A changed last-message timestamp means new activity, so the contact
                            // moves to position 0; otherwise it is replaced in place and keeps its
                            // position.
                            if (existingContact.ctlastMsgTs() != newContact.ctlastMsgTs()) {
                                contacts.remove(existingContact)
                                contacts.add(0, newContact)
                            } else {
                                val index = contacts.indexOf(existingContact)
                                contacts[index] = newContact
                            }
                        }

                        // update ui
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * Sets up the list, the click handlers and both result launchers; launchers must be registered
     * here, before the activity starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting TextConnectActivity")
        binding = ActivityTextconnectContactsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        displayToolBar(binding.textConnectContactsActivityToolbar.root, true, R.string.stc_navigation_bar_title)

        binding.recyclerView.setHasFixedSize(false)
        val llm = LinearLayoutManager(this)
        llm.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = llm
        // The adapter reads the contacts field directly, so it needs no data passed in.
        binding.recyclerView.adapter = ContactsAdapter()
        binding.purchaseMessages.setOnClickListener {
            val intent = Intent(this, StcMessagesActivity::class.java)
            startActivity(intent)
        }

        binding.floatingButton.visibility = View.GONE
        binding.floatingButton.setOnClickListener { floatingButtonClicked() }
        binding.swipeRefresh.setOnRefreshListener { getContacts() }
        // When the chat screen returns a consumerDataId, that contact is marked read; a new result
        // cancels any mark-read call still running.
        chatActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it.data?.getStringExtra("consumerDataId")?.let { id ->
                markReadJob?.cancel()
                markReadJob = lifecycleScope.launch {
                    StcContactService.markContactRead(this@TextConnectActivity, id)
                }
            }
        }
        // If the add-contact screen reports RESULT_NO_STC_PRODUCT, this screen closes as well.
        addInmateActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == StcAddInmateActivity.RESULT_NO_STC_PRODUCT) {
                finish()
            }
        }
    }

    /**
     * Shows the reopen-account dialog in ADD_CONTACT mode; the add screen opens only if the dialog
     * calls launchStc.
     */
    private fun floatingButtonClicked() {
        object : StcReopenAccountDialog.Callback {
            override fun launchStc() {
                val filterOutIds = ArrayList<String>()
                // Both the incarcerateId and the incarcerateAccountNum of each listed contact go
                // into filterOutIds, so one contact can add two entries.
                for (contact in contacts) {
                    if (contact.incarcerateId() != null) {
                        filterOutIds.add(contact.incarcerateId()!!)
                    }
                    if (contact.incarcerateAccountNum() != null) {
                        filterOutIds.add(contact.incarcerateAccountNum()!!)
                    }
                }
                val intent = Intent(this@TextConnectActivity, StcAddInmateActivity::class.java)
                intent.putExtra("filterOutIds", filterOutIds)
                addInmateActivityResult?.launch(intent)
            }

            override fun finished() {}
        }.let {
            StcReopenAccountDialog(this, StcReopenAccountDialog.Type.ADD_CONTACT, it, binding.progressBar).show()
        }
    }

    /**
     * Binds rows from the activity's contacts list and labels each with its last-message date.
     */
    private inner class ContactsAdapter : RecyclerView.Adapter<ContactsAdapter.ViewHolder>() {
        private val today: Date

        /**
         * today is local midnight, computed once when the adapter is built in onCreate, so the
         * "Today" cut-off stays fixed for this activity instance.
         */
        init {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            today = calendar.time
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = TextconnectRowItemBinding.inflate(layoutInflater)
            val vh = ViewHolder(itemBinding)
            return vh
        }

        override fun getItemCount(): Int {
            return contacts.size
        }

        /**
         * Sets name, unread styling, block state, facility and date for one row; every branch sets
         * its own values because rows are recycled.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val binding = holder.binding
            val contact = contacts[position]
            binding.name.text = contact.incarcerateFirstNm() + " " + contact.incarcerateLastNm()

            // true gives a bold blue name and blue circle, false a normal black name and grey
            // circle; null changes nothing, so a recycled row keeps its earlier styling.
            when (contact.ctNewMsg()) {
                true -> {
                    binding.name.setTypeface(null, Typeface.BOLD)
                    binding.name.setTextColor(ContextCompat.getColor(this@TextConnectActivity, R.color.calrilor_blue))
                    binding.firstLetterHolder.background.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(this@TextConnectActivity, R.color.calrilor_blue), PorterDuff.Mode.SRC_OVER))
                }
                false -> {
                    binding.name.setTypeface(null, Typeface.NORMAL)
                    binding.name.setTextColor(Color.BLACK)
                    binding.firstLetterHolder.background.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(this@TextConnectActivity, R.color.calrilor_grey), PorterDuff.Mode.SRC_OVER))
                }
                null -> {}
            }

            when (contact.blockType()) {
                // BO or no block type shows no block icon, and the circle shows the uppercased
                // first letter of the first name.
                BlockType.BO, null -> {
                    binding.blockingIcon.visibility = View.GONE
                    val firstName = contact.incarcerateFirstNm()
                    if (!firstName.isNullOrEmpty()) {
                        // If the first name is null or empty, the letter text is cleared.
                        binding.firstLetter.text = firstName[0].toString().uppercase(Locale.ROOT)
                    } else {
                        binding.firstLetter.text = ""
                    }
                }
                else -> {
                    binding.blockingIcon.visibility = View.VISIBLE
                    // Blocked rows hide the letter and tint the circle blue if there is a new
                    // message, otherwise red; NG gets the exclamation icon and any other block
                    // type gets the ban icon.
                    binding.firstLetterHolder.background.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(this@TextConnectActivity, if (contact.ctNewMsg() == true) R.color.calrilor_blue else R.color.calrilor_red), PorterDuff.Mode.SRC_OVER))
                    binding.firstLetter.text = ""
                    binding.blockingIcon.background = AppCompatResources.getDrawable(this@TextConnectActivity, when (contact.blockType()) {
                        BlockType.NG -> R.drawable.stc_block_exclamation
                        else -> R.drawable.stc_block_ban
                    })
                }
            }

            binding.facility.text = contact.contractNm()
            // A null or empty contract name leaves the facility line blank.
            if (contact.contractNm() == null || contact.contractNm() == "") {
                binding.facility.text = ""
            }

            // Cleared first so a recycled row never shows another contact's date when this one has
            // none or fails to parse.
            binding.date.text = ""
            val date = contact.ctlastMsgTs()
            if (date != null) {
                try {
                    val updateDate = sdfUTC.parse(date)
                    if (updateDate != null) {
                        // Parsed times whose epoch value is exactly 0 or 999 ms show no date.
                        if (updateDate.time != 999L && updateDate.time != 0L) {
                            // Times before local midnight show as MM/dd/yyyy in the device time
                            // zone, later times as "Today". Example: a UTC timestamp whose instant
                            // falls after this device's local midnight shows "Today", even if its
                            // UTC calendar day differs.
                            if (updateDate.before(today)) {
                                binding.date.text = sdf.format(updateDate)
                            } else {
                                binding.date.text = "Today"
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // Listeners are set again on every bind so a recycled row acts on the contact it
            // currently shows.
            binding.rowView.setOnClickListener { goChat(contact) }
            binding.addUnits.setOnClickListener { buyUnitsClicked(contact) }
        }

        inner class ViewHolder(behavior: TextconnectRowItemBinding) : RecyclerView.ViewHolder(behavior.root) {
            val binding = behavior
        }
    }

    /**
     * Shows the reopen-account dialog in PURCHASE mode; the purchase screen opens only through
     * launchStc, with the contact wrapped in a StcDataHolder.
     */
    private fun buyUnitsClicked(contact: ConsumerData) {
        val callback = object : StcReopenAccountDialog.Callback {
            override fun launchStc() {
                val intent = Intent(this@TextConnectActivity, StcBuyMessagesActivity::class.java)
                val dataHolder = StcDataHolder()
                dataHolder.contact = contact
                intent.putExtra("dataHolder", dataHolder)
                startActivity(intent)
            }

            override fun finished() {}
        }

        StcReopenAccountDialog(this, StcReopenAccountDialog.Type.PURCHASE, callback, binding.progressBar).show()
    }

    /**
     * Clears both launchers and stops the live subscription when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        chatActivityResult = null
        addInmateActivityResult = null
        updateContactSubscription.cancel()
    }

    /**
     * Returning from the chat, purchase or add screens passes through here, so the list is
     * reloaded and the subscription is started again each time.
     */
    override fun onResume() {
        super.onResume()
        getContacts()
        updateContactSubscription()
    }

    companion object {
        /**
         * Parses server timestamps of the form yyyy-MM-dd'T'HH:mm:ss.SSS with a literal Z, read as
         * UTC; shared by sorting and row binding.
         */
        val sdfUTC = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
        /**
         * Display format for older messages; it has no time zone set, so it formats in the device
         * default zone.
         */
        val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
    }
}
