/*
 * Lets the user pick a state and then a facility in that state, and passes both on to the
 * phone-number step. When the activity is created, it sets up the list, shows only the bottom text
 * and fetches states for the ADVANCECONNECT account type and a fixed feature value. Those states
 * become an item dialog, shown when the state row is tapped. Choosing a state stores it, hides the
 * list views and fetches that state's facilities into facilityList, which the inner adapter
 * renders; a passing response for an earlier state is dropped. Tapping a facility packs the state
 * and facility into a CsDataHolder and swaps in CsPhoneNumberFragment on the back stack.
 */
package com.calrilor.videoclient.fragment.callsubscription

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrilor.videoclient.R
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.FragmentCsselectfacilityBinding
import com.calrilor.videoclient.domain.FacilityStateResponse
import com.calrilor.videoclient.domain.callsubscription.CsDataHolder
import com.calrilor.videoclient.domain.callsubscription.CsFacility
import com.calrilor.videoclient.domain.callsubscription.CsFacilityRequest
import com.calrilor.videoclient.domain.callsubscription.CsFacilityResponse
import com.calrilor.videoclient.domain.callsubscription.CsStateRequest
import com.calrilor.videoclient.domain.enums.AccountType
import com.calrilor.videoclient.domain.facility.State
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.LogUtil

class CsSelectFacilityFragment : SupportFragment(), View.OnClickListener {

    private val TAG = CsSelectFacilityFragment::class.java.simpleName
    /**
     * Assigned in onCreateView, so it is ready by the time onActivityCreated runs.
     */
    private lateinit var binding: FragmentCsselectfacilityBinding

    /**
     * The adapter reads this list directly, so it must change only together with a
     * notifyDataSetChanged call.
     */
    private val facilityList = ArrayList<CsFacility>()
    /**
     * Stays null until a state is chosen from the dialog.
     */
    private var selectedState: State? = null
    /**
     * Stays null until states load, so tapping the state row before then does nothing.
     */
    private var statesDialog: AlertDialog? = null

    private fun facilityPicked(facility: CsFacility) {
        val dataHolder = CsDataHolder()
        dataHolder.state = selectedState
        dataHolder.facility = facility

        // The transaction replaces whatever fills R.id.fl_fragment and is put on the back stack,
        // so back returns to this facility list.
        val ft = parentFragmentManager.beginTransaction()
        ft.replace(R.id.fl_fragment, CsPhoneNumberFragment.newInstance(dataHolder),
                CsPhoneNumberFragment::class.simpleName)
        ft.addToBackStack(CsPhoneNumberFragment::class.java.name)
        // The transaction is committed only while the activity is not finishing; otherwise the
        // pick is dropped.
        if(!requireActivity().isFinishing)
            ft.commit()
    }

    @Synchronized
    private fun getFacilities() {
        facilityList.clear()

        val handler = EndpointHandler(activity)
        val request = CsFacilityRequest()
        request.state = selectedState?.code
        // This captures the state at request time so pass can detect a newer selection. For
        // example, if the user picks A and then B before A's reply arrives, A's reply sees
        // requestedState A against selectedState B and is ignored.
        val requestedState = selectedState

        handler.request = request
        handler.getEndpoint(EndpointHandler.Endpoint.CALLSUB_FACILITIES, binding.progressBar, object : EndpointListener<CsFacilityResponse>() {
            override fun fail(response: CsFacilityResponse) {
                showEndpointError(activity, response)
            }

            override fun pass(response: CsFacilityResponse) {
                // The comparison is by reference and runs before the errorCode check, so a stale
                // pass neither updates the list nor reports its error.
                if(requestedState !== selectedState) return
                if(response.errorCode == 0) {
                    // A null or empty list shows the empty-facilities message instead of the list.
                    if(response.resultList != null && !response.resultList.isEmpty()) {
                        binding.selectFacility.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.emptyFacilities.visibility = View.GONE
                        binding.bottomText.visibility = View.GONE
                        // The list is replaced wholesale and the adapter is then refreshed in
                        // full.
                        facilityList.clear()
                        facilityList.addAll(response.resultList)
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    } else {
                        binding.selectFacility.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                        binding.emptyFacilities.visibility = View.VISIBLE
                        binding.bottomText.visibility = View.GONE
                    }
                } else {
                    fail(response)
                }
            }
        })
    }

    private fun getStates() {
        val handler = EndpointHandler(activity)
        val request = CsStateRequest()
        request.acctType = AccountType.ADVANCECONNECT.accountType
        request.feature = "csp"
        handler.request = request
        handler.getEndpoint(EndpointHandler.Endpoint.FACILITYSTATE, binding.progressBar, object : EndpointListener<FacilityStateResponse>() {
            override fun fail(response: FacilityStateResponse) {
                showEndpointError(activity, response)
            }

            override fun pass(response: FacilityStateResponse) {
                if(response.errorCode == 0) {
                    val resultList = response.resultList
                    // Labels are built in the same order as resultList, so the dialog's index
                    // picks the matching State; tapping row 2 selects resultList[2].
                    val stateItems = arrayOfNulls<CharSequence>(resultList.size)
                    for(i in 0 until resultList.size)
                        stateItems[i] = resultList[i].description
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle("Select State")
                    builder.setItems(stateItems) { dialog, selectedIndex ->
                        selectedState = resultList[selectedIndex]
                        binding.state.text = selectedState?.description
                        // The old list and the empty message are hidden while the new state's
                        // facilities load.
                        binding.selectFacility.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                        binding.emptyFacilities.visibility = View.GONE
                        getFacilities()
                    }
                    // The dialog is only built here; stateClicked shows it, and each passing
                    // response replaces it.
                    statesDialog = builder.create()
                } else {
                    fail(response)
                }
            }
        })
    }

    private fun stateClicked() {
        statesDialog?.show()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.recyclerView.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        val adapter = FacilitiesAdapter()
        binding.recyclerView.adapter = adapter

        // At start, only the bottom text is visible, and the facility views wait for a state
        // choice.
        binding.bottomText.visibility = View.VISIBLE
        binding.selectFacility.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.emptyFacilities.visibility = View.GONE

        binding.stateHolder.setOnClickListener(this)
        STouchListener.setBackground(binding.stateHolder, -0x272728, -0x1)

        getStates()
    }

    override fun onClick(view: View) {
        // stateHolder is the only view registered with this listener, so any other id is ignored.
        when(view.id) {
            R.id.stateHolder -> stateClicked()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting CsSelectFacilityFragment")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCsselectfacilityBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * As an inner class, the adapter reads the fragment's facilityList and calls facilityPicked
     * directly.
     */
    private inner class FacilitiesAdapter : RecyclerView.Adapter<FacilitiesAdapter.ViewHolder>() {

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val facility = facilityList[position]

            holder.facility.text = facility.facilityName
            holder.facilityId.text = facility.facilityId
            // The click listener is reassigned on every bind, so a recycled row always opens the
            // facility at its current position.
            holder.row.setOnClickListener { facilityPicked(facility) }

            STouchListener.setBackground(holder.row, -0xd0d0e, -0x1)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.csfacility_row_item, parent, false)

            return ViewHolder(view)
        }

        /**
         * The count tracks facilityList, so it can drop to zero as soon as getFacilities clears
         * the list.
         */
        override fun getItemCount() = facilityList.size

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val row: LinearLayout = itemView.findViewById(R.id.rowView)
            val facility: TextView = itemView.findViewById(R.id.facility)
            val facilityId: TextView = itemView.findViewById(R.id.facilityId)
        }
    }
}
