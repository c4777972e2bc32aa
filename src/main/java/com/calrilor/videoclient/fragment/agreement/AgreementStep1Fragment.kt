/*
 * Shows the first step of an agreement flow: a list of COFInfo entries and a line describing the
 * stored card, both taken from an AgreementDataHolder in the arguments bundle. newInstance stores
 * the holder and onCreate reads it. onCreateView inflates the layout, then onViewCreated fills the
 * list and the card text, so the holder must be set before the view is built. Cancel finishes the
 * whole activity, while viewAgreement moves on to AgreementStep2Fragment and keeps this step on
 * the back stack.
 */
package com.calrilor.videoclient.fragment.agreement

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrilor.videoclient.R
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.FragmentAgreementstep1Binding
import com.calrilor.videoclient.domain.agreements.AgreementDataHolder
import com.calrilor.videoclient.domain.agreements.COFInfo
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.utils.LogUtil

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AgreementStep1Fragment : SupportFragment() {
    /**
     * Set only in onCreate, and read by onViewCreated and by every adapter callback.
     */
    private lateinit var agreementDataHolder: AgreementDataHolder
    private val TAG = AgreementStep1Fragment::class.java.simpleName
    private lateinit var binding: FragmentAgreementstep1Binding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting AgreementStep1Fragment")
        println("DEBUG 3")
        try {
            // With no holder in the arguments, the step logs an error and pops itself off the back
            // stack, unless the activity is finishing.
            if (requireArguments().containsKey(AgreementDataHolder.Companion.AGREEMENT_DATA_HOLDER)) {
                agreementDataHolder =
                    requireArguments().getSerializable(AgreementDataHolder.Companion.AGREEMENT_DATA_HOLDER) as AgreementDataHolder
            } else {
                LogUtil.error(TAG, "Error no data holder passed in")
                if (!requireActivity().isFinishing) parentFragmentManager.popBackStack()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        println("DEBUG 4")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAgreementstep1Binding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.setHasFixedSize(false)
        val lm = LinearLayoutManager(activity)
        lm.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = lm
        // The adapter reads cofInfoList from the holder on each call, so rows reflect the list as
        // it stands at bind time.
        binding.recyclerView.adapter = AgreementsAdapter()
        binding.cancel.setOnClickListener { v ->
            val act: Activity? = activity
            // Finishes the host activity rather than popping a fragment, which leaves the whole
            // agreement flow.
            if (act != null && !act.isFinishing) act.finish()
        }
        STouchListener.setColorFilter(
            binding.viewAgreement,
            Color.LTGRAY,
            PorterDuff.Mode.SRC_ATOP
        )
        binding.viewAgreement.setOnClickListener { v ->
            val ft = fragmentManager?.beginTransaction()
            // Step two replaces the contents of frameLayout, and the back-stack entry lets back
            // return to this step.
            ft?.replace(R.id.frameLayout, AgreementStep2Fragment.Companion.newInstance())
            ft?.addToBackStack(AgreementStep1Fragment::class.java.name)
            val act: Activity? = activity
            // Commits only when a fragment manager was found and the activity is still alive.
            if (act != null && !act.isFinishing && ft != null) ft.commit()
        }
        // A card number longer than four characters is cut to its last four; for example, a
        // 16-digit number keeps digits 13 to 16. A number of zero to four characters is kept
        // whole, and null stays null.
        var ccn: String? = agreementDataHolder.creditCardNum
        val ls: Int? = ccn?.length
        // The chained checks are true only when the length is null or above four; the inner null
        // check then leaves only the longer-than-four case for substring.
        if ((ls == null || ls != 0) && (ls == null || ls != 1) && (ls == null || ls != 2) && (ls == null || ls != 3) && (ls == null || ls != 4)) {
            if (ccn != null) {
                ccn = ccn.substring(ccn.length - 4)
            }
        }
        // Uses an English month abbreviation and a four-digit year, whatever the device locale.
        val simpleDateFormat: DateFormat = SimpleDateFormat("MMM yyyy", Locale.ENGLISH)
        val ocd: Date? = agreementDataHolder.creditCardDate
        // With no stored card date, the current date is formatted instead.
        val nd = ocd ?: Date()
        val s: String = simpleDateFormat.format(nd)
        // Fills the three placeholders of the string resource; a null card type or number becomes
        // an empty string.
        val fs: String = getString(R.string.cof_review_products_card_info)
            .replace("{cardType}", agreementDataHolder.creditCardType ?: "")
            .replace("{cardLastFour}", ccn ?: "")
            .replace("{cardExpiration}", s)
        binding.cardDetails.text = fs
    }

    /**
     * An inner class, so it can read the fragment's holder directly, with one row per COFInfo
     * entry.
     */
    private inner class AgreementsAdapter : RecyclerView.Adapter<AgreementsAdapter.ViewHolder>() {
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val agreementInfo: Any = agreementDataHolder.cofInfoList[position]
            // Entries are cast to COFInfo, so a list element of another type throws
            // ClassCastException here.
            val ci: COFInfo = agreementInfo as COFInfo
            // A null or empty field hides its TextView and clears its text, so a recycled row
            // never shows the previous entry's content.
            if (ci.title == null || ci.title?.length == 0) {
                holder.title.setVisibility(View.GONE)
                holder.title.text = ""
            } else {
                holder.title.setVisibility(View.VISIBLE)
                holder.title.setText(ci.title)
            }
            if (ci.text == null || ci.text?.length == 0) {
                holder.text.setVisibility(View.GONE)
                holder.text.text = ""
            } else {
                holder.text.setVisibility(View.VISIBLE)
                holder.text.setText(ci.text)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val m: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.agreementstep1_row_item, parent, false)
            return ViewHolder(m)
        }

        override fun getItemCount(): Int {
            return agreementDataHolder.cofInfoList.size
        }

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val title: TextView
            val text: TextView

            init {
                // Views are looked up once per holder and reused on every bind.
                title = v.findViewById<View>(R.id.title) as TextView
                text = v.findViewById<View>(R.id.text) as TextView
            }
        }
    }

    companion object {
        /**
         * Creates a new [AgreementStep1Fragment] using the supplied data
         * holder.
         *
         * @param agreementDataHolder
         * Data holder.
         *
         * @return New [AgreementStep1Fragment] instance.
         */
        fun newInstance(agreementDataHolder: AgreementDataHolder): AgreementStep1Fragment {
            // Add data holder to arguments bundle
            val arguments = Bundle()
            println("DEBUG 1")
            arguments.putSerializable(
                AgreementDataHolder.Companion.AGREEMENT_DATA_HOLDER,
                agreementDataHolder
            )
            println("DEBUG 2")
            val fragment = AgreementStep1Fragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
