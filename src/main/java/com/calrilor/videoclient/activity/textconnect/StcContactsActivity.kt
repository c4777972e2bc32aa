/*
 * Shows the user's contacts in a vertical list and returns the tapped one to the caller as an
 * activity result. onCreate sets up the RecyclerView with an adapter that reads the shared
 * contacts list. It then starts a coroutine that loads contacts from the service, replaces the
 * list's contents and tells the adapter to redraw. Tapping a row wraps that contact in a
 * StcDataHolder under the "dataHolder" extra, sets RESULT_OK and finishes.
 */
package com.calrilor.videoclient.activity.textconnect

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrilor.aws.fragment.ConsumerData
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.databinding.ActivityStcInmatesBinding
import com.calrilor.videoclient.databinding.StcContactsRowItemBinding
import com.calrilor.videoclient.domain.textconnect.StcDataHolder
import com.calrilor.videoclient.services.aws.StcContactsService
import com.calrilor.videoclient.utils.LogUtil
import kotlinx.coroutines.launch

class StcContactsActivity : BaseActivity() {
    private lateinit var binding: ActivityStcInmatesBinding
    private val TAG = StcContactsActivity::class.java.simpleName
    /**
     * Backs the adapter directly; it is only cleared and refilled, never reassigned, so the
     * adapter always sees the current contents.
     */
    private var contacts = arrayListOf<ConsumerData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.debug(TAG, "Starting StcContactsActivity")
        super.onCreate(savedInstanceState)

        binding = ActivityStcInmatesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        displayToolBar(binding.stcInmatesActivityToolbar.root, true, R.string.stc_basic_contacts_page_top_label)

        // initialize the recycler view
        binding.recyclerView.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        // The adapter starts with an empty list and fills once getContacts completes.
        binding.recyclerView.adapter = ContactsAdapter()

        getContacts()
    }

    /**
     * Loads all contacts into the list
     */
    private fun getContacts() {
        binding.progressBar.visibility = View.VISIBLE

        // lifecycleScope cancels the load if the activity is destroyed, and it runs on the main
        // dispatcher, so views can be touched after the suspend call returns.
        lifecycleScope.launch {
            binding.progressBar.visibility = View.VISIBLE
            val contactsList = StcContactsService.getContacts(this@StcContactsActivity)
            binding.progressBar.visibility = View.GONE

            // Clearing first keeps a reload from duplicating rows; a null result from the service
            // leaves the list empty.
            contacts.clear()
            contactsList?.let{contacts.addAll(contactsList)}
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private inner class ContactsAdapter: RecyclerView.Adapter<ContactsAdapter.ViewHolder>() {
        inner class ViewHolder(val binding: StcContactsRowItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val rowBinding: StcContactsRowItemBinding = viewHolder.binding

            /**
             * The position is always below contacts.size, because getItemCount reports exactly
             * that count.
             */
            val contact = contacts[position]
            rowBinding.inmateName.text =
                String.format("%s %s", contact.incarcerateFirstNm(), contact.incarcerateLastNm())
            rowBinding.inmateId.text = contact.incarcerateAccountNum()
            rowBinding.facilityName.text = contact.contractNm()
            /**
             * Rows are recycled, so the listener is set again on every bind to capture this row's
             * contact rather than an earlier one.
             */
            rowBinding.rowView.setOnClickListener {
                inmateClicked(contact)
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder  {
            val binding = StcContactsRowItemBinding.inflate(layoutInflater)
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return contacts.size
        }
    }

    private fun inmateClicked(selectedContact: ConsumerData) {
        val resultIntent = Intent()
           val contactItem = StcDataHolder().apply {
               contact = selectedContact
           }
        // The caller reads the chosen contact back from the "dataHolder" key, so the key must
        // match on both sides.
        resultIntent.putExtra("dataHolder", contactItem)
        setResult(RESULT_OK, resultIntent)
        finish()
    }
}
