/*
 * Shows the facilities blocked for one phone number and lets the user add or remove blocks.
 * newInstance puts the number in the arguments, onCreate reads it back, onCreateView builds the
 * heading, list and add button, and onActivityCreated then requests the blocked list, so recList
 * exists before any response is bound to it. The add button opens BlockCallsTypeFragment with this
 * fragment as its target. A facility that screen returns through onActivityResult is kept in
 * facilityBlockAdded, merged into the next list response, then cleared. A remove tap from the
 * adapter goes to removeBlocked, and a successful removal is reported back to that same adapter.
 */
package com.calrilor.videoclient.fragment.advanceconnect;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.adapters.advanceconnect.BlockedCallsAdapter;
import com.calrilor.videoclient.domain.advanceconnect.ACBlockedNumberDetailRequest;
import com.calrilor.videoclient.domain.advanceconnect.ACBlockedNumberDetailResponse;
import com.calrilor.videoclient.domain.advanceconnect.ACRemoveBlockedCallRequest;
import com.calrilor.videoclient.domain.advanceconnect.ACRemoveBlockedNumberResponse;
import com.calrilor.videoclient.domain.advanceconnect.BlockCallInfo;
import com.calrilor.videoclient.domain.advanceconnect.PhoneNumber;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.facility.FacilityAdd;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PhoneUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The {@link Fragment} for the blocked facilities of a phone number.
 */
public class BlockedCallsFragment extends SupportFragment {

    public static final String TAG = "BlockedCallsFragment";
    private ProgressBar progressBar;

    private RecyclerView recList = null;

    private TextView tvEmpty1;

    private TextView tvEmpty2;

    private TextView tv_blocked_for_number;

    /**
     * Facility returned from the block screen, kept only until the next list response merges it
     * in; null when nothing is pending.
     */
    private FacilityAdd facilityBlockAdded;

    private TextView addBlock;

    /**
     * Number whose blocks are shown; read from the arguments in onCreate and used to build every
     * request and the heading.
     */
    private PhoneNumber phoneNumber;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.debug(TAG, "Starting BlockedCallsFragment");
        // Runs after onCreateView, so the progress bar and list used by the request are already
        // bound.
        getPhoneNumberDetails();
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 4444 is the same request code set on the target fragment in the add-button handler, and
        // the intent must carry a "facility" extra; any other result leaves the pending facility
        // unchanged.
        if (requestCode == 4444 && resultCode == -1 && intent != null && intent.hasExtra("facility")) {
            this.facilityBlockAdded = (FacilityAdd) intent.getSerializableExtra("facility");
        }
    }

    /**
     * Makes a request to the endpoint to get the facilities
     * that are blocked for the number
     */
    private void getPhoneNumberDetails() {
        // Contact info is shared app data; without it no account id can be sent, so the user is
        // logged out instead of making the request.
        ContactInfo contactInfo = GlobalDataUtil.getInstance(this.getActivity()).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) this.getActivity()).logout(null);
            return;
        } else {
            ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);
            ACBlockedNumberDetailRequest aCBlockedNumberDetailRequest = new ACBlockedNumberDetailRequest();
            aCBlockedNumberDetailRequest.setCountryCode(this.phoneNumber.getAreaofService());
            aCBlockedNumberDetailRequest.setPhoneNumber(this.phoneNumber.getBtn());
            // The account id is sent as its decimal string form.
            aCBlockedNumberDetailRequest.setAccountId("" + serviceProduct.getAccountId());
            EndpointHandler endpointHandler = new EndpointHandler(this.getActivity());
            LogUtil.debug("Request:----->", aCBlockedNumberDetailRequest.toString());
            endpointHandler.setRequest(aCBlockedNumberDetailRequest);
            // The progress bar is handed to the handler for this request; the result comes back
            // through pass or fail on the listener.
            endpointHandler.getEndpoint(EndpointHandler.Endpoint.ADVANCED_CONNECT_BLOCKEDNUMBERDETAILS, this.progressBar, new EndpointListener<ACBlockedNumberDetailResponse>() {
                public void fail(ACBlockedNumberDetailResponse aCBlockedNumberDetailResponse) {
                    showEndpointError(BlockedCallsFragment.this.getActivity(), aCBlockedNumberDetailResponse);
                }

                public void pass(ACBlockedNumberDetailResponse aCBlockedNumberDetailResponse) {
                    // A null response or a non-zero error code is routed through fail, so both
                    // kinds of failure show the same endpoint error.
                    if (aCBlockedNumberDetailResponse == null || aCBlockedNumberDetailResponse.getErrorCode() != 0) {
                        fail(aCBlockedNumberDetailResponse);
                        return;
                    }
                    // Make sure a facility that was just blocked shows up in the list
                    if (BlockedCallsFragment.this.facilityBlockAdded != null) {
                        // Scans for an entry with the same site id. Example: for list [A, B] with
                        // pending C, the scan reaches the end and appends C with its id and name.
                        // With pending B, the scan stops at B, fills in its name only if the
                        // server sent a blank one, and adds nothing.
                        Iterator<BlockCallInfo> it = aCBlockedNumberDetailResponse.getResultList().iterator();
                        while (true) {
                            if (it.hasNext()) {
                                BlockCallInfo next = it.next();
                                if (next.getSiteId().equals(BlockedCallsFragment.this.facilityBlockAdded.getSiteId())) {
                                    if (next.getSiteName().trim().equals("")) {
                                        next.setSiteName(BlockedCallsFragment.this.facilityBlockAdded.getSiteName());
                                    }
                                    break;
                                }
                            } else {
                                BlockCallInfo blockCallInfo = new BlockCallInfo();
                                blockCallInfo.setSiteName(BlockedCallsFragment.this.facilityBlockAdded.getSiteName());
                                blockCallInfo.setSiteId(BlockedCallsFragment.this.facilityBlockAdded.getSiteId());
                                aCBlockedNumberDetailResponse.getResultList().add(blockCallInfo);
                                break;
                            }
                        }
                        // Cleared so the merge happens once; a later reload shows only what the
                        // server returns.
                        BlockedCallsFragment.this.facilityBlockAdded = null;
                    }
                    // A new adapter is built on each load; its callbacks route the empty state to
                    // the two messages and remove taps to removeBlocked.
                    BlockedCallsFragment.this.recList.setAdapter(new BlockedCallsAdapter(BlockedCallsFragment.this.getActivity(), aCBlockedNumberDetailResponse.getResultList(), BlockedCallsFragment.this.phoneNumber) {
                        public void emptyFacility() {
                            BlockedCallsFragment.this.tvEmpty1.setVisibility(View.VISIBLE);
                            BlockedCallsFragment.this.tvEmpty2.setVisibility(View.VISIBLE);
                        }

                        public void removeFacilityClicked(BlockCallInfo blockCallInfo) {
                            LogUtil.debug(BlockedCallsFragment.TAG, "removeFacilityClicked");
                            BlockedCallsFragment.this.removeBlocked(blockCallInfo);
                        }
                    });
                }
            });
        }
    }

    /**
     * Requests removal of a blocked facility for the number
     */
    private void removeBlocked(final BlockCallInfo blockCallInfo) {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(this.getActivity()).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) this.getActivity()).logout(null);
            return;
        }
        // The Advance Connect service product supplies the account id for the removal.
        ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);
        List<BlockCallInfo> arrayList = new ArrayList<>();
        EndpointHandler endpointHandler = new EndpointHandler(this.getActivity());
        ACRemoveBlockedCallRequest aCRemoveBlockedCallRequest = new ACRemoveBlockedCallRequest();
        // Fills the tapped entry itself with number, contact and account fields before sending it,
        // so the same object later passed to blockRemoved carries these values.
        blockCallInfo.setCountryCode(this.phoneNumber.getAreaofService());
        blockCallInfo.setBtn(this.phoneNumber.getBtn());
        blockCallInfo.setContactId((int) contactInfo.getContactId());
        blockCallInfo.setEmailAddress(contactInfo.getEmailAddress());
        blockCallInfo.setAccountId((int) serviceProduct.getAccountId());
        blockCallInfo.setAccountType("AdvanceConnect");
        // The request takes a list, and here it holds just the one entry.
        arrayList.add(blockCallInfo);
        aCRemoveBlockedCallRequest.setBlockCallList(arrayList);

        endpointHandler.setRequest(aCRemoveBlockedCallRequest);
        // No progress bar is passed for removal.
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.ADVANCED_CONNECT_REMOVEBLOCKEDNUMBER, null, new EndpointListener<ACRemoveBlockedNumberResponse>() {
            public void fail(ACRemoveBlockedNumberResponse aCRemoveBlockedNumberResponse) {
                showEndpointError(BlockedCallsFragment.this.getActivity(), aCRemoveBlockedNumberResponse);
            }

            public void pass(ACRemoveBlockedNumberResponse aCRemoveBlockedNumberResponse) {
                if (aCRemoveBlockedNumberResponse == null || aCRemoveBlockedNumberResponse.getErrorCode() != 0) {
                    fail(aCRemoveBlockedNumberResponse);
                    return;
                }
                ((BlockedCallsAdapter) BlockedCallsFragment.this.recList.getAdapter()).blockRemoved(blockCallInfo);
            }
        });
    }

    /**
     * Stores the number under the "phoneNumber" key that onCreate reads back.
     */
    public static BlockedCallsFragment newInstance(PhoneNumber number) {
        BlockedCallsFragment blockedCallsFragment = new BlockedCallsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("phoneNumber", number);
        blockedCallsFragment.setArguments(bundle);
        return blockedCallsFragment;
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        this.phoneNumber = (PhoneNumber) arguments.getSerializable("phoneNumber");
        // A missing number is logged, and popBackStack() is called on the parent fragment manager unless the
        // activity is finishing.
        if (this.phoneNumber == null) {
            LogUtil.error(TAG, "Error no billing info or payment info was passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching; the returned view is attached by the fragment manager.
        View inflate = layoutInflater.inflate(R.layout.fragment_blocked_calls, viewGroup, false);
        this.tv_blocked_for_number = inflate.findViewById(R.id.tv_block_for_number);
        // The heading is the label text, a space, then the number formatted from its area of
        // service and btn.
        this.tv_blocked_for_number.setText(String.format(Locale.ENGLISH, "%s %s", new Object[]{getString(R.string.adco_blocked_facilites_page_facilities_label), PhoneUtil.Companion.formatPhoneNumber(this.phoneNumber.getAreaofService(), this.phoneNumber.getBtn())}));
        this.tvEmpty1 = inflate.findViewById(R.id.tv_empty_blocked_facility_message);
        this.tvEmpty2 = inflate.findViewById(R.id.tv_empty_blocked_facility_message_red);
        this.progressBar = inflate.findViewById(R.id.progressBar);
        this.addBlock = inflate.findViewById(R.id.tv_add_blocked_call);
        this.addBlock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the screen to block a new facility; the result comes back in onActivityResult
                Fragment instance = BlockCallsTypeFragment.newInstance(BlockedCallsFragment.this.phoneNumber);
                instance.setTargetFragment(BlockedCallsFragment.this, 4444);
                FragmentTransaction transaction = BlockedCallsFragment.this.getParentFragmentManager().beginTransaction();
                // Replaces the content of fl_fragment and adds to the back stack. Going back
                // returns to this fragment, whose list is requested again, so a pending facility
                // can be merged into the reloaded list.
                transaction.replace(R.id.fl_fragment, instance);
                transaction.addToBackStack(null);
                // When the activity is already finishing, commitAllowingStateLoss() is not called on the transaction.
                if (!BlockedCallsFragment.this.getActivity().isFinishing()) {
                    transaction.commitAllowingStateLoss();
                }
            }
        });
        this.recList = inflate.findViewById(R.id.recyclerView);
        this.recList.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity());
        linearLayoutManager.setOrientation(1);
        this.recList.setLayoutManager(linearLayoutManager);
        return inflate;
    }
}
