/*
 * Lets an Advance Connect user review or enter billing details and then sends them on to the next
 * step of their flow. onCreate reads the shared ACDataHolder from the arguments. onCreateView
 * nests the parent billing view inside this fragment's own layout. setupReturnUser keeps Next
 * disabled in the update-billing flow; in other flows it requests fee limits, and a successful
 * reply stores them on the holder and enables Next. The two next-click overrides write the billing
 * info to the holder and replace this fragment with a confirmation screen or with
 * AcCreditCardFragment, passing the same holder along.
 */
package com.calrilor.videoclient.fragment.advanceconnect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.advanceconnect.ACDataHolder;
import com.calrilor.videoclient.databinding.FragmentAcBillinginfoBinding;
import com.calrilor.videoclient.domain.MinMaxFeeRequest;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.appointment.BillingInfo;
import com.calrilor.videoclient.domain.enums.ACBillingFlowType;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.CreditCardPaymentInfo;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMax;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMaxResponse;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.billing.BillingInfoFragment;
import com.calrilor.videoclient.fragment.callsubscription.CsBillingInfoFragment;
import com.calrilor.videoclient.fragment.callsubscription.CsConfirmSubscriptionFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.LogUtil;

public class AcBillingInfoFragment extends BillingInfoFragment {
    /**
     * Set in onCreate from the "dataHolder" argument and then read by most methods, so it must be
     * set before the view and return-user hooks run; each next fragment gets this same object
     * through its newInstance.
     */
    public ACDataHolder acDataHolder;

    /**
     * Outer layout inflated in onCreateView; the parent's own binding (getBinding()) is a separate
     * object whose root is placed inside this one.
     */
    private FragmentAcBillinginfoBinding binding;

    /**
     * Standard Factory Method
     *
     * @param acDataHolder ACDataHolderObject
     * @return new instance of fragment
     */
    public static BillingInfoFragment newInstance(ACDataHolder acDataHolder) {
        // The "dataHolder" key written here is the one onCreate reads back; the account type is
        // fixed to ADVANCE_CONNECT for every instance.
        BillingInfoFragment fragment = new AcBillingInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("dataHolder", acDataHolder);
        args.putSerializable("accountType", LegacyAccountType.ADVANCE_CONNECT);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Get Payment fee Min Max with Sales Tax.
     *
     * @param accountId account id.
     * @param siteId    site id.
     */
    public void getPaymentFeeMinMax(final String accountId, String siteId) {
        // Next stays disabled unless the reply passes with error code 0 and at least one result,
        // so an error or an empty list leaves the user unable to continue.
        enableNext(false);

        // get payment info
        CreditCardPaymentInfo paymentInfo = acDataHolder.getStoredPaymentInfo();

        MinMaxFeeRequest minMaxFeeRequest = new MinMaxFeeRequest();
        minMaxFeeRequest.setAcctType(LegacyAccountType.ADVANCE_CONNECT);
        minMaxFeeRequest.setAcctId(accountId);
        minMaxFeeRequest.setSiteId(siteId);
        minMaxFeeRequest.setPaymentTypeId(paymentInfo.getCreditCardTypeId());
        // Only when this object is a CsBillingInfoFragment does the request carry app type 12; all
        // other instances leave the app type unset.
        if (this instanceof CsBillingInfoFragment) {
            minMaxFeeRequest.setAppTypeId(12);
        }

        EndpointHandler endpointHandler = new EndpointHandler(getActivity());
        endpointHandler.setRequest(minMaxFeeRequest);
        // The parent's progress bar is passed in with the request, and the result comes back
        // through one of the two listener callbacks.
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.PAYMENTMINMAXWITHSALESTAX, getBinding().progressBar, new EndpointListener<PaymentFeeMinMaxResponse>() {
            @Override
            public void fail(final PaymentFeeMinMaxResponse data) {
                LogUtil.debug(BillingInfoFragment.TAG, "PaymentFeeMinMax Fail!");
                showEndpointError(AcBillingInfoFragment.this.getActivity(), data);
            }

            @Override
            public void pass(PaymentFeeMinMaxResponse data) {
                // A reply that arrives as a pass but has a nonzero error code is treated as a
                // failure, so the user sees the endpoint error and Next stays disabled.
                if (data.getErrorCode() != 0) {
                    this.fail(data);
                    return;
                }

                LogUtil.debug(BillingInfoFragment.TAG, "PaymentFeeMinMax Completed!");

                // A null or empty list returns without storing anything and without enabling Next.
                if (data.getResultList() == null || data.getResultList().size() == 0) {
                    return;
                }


                // Only the first result is kept; any further entries in the list are ignored.
                acDataHolder.setPaymentFeeMinMax((PaymentFeeMinMax) data.getResultList().get(0));
                enableNext(true);
            }
        });
    }

    /**
     * @param billingInfo param could be null if nothing was added.
     * @return is next could start
     */
    @Override
    public boolean nextClickedNotUpdatingCard(BillingInfo billingInfo) {

        final SupportFragment nextFragment;
        final FragmentTransaction fragmentTransaction;

        // billingInfo may be null, and it is stored before the flow check, so the update-billing
        // branch still records it.
        acDataHolder.setBillingInfo(billingInfo);
        CreditCardPaymentInfo paymentInfo = acDataHolder.getStoredPaymentInfo();

        ACBillingFlowType billingFlowType = this.acDataHolder.getBillingFlowType();

        // In UPDATE_BILLING the user has to tick the update-card option to go on; this path only
        // shows a hint and returns true without navigating.
        if (ACBillingFlowType.UPDATE_BILLING.equals(billingFlowType)) {
            Toast.makeText(getActivity(), getString(R.string.billing_info_check_update_to_continue), Toast.LENGTH_LONG).show();
            return true;
        }


        // Routing needs both stored payment info and a matching flow. For example, APTP with a
        // stored card opens ConfirmAPTPFragment, any CS_* flow opens
        // CsConfirmSubscriptionFragment, and a missing card or any other flow returns false with
        // no transaction.
        if (paymentInfo != null) {
            switch (billingFlowType) {
                case APTP:
                    nextFragment = ConfirmAPTPFragment.newInstance(acDataHolder);
                    break;
                case ADD_FUNDS:
                    nextFragment = AddFundsDetailsFragment.newInstance(acDataHolder);
                    break;
                case CS_ADD_NEW:
                case CS_AUTO_RESUBSCRIBE:
                case CS_AUTO_TO_MANUAL:
                case CS_MANUAL_MAKE_PAYMENT:
                case CS_MANUAL_RESUBSCRIBE:
                case CS_MANUAL_TO_AUTO:
                    nextFragment = CsConfirmSubscriptionFragment.Companion.newInstance(acDataHolder);
                    break;
                default:
                    nextFragment = null;
            }
        } else {
            nextFragment = null;
        }

        if (nextFragment == null) {
            return false;
        }

        fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_fragment, nextFragment);

        // Naming the back-stack entry after this class means Back returns the user to this billing
        // screen.
        fragmentTransaction.addToBackStack(AcBillingInfoFragment.class.getName());

        // The commit is skipped while the activity is finishing; commitAllowingStateLoss still
        // commits after state has been saved instead of throwing, and the method returns true
        // either way.
        if (!getActivity().isFinishing())
            fragmentTransaction.commitAllowingStateLoss();

        return true;
    }

    @Override
    public void nextClickedUpdatingCard(BillingInfo billingInfo) {
        final SupportFragment nextFragment;
        final FragmentTransaction fragmentTransaction;

        acDataHolder.setBillingInfo(billingInfo);

        nextFragment = AcCreditCardFragment.newInstance(acDataHolder);
        fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_fragment, nextFragment);

        fragmentTransaction.addToBackStack(AcBillingInfoFragment.class.getName());

        if (!getActivity().isFinishing())
            fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Standard onCreate
     *
     * @param savedInstanceState saved state Bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "Starting AcBillingInfoFragment");

        // Get data holder from arguments
        acDataHolder = (ACDataHolder) getArguments().getSerializable("dataHolder");

        // A missing holder is logged and this fragment is popped unless the activity is finishing;
        // execution still continues to enable the options menu.
        if (acDataHolder == null) {
            LogUtil.error(TAG, "Error no data holder passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // super.onCreateView has to run first so that the parent binding can be reached through
        // getBinding(); its root is then added into billingHolder.
        super.onCreateView(inflater, container, savedInstanceState);

        binding = FragmentAcBillinginfoBinding.inflate(inflater);

        binding.billingHolder.addView(getBinding().getRoot());

        // Inflate the layout for this fragment
        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        //hide amelia menu
        MenuItem item = menu.findItem(R.id.menu_amelia);
        // The item is hidden only if this menu contains it; nothing else in the menu changes.
        if (item != null) {
            item.setVisible(false);
        }
    }

    /**
     * Standard onViewCreated
     *
     * @param view               created View
     * @param savedInstanceState saved state Bundle
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is replaced only when it is non-null, non-empty and not the literal text
        // "null"; otherwise the layout's default title stays.
        if (acDataHolder.getBillingTitle() != null && !acDataHolder.getBillingTitle().isEmpty() && !acDataHolder.getBillingTitle().equals("null")) {
            binding.tvBillingTitle.setText(acDataHolder.getBillingTitle());
        }
    }

    /**
     * virtual so return user fragments can override this
     */
    @Override
    public void setupReturnUser() {
        super.setupReturnUser();
        // In UPDATE_BILLING, Next is enabled later by updateCardChecked. In other flows Next is
        // enabled only by a successful fee request, which needs account details, so with no
        // details nothing here turns it on.
        if (acDataHolder.getBillingFlowType() == ACBillingFlowType.UPDATE_BILLING) {
            enableNext(false);
        } else {

            // Get detail + other fee's
            AccountDetail accountDetail = acDataHolder.getAcDetails();

            if (accountDetail != null) {
                getPaymentFeeMinMax(String.valueOf(accountDetail.getAccountId()), accountDetail.getSiteId());
            }

        }
    }

    /**
     * This is a hook so that each different edit card fragment can indicate must add a new card ( no information already stored )
     *
     * @return whether to check for stored payment info
     */
    @Override
    public boolean shouldCheckForPaymentInfo() {

        // APTP with account details returns true, and also unlocks the inputs when APTP is not
        // active yet. ADD_FUNDS for the payor relationship unlocks the inputs and returns false,
        // meaning a new card must be entered. Every other case returns true.
        if (acDataHolder.getBillingFlowType() == ACBillingFlowType.APTP && acDataHolder.getAcDetails() != null) {
            if (!acDataHolder.getAcDetails().isAptpActive()) {
                enableAllInputs();
            }
            return true;
        }


        if (acDataHolder.getBillingFlowType() == ACBillingFlowType.ADD_FUNDS && acDataHolder.getRelationshipId() == AccountDetail.ADVANCE_CONNECT_PAYOR_ACCOUNT) {
            enableAllInputs();
            return false;
        }

        return true;

    }

    /**
     * In the update billing flow, enables next according to the update card checkbox.
     *
     * @param isChecked whether update card is checked.
     */
    @Override
    public void updateCardChecked(boolean isChecked) {
        // Outside UPDATE_BILLING the checkbox has no effect on Next.
        if (acDataHolder.getBillingFlowType() == ACBillingFlowType.UPDATE_BILLING) {
            enableNext(isChecked);
        }
    }
}
