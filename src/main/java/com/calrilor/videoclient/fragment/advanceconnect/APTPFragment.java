/*
 * Hosts the AutoPay and TextPay child screens for an ACDataHolder taken from the fragment
 * arguments. onCreate reads the holder, onCreateView binds the two tab containers and their
 * labels, and onActivityCreated picks a setup. When the account's APTP flag is active and there is
 * at least one notification, setupReturnUser shows only the screen matching the first
 * notification's type and makes the other tab open an unsubscribe-first dialog. Otherwise
 * setupNewUser creates both screens, shows AutoPay, and lets the tabs switch freely. Both setups
 * place the screens with the parent fragment manager in the rl_fragment container.
 */
package com.calrilor.videoclient.fragment.advanceconnect;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.advanceconnect.ACDataHolder;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.domain.advanceconnect.APTPNotification;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.enums.APTPNotificationType;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;

/**
 * Switches between the AutoPay and TextPay screens inside rl_fragment; the selected tab has a
 * calrilor_blue background and white text.
 */
public class APTPFragment extends SupportFragment implements View.OnClickListener {

    public static final String TAG = APTPFragment.class.getSimpleName();

    // Activity Data ////
    private ACDataHolder dataHolder;
    ////////////

    private RelativeLayout autoPay_rl;
    /**
     * Tab views bound in onCreateView; the setup methods run later, in onActivityCreated, so the
     * views exist by then.
     */
    private RelativeLayout textPay_rl;
    private TextView tvAutoPay;
    private TextView tvTextPay;

    /**
     * On the return-user path only the screen for the active type is created, so the other field
     * stays null.
     */
    private AutoPayFragment autoPayFragment;
    private TextPayFragment tpFragment;

    public static APTPFragment newInstance(ACDataHolder dataHolder) {
        APTPFragment summaryFragment = new APTPFragment();

        Bundle args = new Bundle();
        // The "dataHolder" key must match the one read in onCreate.
        args.putSerializable("dataHolder", dataHolder);
        summaryFragment.setArguments(args);

        return summaryFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting APTPFragment");

        dataHolder = (ACDataHolder) getArguments().getSerializable("dataHolder");
        if (dataHolder == null) {
            LogUtil.error(TAG, "Error no data holder passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aptp, container, false);

        autoPay_rl = rootView.findViewById(R.id.autoPay_rl);
        textPay_rl = rootView.findViewById(R.id.text_pay_rl);
        tvAutoPay = rootView.findViewById(R.id.tv_autopay);
        tvTextPay = rootView.findViewById(R.id.tv_textpay);
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the menu_amelia entry whenever this fragment's menu is prepared, if the menu
        // contains it.
        MenuItem menuItem = menu.findItem(R.id.menu_amelia);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
    }

    private void setupNewUser() {
        // Both screens are created once here so that the tab listeners reuse the same instances
        // instead of building new ones on each tap.
        autoPayFragment = AutoPayFragment.newInstance(dataHolder);
        tpFragment = TextPayFragment.newInstance(dataHolder);
        //Add the first one when creating.
        FragmentTransaction ftAutoPayFragment = getParentFragmentManager().beginTransaction();
        // replace removes whatever fragment is in rl_fragment before adding AutoPay.
        ftAutoPayFragment.replace(R.id.rl_fragment, autoPayFragment);
        // commitAllowingStateLoss() runs only while the activity isn't finishing.
        if (!getActivity().isFinishing()) {
            ftAutoPayFragment.commitAllowingStateLoss();
        }

        autoPay_rl.setBackgroundColor(getResources().getColor(R.color.calrilor_blue));

        autoPay_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textPay_rl.setBackgroundColor(Color.WHITE);
                autoPay_rl.setBackgroundColor(getResources().getColor(R.color.calrilor_blue));

                tvAutoPay.setTextColor(Color.WHITE);
                tvTextPay.setTextColor(getResources().getColor(R.color.calrilor_blue));

                // The colors are updated on every tap, but the transaction is skipped when AutoPay
                // is already showing, so it is not replaced with itself.
                if (autoPayFragment != null && autoPayFragment.isVisible()) return;

                FragmentTransaction ftAutoPayFragment = getParentFragmentManager().beginTransaction();
                ftAutoPayFragment.replace(R.id.rl_fragment, autoPayFragment);
                if (!getActivity().isFinishing()) {
                    ftAutoPayFragment.commitAllowingStateLoss();
                }


            }
        });

        textPay_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoPay_rl.setBackgroundColor(Color.WHITE);
                textPay_rl.setBackgroundColor(getResources().getColor(R.color.calrilor_blue));

                tvTextPay.setTextColor(Color.WHITE);
                tvAutoPay.setTextColor(getResources().getColor(R.color.calrilor_blue));

                // Same guard as the AutoPay tab: recolor always, but replace only when TextPay is
                // not already visible.
                if (tpFragment != null && tpFragment.isVisible()) return;

                FragmentTransaction ftTextPayFragment = getParentFragmentManager().beginTransaction();
                ftTextPayFragment.replace(R.id.rl_fragment, tpFragment);
                if (!getActivity().isFinishing()) {
                    ftTextPayFragment.commitAllowingStateLoss();
                }
            }
        });

    }


    /**
     * Only the first notification decides the screen: TEXTPAY shows TextPay, and any other type
     * shows AutoPay. Only the unselected tab gets a listener, so tapping the selected one does
     * nothing.
     */
    private void setupReturnUser() {
        APTPNotification notification = dataHolder.getNotifications().get(0);
        APTPNotificationType notificationType = notification.getNotificationType();


        if (notificationType == APTPNotificationType.TEXTPAY) {
            tpFragment = TextPayFragment.newInstance(dataHolder);
            //Add the first one when creating.
            FragmentTransaction ftAutoPayFragment = getParentFragmentManager().beginTransaction();
            ftAutoPayFragment.replace(R.id.rl_fragment, tpFragment);
            if (!getActivity().isFinishing()) {
                ftAutoPayFragment.commitAllowingStateLoss();
            }

            autoPay_rl.setBackgroundColor(Color.WHITE);
            textPay_rl.setBackgroundColor(getResources().getColor(R.color.calrilor_blue));

            tvTextPay.setTextColor(Color.WHITE);
            tvAutoPay.setTextColor(getResources().getColor(R.color.calrilor_blue));

            autoPay_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notificationType is the active subscription, so with TEXTPAY active, tapping
                    // AutoPay shows the TextPay unsubscribe text.
                    unsubscribeFirstDialog(notificationType);
                }
            });
        } else {

            autoPayFragment = AutoPayFragment.newInstance(dataHolder);
            FragmentTransaction ftAutoPayFragment = getParentFragmentManager().beginTransaction();
            ftAutoPayFragment.replace(R.id.rl_fragment, autoPayFragment);
            if (!getActivity().isFinishing()) {
                ftAutoPayFragment.commitAllowingStateLoss();
            }


            textPay_rl.setBackgroundColor(Color.WHITE);
            autoPay_rl.setBackgroundColor(getResources().getColor(R.color.calrilor_blue));

            tvAutoPay.setTextColor(Color.WHITE);
            tvTextPay.setTextColor(getResources().getColor(R.color.calrilor_blue));

            textPay_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unsubscribeFirstDialog(notificationType);
                }
            });

        }


    }

    @Override
    public void onClick(View v) {

    }


    /**
     * The title is fixed and the text defaults to the AutoPay message, switching to the TextPay
     * message only for TEXTPAY. Both callbacks are empty, so the dialog only informs and changes
     * no state.
     */
    private void unsubscribeFirstDialog(APTPNotificationType notificationType) {
        String title = getString(R.string.adco_aptp_page_unsubscribe_first_title);
        String text = getString(R.string.adco_aptp_page_autopay_unsubscribe_first_text);

        if (notificationType == APTPNotificationType.TEXTPAY) {
            text = getString(R.string.adco_aptp_page_textpay_unsubscribe_first_text);
        }

        DialogUtil.getThumbsUpDialog(getActivity(), title, text, new SimpleCallback(){
            @Override
            public void callback1() {

            }

            @Override
            public void callback2() {

            }
        }).show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both checks are needed because setupReturnUser reads element 0; an active account with
        // an empty or null notification list takes the new-user path.
        AccountDetail acDetails = dataHolder.getAcDetails();
        List<APTPNotification> notifications = dataHolder.getNotifications();

        if (acDetails.isAptpActive() && notifications != null && notifications.size() > 0) {
            setupReturnUser();
        } else {
            setupNewUser();
        }
    }
}
