/*
 * Specializes the shared billing-info screen for the stamp purchase. It reads an EmDataHolder from
 * its arguments and stores the entered billing info on it. It then passes the same holder to the
 * next screen: EmCreditCardFragment when the card is being updated, EmConfirmStampsFragment
 * otherwise. Both transitions replace the content of R.id.fl_fragment and push this screen onto
 * the back stack, so Back returns here.
 */
package com.calrilor.videoclient.fragment.emessage;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.domain.appointment.BillingInfo;
import com.calrilor.videoclient.domain.emessage.EmDataHolder;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.fragment.billing.BillingInfoFragment;
import com.calrilor.videoclient.utils.LogUtil;

public class EmBillingInfoFragment extends BillingInfoFragment
{
    private EmDataHolder emDataHolder;

    public static BillingInfoFragment newInstance(EmDataHolder dataHolder)
    {
        EmBillingInfoFragment fragment;
        Bundle args;

        fragment = new EmBillingInfoFragment();

        args = new Bundle();
        args.putSerializable("dataHolder", dataHolder);
        // Both values are stored as Serializable arguments under fixed keys; onCreate reads the
        // holder back with the same "dataHolder" key.
        args.putSerializable("accountType", LegacyAccountType.EMESSAGE);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "Starting EmBillingInfoFragment");

        emDataHolder = (EmDataHolder) getArguments().getSerializable("dataHolder");
        // Without a holder this screen cannot forward anything, so it pops itself off the back
        // stack unless the activity is already finishing.
        if (emDataHolder == null)
        {
            LogUtil.error(TAG, "Error no data holder passed in");
            if (!getActivity().isFinishing())
            {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void nextClickedUpdatingCard(BillingInfo billingInfo)
    {
        FragmentTransaction transaction;

        // The holder is changed in place, and that same instance goes into the next fragment's
        // arguments, so billing info travels forward together with earlier choices such as the
        // stamp package.
        emDataHolder.setBillingInfo(billingInfo);
        transaction = getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_fragment, EmCreditCardFragment.newInstance(emDataHolder))
                .addToBackStack(EmBillingInfoFragment.class.getName());

        // commitAllowingStateLoss lets the replace run even after the activity has saved its
        // state; nothing is committed once the activity is finishing.
        if (!getActivity().isFinishing())
        {
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean nextClickedNotUpdatingCard(BillingInfo billingInfo)
    {
        FragmentTransaction transaction;

        emDataHolder.setBillingInfo(billingInfo);
        transaction = getParentFragmentManager().beginTransaction();

        transaction
                .replace(R.id.fl_fragment, EmConfirmStampsFragment.newInstance(emDataHolder))
                .addToBackStack(EmBillingInfoFragment.class.getName());

        if (!getActivity().isFinishing())
        {
            transaction.commitAllowingStateLoss();
        }

        return true;
    }
}
