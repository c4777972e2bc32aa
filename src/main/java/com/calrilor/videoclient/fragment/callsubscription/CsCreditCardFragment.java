/*
 * Builds the call-subscription credit card screen on top of the advance-connect one. It passes the
 * shared holder, the ADVANCE_CONNECT account type and the holder's site id as arguments.
 */
package com.calrilor.videoclient.fragment.callsubscription;

import android.os.Bundle;

import com.calrilor.videoclient.domain.callsubscription.CsDataHolder;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.fragment.advanceconnect.AcCreditCardFragment;
import com.calrilor.videoclient.fragment.billing.CreditCardFragment;

public class CsCreditCardFragment extends AcCreditCardFragment {

    public static CreditCardFragment newInstance(CsDataHolder csDataHolder) {
        CsCreditCardFragment csCreditCardFragment = new CsCreditCardFragment();
        Bundle args = new Bundle();
        args.putSerializable("dataHolder", csDataHolder);
        args.putSerializable("accountType", LegacyAccountType.ADVANCE_CONNECT);
        // The site id is copied out as its own argument, so the holder must already have it set
        // when this factory runs.
        args.putSerializable("siteId", csDataHolder.getSiteId());
        csCreditCardFragment.setArguments(args);

        return csCreditCardFragment;
    }
}
