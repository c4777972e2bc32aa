/*
 * Adapts the advance-connect billing info screen to the call-subscription flow, sharing one
 * CsDataHolder across the screens. The factory packs the holder into the arguments. onCreate then
 * keeps a typed reference only when the inherited acDataHolder is a CsDataHolder. When the user
 * moves on to update a card, the billing info is saved on that holder and the credit card screen
 * replaces this one. Return users in the update-billing flow get Next disabled. Other flows fetch
 * the payment fee range for the account and site.
 */
package com.calrilor.videoclient.fragment.callsubscription;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.domain.appointment.BillingInfo;
import com.calrilor.videoclient.domain.callsubscription.CsDataHolder;
import com.calrilor.videoclient.domain.enums.ACBillingFlowType;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.fragment.advanceconnect.AcBillingInfoFragment;
import com.calrilor.videoclient.fragment.billing.BillingInfoFragment;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

public class CsBillingInfoFragment extends AcBillingInfoFragment {

    private CsDataHolder csDataHolder;

    public static BillingInfoFragment newInstance(CsDataHolder csDataHolder) {
        CsBillingInfoFragment csBillingInfoFragment = new CsBillingInfoFragment();
        Bundle args = new Bundle();
        // The account type is fixed to ADVANCE_CONNECT whatever the holder contains.
        args.putSerializable("dataHolder", csDataHolder);
        args.putSerializable("accountType", LegacyAccountType.ADVANCE_CONNECT);
        csBillingInfoFragment.setArguments(args);

        return csBillingInfoFragment;
    }

    //user needs to set cc info
    @Override
    public void nextClickedUpdatingCard(BillingInfo billingInfo) {

        // Relies on onCreate having set csDataHolder; the same holder object is passed on so the
        // credit card screen sees this billing info.
        csDataHolder.setBillingInfo(billingInfo);
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_fragment, CsCreditCardFragment.newInstance(csDataHolder));
        // The back stack entry lets Back return to this billing screen.
        fragmentTransaction.addToBackStack(CsBillingInfoFragment.class.getName());
        // Skips the commit while the activity is finishing; commitAllowingStateLoss still permits
        // committing after state was saved.
        if (!getActivity().isFinishing()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(BillingInfoFragment.TAG, "Starting CsBillingInfoFragment");

        // If the holder is not a CsDataHolder, csDataHolder stays null, which setupReturnUser
        // checks.
        if (acDataHolder instanceof CsDataHolder) {
            this.csDataHolder = (CsDataHolder) acDataHolder;
        }

    }

    @Override
    public void setupReturnUser() {
        super.setupReturnUser();

        if (acDataHolder.getBillingFlowType() == ACBillingFlowType.UPDATE_BILLING) {
            enableNext(false);
        } else if (csDataHolder != null) {
            // The fee lookup is skipped when no contact info is stored.
            ContactInfo contactInfo = GlobalDataUtil.getInstance(requireActivity()).getContactInfo();
            if (contactInfo != null) {
                // The numeric account id is turned into a string by concatenation, e.g. 42 becomes
                // "42".
                getPaymentFeeMinMax("" + contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT).getAccountId(),
                        csDataHolder.getSiteId());
            }
        }
    }

    @Override
    public boolean shouldCheckForPaymentInfo() {
        return true;
    }
}
