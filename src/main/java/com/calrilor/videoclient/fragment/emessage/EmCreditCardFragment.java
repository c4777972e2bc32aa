/*
 * Credit card payment step for electronic messages, built on the shared card form of
 * CreditCardFragment. newInstance packs the message data holder into the arguments, onCreate reads
 * it back, and nextClicked copies the billing results into it before moving on. The same holder
 * object is handed forward to EmConfirmStampsFragment, so it carries the state shared across the
 * purchase steps.
 */
package com.calrilor.videoclient.fragment.emessage;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.domain.billing.BillingDataHolder;
import com.calrilor.videoclient.domain.emessage.EmDataHolder;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.fragment.billing.CreditCardFragment;
import com.calrilor.videoclient.utils.LogUtil;

public class EmCreditCardFragment extends CreditCardFragment {

    private EmDataHolder emDataHolder;

    /**
     * Needs a non-null holder with an inmate, since the site id is read from it here; the account
     * type is fixed to EMESSAGE.
     */
    public static CreditCardFragment newInstance(EmDataHolder dataHolder) {
        EmCreditCardFragment fragment = new EmCreditCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataHolder", dataHolder);
        bundle.putSerializable("accountType", LegacyAccountType.EMESSAGE);
        bundle.putSerializable("siteId", dataHolder.getInmate().getSiteId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void nextClicked(BillingDataHolder billingDataHolder) {
        // Only the payment request, fee range and sales tax are taken from the billing step; other
        // holder fields keep their earlier values.
        emDataHolder.setProductPaymentRequest(billingDataHolder.getProductPaymentRequest());
        emDataHolder.setPaymentFeeMinMax(billingDataHolder.getPaymentFeeMinMax());
        emDataHolder.setSalesTax(billingDataHolder.getSalesTax());

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_fragment, EmConfirmStampsFragment.newInstance(emDataHolder));
        // Pushed on the back stack so Back returns to this card form; the commit is skipped once
        // the activity is finishing.
        fragmentTransaction.addToBackStack(EmCreditCardFragment.class.getName());
        if (!getActivity().isFinishing()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting EmCreditCardFragment");
        emDataHolder = (EmDataHolder) getArguments().getSerializable("dataHolder");
        // A missing holder sends the user back by popping the stack, unless the activity is
        // already finishing.
        if (emDataHolder == null) {
            LogUtil.error(TAG, "Error no data holder passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
    }
}
