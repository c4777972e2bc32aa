/*
 * Shows call attempts for one of the account's authorised phone numbers, chosen from a dialog.
 * onActivityCreated requests the number list, and its result builds a selection dialog without
 * showing it; tapping the number holder then shows that dialog. Picking an entry stores it in
 * phoneNumber, updates the label and requests attempts for that number. The attempts response
 * either shows the empty message or fills the list. The dialog is built only when the number list
 * arrives, so until then taps on the holder do nothing.
 */
package com.calrilor.videoclient.fragment.advanceconnect;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.adapters.advanceconnect.CallAttemptsAdapter;
import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.advanceconnect.ACAuthPhoneResponse;
import com.calrilor.videoclient.domain.advanceconnect.ACCallAttemptRequest;
import com.calrilor.videoclient.domain.advanceconnect.ACCallAttemptResponse;
import com.calrilor.videoclient.domain.advanceconnect.CallAttempt;
import com.calrilor.videoclient.domain.advanceconnect.PhoneNumber;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment that displays the listing of call attempts
 */
public class CallAttemptsFragment extends SupportFragment implements View.OnClickListener {
    public static final String TAG = "CallAttemptsFragment";

    /**
     * Number chosen in the dialog; null until a choice is made, and getPhoneAttempt reads it for
     * the request.
     */
    public PhoneNumber phoneNumber;
    private ProgressBar progressBar;
    private RecyclerView recList = null;
    private TextView tvEmpty;
    private LinearLayout phoneHolder;
    private TextView tvPhonenumber;
    /**
     * Built once the number list arrives; it stays null, and holder taps are ignored, until then.
     */
    private AlertDialog callAttempsDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Numbers are fetched as soon as the view exists, while attempts wait for a user choice.
        getPhoneNumbers();
    }

    @Override
    public void onClick(View v) {
        LogUtil.debug(TAG, "phone clicked!!!!!");
        // Only the number holder, the one view this listener is set on in onCreateView, opens the
        // dialog.
        if (v.getId() == R.id.ll_phone_number_holder) {
            LogUtil.debug(TAG, "phone clicked!!!!!");
            phoneholderClicked();
        }
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        LogUtil.debug(TAG, "Starting CallAttemptsFragment");
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_call_attempts, viewGroup, false);
        this.progressBar = inflate.findViewById(R.id.progressBar);
        this.tvEmpty = inflate.findViewById(R.id.tv_empty_callattempts);
        this.phoneHolder = inflate.findViewById(R.id.ll_phone_number_holder);
        this.tvPhonenumber = inflate.findViewById(R.id.tv_phone_number);
        this.phoneHolder.setOnClickListener(this);
        this.recList = inflate.findViewById(R.id.recyclerView);
        this.recList.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recList.setLayoutManager(linearLayoutManager);
        return inflate;
    }

    /**
     * Shows the empty message instead of the list
     */
    private void emptyCallAttempts() {
        this.tvEmpty.setVisibility(View.VISIBLE);
        // Hiding the list keeps a previous number's attempts off screen.
        this.recList.setVisibility(View.GONE);
    }

    /**
     * Fetches the call attempts for the selected number
     */
    private synchronized void getPhoneAttempt() {
        // Without shared contact info there is no account id, so the user is logged out and no
        // request is made.
        ContactInfo contactInfo = GlobalDataUtil.getInstance(this.getActivity()).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) this.getActivity()).logout(null);
            return;
        } else {
            ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);
            ACCallAttemptRequest aCCallAttemptRequest = new ACCallAttemptRequest();
            // The request carries btn as the number, area of service as the dial code and the
            // account id as a string.
            aCCallAttemptRequest.setPhoneNumber(this.phoneNumber.getBtn());
            aCCallAttemptRequest.setDialCode(this.phoneNumber.getAreaofService());
            aCCallAttemptRequest.setAccountId("" + serviceProduct.getAccountId());
            EndpointHandler endpointHandler = new EndpointHandler(this.getActivity());
            LogUtil.debug("Request:----->", aCCallAttemptRequest.toString());
            endpointHandler.setRequest(aCCallAttemptRequest);
            // The progress bar is handed to the handler for this call; the result arrives through
            // pass or fail.
            endpointHandler.getEndpoint(EndpointHandler.Endpoint.ADVANCE_CONNECT_CALLATTEMPT, this.progressBar, new EndpointListener<ACCallAttemptResponse>() {
                public void fail(ACCallAttemptResponse aCCallAttemptResponse) {
                    showEndpointError(CallAttemptsFragment.this.getActivity(), aCCallAttemptResponse);
                }

                public void pass(ACCallAttemptResponse aCCallAttemptResponse) {
                    // Responses that are null or carry a non-zero error code go through fail, so
                    // both show the same endpoint error.
                    if (aCCallAttemptResponse == null || aCCallAttemptResponse.getErrorCode() != 0) {
                        fail(aCCallAttemptResponse);
                    } else if (aCCallAttemptResponse.getResult().getDate() == null) {
                        CallAttemptsFragment.this.emptyCallAttempts();
                    } else {
                        // That single result becomes a one-item list for the adapter.
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(aCCallAttemptResponse.getResult());
                        CallAttemptsFragment.this.setupCallAttempts(arrayList);
                    }
                }
            });

            return;
        }
    }

    /**
     * Makes a request to get all phone numbers
     * and their details
     */
    private synchronized void getPhoneNumbers() {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(this.getActivity()).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) this.getActivity()).logout(null);
            return;
        } else {
            ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);
            EndpointHandler endpointHandler = new EndpointHandler(this.getActivity());
            // The body is an empty BaseRequest; the account id goes into the URL instead,
            // formatted into the endpoint's pattern.
            endpointHandler.setRequest(new BaseRequest());
            endpointHandler.setRequestUrl(String.format(EndpointHandler.Endpoint.ADVANCE_CONNECT_AUTHPHONE.getEndpoint(), new Object[]{serviceProduct.getAccountId()}));
            endpointHandler.getEndpoint(EndpointHandler.Endpoint.ADVANCE_CONNECT_AUTHPHONE, this.progressBar, new EndpointListener<ACAuthPhoneResponse>() {
                public void fail(ACAuthPhoneResponse aCAuthPhoneResponse) {
                    showEndpointError(CallAttemptsFragment.this.getActivity(), aCAuthPhoneResponse);
                }

                public void pass(ACAuthPhoneResponse aCAuthPhoneResponse) {
                    if (aCAuthPhoneResponse == null || aCAuthPhoneResponse.getErrorCode() != 0) {
                        fail(aCAuthPhoneResponse);
                    } else {
                        // Only builds the dialog; nothing is shown until the holder is tapped.
                        CallAttemptsFragment.this.setupPhoneNumbers(aCAuthPhoneResponse.getResultList());
                    }
                }
            });

            return;
        }
    }

    private void phoneholderClicked() {
        if (this.callAttempsDialog != null) {
            this.callAttempsDialog.show();
        }
    }

    private void setupCallAttempts(List<CallAttempt> list) {
        // Undoes emptyCallAttempts, so after switching from a number with no attempts the list
        // becomes visible again.
        this.tvEmpty.setVisibility(View.GONE);
        this.recList.setVisibility(View.VISIBLE);
        // A new adapter replaces the old one on each selection.
        this.recList.setAdapter(new CallAttemptsAdapter(this.getActivity(), list));
    }

    /**
     * Builds the dialog for choosing which number to show call attempts for
     */
    private void setupPhoneNumbers(final List<PhoneNumber> list) {
        // Labels are kept at the same index as their numbers, so the tapped position maps straight
        // back. Example: for list [n0, n1] the second row gives which = 1 and selects n1.
        CharSequence[] charSequenceArr = new CharSequence[list.size()];
        for (int i = 0; i < list.size(); i++) {
            PhoneNumber number = (PhoneNumber) list.get(i);
            // Each label is the number formatted from its area of service and btn, the same form
            // shown in the holder after selection.
            charSequenceArr[i] = PhoneUtil.Companion.formatPhoneNumber(number.getAreaofService(), number.getBtn());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.adco_call_details_page_call_attempt_select_number_field_placeholder));
        builder.setItems(charSequenceArr, (dialog, which) -> {
            // Each selection triggers a new attempts request for the chosen number.
            CallAttemptsFragment.this.phoneNumber = (PhoneNumber) list.get(which);
            tvPhonenumber.setText(PhoneUtil.Companion.formatPhoneNumber(CallAttemptsFragment.this.phoneNumber.getAreaofService(), CallAttemptsFragment.this.phoneNumber.getBtn()));
            getPhoneAttempt();
        });

        // Replaces any earlier dialog.
        this.callAttempsDialog = builder.create();
    }
}
