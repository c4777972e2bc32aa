/*
 * Shows the sites a contact can schedule a visit at, and sends the user on to the next step once a
 * site is picked. onCreate reads the ScheduleVisitHolder from the arguments. onActivityCreated
 * then sets the header for the visit type, wires the search button and calls getFacilityList. That
 * call requests SITESWITHSUBSCRIPTIONS and fills the RecyclerView with a FacilityScheduleAdapter.
 * Picking a site stores it in the holder and calls getApprovalLevel, whose result chooses between
 * SearchForInmateFragment and MyContactsFragment. The same holder is filled in along the way and
 * passed to each following screen, and coming back from AddFacilityActivity reloads the list.
 */
package com.calrilor.videoclient.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AddFacilityActivity;
import com.calrilor.videoclient.adapters.FacilityScheduleAdapter;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.SiteApprovalLevelConfigResponse;
import com.calrilor.videoclient.domain.UserSitesRequest;
import com.calrilor.videoclient.domain.UserSitesResponse;
import com.calrilor.videoclient.domain.appointment.SiteApprovalLevelConfig;
import com.calrilor.videoclient.domain.enums.VisitType;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.schedule.SVVSite;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.SiteApprovalLevelConfigService;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.ThreatMetrix;

import java.util.List;

public class ScheduleFacilityFragment extends SupportFragment {
    public static final String TAG = ScheduleFacilityFragment.class.getSimpleName();
    private RecyclerView recList = null;
    private LinearLayout llEmptyView = null;
    private TextView btnSearch = null;
    private ProgressBar progressBar;
    /**
     * Shared visit state taken from the arguments. It gets the picked site and the approval config
     * written into it, and is then passed to AddFacilityActivity and to the next fragment.
     */
    private ScheduleVisitHolder scheduleVisitHolder;
    private ImageView ivVisitTypeIcon;
    private TextView tvVisitTypeText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting ScheduleFacilityFragment");
        ThreatMetrix.profileThreatMetrix(getActivity());
        // getArguments() returns null when no arguments were set, so a fragment not built through
        // newInstance fails here with a NullPointerException.
        this.scheduleVisitHolder = (ScheduleVisitHolder) getArguments().getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());
        // A missing holder or visit type is logged and passed to the parent manager's popBackStack(). That
        // call is skipped when the activity is already finishing.
        if ((this.scheduleVisitHolder == null) || (this.scheduleVisitHolder.getVisitType() == null)) {
            LogUtil.error(TAG, "Error no VisitType was passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_facility, container, false);
        this.progressBar = view.findViewById(R.id.progressBar);
        this.recList = view.findViewById(R.id.recyclerView);
        this.recList.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        this.recList.setLayoutManager(llm);
        this.llEmptyView = view.findViewById(R.id.ll_empty_contacts);
        this.ivVisitTypeIcon = view.findViewById(R.id.iv_visit_type_icon);
        this.tvVisitTypeText = view.findViewById(R.id.tv_visit_type_text);
        this.btnSearch = view.findViewById(R.id.btn_search);
        STouchListener.setColorFilter(this.btnSearch, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // popBackStack() in onCreate is asynchronous, so the view is still created and this method
        // still runs. This guard keeps the code below from using a missing holder or visit type.
        if ((this.scheduleVisitHolder == null) || (this.scheduleVisitHolder.getVisitType() == null)) {
            return;
        }
        VisitType visitType = this.scheduleVisitHolder.getVisitType();
        // The result of AddFacilityActivity comes back through onActivityResult, which ignores the
        // 495 request code.
        this.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddFacilityActivity.class);
                intent.putExtra(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
                startActivityForResult(intent, 495);
            }
        });
        // Only ONSITE and REMOTE are handled; any other value leaves the icon and label as the
        // layout inflated them.
        switch (visitType) {
            case ONSITE: {
                this.ivVisitTypeIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.onsite_icon_white));
                this.tvVisitTypeText.setText(R.string.svc_select_facility_page_onsite_label);
                break;
            }
            case REMOTE: {
                this.ivVisitTypeIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.remote_icon_white));
                this.tvVisitTypeText.setText(R.string.svc_select_facility_page_remote_label);
                break;
            }
        }
        getFacilityList();
    }


    /**
     * Builds the request from the holder's account type code and video account id, so
     * getAccountType() and getContactInfo() must be non-null. It runs from onActivityCreated and
     * again from onActivityResult.
     */
    private synchronized void getFacilityList() {
        EndpointHandler eh = new EndpointHandler(getActivity());
        UserSitesRequest usr = new UserSitesRequest();
        usr.setAcctType(scheduleVisitHolder.getAccountType().getCode());
        LogUtil.debug("PSOFT ID:----->", scheduleVisitHolder.getContactInfo().getVideoAccountId());
        usr.setAcctId(scheduleVisitHolder.getContactInfo().getVideoAccountId());
        LogUtil.debug("Request:----->", usr.toString());

        eh.setRequest(usr);
        eh.getEndpoint(EndpointHandler.Endpoint.SITESWITHSUBSCRIPTIONS, progressBar,
                new EndpointListener<UserSitesResponse>() {
                    @Override
                    public void fail(UserSitesResponse rs) {
                        LogUtil.debug("FacilityStateResponse", "FAIL!!!!");
                    }

                    @Override
                    public void pass(UserSitesResponse rs) {
                        try {
                            LogUtil.debug("Facility Schedule", "PASSS!!!!");
                            if (rs != null) {
                                List<SVVSite> svvSiteList = rs.getResultList();
                                // A null result list throws here; the catch below logs it and the
                                // previous adapter stays in place.
                                LogUtil.debug("Facility Schedule1", "SIZE SVV LIST!!!!" + svvSiteList.size());
                                llEmptyView.setVisibility(View.GONE);
                                FacilityScheduleAdapter adapter = new FacilityScheduleAdapter(getActivity(), svvSiteList,
                                        scheduleVisitHolder) {

                                    @Override
                                    public void facilityPicked(SVVSite facility) {
                                        scheduleVisitHolder.setFacility(facility);
                                        getApprovalLevel();
                                    }

                                    @Override
                                    public void emptyFacilities() {
                                        // The empty view is made visible here. Each reload hides
                                        // it again before the new adapter is built.
                                        llEmptyView.setVisibility(View.VISIBLE);
                                    }
                                };
                                // Each load installs a fresh adapter, replacing the list from any
                                // earlier load.
                                recList.setAdapter(adapter);
                            } else {
                                LogUtil.debug("FacilityStateResponse", "FAIL NULL!!!!");
                            }
                        } catch (Exception e) {
                            LogUtil.log(Log.ERROR, TAG, "SITESWITHSUBSCRIPTIONS:::" + e.getMessage(), e);
                        }
                    }
                });
    }

    /**
     * Fetches the approval config for the picked site and account, stores it in the holder and
     * swaps this screen for the next one. A null response does nothing, so the user stays on the
     * list.
     */
    private void getApprovalLevel() {

        // requireContext() below throws IllegalStateException if the fragment has been detached by
        // the time a site is picked.
        String facilityId = this.scheduleVisitHolder.getFacility().getDisplayId();
        String accountId = this.scheduleVisitHolder.getContactInfo().getVideoAccountId();

        new SiteApprovalLevelConfigService() {
            @Override
            public void pass(SiteApprovalLevelConfigResponse siteApprovalLevelConfigResponse) {

                if (siteApprovalLevelConfigResponse != null) {
                    try {
                        SiteApprovalLevelConfig siteApprovalLevelConfig = siteApprovalLevelConfigResponse.getResult();
                        VisitType visitType = ScheduleFacilityFragment.this.scheduleVisitHolder.getVisitType();
                        ScheduleFacilityFragment.this.scheduleVisitHolder.setSiteApprovalLevelConfig(siteApprovalLevelConfig);
                        SupportFragment fragment;
                        // A true block-list flag sends the user to the inmate search form; false
                        // goes straight to the contacts list. Both get the same holder, which now
                        // includes the config.
                        if (siteApprovalLevelConfig.isBlockListFlag()) {
                            fragment = SearchForInmateFragment.newInstance(ScheduleFacilityFragment.this.scheduleVisitHolder);
                        } else {
                            fragment = MyContactsFragment.newInstance(scheduleVisitHolder);
                        }
                        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fl_fragment, fragment);
                        // The back stack entry lets Back return to this site list.
                        fragmentTransaction.addToBackStack(ScheduleFacilityFragment.class.getName());
                        if (!getActivity().isFinishing()) {
                            // The service callback can arrive after the activity saved its state,
                            // which a plain commit() would reject with an exception.
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    } catch (Exception e) {
                        LogUtil.log(Log.ERROR, TAG, "ScheduleFacilityFragment:::" + e.getMessage(), e);
                    }
                }
            }
        }.execute(this.requireContext(), facilityId, accountId, this.progressBar);
    }

    /**
     * This is the only construction path that puts the holder where onCreate looks for it.
     */
    public static ScheduleFacilityFragment newInstance(ScheduleVisitHolder scheduleVisitHolder) {
        ScheduleFacilityFragment scheduleFacilityFragment = new ScheduleFacilityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
        scheduleFacilityFragment.setArguments(bundle);
        return scheduleFacilityFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.debug(TAG, "ScheduleFacilityFragment onActivityResult " + requestCode + " - " + resultCode);
        // Reloads for any request and result code, including a cancelled AddFacilityActivity.
        getFacilityList();
    }
}
