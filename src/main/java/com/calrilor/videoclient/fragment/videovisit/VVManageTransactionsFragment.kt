/*
 * Lists the video-visit transactions of the current account and opens a details screen for a
 * chosen one. onViewCreated sets up a vertical RecyclerView backed by the inner
 * TransactionAdapter, which reads straight from the fragment's transactions list, and it calls
 * loadTransactions only while that list is empty. A successful request replaces the list contents
 * and tells the adapter to redraw. Each row's transaction id acts as a link: tapping it replaces
 * the fl_fragment container with VVManageTransactionDetailsFragment and adds this screen to the
 * back stack, so going back returns here.
 */
package com.calrilor.videoclient.fragment.videovisit

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrilor.videoclient.R
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.FragmentVvTransactionsBinding
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.svv.VVTransaction
import com.calrilor.videoclient.domain.svv.VVTransactionsResponse
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

class VVManageTransactionsFragment : SupportFragment() {

    private val TAG = VVManageTransactionsFragment::class.java.simpleName

    /**
     * The adapter indexes this list by position. The list belongs to the fragment rather than to
     * its view, so it survives the view being destroyed while the details screen is shown, and the
     * list is not reloaded when the user comes back.
     */
    val transactions = mutableListOf<VVTransaction>()

    lateinit var binding: FragmentVvTransactionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVvTransactionsBinding.inflate(
            layoutInflater,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
        // A new adapter is made each time the view is created, but it reads the retained list, so
        // earlier rows reappear without a new request.
        binding.recyclerView.adapter = TransactionAdapter()

        if (transactions.isEmpty()) {
            loadTransactions()
        }
    }

    private fun loadTransactions() {
        // Returns after only logging when the globally held contact info is gone, leaving the list
        // empty.
        val contactInfo = GlobalDataUtil.getInstance(activity).contactInfo
        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            return
        }

        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.VIDEO_VISIT)
        val endpointHandler = EndpointHandler(activity)
        endpointHandler.request = BaseRequest()
        val endpoint = EndpointHandler.Endpoint.SVV_TRANSACTIONS

        // Only the account id is formatted into this endpoint's pattern.
        val url = String.format(
            endpoint.endpoint,
            serviceProduct.accountId
        )
        endpointHandler.requestUrl = url

        endpointHandler.getEndpoint(
            endpoint,
            binding.progressBar,
            object : EndpointListener<VVTransactionsResponse>() {
                override fun pass(response: VVTransactionsResponse) {
                    val tmpTransactions = response.resultList
                    if (tmpTransactions != null) {
                        // Clearing and refilling the same list object keeps the adapter pointed at
                        // current data; a null list in the response keeps the previous rows.
                        transactions.clear()
                        transactions.addAll(tmpTransactions)
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    }
                }

                override fun fail(response: VVTransactionsResponse) {
                    showEndpointError(activity, response)
                }
            }
        )
    }

    private inner class TransactionAdapter :
        RecyclerView.Adapter<TransactionAdapter.ViewHolder>() {

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val transaction = transactions[position]

            val transactionId: String? = transaction.transactionId
            val transDate: String? = transaction.transDate

            // Rows without a usable id get no click handling. The else branch clears listeners and
            // the filter because view holders are recycled and may still carry them from an
            // earlier row.
            if (!transactionId.isNullOrBlank()) {
                // Open the details screen for this transaction
                holder.details.setOnClickListener {
                    val manager = fragmentManager
                    // Inside this click lambda, transaction names the FragmentTransaction and
                    // shadows the VVTransaction bound above.
                    val transaction = manager?.beginTransaction()

                    transaction?.replace(
                        R.id.fl_fragment,
                        VVManageTransactionDetailsFragment.newInstance(transactionId)
                    )
                    // Adding this step to the back stack under this class name lets popBackStack
                    // in the details screen return to this list.
                    transaction?.addToBackStack(VVManageTransactionsFragment::class.java.name)

                    // commitAllowingStateLoss does not throw when the state has already been
                    // saved; the activity check skips the commit when the fragment is detached or
                    // the activity is finishing.
                    if (activity != null && !requireActivity().isFinishing) {
                        transaction?.commitAllowingStateLoss()
                    }
                }

                // Tints the link background with the app's blue color so rows with an id look
                // tappable.
                holder.details.background.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.calrilor_blue),
                    PorterDuff.Mode.SRC_OVER
                )
                STouchListener.setColorFilter(
                    holder.details,
                    -872385336,
                    ContextCompat.getColor(requireContext(), R.color.calrilor_blue),
                    PorterDuff.Mode.SRC_OVER
                )
            } else {
                holder.details.setOnClickListener(null)
                holder.details.setOnTouchListener(null)
                holder.details.background.colorFilter = null
            }

            if (transDate != null) {
                // Show only the date part when a time follows it
                var date = transaction.transDate
                // A value such as "<date> <time>" splits on spaces and only the first piece is
                // kept; a value without a space is shown whole.
                if (transDate.contains(" ")) {
                    val dateArr = transDate.split(" ").toTypedArray()

                    date = dateArr[0];
                }

                holder.paidOn.text = date
            } else {
                // The empty string clears text left over from a recycled row.
                holder.paidOn.text = ""
            }

            holder.appointmentId.text = transaction.appointmentId
            holder.type.text = transaction.transType
            holder.amount.text = transaction.displayTotalAmount
            // The link's text is the transaction id itself; a null id shows as empty text.
            holder.details.text = transaction.transactionId
        }

        /**
         * The row is inflated with the parent for its layout params but not attached, because
         * RecyclerView attaches it itself.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val v: View
            val context = parent.context

            val LI_rowView = LayoutInflater.from(context)
            v = LI_rowView.inflate(
                R.layout.vvtransactions_row_item,
                parent,
                false
            )

            return ViewHolder(v)
        }

        override fun getItemCount(): Int {
            return transactions.size
        }

        /**
         * Finds each row view once when the holder is created, so binding a position does not
         * search the view tree again.
         */
        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            private val row: LinearLayout

            val paidOn: TextView
            val appointmentId: TextView
            val type: TextView
            val amount: TextView
            val details: TextView

            init {
                row = v.findViewById(R.id.rowView)

                paidOn = v.findViewById(R.id.paidOn)
                appointmentId = v.findViewById(R.id.appointmentId)
                type = v.findViewById(R.id.type)
                amount = v.findViewById(R.id.amount)
                details = v.findViewById(R.id.details)
            }
        }

    }

}
