/*
 * Lists the available promotions and sends the user on according to the one picked, storing it on
 * the shared ScheduleVisitHolder. onCreate reads the holder from the arguments, onCreateView sets
 * up the vertical RecyclerView, and onActivityCreated then attaches the adapter, which relies on
 * that order because recList is assigned only in onCreateView. Picking the promotion with id "1"
 * opens PromoSubscribeFragment; any other clears the subscribe flag and opens
 * CreateAppointmentFragment.
 */
package com.calrilor.videoclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.adapters.PaymentOptionsAdapter;
import com.calrilor.videoclient.domain.appointment.Promotion;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * Shows the subscription options available to an inmate if there are any
 *
 */
public class PaymentOptionsFragment extends SupportFragment {
    public static final String TAG = "PaymentOptionsFragment";

    private ScheduleVisitHolder scheduleVisitHolder;
    private ProgressBar progressBar;
    private RecyclerView recList = null;

    /**
     * Creates the adapter that will be used to show the promotions along with the ability to choose this option
     */
    private synchronized void getPaymentOptions() {
        // The adapter is an anonymous subclass whose promotionPicked override receives the chosen
        // promotion.
        recList.setAdapter(new PaymentOptionsAdapter(getActivity(), scheduleVisitHolder) {
            @Override
            public void promotionPicked(Promotion promotion) {
                // The choice is written to the holder before navigating, so the next screen
                // receives it with the holder. Only an id equal to the string "1" leads to the
                // subscription screen, and getId must not return null or equals throws.
                PaymentOptionsFragment.this.scheduleVisitHolder.setPromotion(promotion);
                // if the one picked equals the subscription then go there
                if ( promotion.getId().equals("1") ) {
                    goUnlimited();
                } else
                {
                    goPayPerVisit();
                }
            }
        });
    }

    /**
     * The subscription screen chosen
     */
    private void goUnlimited() {
        FragmentTransaction transaction;

        transaction = this.getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_fragment, PromoSubscribeFragment.newInstance(scheduleVisitHolder));
        // Recorded under this class's name so going back returns here; the commit is skipped while
        // the activity is finishing.
        transaction.addToBackStack(PaymentOptionsFragment.class.getName());
        if ( !getActivity().isFinishing() ) transaction.commitAllowingStateLoss();
    }

    /**
     * Show the payment page
     */
    private void goPayPerVisit() {
        // Set to false explicitly so a subscribe choice left on the shared holder does not carry
        // into the per-visit path.
        scheduleVisitHolder.setWantsToSubscribe(false);
        FragmentTransaction transaction;

        transaction = this.getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_fragment, CreateAppointmentFragment.newInstance(this.scheduleVisitHolder));
        transaction.addToBackStack(PaymentOptionsFragment.class.getName());
        if ( !getActivity().isFinishing() ) transaction.commitAllowingStateLoss();
    }

    /**
     * CTOR to create this fragment
     */
    public static PaymentOptionsFragment newInstance(ScheduleVisitHolder scheduleVisitHolder) {
        // The holder is passed as a Serializable argument and read back in onCreate.
        PaymentOptionsFragment fragment = new PaymentOptionsFragment();

        Bundle args = new Bundle();
        args.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so recList is already assigned when the adapter is set.
        this.getPaymentOptions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG,"Starting " + TAG);
        scheduleVisitHolder =  (ScheduleVisitHolder)getArguments().getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());

        // Without a holder the fragment removes itself from the back stack, unless the activity is
        // finishing.
        if ( scheduleVisitHolder == null ) {
            LogUtil.error(TAG, "Error no inmate data was passed in");

            if (!getActivity().isFinishing()) getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paymentoptions, container, false);

        recList = view.findViewById(R.id.recyclerView);
        // setHasFixedSize(false) lets the list's own size change with its content.
        recList.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);

        progressBar = view.findViewById(R.id.progressBar);

        return view;
    }

}
