/*
 * Lists the states that have video-visit facilities and opens the facility list for the state the
 * user picks. The ScheduleVisitHolder comes from the arguments in onCreate. Once the activity is
 * created, setupStates requests the states for the account's visitor type and fills the list from
 * the response. A pick adds AvailableFacilitiesFragment on top, passing it the holder and the
 * state's code.
 */
package com.calrilor.videoclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.adapters.SelectStateAdapter;
import com.calrilor.videoclient.domain.FacilityStateResponse;
import com.calrilor.videoclient.domain.VVFacilityStateRequest;
import com.calrilor.videoclient.domain.enums.AccountType;
import com.calrilor.videoclient.domain.enums.VisitorType;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.facility.State;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectStateFragment extends SupportFragment {

  public static final String TAG = "SelectStateFragment";

  private ProgressBar progressBar;

  private ScheduleVisitHolder scheduleVisitHolder;

  /**
   * setupStates puts a prompt label here and an empty code in statesCodeList at the same position,
   * so the two lists stay aligned by index.
   */
  private List<String> statesList = new ArrayList<>();
  private List<String> statesCodeList = new ArrayList<>();

  private RecyclerView recList = null;

  public SelectStateFragment() {
    // Required empty public constructor
  }

  public static SelectStateFragment newInstance(ScheduleVisitHolder scheduleVisitHolder) {
    SelectStateFragment fragment = new SelectStateFragment();
    Bundle args = new Bundle();
    args.putSerializable(Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtil.debug(TAG, "Starting SelectStateFragment");

    scheduleVisitHolder = (ScheduleVisitHolder) getArguments()
        .getSerializable(Companion.getEXTRA_SCHEDULE_VISIT());

    // Without a holder there is nothing to send on, so the screen pops itself unless the activity
    // is finishing.
    if (scheduleVisitHolder == null) {
      LogUtil.error(TAG, "Error no scheduleVisitHolder was passed in");
      if (!getActivity().isFinishing()) {
        getParentFragmentManager().popBackStack();
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_selectstate, container, false);
    recList = rootView.findViewById(R.id.recyclerView);
    recList.setHasFixedSize(false);
    progressBar = rootView.findViewById(R.id.progressBar);
    LinearLayoutManager llm = new LinearLayoutManager(getActivity());
    llm.setOrientation(LinearLayoutManager.VERTICAL);
    recList.setLayoutManager(llm);
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The states request starts here, after onCreateView has set up recList and progressBar, which
    // the request and its callback use.
    setupStates();
  }

  private void setupStates() {
    statesList.add(getResources().getString(R.string.svc_add_facility_states_page_select_state_label));
    statesCodeList.add("");

    // Attorney accounts request attorney states; every other account is sent as a home user.
    VisitorType visitorType = scheduleVisitHolder.getAccountType().isVideoVisitAttorney() ? VisitorType.ATTORNEY : VisitorType.HOMEUSER;

    EndpointHandler handler = new EndpointHandler(getActivity());

    VVFacilityStateRequest request = new VVFacilityStateRequest();
    // The account type is always VIDEOVISIT; only the visitor type varies.
    request.setAcctType(AccountType.VIDEOVISIT.getAccountType());
    request.setVisitorType(visitorType.getVisitorType());

    LogUtil.debug("Request:----->", request.toString());
    handler.setRequest(request);

    handler.getEndpoint(EndpointHandler.Endpoint.FACILITYSTATE, progressBar, new EndpointListener<FacilityStateResponse>() {

      @Override
      public void pass(FacilityStateResponse object) {
        LogUtil.debug("FacilityStateResponse", "PASSS!!!!");
        if (object != null) {
          List<State> stateList = object.getResultList();
          // The rows come straight from the response's result list; a null response is only logged
          // and leaves the list blank.
          recList.setAdapter(new SelectStateAdapter(getActivity(), stateList) {
            @Override
            public void statePicked(State state) {
              LogUtil.debug("FacilityStateResponse", "PASSS!!!!");
              FragmentTransaction trans = getParentFragmentManager().beginTransaction();
              // add, not replace, keeps this screen under the facilities list, and the back stack
              // entry is named after AvailableFacilitiesFragment so it can be popped by that name.
              trans.add(R.id.fl_fragment,
                  AvailableFacilitiesFragment.newInstance(scheduleVisitHolder, state.getCode()));
              trans.addToBackStack(AvailableFacilitiesFragment.class.getName());
              // The commit is skipped while the activity is finishing and is allowed after state
              // has been saved.
              if (!getActivity().isFinishing()) {
                trans.commitAllowingStateLoss();
              }
            }

            @Override
            public void emptyState() {

            }
          });
        } else {
          LogUtil.debug("FacilityStateResponse", "FAIL NULL!!!!");
        }
      }

      // A failure is only logged; the user sees no message and the list stays empty.
      @Override
      public void fail(FacilityStateResponse error) {
        LogUtil.debug("FacilityStateResponse", "FAIL!!!!");
      }
    });
  }
}
