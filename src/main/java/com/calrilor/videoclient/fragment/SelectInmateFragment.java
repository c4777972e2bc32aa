/*
 * Lets the user confirm which inmate a visit is for and then sends the visit flow to its next
 * step. The ScheduleVisitHolder is read from the arguments in onCreate, and its stored name and
 * number drive a backend inmate search once the view exists. The matches are listed. A pick either
 * opens a blocked-inmate dialog or saves the inmate into the holder and loads the site config
 * through the superclass. afterGetSiteConfig then reads that config to choose the next screen. The
 * same holder is passed on, so later screens see the inmate and status set here.
 */
package com.calrilor.videoclient.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.adapters.SelectInmateAdapter;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.domain.SearchInmateRequest;
import com.calrilor.videoclient.domain.SearchInmateResponse;
import com.calrilor.videoclient.domain.appointment.SiteApprovalLevelConfig;
import com.calrilor.videoclient.domain.enums.VisitType;
import com.calrilor.videoclient.domain.facility.Inmate;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.domain.schedule.SVVInmateStatus;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;

public class SelectInmateFragment extends SupportFragment {

  public static final String TAG = "SelectInmateFragment";

  /**
   * NOINMATE and VALIDINFO produce the same not-found title and text; only INMATEBLOCKED changes
   * the dialog's title and message.
   */
  public enum DialogType {
    NOINMATE,
    INMATEBLOCKED,
    VALIDINFO,
  }

  /**
   * Filled from the arguments in onCreate and changed in place by inmateSelected (inmate and
   * status) before it is handed to the next fragment.
   */
  private ScheduleVisitHolder scheduleVisitHolder;

  private RecyclerView recList = null;
  private LinearLayout llEmptyView = null;

  private ProgressBar progressBar;

  public SelectInmateFragment() {
    // Required empty public constructor
  }

  /**
   * The holder goes into the arguments Bundle as a Serializable, so it is restored along with the
   * fragment when the system recreates it.
   */
  public static SelectInmateFragment newInstance(ScheduleVisitHolder scheduleVisitHolder) {
    SelectInmateFragment fragment = new SelectInmateFragment();
    Bundle args = new Bundle();
    args.putSerializable(Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtil.debug(TAG, "Starting SelectInmateFragment");

    scheduleVisitHolder = (ScheduleVisitHolder) getArguments()
        .getSerializable(Companion.getEXTRA_SCHEDULE_VISIT());
    // All three fields are required because getInmates sends them as the search keys; if any is
    // missing, the fragment pops the back stack unless the activity is already finishing.
    if (scheduleVisitHolder == null
        || scheduleVisitHolder.getInmateFirstname() == null
        || scheduleVisitHolder.getInmateLastname() == null
        || scheduleVisitHolder.getInmateNumber() == null) {
      LogUtil.error(TAG, "Error no inmate data was passed in");
      if (!requireActivity().isFinishing()) {
        FragmentManager fm = getParentFragmentManager();
        if (fm != null) {
          fm.popBackStack();
        }
      }
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_selectinmate, container, false);
    recList = rootView.findViewById(R.id.recyclerView);
    // Not fixed size, since the number of rows depends on the search response.
    recList.setHasFixedSize(false);
    LinearLayoutManager llm = new LinearLayoutManager(getActivity());
    llm.setOrientation(LinearLayoutManager.VERTICAL);
    recList.setLayoutManager(llm);
    llEmptyView = rootView.findViewById(R.id.ll_empty_inmates);
    progressBar = rootView.findViewById(R.id.progressBar);
    return rootView;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The search runs each time a view is created, so returning to this fragment from the back
    // stack searches again.
    getInmates();
  }

  private synchronized void getInmates() {
    EndpointHandler handler = new EndpointHandler(getActivity());

    SearchInmateRequest inmateRequest = new SearchInmateRequest();
    // May be null here, in which case wildcard search is turned off below.
    SiteApprovalLevelConfig visitAccess = scheduleVisitHolder.getSiteApprovalLevelConfig();

    inmateRequest.setAcctId(scheduleVisitHolder.getContactInfo().getVideoAccountId());
    inmateRequest.setDisplayId(scheduleVisitHolder.getFacility().getDisplayId());
    inmateRequest.setJid(scheduleVisitHolder.getInmateNumber());
    inmateRequest.setFName(scheduleVisitHolder.getInmateFirstname());
    inmateRequest.setLName(scheduleVisitHolder.getInmateLastname());

    // The flag is sent as the string "true" or "false"; a missing config or a disabled search flag
    // both give "false".
    if (visitAccess != null && visitAccess.isSearchEnabledFlag()) {
      inmateRequest.setWildCardSearch("true");
    } else {
      inmateRequest.setWildCardSearch("false");
    }

    handler.setRequest(inmateRequest);
    handler
        .getEndpoint(EndpointHandler.Endpoint.SEARCHFORINMATE, progressBar, new EndpointListener<SearchInmateResponse>() {
          @Override
          public void pass(SearchInmateResponse object) {
            LogUtil.debug("Facility Schedule", "PASSS!!!!");
            if (object != null) {
              List<Inmate> inmateList = object.getInmatesList();

              // A new adapter is set for each response, and the adapter reports a pick or an empty
              // list back through these two overrides.
              recList.setAdapter(new SelectInmateAdapter(getActivity(), inmateList) {
                @Override
                public void inmatePicked(Inmate inmate) {
                  inmateSelected(inmate);
                }

                @Override
                public void emptyFacilities() {
                  // On an empty result the empty-state layout is shown and the not-found dialog is
                  // raised, which can pop this screen.
                  llEmptyView.setVisibility(View.VISIBLE);
                  noInmateDialog(DialogType.NOINMATE);
                }
              });
            } else {
              LogUtil.debug("FacilityStateResponse", "FAIL NULL!!!!");
            }
          }

          @Override
          public void fail(SearchInmateResponse error) {
            LogUtil.debug("SiteConfigResponse", "FAIL!!!!" + error.getStatus());
            // 204: no matching inmate found
            if (error.getStatus() == 204) {
              noInmateDialog(DialogType.VALIDINFO);
            }
          }
        });
  }

  private void noInmateDialog(DialogType type) {
    // getString needs an attached context, so nothing is shown once the fragment is detached.
    if (getActivity() == null) {
      return;
    }

    String message = getString(R.string.select_inmate_page_inmate_not_found_popup_text);
    String title = getString(R.string.select_inmate_page_inmate_not_found_popup_title);

    if (type == DialogType.INMATEBLOCKED) {
      title = getString(R.string.select_inmate_page_inmate_blocked_popup_title);

      // For a blocked inmate the message comes from the inmate already saved in the holder, or is
      // blank if it has none.
      if (scheduleVisitHolder.getInmate().getCustomMessage() != null) {
        message = scheduleVisitHolder.getInmate().getCustomMessage();
      } else {
        message = "";
      }
    }

    // Confirming the dialog pops this screen right away, but only when the back stack has entries
    // and the activity is not finishing; the second button does nothing.
    DialogUtil.getCustomDialog(requireActivity(), title, message, new SimpleCallback() {
      @Override
      public void callback1() {
        if (!requireActivity().isFinishing()) {
          FragmentManager fm = getParentFragmentManager();
          if (fm != null && fm.getBackStackEntryCount() > 0) {
            LogUtil.debug(TAG, "popping backstack");
            fm.popBackStackImmediate();
          }
        }
      }

      @Override
      public void callback2() {

      }
    }).show();
  }

  private void inmateSelected(Inmate inmate) {
    // An inmate with a custom message counts as blocked. It is saved in the holder first so
    // noInmateDialog can read its message, and the flow stops there.
    if (inmate.getCustomMessage() != null) {
      scheduleVisitHolder.setInmate(inmate);
      noInmateDialog(DialogType.INMATEBLOCKED);
      return;
    }

    // The status carries only the jid and name copied from the picked inmate.
    SVVInmateStatus inmateStatus = new SVVInmateStatus();
    inmateStatus.setJid(inmate.getJid());
    inmateStatus.setFirstName(inmate.getFirstName());
    inmateStatus.setLastName(inmate.getLastName());

    scheduleVisitHolder.setInmate(inmate);
    scheduleVisitHolder.setInmateStatus(inmateStatus);

    // The superclass loads site settings into the holder; only callback1 moves the flow on.
    super
        .getSiteConfig(scheduleVisitHolder, progressBar, new SimpleCallback() {
          @Override
          public void callback1() {
            afterGetSiteConfig();
          }

          @Override
          public void callback2() {
          }
        });
  }

  /**
   * Checks run in a fixed order and the first match wins. For example, with the allow list off,
   * relationships hidden, a visit type other than ONSITE and maxVisitors 0, the flow falls through
   * to checkSubscription.
   */
  private void afterGetSiteConfig() {
    SiteApprovalLevelConfig visitAccess = scheduleVisitHolder.getSiteApprovalLevelConfig();
    VisitType visitType = scheduleVisitHolder.getVisitType();
    int maxVisitors = scheduleVisitHolder.getSiteConfig().getMaxCountVisitors();

    if (visitAccess.isAllowListFlag()) {
      LogUtil.debug(TAG, "isAllowListFlag true");
      requestaccess(scheduleVisitHolder, progressBar, new SimpleCallback() {
        @Override
        public void callback1() {
          // The result is delivered only while attached and with a target fragment set. The pop
          // then removes the MyContactsFragment entry and everything above it.
          if (getActivity() != null && !getActivity().isFinishing() && getTargetFragment() != null) {
            Intent intent = new Intent();
            intent.putExtra(Companion.getEXTRA_INMATE(), scheduleVisitHolder.getInmate());
            getTargetFragment().onActivityResult(456, Activity.RESULT_OK, intent);
            getParentFragmentManager().popBackStack(MyContactsFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
          }
        }

        @Override
        public void callback2() {

        }
      });
    } else if (scheduleVisitHolder.getSiteConfig().isShowRelationship()) {
      InmateRelationshipFragment fragment = InmateRelationshipFragment.newInstance(scheduleVisitHolder);
      FragmentManager fm = getParentFragmentManager();
      if (fm != null) {
        FragmentTransaction t = fm.beginTransaction();
        t.replace(R.id.fl_fragment, fragment);
        // Named after this class so later screens can pop back to this point by name.
        t.addToBackStack(SelectInmateFragment.class.getName());
        if (!requireActivity().isFinishing()) {
          // Allows the commit even after state is saved, and skips it once the activity is
          // finishing.
          t.commitAllowingStateLoss();
        }
      }
    } else if (visitType == VisitType.ONSITE || maxVisitors > 0) {
      AdditionalVisitorFragment additionalVisitorFragment = AdditionalVisitorFragment.newInstance(scheduleVisitHolder);
      FragmentManager fm = getParentFragmentManager();
      if (fm != null) {
        FragmentTransaction t = fm.beginTransaction();
        t.replace(R.id.fl_fragment, additionalVisitorFragment);
        t.addToBackStack(SelectInmateFragment.class.getName());
        if (!requireActivity().isFinishing()) {
          t.commitAllowingStateLoss();
        }
      }
    } else {
      // isShowRelationship = false
      checkSubscription(scheduleVisitHolder, SelectInmateFragment.class.getName(), progressBar);
    }
  }
}
