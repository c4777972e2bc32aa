/*
 * Shows the final confirmation after a stamp purchase. It reads the EmDataHolder from its
 * arguments and fills a message template with the last four card digits, the inmate's new stamp
 * total and the facility name. It also shows the stamps bought and the total charge, and it passes
 * the new total to the host activity. The finish button closes the whole activity.
 */
package com.calrilor.videoclient.fragment.emessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.emessage.EmBuyStampsActivity;
import com.calrilor.videoclient.domain.emessage.EmDataHolder;
import com.calrilor.videoclient.domain.emessage.EmStampPackage;
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentRequest;
import com.calrilor.videoclient.domain.payment.CreditCardPaymentInfo;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.Locale;

public class EmCompleteStampsFragment extends SupportFragment implements View.OnClickListener
{
    public static final String TAG = EmCompleteStampsFragment.class.getSimpleName();

    private TextView tvFinish;
    private TextView tvMessage;
    private TextView stampsAvailable;
    private TextView totalCharges;
    private EmDataHolder dataHolder;

    public static EmCompleteStampsFragment newInstance(EmDataHolder dataHolder)
    {
        EmCompleteStampsFragment fragment = new EmCompleteStampsFragment();
        Bundle args = new Bundle();
        args.putSerializable("dataHolder", dataHolder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_emcompletestamps, container, false);
        tvFinish = v.findViewById(R.id.tv_finish);
        tvMessage = v.findViewById(R.id.tv_message);
        stampsAvailable = v.findViewById(R.id.stampsAvailable);
        totalCharges = v.findViewById(R.id.totalCharges);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        EmStampPackage selectedPackage = dataHolder.getStampPackage();
        CreditCardPaymentInfo cardPaymentInfo = dataHolder.getStoredPaymentInfo();
        ProductPaymentRequest productPaymentRequest = dataHolder.getProductPaymentRequest();
        String cardNumber;
        // A card entered in this purchase, carried in the payment request, takes precedence over
        // the stored payment card.
        if (productPaymentRequest != null && productPaymentRequest.getCcRequest() != null)
        {
            cardNumber = productPaymentRequest.getCcRequest().getCreditCardNumber();
        }
        else
        {
            cardNumber = cardPaymentInfo.getCreditCardNumber();
        }
        // Keeps the last four characters; the number must be at least four characters long or
        // substring throws.
        String cardInfo = cardNumber.substring(cardNumber.length() - 4);

        String noChargedMessage = getString(R.string.emessaging_purchase_stamps_confirmation_page_no_card_info_label);
        // A zero amount with tax picks the no-card template, so free purchases show no card
        // digits; {endingNumbers} is only filled in the charged template.
        String chargedMessage = dataHolder.getPaymentSummary().getAmountWithTax() != 0 ?
                        getString(R.string.emessaging_purchase_stamps_confirmation_page_card_info_label)
                                .replace("{endingNumbers}", cardInfo)
                        : noChargedMessage;

        // The new total adds the package to the inmate's current balance, for example 5 existing
        // stamps plus a 20-stamp package gives 25.
        int available = dataHolder.getInmate().getAvailableStamps() + selectedPackage.getStamps();
        String updatedMessage = chargedMessage.replace("{stampsAmount}", String.valueOf(available));

        // Without a facility name, the {facilityName} placeholder is left in the text as it is.
        if (dataHolder.getInmate() != null && dataHolder.getInmate().getFacilityName() != null)
        {
            updatedMessage = updatedMessage.replace("{facilityName}", dataHolder.getInmate().getFacilityName());
        }

        tvMessage.setText(updatedMessage);

        if (dataHolder.isNewUser())
        {
            // Only new users get the launch label; others keep the label defined in the layout.
            tvFinish.setText(getString(R.string.emessaging_purchase_stamps_confirmation_page_launch_button_label));
        }

        tvFinish.setOnClickListener(this);

        // Shows the package's own stamp count, not the new total computed above.
        stampsAvailable.setText(selectedPackage.getStamps() + "");
        // Two decimals in the default locale, for example 12.5 becomes "$12.50", or "$12,50" where
        // a comma is the decimal separator.
        totalCharges.setText(String.format(Locale.getDefault(), "$%.2f", dataHolder.getPaymentSummary().getAmountWithTax()));

        EmBuyStampsActivity activity = (EmBuyStampsActivity) getActivity();
        if (activity != null)
        {
            activity.setAvailableStamps(available);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "Starting EmCompleteStampsFragment");

        // Same guard as the billing screen: a missing holder pops this screen unless the activity
        // is finishing.
        dataHolder = (EmDataHolder) getArguments().getSerializable("dataHolder");
        if (dataHolder == null)
        {
            LogUtil.error(TAG, "Error no data holder passed in");
            if (!getActivity().isFinishing())
            {
                getParentFragmentManager().popBackStack();
            }
        }

        // Needed so that onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu)
    {
        // The item is hidden only if the host's menu contains it.
        MenuItem item = menu.findItem(R.id.menu_amelia);
        if (item != null)
        {
            item.setVisible(false);
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.tv_finish)
        {
            finishClicked();
        }
    }

    private void finishClicked()
    {
        // Finishing the activity ends the whole purchase flow rather than stepping back through
        // its screens.
        if (!getActivity().isFinishing())
        {
            getActivity().finish();
        }
    }
}
