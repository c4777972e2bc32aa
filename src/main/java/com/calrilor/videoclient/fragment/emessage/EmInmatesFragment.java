/*
 * Lists the inmates for one e-message type in a paged RecyclerView, and lets the user block or
 * unblock them or pick an active one. onResume reloads page 1 and installs a fresh adapter,
 * recording the total record count that the scroll listener then uses to decide whether further
 * pages are worth requesting; later pages are appended to that adapter. Row actions come back
 * through the adapter: a tap verifies the inmate and forwards active ones to the registered
 * EmInmatesInterface, while block and unblock call the block endpoint and update the row in place.
 */
package com.calrilor.videoclient.fragment.emessage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.emessage.EmAddInmateActivity;
import com.calrilor.videoclient.adapters.emessage.EmInmatesAdapter;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.EndlessRecyclerOnScrollListener;
import com.calrilor.videoclient.databinding.FragmentEminmatesBinding;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.emessage.EmInmate;
import com.calrilor.videoclient.domain.emessage.EmInmateBlockRequest;
import com.calrilor.videoclient.domain.emessage.EmInmateStatus;
import com.calrilor.videoclient.domain.emessage.EmInmatesResponse;
import com.calrilor.videoclient.domain.emessage.EmType;
import com.calrilor.videoclient.domain.emessage.EmUtility;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.EmInmatesService;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class EmInmatesFragment extends SupportFragment {

    public static final String TAG = "EmInmatesFragment";

    private FragmentEminmatesBinding fragmentEminmatesBinding;
    /**
     * Type of list to request, read from the arguments in onCreate and passed with every page
     * request.
     */
    private EmType emType;
    /**
     * Set from the latest getInmates response; starts at zero.
     */
    private int totalMessageCount;

    /**
     * Optional receiver for taps on active inmates; when unset such taps do nothing.
     */
    private EmInmatesInterface emInmatesInterface;

    public static EmInmatesFragment newInstance(EmType emType) {
        EmInmatesFragment emInmatesFragment = new EmInmatesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("emType", emType);
        emInmatesFragment.setArguments(bundle);
        return emInmatesFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting EmInmatesFragment");

        // Without an emType the fragment pops itself off the back stack and emType stays null.
        if (getArguments().containsKey("emType")) {
            emType = (EmType) getArguments().getSerializable("emType");
        } else {
            LogUtil.debug(TAG, "Error no emType passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentEminmatesBinding = FragmentEminmatesBinding.inflate(inflater, container, false);

        fragmentEminmatesBinding.recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragmentEminmatesBinding.recyclerView.setLayoutManager(layoutManager);
        fragmentEminmatesBinding.recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(final int current_page) {

                int requestPage = current_page;
                LogUtil.debug(TAG, "Current page: " + current_page);

                // Pages count as ten records here: with 25 records page 3 starts at 20 and is
                // requested, while page 4 starts at 30, which is above 25, and is skipped.
                if (((requestPage - 1) * 10) > totalMessageCount) {
                    LogUtil.debug(TAG, "No need to load more " + (current_page * 10) + " > " + totalMessageCount);
                    return;
                }

                EmInmatesService emInmatesService = new EmInmatesService() {
                    @Override
                    public void pass(EmInmatesResponse emInmatesResponse) {

                        List<EmInmate> inmates = emInmatesResponse.getResultList();
                        // Results are dropped if no adapter exists yet; otherwise they are
                        // appended to the one installed by getInmates.
                        if (fragmentEminmatesBinding.recyclerView.getAdapter() != null) {
                            ((EmInmatesAdapter) fragmentEminmatesBinding.recyclerView.getAdapter()).addItems(inmates);
                            fragmentEminmatesBinding.recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                };
                emInmatesService.execute(requireContext(), emType, requestPage, fragmentEminmatesBinding.progressBar);
            }
        });

        return fragmentEminmatesBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Hidden until the first load succeeds, which shows it again in getInmates.
        fragmentEminmatesBinding.floatingButton.setVisibility(View.GONE);
        fragmentEminmatesBinding.floatingButton.setOnClickListener(v -> floatingButtonClicked());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to the screen rebuilds the list from page 1.
        getInmates(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 4321 && data != null) {
            data.hasExtra("inmate");
        }
    }

    private void floatingButtonClicked() {
        Intent addInmateIntent = new Intent(getActivity(), EmAddInmateActivity.class);
        // Started from the fragment, so the result with request code 4321 comes back to this
        // fragment's onActivityResult.
        startActivityForResult(addInmateIntent, 4321);
    }

    /**
     * Loads one page and replaces the adapter with a new one holding only that page, so earlier
     * rows are discarded.
     */
    private void getInmates(int page) {

        EmInmatesService emInmatesService = new EmInmatesService() {
            @Override
            public void pass(EmInmatesResponse emInmatesResponse) {

                totalMessageCount = emInmatesResponse.getTotalRecords();
                List<EmInmate> inmates = emInmatesResponse.getResultList();
                // A null result list is treated as empty so the adapter always gets a list.
                if (inmates == null) {
                    inmates = new ArrayList<>();
                }

                fragmentEminmatesBinding.floatingButton.setVisibility(View.VISIBLE);
                // The empty panel is hidden on every load; the adapter reports an empty list
                // through emptyInmates, which shows it again.
                fragmentEminmatesBinding.llEmptyMessages.setVisibility(View.GONE);
                fragmentEminmatesBinding.recyclerView.setAdapter(new EmInmatesAdapter(getActivity(), inmates, emType) {
                    @Override
                    public void inmateClicked(EmInmate emInmate) {
                        EmInmatesFragment.this.verifyInmate(emInmate);
                    }

                    @Override
                    public void blockInmate(EmInmate emInmate, boolean isBlocked) {
                        EmInmatesFragment.this.blockInmate(emInmate, isBlocked);
                    }

                    @Override
                    public void emptyInmates() {
                        fragmentEminmatesBinding.llEmptyMessages.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        emInmatesService.execute(requireContext(), emType, page, fragmentEminmatesBinding.progressBar);
    }

    private void blockInmate(EmInmate emInmate, final boolean isBlocked) {

        // Nothing is sent while the progress bar is visible; it is the same bar passed to the
        // inmate and block requests.
        if (fragmentEminmatesBinding.progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        // Missing contact info leaves no account id to send, so the user is logged out instead.
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        ServiceProduct emessageServiceProduct = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);

        EmInmateBlockRequest request = new EmInmateBlockRequest();
        request.setInmateId(emInmate.getInmateId());
        request.setFacilityId(emInmate.getFacilityId());
        // The endpoint takes the block flag as the strings "Yes" or "No".
        request.setBlockStatus(isBlocked ? "Yes" : "No");
        request.setAccountId(emessageServiceProduct.getAccountId());

        EndpointHandler endpointHandler = new EndpointHandler(getActivity());
        endpointHandler.setRequest(request);
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.EMESSAGE_INMATE_BLOCK, fragmentEminmatesBinding.progressBar, new EndpointListener<BaseResponse>() {

            @Override
            public void fail(BaseResponse response) {
                showEndpointError(getActivity(), response);
            }

            @Override
            public void pass(BaseResponse response) {
                // Applied locally only after the endpoint succeeds: status code 8 with the blocked
                // message for a block, 0 for an unblock; the adapter then redraws that row.
                if (isBlocked) {
                    emInmate.setStatusCode(8);
                    emInmate.setMessage(getString(R.string.emessaging_inmates_page_blocked_inmate));
                } else {
                    emInmate.setStatusCode(0);
                }

                ((EmInmatesAdapter) fragmentEminmatesBinding.recyclerView.getAdapter()).updateItem(emInmate);
            }
        });
    }

    private void verifyInmate(final EmInmate emInmate) {

        String facilityId = emInmate.getFacilityId();
        String inmateId = emInmate.getInmateId();

        // Asks EmUtility for the inmate's current status before acting on the tap.
        EmUtility.verifyInmate(getActivity(), fragmentEminmatesBinding.progressBar, facilityId, inmateId,(status, message) -> {
        // Only an ACTIVE status is forwarded; any other status shows its message in a dismissible
        // red dialog.
        if (status == EmInmateStatus.ACTIVE) {

            if (emInmatesInterface != null) {
                emInmatesInterface.inmateClicked(emInmate);
            }
        } else {

        EmDialog emDialog = new EmDialog(getActivity(), null);
        emDialog.setCancelable(true);
        emDialog.setTitle(getString(R.string.emessaging_inmates_page_info_popup_title), EmDialog.TitleStyle.RED);
        emDialog.setMessage(message);
        emDialog.setButton(getString(R.string.popup_close_button), EmDialog.ButtonConfig.BUTTON_DARK_RED);
        emDialog.show();
    }
        });
    }

    public void setEmInmatesInterface(EmInmatesInterface emInmatesInterface) {
        this.emInmatesInterface = emInmatesInterface;
    }

    /**
     * Implemented by the host to receive an inmate once verification finds it active.
     */
    public interface EmInmatesInterface {

        void inmateClicked(EmInmate emInmate);
    }
}
