/*
 * Offers an unlimited-sessions subscription for the visit in a ScheduleVisitHolder, which
 * newInstance stores in the arguments and onCreate reads back, popping the back stack when it is
 * absent. onActivityCreated fills the monthly cost and terms labels from HTML resource strings and
 * wires the views so the subscribe button appears only while the terms checkbox is ticked.
 * Subscribing sets a flag on the holder and replaces the current screen with
 * CreateAppointmentFragment, built from that same holder, keeping this screen on the back stack so
 * the user can return.
 */
package com.calrilor.videoclient.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.enums.ScrollToIds;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.utils.ButtonUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.TextUtil;

public class PromoSubscribeFragment extends SupportFragment {

    public static final String TAG = PromoSubscribeFragment.class.getSimpleName();

    /**
     * The same object is handed on to CreateAppointmentFragment by subscribe, carrying the
     * subscribe flag set there.
     */
    private ScheduleVisitHolder scheduleVisitHolder;

    private TextView tvMonthlyCost;
    private CheckBox cbTos;
    private TextView tvTos;
    private TextView message;
    private TextView btnSubscribe;

    public static PromoSubscribeFragment newInstance(ScheduleVisitHolder scheduledVisitHolder) {
        PromoSubscribeFragment promoSubscribeFragment = new PromoSubscribeFragment();

        Bundle args = new Bundle();
        // Stored as a Serializable argument under the key from SupportFragment's companion;
        // onCreate reads it back with the same key.
        args.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduledVisitHolder);
        promoSubscribeFragment.setArguments(args);

        return promoSubscribeFragment;
    }

    /**
     * Creates a new fragment instance.
     */
    public PromoSubscribeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "Starting PromoSubscribeFragment");

        Bundle extras = this.getArguments();
        this.scheduleVisitHolder = (ScheduleVisitHolder) extras.getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());
        if (this.scheduleVisitHolder == null) {
            LogUtil.error(TAG, "Error no scheduled visit was passed in");
            // Nothing is popped while the activity is already finishing.
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_promosubscribe, container, false);

        tvMonthlyCost = rootView.findViewById(R.id.tv_monthly_cost);
        cbTos = rootView.findViewById(R.id.cb_tos);
        tvTos = rootView.findViewById(R.id.tv_agree_to_tos);
        message = rootView.findViewById(R.id.message);
        btnSubscribe = rootView.findViewById(R.id.btn_subscribe);
        btnSubscribe.setBackgroundDrawable(ButtonUtil.getButton(getActivity(), getResources().getColor(R.color.calrilor_blue), 0x80FFFFFF));
        STouchListener.setColorFilter(btnSubscribe, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The facility's subscription rate is formatted by getDecimalFormat and put in place of
        // {amount} in the label, which is then parsed as HTML so markup in the resource is
        // rendered.
        double rate = scheduleVisitHolder.getFacility().getSvvSubDetail().getRate();
        String rateAsDollars = getDecimalFormat().format(rate);

        final String step = getString(R.string.svc_unlimited_sessions_page_info_label);
        String stepText = step.replace("{amount}", rateAsDollars);
        tvMonthlyCost.setText(HtmlCompat.fromHtml(stepText, 0));

        final String tcs = getString(R.string.svc_unlimited_sessions_page_tcs_label);
        tvTos.setText(HtmlCompat.fromHtml(tcs, 0));

        // Taps on links in the terms text open the in-app terms dialog at the SVC terms section
        // instead of following the link; the url itself is not used and both dialog callbacks do
        // nothing.
        TextUtil.Companion.handleUrlClicks(tvTos, url -> {
            DialogUtil.showTermsDialog(requireContext(), ScrollToIds.SVC_TERMS.getType(), true, new SimpleCallback() {
                @Override
                public void callback1() {}

                @Override
                public void callback2() {}
            });
            // The Kotlin callback type needs a return value, and null is returned for it.
            return null;
        });

        btnSubscribe.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button is hidden while the box is unticked, so this is a second
                        // guard; if it fails, a long toast asks for agreement and nothing is
                        // subscribed.
                        if (!cbTos.isChecked()) {
                            Toast.makeText(getActivity(), R.string.svc_unlimited_sessions_page_missing_agreement_popup_text, Toast.LENGTH_LONG).show();
                            return;
                        }

                        subscribe();
                    }
                }
        );

        // Starts hidden; the listener below is the only place that shows it again, following the
        // checkbox state on every change.
        btnSubscribe.setVisibility(View.GONE);
        cbTos.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(cbTos.isChecked()) {
                            btnSubscribe.setVisibility(View.VISIBLE);
                        }
                        else {
                            btnSubscribe.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }

    /**
     * Setting the flag before building the next screen means CreateAppointmentFragment receives
     * the holder already marked as wanting a subscription.
     */
    private void subscribe() {
        scheduleVisitHolder.setWantsToSubscribe(true);
        // Begin the FragmentTransaction
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        // Replace whatever fragment is in the framelayout with the appointment screen
        transaction.replace(R.id.fl_fragment, CreateAppointmentFragment.newInstance(scheduleVisitHolder));

        // And add it to the transaction stack so we can go back
        transaction.addToBackStack(PromoSubscribeFragment.class.getName());

        // The transaction is dropped if the activity is finishing; commitAllowingStateLoss lets
        // the commit go through even after the state has been saved, though the change can then be
        // lost when the activity is restored.
        if (!getActivity().isFinishing()) {
            // Execute the FragmentTransaction
            transaction.commitAllowingStateLoss();
        }
    }
}
