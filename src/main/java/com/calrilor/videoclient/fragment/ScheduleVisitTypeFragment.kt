/*
 * Lets the user pick a remote or onsite visit as one step of a scheduling flow that hands a
 * ScheduleVisitHolder from fragment to fragment. newInstance puts the holder in the arguments
 * bundle and onCreate reads it back. onCreateView inflates the binding before onActivityCreated
 * wires the listeners that use it. A pick writes the visit type into the holder and swaps in
 * ScheduleFacilityFragment, keeping this step on the back stack. Two help icons only show
 * explanatory dialogs.
 */
package com.calrilor.videoclient.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calrilor.videoclient.R
import com.calrilor.videoclient.databinding.FragmentNewScheduleVisitTypeBinding
import com.calrilor.videoclient.domain.enums.VisitType
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.LogUtil

/**
 * Fragment for choosing a [VisitType]
 *
 */
class ScheduleVisitTypeFragment : SupportFragment() {
    private lateinit var binding: FragmentNewScheduleVisitTypeBinding
    /**
     * The same reference is handed to ScheduleFacilityFragment.newInstance once the visit type is
     * set.
     */
    private lateinit var scheduleVisitHolder: ScheduleVisitHolder
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.remoteVisitContainer.setOnClickListener {
            // Clicks on either visit type are ignored while the progress bar is on screen.
            if (binding.progressBar.isShown) {
                LogUtil.debug(TAG, "Not allowing any clicks while endpoints are running")
                return@setOnClickListener
            }
            visitTypePicked(VisitType.REMOTE)
        }
        binding.onsiteVisitContainer.setOnClickListener {
            if (binding.progressBar.isShown) {
                LogUtil.debug(TAG, "Not allowing any clicks while endpoints are running")
                return@setOnClickListener
            }
            visitTypePicked(VisitType.ONSITE)
        }
        binding.imgRemoteHelp.setOnClickListener {
            val title = getString(R.string.svc_select_session_type_page_remote_popup_title)
            val message = getString(R.string.svc_select_session_type_page_remote_popup_text)
            DialogUtil.getCustomDialog(activity, title, message).show()
        }
        binding.imgOnsiteHelp.setOnClickListener {
            val title = getString(R.string.svc_select_session_type_page_onsite_popup_title)
            val message =
                getString(R.string.svc_select_session_type_page_onsite_popup_text)
            DialogUtil.getCustomDialog(activity, title, message).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting ScheduleVisitTypeFragment")
        val args = requireArguments()
        scheduleVisitHolder =
            args.getSerializable(EXTRA_SCHEDULE_VISIT) as ScheduleVisitHolder
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewScheduleVisitTypeBinding.inflate(inflater, container, false)
        // Set onsite image width to remote image size
        binding.ivRemote.measure(0, 0)
        val lpOnsite = binding.ivOnsite.layoutParams
        // The params object is changed in place before the first layout pass, so the onsite image
        // takes this width when it is first laid out.
        lpOnsite.width = binding.ivRemote.measuredWidth
        return binding.root
    }

    private fun visitTypePicked(visitType: VisitType) {
        scheduleVisitHolder.visitType = visitType
        // Clearing it means the facility step always starts with no site config, even when the
        // user comes back here and picks again.
        scheduleVisitHolder.siteConfig = null
        val fm = parentFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(
            R.id.fl_fragment,
            ScheduleFacilityFragment.newInstance(scheduleVisitHolder)
        )
        // The entry is named after this class, so back returns to the type choice.
        ft.addToBackStack(ScheduleVisitTypeFragment::class.java.name)
        // The transaction is dropped when the activity is already finishing.
        if (!requireActivity().isFinishing) ft.commit()
    }

    companion object {
        private val TAG = ScheduleVisitTypeFragment::class.java.simpleName

        /**
         * Creates a new [ScheduleVisitTypeFragment] using the supplied data
         * holder.
         *
         * @param scheduleVisitHolder
         * Data holder.
         *
         * @return New [ScheduleVisitTypeFragment] instance.
         */
        @JvmStatic
        fun newInstance(scheduleVisitHolder: ScheduleVisitHolder?): ScheduleVisitTypeFragment {
            val fragment = ScheduleVisitTypeFragment()

            // Add data holder to arguments bundle
            val arguments = Bundle()
            arguments.putSerializable(EXTRA_SCHEDULE_VISIT, scheduleVisitHolder)
            fragment.arguments = arguments
            return fragment
        }
    }
}
