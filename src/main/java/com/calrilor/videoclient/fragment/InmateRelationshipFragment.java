/*
 * Loads the visitor–inmate relationship choices for the holder's site from SVVRelationsService and
 * lists them in a vertical RecyclerView. Picking one stores it in the ScheduleVisitHolder. If a
 * non-attorney account picks "Attorney", a confirmation dialog comes first. The flow then either
 * opens AdditionalVisitorFragment or hands off to checkSubscription. The holder is read from the
 * arguments in onCreate, and the request starts in onActivityCreated once the list view exists.
 */
package com.calrilor.videoclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.adapters.InmateRelationshipAdapter;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.domain.RelationsResponse;
import com.calrilor.videoclient.domain.appointment.InmateRelationship;
import com.calrilor.videoclient.domain.enums.VisitType;
import com.calrilor.videoclient.domain.enums.VisitorType;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.services.endpoint.SVVRelationsService;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;

/**
 * The class is used for getting the relationship of an inmate and visitor.
 *
 * Once we know the relationship in a schedule visit holder we either move on to the
 * additional visitor page or check to see if the inmate is eligible for a subscription.
 */
public class InmateRelationshipFragment extends SupportFragment {
    public static final String TAG = "InmateRelationshipFragment";
    private RecyclerView recList = null;
    private LinearLayout llEmptyView = null;
    private ProgressBar progressBar;

    /**
     * Shared visit state. It must hold an inmate, because the request reads the site id from it.
     */
    private ScheduleVisitHolder scheduleVisitHolder;

    /**
     * Fires one relations request, and a successful response sets a new adapter built from the
     * result list. progressBar is handed to execute for the loading state.
     */
    private synchronized void getInmateRelationships() {

        String siteId = scheduleVisitHolder.getInmate().getSiteId();
        String inmateId = scheduleVisitHolder.getFacility().getDisplayId();

        SVVRelationsService twitchGetRelationships = new SVVRelationsService(){
            @Override
            public void pass(RelationsResponse response) {
                // A non-zero error code counts as a failure and goes to fail with the same
                // response, even though the call itself returned.
                if (response.getErrorCode() != 0) {
                    fail(response);
                } else {
                    List<InmateRelationship> relationships = response.getResultList();

                    recList.setAdapter(new InmateRelationshipAdapter(getActivity(), relationships) {
                        @Override
                        public void inmateRelationshipPicked(InmateRelationship ir) {

                            // The relationship is stored before any warning dialog, so it stays in
                            // the holder even if the user declines the dialog.
                            scheduleVisitHolder.setInmateRelationship(ir);

                            ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
                            // The attorney warning needs a known visitor type. If contact info,
                            // account detail or visitor type is missing, the pick goes through
                            // without a check.
                            if (contactInfo != null && contactInfo.getAccountDetail() != null &&
                                    contactInfo.getAccountDetail().getVisitorType() != null) {
                                // Exact, case-sensitive match on the relationship name. For
                                // example, a visitor of any other type who picks "Attorney" sees
                                // the dialog, while an ATTORNEY account does not.
                                if (contactInfo.getAccountDetail().getVisitorType() != VisitorType.ATTORNEY &&
                                        ir.getRelationshipName().equals("Attorney")) { // Trying to schedule as an Attorney:
                                    String title = getString(R.string.svc_relationship_page_attorney_warning_popup_title);
                                    String entry = getString(R.string.svc_relationship_page_attorney_warning_popup_text);

                                    DialogUtil.getCustomDialog(requireContext(), title, entry, new SimpleCallback() {
                                        @Override
                                        public void callback1() {
                                            // The first dialog action confirms and continues. The
                                            // second does nothing, leaving the user on the list to
                                            // pick again.
                                            inmatePicked();
                                        }

                                        @Override
                                        public void callback2() {

                                        }
                                    }).show();
                                } else {
                                    inmatePicked();
                                }
                            } else {
                                inmatePicked();
                            }
                        }
                    });
                }
            }
        };
        twitchGetRelationships.execute(requireContext(), siteId, inmateId, progressBar);
    }

    /**
     * Returns early while the activity is finishing, since no fragment can be shown then.
     */
    private void inmatePicked() {
        if (getActivity().isFinishing()) {
            return;
        }

        int maxCountVisitors = scheduleVisitHolder.getSiteConfig().getMaxCountVisitors();
        // Onsite visits always go to the additional visitor page. Other visits go there only when
        // getMaxCountVisitors is above zero; otherwise they skip to the subscription check.
        if (scheduleVisitHolder.getVisitType() == VisitType.ONSITE || maxCountVisitors > 0) {
            AdditionalVisitorFragment innerFrag = AdditionalVisitorFragment.newInstance(scheduleVisitHolder);

            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_fragment, innerFrag);
            transaction.addToBackStack(SelectInmateFragment.class.getName());

            if (!getActivity().isFinishing()) {
                transaction.commitAllowingStateLoss();
            }
        } else {
            // checkSubscription comes from SupportFragment and gets this class name and the
            // progress bar.
            checkSubscription(scheduleVisitHolder, InmateRelationshipFragment.class.getName(), progressBar);
        }
    }

    /**
     * Stores the holder as a serializable argument, which onCreate reads back.
     */
    public static InmateRelationshipFragment newInstance(ScheduleVisitHolder scheduleVisitHolder) {
        InmateRelationshipFragment f = new InmateRelationshipFragment();
        Bundle data = new Bundle();
        data.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
        f.setArguments(data);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_inmaterelationship, container, false);

        progressBar = view.findViewById(R.id.progressBar);

        recList = view.findViewById(R.id.recyclerView);
        // The list size is not fixed, because it depends on how many relationships the response
        // returns.
        recList.setHasFixedSize(false);
        LinearLayoutManager linLayoutManager = new LinearLayoutManager(getActivity());
        linLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(linLayoutManager);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Started here rather than in onCreate, so recList and progressBar from onCreateView
        // already exist when the response arrives.
        getInmateRelationships();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "Starting " + TAG);

        scheduleVisitHolder = (ScheduleVisitHolder) getArguments().getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());
        // Without a holder and an inmate the request cannot be built, so the fragment pops itself
        // unless the activity is already finishing.
        if (scheduleVisitHolder == null || scheduleVisitHolder.getInmate() == null) {
            LogUtil.error(TAG, "Error no inmate was passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
    }
}
