/*
 * Shows the call history of an advance connect account in a vertical list. The newInstance factory
 * stores the AccountDetail in the fragment arguments. onCreate reads it back, onCreateView builds
 * the list and progress bar, and onActivityCreated then starts the request, so the account detail
 * and views exist before the request runs. The request combines the account detail with the
 * advance connect service product from the shared contact info. Its response goes either to a list
 * adapter or to the inherited endpoint error display.
 */
package com.calrilor.videoclient.fragment.advanceconnect;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.adapters.advanceconnect.CallSummaryAdapter;
import com.calrilor.videoclient.domain.advanceconnect.ACCallSummaryRequest;
import com.calrilor.videoclient.domain.advanceconnect.ACCallSummaryResponse;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * This class makes the call to grab the user's call summary for their advance connect account.
 * The actual retrieved call summary data will then be passed into the adapter
 */
public class CallSummaryFragment extends SupportFragment
{
    public static final String TAG  = "CallSummaryFragment";

    private ProgressBar progressBar;
    /**
     * Set once in onCreate from the fragment arguments; it may stay null, which getCallSummary
     * treats as a reason to log the user out.
     */
    private AccountDetail acDetails;
    private RecyclerView recList;
    private TextView tvEmpty;


    /**
     * Creates the fragment
     *
     * @param acDetails - Account details containing the phone number and dialed country code
     *
     * @return the constructed fragment
     */
    public static CallSummaryFragment newInstance(AccountDetail acDetails)
    {
        CallSummaryFragment fragment = new CallSummaryFragment();
        Bundle args = new Bundle();
        // The key "acDetails" must match the key read back in onCreate, and putSerializable
        // requires AccountDetail to be Serializable.
        args.putSerializable("acDetails", acDetails);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting CallSummaryFragment");

        // Grab the account detail details
        acDetails = (AccountDetail) getArguments().getSerializable("acDetails");
        // A missing detail only pops the back stack, and only if the activity is not finishing;
        // onCreate still returns normally, so later lifecycle steps can run with acDetails null.
        if (acDetails == null)
        {
            LogUtil.error(TAG, "Error no account details was passed in");
            if (!getActivity().isFinishing())
            {
                getParentFragmentManager().popBackStack();
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_call_summary, container, false);
        tvEmpty = view.findViewById(R.id.tv_empty_callsummary);
        recList = view.findViewById(R.id.recyclerView);
        recList.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);
        progressBar = view.findViewById(R.id.progressBar);
        return view;
    }


    /**
     * Runs after onCreateView, so recList, tvEmpty and progressBar are already assigned when
     * getCallSummary uses them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        //need to call the method for getting call summary
        getCallSummary();
    }

    /**
     * This api will get the call summary based on the account id.
     * If there is no call summary info found, this will display the empty message
     */
    public synchronized void getCallSummary()
    {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        // Either value being null ends the session, and the cast assumes the host activity is a
        // BaseActivity.
        if (contactInfo == null || acDetails == null)
        {
            //something went wrong here, log the user out
            Log.e(TAG, "ERROR: Contact info or AC details is now null, user needs to relogin");
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.logout(null);
            return;
        }



        // Find the service product
        ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);

        ACCallSummaryRequest request = new ACCallSummaryRequest();
        request.setAcctType(LegacyAccountType.ADVANCE_CONNECT.getCode());
        request.setPhoneNumber(acDetails.getPhoneNumber());
        // Concatenating with "" turns the account id into a String whatever its numeric type; the
        // same id is also formatted into the request URL below.
        request.setAccountId(serviceProduct.getAccountId() + "");
        request.setDialCode(acDetails.getDialedCountryCode());
        EndpointHandler h = new EndpointHandler(getActivity());
        LogUtil.debug("Request:----->", request.toString());
        h.setRequest(request);

        EndpointHandler.Endpoint endpoint = EndpointHandler.Endpoint.ADVANCE_CONNECT_CALLSUMMARY;
        // The endpoint string is a format template whose placeholder receives the service
        // product's account id.
        h.setRequestUrl(String.format(endpoint.getEndpoint(),serviceProduct.getAccountId()));

        h.getEndpoint(endpoint, progressBar, new EndpointListener<ACCallSummaryResponse>(){
            @Override
            public void pass(ACCallSummaryResponse response) {
                // Success requires both a non-null response and an error code of 0. Any other case
                // is routed to fail, so fail can receive a null response.
                if (response != null && response.getErrorCode() == 0)
                {
                    // The adapter decides when the result list is empty; this override only reacts
                    // by making the empty message visible, which otherwise stays as laid out.
                    CallSummaryAdapter adapter = new CallSummaryAdapter(getActivity(), response.getResultList())
                    {
                        @Override
                        public void emptyCallSummary()
                        {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    };

                    // Setting the adapter replaces any adapter from an earlier call, so repeated
                    // calls show only the latest result list.
                    recList.setAdapter(adapter);
                }
                else
                {
                    fail(response);
                }
            }
            @Override
            public void fail(ACCallSummaryResponse response) {
                // Error display is delegated to the inherited SupportFragment helper, which
                // receives the possibly null response as is.
                showEndpointError(getActivity(), response);
            }
        });
    }
}
