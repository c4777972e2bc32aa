/*
 * Lists the authorized phone numbers of the user's Advance Connect account and opens
 * BlockedCallsFragment for a number once the adapter reports it as picked. onCreateView builds an
 * empty list and the adapter, and then onActivityCreated requests the numbers from the
 * ADVANCE_CONNECT_AUTHPHONE endpoint, whose URL is formatted with the account id. On success,
 * setACPhone adds the returned numbers one by one to the adapter; on failure an endpoint error is
 * shown. Missing contact info logs the user out instead of calling the endpoint.
 */
package com.calrilor.videoclient.fragment.advanceconnect;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.adapters.advanceconnect.PhoneCallAdapter;
import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.advanceconnect.ACAuthPhoneResponse;
import com.calrilor.videoclient.domain.advanceconnect.PhoneNumber;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumbersFragment extends SupportFragment {

    public static final String TAG = "PhoneNumbersFragment";

    public static PhoneNumbersFragment newInstance() {
        LogUtil.debug(TAG, "New instance");
        PhoneNumbersFragment fragment = new PhoneNumbersFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView recList = null;
    private ProgressBar progressBar;

    private PhoneCallAdapter phoneCallAdapter;
    /**
     * Starts as the list given to the adapter, but pass() later points this field at the response
     * list, after which it no longer refers to the list the adapter was built with; that is why
     * setACPhone copies items in with addItem.
     */
    private List<PhoneNumber> phoneNumberList;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.debug(TAG, "Starting PhoneNumbersFragment");
        getAuthorizedPhoneCalls();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        phoneNumberList = new ArrayList<>();
        View v = inflater.inflate(R.layout.fragment_phone_numbers, container, false);
        // Picking a number replaces the fl_fragment container with BlockedCallsFragment for that
        // number and adds this screen to the back stack, so back returns here; the commit is
        // skipped when the activity is finishing and allows state loss in case state was already
        // saved.
        phoneCallAdapter = new PhoneCallAdapter(getActivity(), phoneNumberList) {
            @Override
            public void phoneNumPicked(PhoneNumber phoneNumber) {
                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                transaction.replace(R.id.fl_fragment, BlockedCallsFragment.newInstance(phoneNumber));
                transaction.addToBackStack(PhoneNumbersFragment.class.getName());
                if (!getActivity().isFinishing())
                    transaction.commitAllowingStateLoss();

            }
        };

        this.progressBar = v.findViewById(R.id.progressBar);
        this.recList = v.findViewById(R.id.recyclerView);
        recList.setHasFixedSize(false);
        // use a linear layout manager
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);
        recList.setAdapter(phoneCallAdapter);
        return v;
    }

    private void getAuthorizedPhoneCalls() {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        // Without contact info there is no account to query, so the user is logged out and nothing
        // is requested.
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);

        EndpointHandler endpointHandler = new EndpointHandler(getActivity());
        BaseRequest request = new BaseRequest();
        endpointHandler.setRequest(request);
        // The endpoint string is a format pattern, and the Advance Connect account id fills its
        // placeholder.
        endpointHandler.setRequestUrl(String.format(EndpointHandler.Endpoint.ADVANCE_CONNECT_AUTHPHONE.getEndpoint(), serviceProduct.getAccountId()));
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.ADVANCE_CONNECT_AUTHPHONE, this.progressBar, new EndpointListener<ACAuthPhoneResponse>() {

            @Override
            public void pass(ACAuthPhoneResponse response) {
                // Success needs a non-null response with error code 0; everything else is routed
                // to fail.
                if (response != null && response.getErrorCode() == 0) {
                    PhoneNumbersFragment.this.phoneNumberList = response.getResultList();
                    PhoneNumbersFragment.this.setACPhone();
                } else {
                    fail(response);
                }
            }

            @Override
            public void fail(ACAuthPhoneResponse response) {
                showEndpointError(getActivity(), response);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug(TAG, "onResume Starting PhoneNumbersFragment");
    }

    /**
     * Appends each number from phoneNumberList to the adapter in list order; a null list, such as
     * a response with no result list, adds nothing and only logs.
     */
    public void setACPhone() {
        if (this.phoneNumberList == null) {
            LogUtil.debug(TAG, "null object");
            return;
        }

        for (PhoneNumber phNum : this.phoneNumberList) {
            this.phoneCallAdapter.addItem(phNum);
        }
    }
}
