/*
 * Lists the contacts on the visitor's allow list and routes a tap on one according to its access
 * status. onCreate takes the shared ScheduleVisitHolder from the arguments, onCreateView binds the
 * views, and onActivityCreated wires the search button and fills the list from the approval level
 * config already on the holder. Picking an approved contact turns it into an Inmate on the holder
 * and moves the flow on to the relationship, additional visitor or subscription step. A resend
 * asks for access again, reloads the approval config and redraws the list. The search screen
 * reports a chosen inmate back through onActivityResult under request code 456.
 */
package com.calrilor.videoclient.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.adapters.MyContactsAdapter;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.SiteApprovalLevelConfigRequest;
import com.calrilor.videoclient.domain.SiteApprovalLevelConfigResponse;
import com.calrilor.videoclient.domain.appointment.SiteApprovalLevelConfig;
import com.calrilor.videoclient.domain.enums.VisitType;
import com.calrilor.videoclient.domain.facility.Inmate;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.schedule.SVVInmateStatus;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the contacts on the visitor's allow list with their access status.
 * <p/>
 * This class is responsible for
 * <ul>
 * <li>Listing the contacts and reacting to the one picked</li>
 * <li>Opening the search for another inmate</li>
 * </ul>
 */
public class MyContactsFragment extends SupportFragment {
    public static final String TAG = "MyContactsFragment";

    /**
     * Visit data for the whole scheduling flow: read in onCreate, written to as the visitor picks
     * a contact, and passed on to the next fragment.
     */
    private ScheduleVisitHolder scheduleVisitHolder;
    /**
     * These views are bound in onCreateView, so they are null until then and must not be touched
     * earlier.
     */
    private TextView btnSearch = null;
    private RecyclerView recList = null;
    private ProgressBar progressBar;

    private LinearLayout llEmptyView = null;

    /**
     * Fetches the approval level config for the holder's facility display id and video account id,
     * stores it on the holder, then rebuilds the list through getContacts. The holder must already
     * carry its facility and contact info. The progress bar is handed to the endpoint call.
     */
    private void getApprovalLevel() {
        EndpointHandler eh = new EndpointHandler(getActivity());
        SiteApprovalLevelConfigRequest request = new SiteApprovalLevelConfigRequest();
        request.setDisplayId(scheduleVisitHolder.getFacility().getDisplayId());
        request.setAcctId(scheduleVisitHolder.getContactInfo().getVideoAccountId());
        eh.setRequest(request);

        eh.getEndpoint(EndpointHandler.Endpoint.SITEAPPROVALLEVELCONFIG,
                progressBar,
                new EndpointListener<SiteApprovalLevelConfigResponse>() {
                    @Override
                    public void fail(SiteApprovalLevelConfigResponse message) {
                        LogUtil.debug(TAG, "Site approval level error");
                    }

                    @Override
                    public void pass(SiteApprovalLevelConfigResponse data) {
                        try {
                            // A null response leaves the stored config and the current list
                            // unchanged.
                            if (data != null) {
                                SiteApprovalLevelConfig siteApprovalLevelConfig = data.getResult();
                                scheduleVisitHolder.setSiteApprovalLevelConfig(siteApprovalLevelConfig);
                                getContacts();
                            }
                        } catch (Exception ex) {
                            LogUtil.log(Log.ERROR, TAG, "ScheduleFacilityFragment:::" + ex.getMessage(), ex);
                        }
                    }
                }
        );
    }

    /**
     * Replaces the adapter with one built from the allow list of the config already on the holder,
     * so a config must be set before this runs. A null allow list becomes an empty list instead.
     */
    private synchronized void getContacts() {
        SiteApprovalLevelConfig siteApprovalLevelConfig = scheduleVisitHolder.getSiteApprovalLevelConfig();

        // The adapter gets this new list object rather than the config's own list.
        List<SVVInmateStatus> inmateStatusList = new ArrayList<SVVInmateStatus>();
        if (siteApprovalLevelConfig.getAllowList() != null) {
            inmateStatusList.addAll(siteApprovalLevelConfig.getAllowList());
        }

        recList.setAdapter(new MyContactsAdapter(this.getActivity(), inmateStatusList) {
            @Override
            public void emptyFacilities() {
                llEmptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void inmatePicked(SVVInmateStatus inmateStatus) {
                LogUtil.debug("MyContacts"," inmatePicked !!!!");
                LogUtil.debug(TAG, "INMATE STATUS " + inmateStatus.getStatus());
                // Only an approved contact moves the flow forward. Pending, blocked and denied all
                // show the same info dialog, resend asks for access again, and any other status is
                // ignored.
                switch (inmateStatus.getStatus()) {
                    case INMATE_ACCESS_APPROVED:
                        inmateSelected(inmateStatus);
                        LogUtil.debug(TAG, "INMATE APPROVED CLICKED");
                        break;
                    case INMATE_ACCESS_PENDING:
                    case INMATE_ACCESS_BLOCKED:
                    case INMATE_ACCESS_DENIED:
                        showDeniedDialog();
                        LogUtil.debug(TAG, "INMATE BLOCKED CLICKED");
                        break;
                    case INMATE_ACCESS_RESEND:
                        resendRequest(inmateStatus);
                        LogUtil.debug(TAG, "INMATE RESEND CLICKED");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Records the picked status, and a new Inmate built from its name, jid and site id, on the
     * holder so later screens read the choice from there. The site config is fetched only when the
     * holder has none, and lastStep runs after it loads. callback2 does nothing, so a failed load
     * leaves the user on this list.
     */
    private void inmateSelected(SVVInmateStatus inmateStatus) {
        scheduleVisitHolder.setInmateStatus(inmateStatus);
        Inmate inmate = new Inmate();
        inmate.setFirstName(inmateStatus.getFirstName());
        inmate.setLastName(inmateStatus.getLastName());
        inmate.setJid(inmateStatus.getJid());
        inmate.setInmateStatus(inmateStatus);
        inmate.setSiteId(inmateStatus.getSiteId());
        scheduleVisitHolder.setInmate(inmate);

        if (scheduleVisitHolder.getSiteConfig() == null) {
            getSiteConfig(scheduleVisitHolder, progressBar,

                    new SimpleCallback() {
                        @Override
                        public void callback1() {
                            lastStep();
                        }

                        @Override
                        public void callback2() {

                        }
                    });
        } else {
            lastStep();
        }


    }

    /**
     * Chooses the next screen from the site config, which must already be on the holder. If the
     * site shows relationships, the relationship screen comes next. Otherwise an onsite visit, or
     * a site allowing more than zero extra visitors, goes to the additional visitor screen, and
     * anything else goes to the subscription check. For example, showRelationship false, a
     * non-onsite visit and getMaxCountVisitors 0 lead to checkSubscription.
     */
    private void lastStep() {

        int maxAdditionalVisitors = scheduleVisitHolder.getSiteConfig().getMaxCountVisitors();
        if (scheduleVisitHolder.getSiteConfig().isShowRelationship()) {
            InmateRelationshipFragment inmaterel = InmateRelationshipFragment.newInstance(scheduleVisitHolder);
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            ft.replace(R.id.fl_fragment, inmaterel);
            ft.addToBackStack(MyContactsFragment.class.getName());
            // The commit is skipped while the activity is finishing. commitAllowingStateLoss lets
            // the change go through even after the activity state has been saved.
            if (!getActivity().isFinishing()) {
                ft.commitAllowingStateLoss();
            }
        } else if (scheduleVisitHolder.getVisitType() == VisitType.ONSITE || maxAdditionalVisitors > 0) {
            AdditionalVisitorFragment additionalVisitorFragment = AdditionalVisitorFragment.newInstance(scheduleVisitHolder);
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_fragment, additionalVisitorFragment);
            fragmentTransaction.addToBackStack(SelectInmateFragment.class.getName());
            if (!getActivity().isFinishing()) {
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else {
            if (!getActivity().isFinishing()) {
                checkSubscription(scheduleVisitHolder, MyContactsFragment.class.getName(), progressBar);
            }
        }
    }

    /**
     * Puts the holder in the arguments under the shared schedule visit key, which onCreate reads
     * back.
     */
    public static MyContactsFragment newInstance(ScheduleVisitHolder visitHolder) {
        MyContactsFragment f = new MyContactsFragment();
        Bundle b = new Bundle();
        b.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), visitHolder);
        f.setArguments(b);
        return f;
    }

    /**
     * Stores the contact's status on the holder passed to requestaccess. On success the approval
     * config is fetched again, which redraws the list with the updated statuses.
     */
    private void resendRequest(SVVInmateStatus inmateStatus) {
        scheduleVisitHolder.setInmateStatus(inmateStatus);
        requestaccess(scheduleVisitHolder, progressBar,
                new SimpleCallback() {
                    @Override
                    public void callback1() {
                        getApprovalLevel();
                    }

                    @Override
                    public void callback2() {

                    }
                });
    }

    private void showDeniedDialog() {
        String title = getString(R.string.svc_my_contacts_page_denied_info_popup_title);
        String text = getString(R.string.svc_my_contacts_page_denied_info_popup_text);
        DialogUtil.getCustomDialog(getActivity(), title, text).show();
    }

    /**
     * The views used here were bound in onCreateView, which runs before this method.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Fragment fragment = this;
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (scheduleVisitHolder.getFacility() == null) {
                    LogUtil.debug(TAG, "EMPTY FACILITY!!!!!");
                }

                Fragment searchFragment = SearchForInmateFragment.newInstance(scheduleVisitHolder);
                // Request code 456 links the search screen's result to the check in
                // onActivityResult, so the two values must stay equal.
                searchFragment.setTargetFragment(fragment, 456);
                FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                ft.replace(R.id.fl_fragment, searchFragment);
                ft.addToBackStack(MyContactsFragment.class.getName());
                if (!getActivity().isFinishing()) {
                    ft.commitAllowingStateLoss();
                }

            }
        });
        // The first draw uses the config the holder arrived with, without fetching it again.
        getContacts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Acts only on a successful result that carries data and request code 456. super is called
        // in every case.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (requestCode == 456) {
                Inmate inmate = (Inmate) intent.getSerializableExtra(SupportFragment.Companion.getEXTRA_INMATE());

                if (inmate != null) {
                    // A returned inmate triggers a site config load, followed by a redraw of the
                    // list from the holder's config.
                    getSiteConfig(scheduleVisitHolder, progressBar,

                            new SimpleCallback() {
                                @Override
                                public void callback1() {
                                    getContacts();
                                }

                                @Override
                                public void callback2() {

                                }
                            });


                } else {
                    // A result without an inmate shows a toast with the popup_no_button string.
                    Toast.makeText(getActivity(), R.string.popup_no_button, Toast.LENGTH_LONG).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting MyContactsFragment");

        Bundle b = getArguments();
        // A missing holder pops this screen off the back stack instead of continuing, unless the
        // activity is already finishing.
        scheduleVisitHolder = (ScheduleVisitHolder) b.getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());
        if (scheduleVisitHolder == null) {
            LogUtil.error(TAG, "Error no visit data was passed in");

            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_mycontacts, container, false);
        progressBar = rootView.findViewById(R.id.progressBar);
        btnSearch = rootView.findViewById(R.id.btn_search);
        STouchListener.setColorFilter(btnSearch, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        recList = rootView.findViewById(R.id.recyclerView);
        // A non-fixed size keeps the RecyclerView re-measuring as the number of contacts changes.
        recList.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(this.getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);
        recList.setLayoutManager(llm);
        llEmptyView = rootView.findViewById(R.id.ll_empty_contacts);
        return rootView;
    }



}
